/*
 * EditText that shows emoji texts as inline images. setEmojiText runs the text through the shared
 * EmojiManager and sets the spanned result, sizing each image to the current text size.
 */
package com.cymevio.zgbx.utils.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        this(context, null);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        // The one- and two-argument constructors chain into the three-argument one, so init runs
        // exactly once.
        this(context, attrs, 0);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setIncludeFontPadding(false);
    }

    public void setEmojiText(CharSequence text) {
        if(text!=null) {
            // Text size serves as both line height and image size, so EmojiSpan's vertical offset
            // is 0 and each image is as tall as the glyphs. Null text leaves the field unchanged.
            super.setText(EmojiManager.getInstance(getContext()).replaceEmojis(text,(int)getPaint().getTextSize(),(int)getPaint().getTextSize()));
        }
    }
}
