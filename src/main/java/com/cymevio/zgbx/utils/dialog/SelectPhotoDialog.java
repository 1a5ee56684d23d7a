/*
 * Lets the user pick camera or album in a DialogFragment and reports the result to a listener set
 * after newInstance. The chosen flag makes sure at most one of onCamera, onAlbum or onCancel is
 * reported, whichever way the dialog closes. The listener is a plain field, so a dialog recreated
 * by the system has none.
 */
package com.cymevio.zgbx.utils.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cymevio.zgbx.R;

/**
 * Offers the camera, the album or cancel. Any dismissal without a choice counts as cancel.
 */
public class SelectPhotoDialog extends DialogFragment {
    private PhotoSelectListener listener;
    private boolean chosen;

    public interface PhotoSelectListener {
        void onCamera();

        void onAlbum();

        void onCancel();
    }

    public static SelectPhotoDialog newInstance() {
        return new SelectPhotoDialog();
    }

    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_photograph, container, false);
        view.findViewById(R.id.common_photograph_camera).setOnClickListener(v -> choose(true));
        view.findViewById(R.id.common_photograph_album).setOnClickListener(v -> choose(false));
        // Cancel only dismisses; onCancel then comes from onDismiss, just as for back or a touch
        // outside.
        view.findViewById(R.id.common_photograph_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void choose(boolean camera) {
        // Set before dismiss so the later onDismiss sees a choice and skips onCancel.
        chosen = true;
        dismiss();
        if (listener != null) {
            if (camera) {
                listener.onCamera();
            } else {
                listener.onAlbum();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!chosen && listener != null) {
            // Set here too, so a second dismissal reports nothing.
            chosen = true;
            listener.onCancel();
        }
    }
}
