/*
 * Tracks the single shown dialog in the static field current. showLoading first dismisses any
 * previous dialog, then adds a new DialogFragment that carries the message in its arguments. Both
 * dismissLoading and the fragment's own onDismiss clear the field, so isShowing turns false
 * whether the dialog is closed by code or by the user.
 */
package com.cymevio.zgbx.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * One loading dialog for the whole app, shown over the given screen and dismissed from anywhere.
 * Dismissing is safe when nothing is shown.
 */
public class LoadingHelper {
    /**
     * Held statically, so it keeps the fragment until it is dismissed.
     */
    private static LoadingFragment current;

    public static void show(String message, boolean cancelable, FragmentManager manager) {
        showLoading(message, cancelable, manager);
    }

    public static void showLoading(String message, boolean cancelable, FragmentManager manager) {
        dismissLoading();
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        // A null message falls back to a default loading text.
        args.putString("message", message == null ? "加载中..." : message);
        fragment.setArguments(args);
        // A cancelable dialog closes on back, and onDismiss then clears current.
        fragment.setCancelable(cancelable);
        current = fragment;
        // commitAllowingStateLoss lets this run after the activity has saved its state instead of
        // throwing. The add is not immediate, so the fragment has no manager right after this
        // call.
        manager.beginTransaction().add(fragment, "loading").commitAllowingStateLoss();
    }

    public static void dismiss() {
        dismissLoading();
    }

    public static void dismissLoading() {
        if (current != null) {
            // Dismisses only a fragment that is attached to a manager; current is cleared either
            // way.
            if (current.getFragmentManager() != null) {
                current.dismissAllowingStateLoss();
            }
            current = null;
        }
    }

    public static boolean isShowing() {
        return current != null;
    }

    public static class LoadingFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getArguments().getString("message"));
            return dialog;
        }

        @Override
        public void onDismiss(android.content.DialogInterface dialog) {
            super.onDismiss(dialog);
            // Checks identity, so the late dismiss of an older dialog, arriving after a newer one
            // was shown, does not clear the newer reference.
            if (current == this) {
                current = null;
            }
        }
    }
}
