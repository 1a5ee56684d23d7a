/*
 * Base popup that sets up shared behaviour before any subclass runs. It stores the content view,
 * its context, the items and the callback, and gives the window a background and a touch
 * interceptor that dismisses it on an outside touch. It then calls setExtras (only when extras are
 * passed), initViews, initListeners and initData, in that order. These hooks run inside the
 * superclass constructor, so subclass field initializers have not run yet when they execute.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Popup that keeps the content view it passes to PopupWindow in contentView. Subclasses
 * look up their children inside it.
 */
public abstract class BasePopupWindow<T> extends PopupWindow {
    protected View contentView;
    protected SelectCallback callback;
    protected Context context;
    protected List<T> items;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public BasePopupWindow(final View contentView, int width, int height, boolean
            isFocus, List<T> items, final SelectCallback callback) {
        // Passes an empty extras array, so the delegating constructor skips setExtras.
        this(contentView, width, height, isFocus, items, callback, new Object[0]);
    }

    public BasePopupWindow(final View contentView, int width, int height, boolean
            isFocus, List<T> items, final SelectCallback callback, Object... extras) {
        super(contentView, width, height, isFocus);
        this.contentView = contentView;
        this.callback = callback;
        this.context = contentView.getContext();
        // With null items the field keeps its default null.
        if (items != null) {
            this.items = items;
        }
        if (extras != null && extras.length > 0) {
            setExtras(extras);
        }
        // 设置背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置可以触摸
        setTouchable(true);
        // 设置可以触摸弹出框以外的区域
        setOutsideTouchable(true);

        // ACTION_OUTSIDE arrives because outside touch is enabled above. Consuming it and
        // dismissing closes the popup on a tap outside, while other events return false so normal
        // dispatch goes on.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // contentView, context, items and callback are already assigned when these hooks run.
        initViews();
        initListeners();
        initData();
    }

    /**
     * 找到子views
     *
     * @param id
     */
    public View findViewById(int id) {
        // Searches only the popup's content view, not the activity layout.
        return contentView.findViewById(id);
    }

    protected abstract void setExtras(Object... extras);

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

}
