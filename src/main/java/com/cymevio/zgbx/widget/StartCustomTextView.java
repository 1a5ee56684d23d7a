/*
 * Adds no behaviour to EmojiTextView: each constructor passes straight through, so it acts exactly
 * like its parent wherever a layout names it.
 */
package com.cymevio.zgbx.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cymevio.zgbx.utils.emoji.EmojiTextView;

/**
 * The text of a message row (what someone did, and the comment it answered), with its emoji
 * shown as images.
 */
public class StartCustomTextView extends EmojiTextView {

    public StartCustomTextView(Context context) {
        super(context);
    }

    public StartCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartCustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
