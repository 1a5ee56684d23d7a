/*
 * A click handler holding one popup window that forwards every click to
 * DialogManager.dismissWindow, which closes that window; instances come only from the create
 * factory.
 */
package com.cymevio.zgbx.utils.dialog;

import android.view.View;
import android.widget.PopupWindow;

final class DismissClickListener implements View.OnClickListener {

    private final PopupWindow window;

    private DismissClickListener(PopupWindow window){
        this.window = window;
    }

    public static View.OnClickListener create(PopupWindow window){
        return new DismissClickListener(window);
    }

    @Override
    public void onClick(View source) {
        DialogManager.dismissWindow(window, source);
    }
}
