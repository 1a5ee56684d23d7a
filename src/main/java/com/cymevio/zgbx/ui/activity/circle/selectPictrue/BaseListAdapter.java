/*
 * Generic adapter base for the picker's lists. It holds the item list and one row layout. For each
 * row, getView obtains a new or recycled ViewHolder for layoutRes and hands the holder, the item
 * and the shared callback to the subclass's convert. Subclasses such as the folder list and the
 * photo grid only fill in views; counting, lookup and row recycling stay here.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected final int layoutRes;
    protected SelectCallback callback;

    public BaseListAdapter(Context context, List<T> items, int layoutRes,
                           SelectCallback callback) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutRes = layoutRes;
        this.callback = callback;
    }

    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent,
                                        SelectCallback callback) {
        return ViewHolder.obtain(context, convertView, parent, layoutRes, position, callback);
    }

    public abstract void convert(ViewHolder holder, T item, SelectCallback
            callback);

    /**
     * 设置数据源
     *
     * @param items
     */
    public void setItems(List<T> items) {
        // A null list is ignored, so the adapter keeps its previous items and no refresh happens.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after setItems the same id can name a different item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null for a fresh row, so obtain inflates layoutRes; otherwise it reuses
        // the holder kept in the view's tag.
        ViewHolder holder = createViewHolder(position, convertView, parent, callback);
        convert(holder, getItem(position), callback);
        return holder.getConvertView();
    }
}
