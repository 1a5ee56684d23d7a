/*
 * A click handler bound to one update listener and one popup window. It hands each click to
 * DialogManager, which calls the listener's confirm and then dismisses the window.
 */
package com.cymevio.zgbx.utils.dialog;

import android.view.View;
import android.widget.PopupWindow;

final class ConfirmDismissListener implements View.OnClickListener {

    private final DialogManager.UpdateDialogListener listener;
    private final PopupWindow window;

    /**
     * Private, so instances come only from create.
     */
    private ConfirmDismissListener(DialogManager.UpdateDialogListener listener, PopupWindow window){
        this.listener = listener;
        this.window = window;
    }

    public static View.OnClickListener create(DialogManager.UpdateDialogListener listener, PopupWindow window){
        return new ConfirmDismissListener(listener,window);
    }

    @Override
    public void onClick(View source) {
        DialogManager.confirmAndDismiss(listener, window, source);
    }
}
