/*
 * Gives a LoadingHelper loading fragment through a static factory and adds nothing of its own.
 */
package com.cymevio.zgbx.utils.dialog;

import com.cymevio.zgbx.widget.LoadingHelper;

/**
 * A loading dialog shown through LoadingHelper.
 */
public class LoadingDialog extends LoadingHelper.LoadingFragment {
    public static LoadingDialog create() {
        return new LoadingDialog();
    }
}
