/*
 * Span that draws a resource drawable in place of its text range. The drawable is scaled to a
 * given height, with its width kept in proportion. getDrawable loads and sizes the drawable once
 * and bakes the vertical offset into its bounds, and draw fetches it and paints it from the line
 * top.
 */
package com.cymevio.zgbx.utils.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public class EmojiSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int resourceId;
    private final int size;
    private final int lineHeight;
    private int verticalOffset;
    private Drawable drawable;

    private WeakReference<Drawable> drawableRef;
    private int drawHeight;
    private int drawWidth;

    public EmojiSpan(Context context, int resourceId, int size, int lineHeight) {
        super(ALIGN_BASELINE);
        this.context = context;
        this.resourceId = resourceId;
        this.size = size;
        this.drawHeight = size;
        this.drawWidth = size;
        this.lineHeight = lineHeight;
    }

    private Drawable getCachedDrawable() {
        if (drawableRef == null || drawableRef.get() == null) drawableRef = new WeakReference<>(getDrawable());
        return drawableRef.get();
    }

    /**
     * Drawing translates to the line top rather than the baseline y.
     */
    @Override public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        // The bounds already hold the vertical offset.
        canvas.translate(x, top);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override public Drawable getDrawable() {
        if (drawable == null) {
            // If loading throws, drawable stays null, and the next call tries again.
            try {
                // Scale to the requested height and centre vertically in the line
                drawable = context.getResources().getDrawable(resourceId);
                drawHeight = size;
                // Width follows the aspect ratio: size 40 with a 96x64 drawable gives 40 * 96 / 64
                // = 60.
                drawWidth = drawHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                // A line height of 50 with size 40 gives an offset of 5. When both equal the text
                // size, as the emoji views pass them, the offset is 0.
                verticalOffset = (lineHeight - drawHeight) / 2;
                drawable.setBounds(0, verticalOffset, drawWidth, verticalOffset + drawHeight);
            } catch (Exception e) {
            }
        }
        return drawable;
    }
}
