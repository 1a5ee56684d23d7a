/*
 * TextView counterpart of EmojiEditText. setEmojiText replaces emoji texts with image spans sized
 * to the text size, and null input is ignored.
 */
package com.cymevio.zgbx.utils.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    /**
     * Only this constructor makes the text selectable, and the one-argument constructor leaves
     * font padding on.
     */
    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIncludeFontPadding(false);
        setTextIsSelectable(true);
    }

    public void setEmojiText(CharSequence text) {
        if(text!=null) {
            super.setText(EmojiManager.getInstance(getContext()).replaceEmojis(text,(int)getPaint().getTextSize(),(int)getPaint().getTextSize()));
        }
    }
}
