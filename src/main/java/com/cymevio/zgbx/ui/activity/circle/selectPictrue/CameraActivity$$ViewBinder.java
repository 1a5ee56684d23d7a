/*
 * Binds CameraActivity's image view and its delete and use buttons by id, and routes clicks on
 * both buttons to the activity's single onClick method, which branches on the view id.
 * findRequiredView fails when an id is missing from the layout, and the quoted text names the
 * field in that failure. unbind clears the three view fields so the activity stops holding the
 * views.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.zgbx.R;

public class CameraActivity$$ViewBinder<T extends com.cymevio.zgbx.ui.activity.circle.selectPictrue.CameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_iv, "field 'cameraIv'");
    target.cameraIv = finder.castView(view, R.id.camera_iv, "field 'cameraIv'");
    view = finder.findRequiredView(source, R.id.camera_delete_btn, "field 'cameraDeleteBtn' and method 'onClick'");
    target.cameraDeleteBtn = finder.castView(view, R.id.camera_delete_btn, "field 'cameraDeleteBtn'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on delete or use
    // reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.camera_use_btn, "field 'cameraUseBtn' and method 'onClick'");
    target.cameraUseBtn = finder.castView(view, R.id.camera_use_btn, "field 'cameraUseBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.cameraIv = null;
    target.cameraDeleteBtn = null;
    target.cameraUseBtn = null;
  }
}
