/*
 * Shows a reported post or comment taken from Intent extras and sends the user's report to the
 * server. start packs the item and its ids into extras, and initData reads the type, id and
 * reported user, then fills the header through showReportedItem. onClick keeps one chosen reason
 * in reportReason, or clears it and reveals a free-text field for the Other choice. The done
 * button builds a JSON body and hands it to submitReportByType, which picks the post or the
 * comment endpoint. On KitKat and later, a global layout listener added in initViews and removed
 * in onDestroy moves the form upward when the soft keyboard would cover the free-text field.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.ViewUtils;
import com.cymevio.zgbx.utils.image.ImageLoader;
import com.cymevio.zgbx.widget.LoadingHelper;

public class ReportActivity extends BaseActivity {

    @Bind(R.id.report_done)
    Button reportDone;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.user_head_iv)
    ImageView userHeadIv;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.user_time_tv)
    TextView userTimeTv;
    @Bind(R.id.report_content)
    TextView reportContent;
    @Bind(R.id.report_icon)
    RadioButton reportIcon;
    @Bind(R.id.report_gc)
    RadioButton reportGc;
    @Bind(R.id.report_spread)
    RadioButton reportSpread;
    @Bind(R.id.report_ad)
    RadioButton reportAd;
    @Bind(R.id.report_other)
    RadioButton reportOther;
    @Bind(R.id.report_other_content)
    EditText reportOtherContent;
    @Bind(R.id.soft_lLay)
    LinearLayout softLLay;
    @Bind(R.id.report_rLayout)
    RelativeLayout reportRLayout;
    @Bind(R.id.report_lLayout)
    LinearLayout reportLLayout;
    @Bind(R.id.report_spread_tv)
    TextView reportSpreadTv;
    @Bind(R.id.report_gc_tv)
    TextView reportGcTv;
    @Bind(R.id.report_icon_tv)
    TextView reportIconTv;
    @Bind(R.id.report_ad_tv)
    TextView reportAdTv;
    @Bind(R.id.report_other_tv)
    TextView reportOtherTv;

    /**
     * 0 sends to the post report endpoint and 1 to the comment one. It is read from the type extra
     * with 0 as the default.
     */
    private int reportType;
    /**
     * Id of the reported item, passed as the first argument to both service calls rather than
     * inside the JSON body. It is 0 when the extra is missing.
     */
    private long activeId;
    /**
     * Sent in the JSON body as reportUserId, and null when the user_id extra is absent.
     */
    private String reportUserId;
    /**
     * Preset reason text from the last tap. It is null before any choice and after choosing Other,
     * which sends submit down the typed-text path.
     */
    private String reportReason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    /**
     * Every value travels as an Intent extra and is read back in initData and showReportedItem.
     * reportType must be 0 or 1, or submitting does nothing.
     */
    public static void start(Activity activity, long activeId, String reportUserId,String user_icon, String user_name, String post_time, String content,int reportType) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("active_id",activeId);
        intent.putExtra("user_id",reportUserId);
        intent.putExtra("user_icon", user_icon);
        intent.putExtra("user_name", user_name);
        intent.putExtra("post_time", post_time);
        intent.putExtra("content", content);
        // These keys must match the ones read in initData and showReportedItem, because a
        // mismatched key falls back to the reading side's default.
        intent.putExtra("type",reportType);
        activity.startActivity(intent);
    }

    //动态界面发送举报
    public void submitReport(long reportActiveId,JsonObject reportJsonObject){
        // The dialog is shown before the request and closed in onError or onCompleted, which come
        // after onNext for the single response.
        LoadingHelper.showLoading(null, false, getFragmentManager());
        // The request is subscribed on the io scheduler and its result is observed on the main
        // thread, so the view updates in onNext run on the UI thread.
        RestClient
                .getInstance()
                .getCircleService()
                .postReportDynamic(reportActiveId,reportJsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity response) {
                        // An oper_code of 1 marks success. Any other code shows the server's own
                        // message and leaves the form unchanged.
                        if(response.oper_code == 1) {
                            showMessage("举报成功");
                            // On success the button loses its text and switches to the success
                            // drawable, and the typed text is cleared. reportReason and the
                            // checked radio button are left as they were.
                            reportDone.setText("");
                            reportOtherContent.setText("");
                            reportDone.setBackgroundResource(R.drawable.report_susess);
                        }else{
                            showMessage(response.message);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast(R.string.warn_message_checknetwork);
                        LoadingHelper.dismissLoading();
                    }

                    @Override
                    public void onCompleted() {
                        LoadingHelper.dismissLoading();
                    }
                });
    }

    //根据举报类型调用相应界面
    public void submitReportByType(JsonObject jsonobject){
        // With no type extra, the default 0 routes to the post endpoint. The loading dialog is
        // shown only inside the two submit methods, so an unmatched type shows no dialog either.
        switch (reportType){
            case 0:
                submitReport(activeId,jsonobject);
                break;
            case 1:
                submitCommentReport(activeId,jsonobject);
                break;
        }
    }

    //评论界面发送举报
    public void submitCommentReport(long reportActiveId,JsonObject reportJsonObject){
        // Mirrors submitReport step for step except that it calls postReportComment, so a change
        // to the success or error handling has to be made in both.
        LoadingHelper.showLoading(null, false, getFragmentManager());
        RestClient
                .getInstance()
                .getCircleService()
                .postReportComment(reportActiveId,reportJsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity response) {
                        if(response.oper_code == 1) {
                            showMessage("举报成功");
                            reportDone.setText("");
                            reportOtherContent.setText("");
                            reportDone.setBackgroundResource(R.drawable.report_susess);
                        }else{
                            showMessage(response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showToast(R.string.warn_message_checknetwork);
                        LoadingHelper.dismissLoading();
                    }

                    @Override
                    public void onCompleted() {
                        LoadingHelper.dismissLoading();
                    }
                });
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        // The back icon only finishes the activity and sends no report.
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },false);
        setTitleText("举报");
        // Starts with the same text and background that each reason choice sets and that the
        // success handler replaces.
        reportDone.setText("提交");
        reportDone.setBackgroundResource(R.drawable.commn_blue_button);
        //获取RootView
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        //监听根布局的视图变化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The same API-level guard sits in onDestroy, so registration and removal pair up.
            // Below KitKat the form is never padded for the keyboard.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing type extra gives 0, which routes submit to the post endpoint.
        reportType = getIntent().getIntExtra("type",0);
        // Missing extras give 0 and null here, and the done case checks both with EmptyUtils
        // before building a request.
        activeId = getIntent().getLongExtra("active_id", 0);
        reportUserId = getIntent().getStringExtra("user_id");

        // Reads the display-only extras straight from the Intent rather than from fields.
        showReportedItem();
    }

    public void showReportedItem() {
        // Each of the four extras is read twice from the Intent. An empty or missing value resets
        // the view to the placeholder avatar or an empty string, so the header never keeps text
        // left over from the layout.
        if (!EmptyUtils.isEmpty(getIntent().getStringExtra("user_icon"))) {
            ImageLoader.loadCircleWithPlaceholder(ReportActivity.this, userHeadIv, getIntent().getStringExtra("user_icon"), R.drawable.user_icon_unlogin);
        } else {
            userHeadIv.setImageResource(R.drawable.user_icon_unlogin);
        }
        if(!EmptyUtils.isEmpty(getIntent().getStringExtra("user_name"))){
            userNameTv.setText(getIntent().getStringExtra("user_name"));
        }else{
            userNameTv.setText("");
        }
        if(!EmptyUtils.isEmpty(getIntent().getStringExtra("post_time"))){
            // The post_time string is handed as is to DateUtils.parseRelativeTime, so it must be
            // in a format that method accepts.
            userTimeTv.setText(DateUtils.parseRelativeTime(getIntent().getStringExtra("post_time")));
        }else{
            userTimeTv.setText("");
        }
        if(!EmptyUtils.isEmpty(getIntent().getStringExtra("content"))){
            reportContent.setText(getIntent().getStringExtra("content"));
        }else{
            reportContent.setText("");
        }
    }

    @OnClick({R.id.report_done,R.id.report_icon, R.id.report_gc, R.id.report_spread, R.id.report_ad, R.id.report_other, R.id.report_other_content,R.id.report_spread_tv, R.id.report_gc_tv, R.id.report_icon_tv, R.id.report_ad_tv, R.id.report_other_tv})
    public void onClick(View view) {
        // Radio buttons and their label TextViews lead to the same state. The label cases also
        // check their radio button, because tapping a plain TextView does not.
        // report_other_content is registered but has no case, so tapping the field changes nothing
        // here.
        switch (view.getId()){
            case R.id.report_icon:  //头像违规
                // Every preset choice hides the free-text field and restores the submit look,
                // which an earlier success may have replaced.
                reportOtherContent.setVisibility(View.GONE);
                reportDone.setText("提交");
                reportDone.setBackgroundResource(R.drawable.commn_blue_button);
                // The label text itself is what gets sent as the reason string.
                reportReason = "头像违规";
                break;
            case R.id.report_gc:
                reportOtherContent.setVisibility(View.GONE);
                reportDone.setText("提交");
                reportDone.setBackgroundResource(R.drawable.commn_blue_button);
                reportReason = "垃圾骚扰信息";
                break;
            case R.id.report_spread:
                reportOtherContent.setVisibility(View.GONE);
                reportDone.setText("提交");
                reportDone.setBackgroundResource(R.drawable.commn_blue_button);
                reportReason = "传播色情、暴力、反动等不良信息";
                break;
            case R.id.report_ad:
                reportOtherContent.setVisibility(View.GONE);
                reportDone.setText("提交");
                reportDone.setBackgroundResource(R.drawable.commn_blue_button);
                reportReason = "广告";
                break;
            case R.id.report_other:
                reportOtherContent.setVisibility(View.VISIBLE);
                reportDone.setText("提交");
                reportDone.setBackgroundResource(R.drawable.commn_blue_button);
                // Clearing the preset makes submit fall back to the typed field. Without it, a
                // reason picked earlier would still be sent while Other is checked.
                reportReason = null;
                break;
            case R.id.report_icon_tv:
                // Checking the radio button keeps the visible selection in step with reportReason
                // when the label is tapped.
                reportIcon.setChecked(true);
                reportOtherContent.setVisibility(View.GONE);
                reportDone.setText("提交");
                reportDone.setBackgroundResource(R.drawable.commn_blue_button);
                reportReason = "头像违规";
                break;
            case R.id.report_gc_tv:
                reportGc.setChecked(true);
                reportOtherContent.setVisibility(View.GONE);
                reportDone.setText("提交");
                reportDone.setBackgroundResource(R.drawable.commn_blue_button);
                reportReason = "垃圾骚扰信息";
                break;
            case R.id.report_spread_tv:
                reportSpread.setChecked(true);
                reportOtherContent.setVisibility(View.GONE);
                reportDone.setText("提交");
                reportDone.setBackgroundResource(R.drawable.commn_blue_button);
                reportReason = "传播色情、暴力、反动等不良信息";
                break;
            case R.id.report_ad_tv:
                reportAd.setChecked(true);
                reportOtherContent.setVisibility(View.GONE);
                reportDone.setText("提交");
                reportDone.setBackgroundResource(R.drawable.commn_blue_button);
                reportReason = "广告";
                break;
            case R.id.report_other_tv:
                reportOther.setChecked(true);
                reportOtherContent.setVisibility(View.VISIBLE);
                reportDone.setText("提交");
                reportDone.setBackgroundResource(R.drawable.commn_blue_button);
                reportReason = null;
                break;
            case R.id.report_done:  //提交
                // A preset reason wins over any typed text. The text is read only when
                // reportReason is empty, and is read again on every submit.
                String reason = reportReason;
                if(EmptyUtils.isEmpty(reason)){
                    // Text made only of spaces trims to empty and is refused the same way as no
                    // text.
                    if (EmptyUtils.isEmpty(reportOtherContent.getText().toString().trim())) {
                        showMessage("举报内容不能为空");
                        // break leaves the switch, so nothing is sent and no loading dialog
                        // appears.
                        break;
                    }else{
                        reason = reportOtherContent.getText().toString().trim();
                    }
                }if(EmptyUtils.isEmpty(activeId) || EmptyUtils.isEmpty(reportUserId)){
                    showMessage("获取信息失败，请重试！");
                    break;
                }
                JsonObject jsonobject = new JsonObject();
                // clientTag is optional and added only when the first five characters of the
                // client id are not empty. getClientId is called once for the check and again for
                // the value, and substring(0,5) needs an id at least five characters long.
                // Example: the id abcdef12 gives the clientTag android:abcde.
                if(!EmptyUtils.isEmpty(ViewUtils.getClientId(getApplicationContext()).substring(0,5))){
                    jsonobject.addProperty("clientTag","android:"+ViewUtils.getClientId(getApplicationContext()).substring(0,5));
                }
                // The body holds reason and reportUserId, plus clientTag when set. The target id
                // travels separately as the service call's first argument.
                jsonobject.addProperty("reason",reason);
                jsonobject.addProperty("reportUserId",reportUserId);

                submitReportByType(jsonobject);
                break;
        }
    }

    /**
     * Assigned in initViews. The layout listener and onDestroy both dereference it, so they rely
     * on initViews having run.
     */
    private View contentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Remembers the last top padding set. A layout pass whose current top padding already
        // equals it is skipped, so the setPadding call, which causes another layout, does not
        // repeat on every callback.
        private int lastPadding = -1;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            contentView.getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            Context context = contentView.getContext();
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int keyboardHeight = screenHeight - r.bottom;
            // getBottom is relative to the field's parent, and the toolbar height is added in the
            // formula below to approximate the field's distance from the top of the screen.
            int viewTop = reportOtherContent.getBottom();
            int actionbarheight = toolbar.getHeight();

            if (keyboardHeight != 0) {
                if (reportLLayout.getPaddingTop() != lastPadding) {

                    // Example: screen 1920 and visible bottom 1200 give a keyboard of 720. Field
                    // bottom 1100 and toolbar 144 leave 676 below, so offset is 44 and padding is
                    // -44.
                    int offset = keyboardHeight - (screenHeight - viewTop - actionbarheight);
                    // Padding is always zero or negative: the layout moves up by the offset only
                    // when the keyboard covers the field, and not at all when the offset is negative.
                    int padding = -Math.max(offset, 0);
                    lastPadding = padding;
                    // Left and right padding are kept, but bottom padding is always forced to 0.
                    reportLLayout.setPadding(reportLLayout.getPaddingLeft(), padding, reportLLayout.getPaddingRight(), 0);
                }
            } else {
                // Once the keyboard is gone, the top padding goes back to 0. lastPadding is left
                // unchanged, so reopening the keyboard pads again unless the earlier padding was
                // also 0.
                reportLLayout.setPadding(reportLLayout.getPaddingLeft(), 0, reportLLayout.getPaddingRight(), 0);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Removed under the same API-level condition it was added under.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
