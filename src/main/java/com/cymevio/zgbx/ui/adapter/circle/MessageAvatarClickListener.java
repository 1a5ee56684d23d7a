/*
 * Avatar tap handler for MessageAdapter rows, created in bind with the message of its row. onClick
 * calls openUserProfile, which passes the sender id on or shows a toast when the listener or the
 * id is missing.
 */
package com.cymevio.zgbx.ui.adapter.circle;

import android.view.View;

import com.cymevio.zgbx.rest.entity.circle.CircleMessageEntity;

final class MessageAvatarClickListener implements View.OnClickListener {

    private final MessageAdapter adapter;
    private final CircleMessageEntity.DataBean data;

    private MessageAvatarClickListener(MessageAdapter adapter, CircleMessageEntity.DataBean data) {
        this.adapter = adapter;
        this.data = data;
    }

    public static View.OnClickListener create(MessageAdapter adapter, CircleMessageEntity.DataBean data) {
        return new MessageAvatarClickListener(adapter, data);
    }

    @Override
    public void onClick(View v) {
        adapter.openUserProfile(data, v);
    }
}
