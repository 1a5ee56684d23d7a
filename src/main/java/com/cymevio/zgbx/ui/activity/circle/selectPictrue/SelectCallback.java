/*
 * Empty class whose instances are passed through the adapters, popups and view holders without any
 * method being called on them.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

public class SelectCallback {
}
