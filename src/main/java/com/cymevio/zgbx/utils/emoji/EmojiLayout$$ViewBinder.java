/*
 * ButterKnife binder that fills EmojiLayout's two @Bind fields from its inflated layout and clears
 * them on unbind. EmojiLayout calls ButterKnife.bind only after inflating, so both ids are
 * present.
 */
package com.cymevio.zgbx.utils.emoji;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.CirclePageIndicator;

public class EmojiLayout$$ViewBinder<T extends EmojiLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field name goes into that
    // message.
    view = finder.findRequiredView(source, R.id.vpEmoji, "field 'mEmojiPager'");
    target.mEmojiPager = finder.castView(view, R.id.vpEmoji, "field 'mEmojiPager'");
    view = finder.findRequiredView(source, R.id.circlePagerIndicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.circlePagerIndicator, "field 'mPageIndicator'");
  }

  @Override public void unbind(T target) {
    target.mEmojiPager = null;
    target.mPageIndicator = null;
  }
}
