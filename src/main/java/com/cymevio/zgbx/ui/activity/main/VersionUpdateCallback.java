/*
 * Holds a VersionUpdateHandler and the VersionEntity for one update, both fixed at construction
 * through create. When the update dialog is confirmed, it asks the handler to show the update
 * screen for that entity.
 */
package com.cymevio.zgbx.ui.activity.main;

import com.cymevio.zgbx.rest.entity.app.VersionEntity;

final class VersionUpdateCallback implements com.cymevio.zgbx.utils.dialog.DialogManager.UpdateDialogListener {
    private final VersionUpdateHandler owner;
    private final VersionEntity entity;

    private VersionUpdateCallback(VersionUpdateHandler owner, VersionEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    public static com.cymevio.zgbx.utils.dialog.DialogManager.UpdateDialogListener create(VersionUpdateHandler owner, VersionEntity entity) {
        return new VersionUpdateCallback(owner, entity);
    }

    @Override
    public void onConfirm() {
        owner.showUpdateActivity(entity);
    }
}
