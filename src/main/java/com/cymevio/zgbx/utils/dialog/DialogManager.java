/*
 * Builds popup windows for photo picking, sharing, delete confirmation, a multi-action menu and
 * app update prompts. Each is built from an inflated layout whose buttons report to a
 * caller-supplied listener interface. Each show method creates a new PopupWindow and wires click
 * handlers that call the listener and then dismiss. It then shows the popup against a freshly
 * inflated layout that serves only as the anchor for showAtLocation. The fields addButton and
 * topButton are overwritten by every showMoreDialog call, so they refer to the most recently shown
 * menu. The update dialog routes its clicks through the package's small listener classes, which
 * call back into the static dismissWindow and confirmAndDismiss helpers.
 */
package com.cymevio.zgbx.utils.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.app.IceWorldsApplication;
import com.cymevio.zgbx.utils.EmptyUtils;

public class DialogManager {

    /**
     * Created on the first getInstance call; since it is public and non-final, other code may also
     * replace it.
     */
    public static DialogManager instance;

    /**
     * Set by each showMoreDialog call to that menu's add and top buttons, replacing any earlier
     * ones.
     */
    TextView addButton;
    TextView topButton;

    public static DialogManager getInstance() {
        if (null == instance) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * 拍照选择Dialog回调
     *
     */
    public interface PhotoDialogListener {

        void onCamera();

        void onAlbum();

    }

    /**
     * 删除Dialog回调
     *
     */
    public interface DeleteDialogListener {

        void onConfirm();

        void onCancel();

    }

    /**
     * 分享Dialog回调
     *
     */
    public interface ShareDialogListener {

        void onShareFriends();

        void onShareWechat();

    }

    /**
     * 更多操作弹窗回调
     *
     */
    public interface MoreDialogListener {

        void onLike();

        void onShare();

        void onDelete();

        void onAdd();

        void onTop();

        void onReport();

        void onCancel();

    }

    /**
     * 检测更新回调
     *
     */
    public interface UpdateDialogListener {

        void onConfirm();

    }


    /**
     * Shows a full-width panel at the bottom with camera, album and cancel rows. Camera and album
     * call the listener when it is non-null and dismiss in every case, while cancel only
     * dismisses.
     */
    public void showPhotoDialog(Activity context, final PhotoDialogListener listener) {

        View photoView = View.inflate(context, R.layout.common_photograph, null);

        final PopupWindow window = new PopupWindow(photoView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        window.setTouchable(true);

        // The interceptor only logs each touch and returns false, so touches continue to the
        // popup's normal handling; the other dialogs install the same one.
        window.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                Log.i("DialogTouch", "onTouch : ");

                return false;
            }
        });

