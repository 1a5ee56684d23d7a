/*
 * Keeps the Android Context it is given at construction in a private field.
 */
package com.cymevio.zgbx.rest.service;

import android.content.Context;

public class ContextHolder {

    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
