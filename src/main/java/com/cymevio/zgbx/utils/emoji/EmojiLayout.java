/*
 * Emoji picker panel: a ViewPager whose pages are seven-column grids, each showing a fixed-size
 * slice of EmojiManager's item list, with a page indicator tied to the pager. EmojiPagerAdapter
 * cuts the list into pages and builds one GridView per page, backed by EmojiGridAdapter, which
 * loads each item's drawable with Picasso. A tap on a cell goes to the pager adapter's listener,
 * then to the panel's lambda, then to whatever listener was last set on the panel.
 */
package com.cymevio.zgbx.utils.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.CirclePageIndicator;

import java.util.List;

public class EmojiLayout extends RelativeLayout {

    @Bind(R.id.vpEmoji)
    ViewPager mEmojiPager;
    @Bind(R.id.circlePagerIndicator)
    CirclePageIndicator mPageIndicator;
    /**
     * The lambda passed to the pager adapter reads this field at click time, so it can be set or
     * replaced any time after construction. While it is null, taps are ignored.
     */
    private EmojiPagerAdapter.OnEmojiClickListener listener;

    public EmojiLayout(Context context) {
        this(context, null);
    }

    // The panel: pages of 21 emoji (three rows of seven) with dots under them.
    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_emoji, this);
        // This must follow the inflate call, because binding looks up vpEmoji and
        // circlePagerIndicator among this view's children.
        ButterKnife.bind(this);
        mEmojiPager.setAdapter(new EmojiPagerAdapter(context, EmojiManager.getInstance(context).getEmojiItems(), 21,
                item -> {
                    if (listener != null) {
                        listener.onEmojiClick(item);
                    }
                }));
        mPageIndicator.setViewPager(mEmojiPager);
    }

    public void setOnEmojiItemClickListener(EmojiPagerAdapter.OnEmojiClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adapter for one page's grid. The list it holds is a subList of the shared emoji list.
     */
    static class EmojiGridAdapter extends BaseAdapter {

        private List<EmojiManager.EmojiItem> items;
        private LayoutInflater inflater;
        private Context context;

        class ViewHolder {
            public ImageView icon;
        }

        public EmojiGridAdapter(Context context, List<EmojiManager.EmojiItem> items) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * getItem and getItemId carry no data; the pager's click handler reads the page list
         * directly instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A cell is inflated only when the grid has no view to recycle. The ImageView is kept
            // in the tag, so recycled cells skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_emoji, parent, false);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.ivEmoji);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EmojiManager.EmojiItem item = items.get(position);
            // The image is loaded every time a cell is bound, which replaces whatever a recycled
            // cell was showing.
            if (item != null) {
                Picasso.with(context).load(item.resourceId).placeholder(R.drawable.circle_placeholder_small).into(holder.icon);
            }
            return convertView;
        }
    }

    public static class EmojiPagerAdapter extends PagerAdapter {

        private Context context;
        private List<EmojiManager.EmojiItem> items;
        private int itemsPerPage;
        private OnEmojiClickListener listener;

        public EmojiPagerAdapter(Context context, List<EmojiManager.EmojiItem> items, int itemsPerPage, OnEmojiClickListener listener) {
            this.context = context;
            this.items = items;
            this.itemsPerPage = itemsPerPage;
            this.listener = listener;
        }

        public interface OnEmojiClickListener{
            void onEmojiClick(EmojiManager.EmojiItem item);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            // Rounds up. With 50 items at 21 per page, (50 + 20) / 21 = 3 pages. An empty list
            // gives 0 pages, and itemsPerPage must be positive.
            return (items.size()+itemsPerPage-1)/itemsPerPage;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page shows the slice of items belonging to it
            int start = position * itemsPerPage;
            // The last page may be short. For page 2 of 50 items, start is 42 and end is capped at
            // 50, giving 8 items.
            int end =  start + itemsPerPage<=items.size()?start + itemsPerPage : items.size();
            // subList returns a view of the shared list, not a copy.
            final List<EmojiManager.EmojiItem> pageItems = items.subList(start, end);
            GridView grid = new GridView(context);
            grid.setNumColumns(7);
            grid.setGravity(Gravity.CENTER);
            grid.setAdapter(new EmojiGridAdapter(context, pageItems));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                    if(listener!=null) {
                        // index is the position within this page, so it indexes pageItems rather
                        // than the full list.
                        listener.onEmojiClick(pageItems.get(index));
                    }
                }
            });
            container.addView(grid,params);
            // The grid itself is the page key. That is why isViewFromObject compares by identity
            // and destroyItem can cast the key back to a View.
            return grid;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }
}