        LinearLayout cancelLayout = (LinearLayout)photoView
                .findViewById(R.id.common_photograph_cancel);
        TextView cameraButton = (TextView)photoView
                .findViewById(R.id.common_photograph_camera);
        TextView albumButton = (TextView)photoView
                .findViewById(R.id.common_photograph_album);

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCamera();
                }
                window.dismiss();
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onAlbum();
                }
                window.dismiss();
            }
        });

        // This layout is inflated only to act as the anchor view for showAtLocation; the popup
        // sits at the bottom edge with no offset.
        View rootView = View.inflate(context, R.layout.activity_modification_data, null);
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Same bottom-panel pattern as the photo dialog, with two share choices and cancel. Here a
     * share tap does nothing, not even dismissing, when the listener is null, while cancel always
     * dismisses.
     */
    public void showShareDialog(Activity context, final ShareDialogListener listener) {

        View shareView = View.inflate(context, R.layout.dialog_share, null);

        final PopupWindow window = new PopupWindow(shareView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        window.setTouchable(true);

        window.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                Log.i("DialogTouch", "onTouch : ");

                return false;
            }
        });

        LinearLayout wxFriendsButton = (LinearLayout)shareView
                .findViewById(R.id.share_wx_fri);
        LinearLayout wxButton = (LinearLayout)shareView
                .findViewById(R.id.share_wx);
        TextView cancelButton = (TextView)shareView
                .findViewById(R.id.cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });

        wxFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onShareFriends();
                    window.dismiss();
                }
            }
        });

        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onShareWechat();
                    window.dismiss();
                }
            }
        });

        View rootView = View.inflate(context, R.layout.activity_main, null);
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Shows a full-screen overlay whose title and content are replaced only when the given strings
     * are non-empty; otherwise the layout's own text stays. Confirm and cancel each call the
     * listener and then dismiss, and with a null listener neither button does anything.
     */
    public void showDeleteDialog(Activity context, String title, String content, final DeleteDialogListener listener) {

        View deleteView = View.inflate(context, R.layout.dialog_delete, null);

        // MATCH_PARENT height, unlike the bottom panels, lets this layout cover the whole screen.
        final PopupWindow window = new PopupWindow(deleteView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        window.setTouchable(true);

        window.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                Log.i("DialogTouch", "onTouch : ");

                return false;
            }
        });

        TextView titleTV = (TextView)deleteView
                .findViewById(R.id.dialog_delete_title);
        TextView contentTV = (TextView)deleteView
                .findViewById(R.id.dialog_delete_content);
        TextView confirmButton = (TextView) deleteView.findViewById(R.id.dialog_delete_confirm);
        TextView cancelButton = (TextView)deleteView
                .findViewById(R.id.dialog_delete_cancel);

        if(!TextUtils.isEmpty(content)) {
            contentTV.setText(content);
        }

        if(!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onConfirm();
                    window.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCancel();
                    window.dismiss();
                }
            }
        });

        View rootView = View.inflate(context, R.layout.activity_main, null);
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Each label argument both sets a button's text and decides whether that button appears. A
     * label that EmptyUtils reports as empty hides the button together with its companion view.
     * For example, passing text only for like and cancel leaves just those two options visible.
     * The cancel text only overrides the layout's default and never hides the button.
     */
    public void showMoreDialog(Activity context, String like, String share, String delete, String add, String top, String report, String cancel, final MoreDialogListener listener) {

        View moreView = View.inflate(context, R.layout.common_dialog_more, null);

        final PopupWindow window = new PopupWindow(moreView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        window.setTouchable(true);

        window.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                Log.i("DialogTouch", "onTouch : ");

                return false;
            }
        });

        TextView likeButton = (TextView)moreView
                .findViewById(R.id.common_dialog_more_like);
        TextView shareButton = (TextView)moreView
                .findViewById(R.id.common_dialog_more_share);
        TextView deleteButton = (TextView)moreView
                .findViewById(R.id.common_dialog_more_delete);
        addButton = (TextView)moreView
                .findViewById(R.id.common_dialog_more_add);
        topButton = (TextView)moreView
                .findViewById(R.id.common_dialog_more_top);
        TextView cancelButton = (TextView)moreView
                .findViewById(R.id.common_dialog_more_cancel);
        TextView reportButton = (TextView)moreView
                .findViewById(R.id.common_dialog_more_report);

        View likeView = moreView.findViewById(R.id.common_dialog_more_like_view);
        View shareView = moreView.findViewById(R.id.common_dialog_more_share_view);
        View deleteView = moreView.findViewById(R.id.common_dialog_more_delete_view);
        View addView = moreView.findViewById(R.id.common_dialog_more_add_view);
        View reportView = moreView.findViewById(R.id.common_dialog_more_report_view);

        if(!EmptyUtils.isEmpty(like)) {
            likeButton.setText(like);
        } else {
            likeButton.setVisibility(View.GONE);
            likeView.setVisibility(View.GONE);
        }
        if(!EmptyUtils.isEmpty(share)) {
            shareButton.setText(share);
        } else {
            shareButton.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
        }
        // Unlike the other options, the delete companion view is explicitly made visible when
        // delete has text.
        if(!EmptyUtils.isEmpty(delete)) {
            deleteButton.setText(delete);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        }
        if(!EmptyUtils.isEmpty(add)) {
            addButton.setText(add);
        } else {
            addButton.setVisibility(View.GONE);
            addView.setVisibility(View.GONE);
        }
        if(!EmptyUtils.isEmpty(top)) {
            topButton.setText(top);
        } else {
            topButton.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
        }
        if(!EmptyUtils.isEmpty(report)) {
            reportButton.setText(report);
        } else {
            reportButton.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
        }
        if(!EmptyUtils.isEmpty(cancel)) {
            cancelButton.setText(cancel);
        }


        // Every option, cancel included, calls the listener and then dismisses only if a listener
        // was given; with null, the window stays open after any tap.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onLike();
                    window.dismiss();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onShare();
                    window.dismiss();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onDelete();
                    window.dismiss();
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onAdd();
                    window.dismiss();
                }
            }
        });

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onTop();
                    window.dismiss();
                }
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onReport();
                    window.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCancel();
                    window.dismiss();
                }
            }
        });

        // Anchor only, as in the other dialogs.
        View rootView = View.inflate(context, R.layout.activity_modification_data, null);
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Shows a centered full-screen update prompt filled from version, size and release notes. When
     * force is true the close icon is hidden, leaving confirm as the only visible button this
     * method wires. Missing notes show a placeholder meaning none yet. The version gets a "v"
     * prefix, so version 2.1 shows as v2.1, and the size is preceded by a size label.
     */
    public void showUpdateDialog(Activity context, String version, String content, boolean force, String size, final UpdateDialogListener listener) {

        View updateView = View.inflate(context, R.layout.dialog_update, null);

        final PopupWindow window = new PopupWindow(updateView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        window.setTouchable(true);

        window.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("DialogTouch", "onTouch : ");
                return false;
            }
        });

        ImageView cancel = (ImageView) updateView.findViewById(R.id.ivUpdateCancel);
        TextView confirm = (TextView) updateView.findViewById(R.id.tvUpdateConfirm);
        TextView contentText = (TextView) updateView.findViewById(R.id.tvUpdateContent);
        TextView sizeText = (TextView) updateView.findViewById(R.id.tvApkSize);
        TextView versionText = (TextView) updateView.findViewById(R.id.tvApkVersion);

        if(!EmptyUtils.isEmpty(content)) {
            contentText.setText(content);
        } else {
            contentText.setText("暂无");
        }
        // ScrollingMovementMethod lets long release notes scroll inside the text view.
        contentText.setMovementMethod(new ScrollingMovementMethod());

        if(!EmptyUtils.isEmpty(version)) {
            versionText.setText("v" + version);
        }

        if(!EmptyUtils.isEmpty(size)) {
            sizeText.setText("版本大小:" + size);
        }

        if(force) {
            cancel.setVisibility(View.GONE);
        }
        // Confirm goes through confirmAndDismiss, which calls the listener and then dismisses;
        // with a null listener the tap does nothing.
        confirm.setOnClickListener(ConfirmDismissListener.create(listener,window));

        // Cancel always dismisses; when force is true the icon is hidden but still carries this
        // handler.
        cancel.setOnClickListener(DismissClickListener.create(window));

        // The anchor is inflated from the application's current activity, not from the context
        // argument. A BadTokenException from showing is caught, so in that case the prompt simply
        // does not appear.
        View rootView = View.inflate(IceWorldsApplication.getInstance().getCurrentActivity(), R.layout.activity_main, null);
        try {
            window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }catch (WindowManager.BadTokenException e){

        }

    }

    /**
     * Called by DismissClickListener; dismisses whenever it is called.
     */
    static void dismissWindow(PopupWindow window, View source) {
        window.dismiss();
    }

    /**
     * Called by ConfirmDismissListener. The callback runs first and the dismiss follows, and both
     * happen only for a non-null listener.
     */
    static void confirmAndDismiss(UpdateDialogListener listener, PopupWindow window, View source) {
        if(listener != null) {
            listener.onConfirm();
            window.dismiss();
        }
    }

}
