/*
 * Pages a looping carousel of roll images in a ViewPager, using twice as many pages as there are
 * rolls. Each page position maps to a roll by modulo. finishUpdate jumps without animation from
 * either end page to the matching page in the middle, so swiping does not reach an edge. In
 * display mode 1 each page loads its roll's image and sends taps to onRollClick, which opens a web
 * page for rolls that are clickable and have a link.
 */
package com.cymevio.zgbx.ui.adapter.data;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.news.NewsEntity;
import com.cymevio.zgbx.rest.entity.news.RollEntity;
import com.cymevio.zgbx.ui.base.BaseWebActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.image.ImageLoader;

import java.util.List;

/**
 * 轮播适配器
 */
public class RollsAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<RollEntity> rolls;
    private ViewPager pager;
    private int realCount;
    private int pageCount;

    private int displayMode;

    public RollsAdapter(Context context, List<RollEntity> rolls,ViewPager viewPager,int displayMode) {
        this.rolls = rolls;
        init(viewPager,displayMode,this.rolls.size(),context);
    }

    private void init(ViewPager viewPager,int displayMode,int realCount,Context context){
        this.pager = viewPager;
        this.displayMode = displayMode;
        this.realCount = realCount;
        // One roll gives a single page with no looping, while n rolls give 2n pages. For example,
        // 3 rolls give 6 pages, and positions 0 to 5 map to rolls 0, 1, 2, 0, 1, 2; an empty list
        // gives 0 pages.
        this.pageCount = this.realCount == 1? 1: this.realCount * 2;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // With 3 rolls, landing on page 0 jumps to page 3, which also shows roll 0, and landing on
        // page 5 jumps to page 2, which also shows roll 2. Passing false skips the scroll
        // animation.
        if (realCount > 1) {
            int curPosition = pager.getCurrentItem();
            if (curPosition == 0) {
                pager.setCurrentItem(realCount, false);
            } else if (curPosition == (pageCount - 1)) {
                pager.setCurrentItem(realCount - 1, false);
            }
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Maps the doubled page index back to a roll, so page 4 with 3 rolls shows roll 1.
        final int realPosition = position % realCount;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // In any mode other than 1, the page is an empty ImageView with no image and no click
        // listener.
        switch (displayMode){
            case 1:
                ImageLoader.loadWithError(context,imageView,
                        rolls.get(realPosition).logo,R.drawable.rolls_default);
                imageView.setOnClickListener(RollClickListener.create(this,realPosition));
                break;
            default:
                break;
        }

        // The view itself serves as the page key, which isViewFromObject compares by identity and
        // destroyItem removes from the container.
        container.addView(imageView);
        return imageView;
    }

    final void onRollClick(int realPosition, View ivImage) {
        // Only rolls with isClick equal to 1 and a non-empty links react to a tap; for any other
        // roll the tap does nothing.
        if((rolls.get(realPosition).isClick == 1) && rolls.get(realPosition).links != null && !TextUtils.isEmpty(rolls.get(realPosition).links)){
            String title;
            boolean isNews = true;
            /* 1 资讯 2 广告*/
            if(rolls.get(realPosition).typeId == 1){
                title =  "新闻详情";
            }else if(rolls.get(realPosition).typeId == 2){
                title =  "广告详情";
                isNews = false;
            }else{
                title =  "新闻详情";
            }
            NewsEntity newsEntity = new NewsEntity();
            // An empty title or abstract falls back to a fixed text, so the entity passed to the
            // web activity always has both set.
            newsEntity.title = EmptyUtils.isEmpty(rolls.get(realPosition).title)?"中国冰雪":rolls.get(realPosition).title;
            newsEntity.abstracts = EmptyUtils.isEmpty(rolls.get(realPosition).abstracts)?"中国冰雪":rolls.get(realPosition).abstracts;
            newsEntity.logo = rolls.get(realPosition).logo;
            newsEntity.links = rolls.get(realPosition).links;
            newsEntity.isShare = rolls.get(realPosition).isShare;
            // context is cast to Activity here, so the adapter must be built with an Activity
            // context or a tap throws ClassCastException.
            BaseWebActivity.start((Activity) context, title,
                    newsEntity.links,isNews,newsEntity);
        }
    }
}
