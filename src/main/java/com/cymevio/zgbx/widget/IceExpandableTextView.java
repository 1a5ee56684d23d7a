/*
 * Lays out the emoji text with a toggle under it and decides after layout whether to clip it.
 * setExpandableText first shows the full text with the toggle hidden, then posts showLines so
 * getLineCount reflects the laid-out text. showLines caps the text at six lines unless the current
 * position is marked open in expandedRows. The toggle flips that mark and runs showLines again;
 * the marks are kept in this view instance only.
 */
package com.cymevio.zgbx.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevio.zgbx.utils.emoji.EmojiTextView;

/**
 * A post's text: at most six lines, with "全文" under it when there is more, which opens the whole
 * text ("收起" closes it again). In a list, each row's open state is kept by its position.
 */
public class IceExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 6;

    private final EmojiTextView contentView;
    private final TextView toggleView;
    /**
     * Open marks by row position. A missing position reads as false, so every row starts closed.
     */
    private final SparseBooleanArray expandedRows = new SparseBooleanArray();
    /**
     * Is -1 for text set through setText, so all such texts share the key -1.
     */
    private int position = -1;

    public IceExpandableTextView(Context context) {
        this(context, null);
    }

    public IceExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new EmojiTextView(context);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setTextSize(15);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(Color.parseColor("#2F7FE2"));
        toggleView.setTextSize(14);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mark of the row currently shown in this view.
                expandedRows.put(position, !expandedRows.get(position));
                showLines();
            }
        });
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        setExpandableText(text, -1);
    }

    /** Shows the text of the row at position, open or closed as that row was left. */
    public void setExpandableText(String text, int position) {
        this.position = position;
        // Lifts the previous row's cap, so the new text is measured at full length before the
        // decision.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setEmojiText(text);
        toggleView.setVisibility(GONE);
        // The line count is only known after layout, hence the post; the posted run reads whatever
        // position was set last.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                showLines();
            }
        });
    }

    private void showLines() {
        // Six lines or fewer need no toggle and keep the lifted cap, so a text of exactly six
        // lines shows whole.
        if (contentView.getLineCount() <= COLLAPSED_LINES) {
            toggleView.setVisibility(GONE);
            return;
        }
        boolean expanded = expandedRows.get(position);
        // A ten-line closed text shows six lines, with the toggle offering to open it.
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? "收起" : "全文");
        toggleView.setVisibility(VISIBLE);
    }
}
