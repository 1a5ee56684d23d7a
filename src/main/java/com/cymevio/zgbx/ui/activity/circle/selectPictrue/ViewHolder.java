/*
 * Row holder for the list adapters. For a new row, obtain inflates the layout once and stores the
 * holder in the row's tag; when the adapter passes back a recycled view, it reuses that holder and
 * updates only its position. findView caches child lookups by id in a SparseArray, so repeated
 * lookups of an id reuse the view found first, and the setters chain on it.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private final SparseArray<View> views;
    private View convertView;
    private int position;
    private SelectCallback callback;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position, SelectCallback callback) {
        this.position = position;
        this.views = new SparseArray<View>();
        this.callback = callback;
        // Inflating with attachToRoot false lets the list attach the row itself while the parent's
        // layout params still apply.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId,
                                    int position, SelectCallback callback) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position, callback);
        } else {
            // A recycled view's tag must be a ViewHolder. The original holder's callback and
            // layout are kept, so all rows of one adapter must share one layout.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public ViewHolder setText(int viewId, String value) {
        TextView textView = findView(viewId);
        textView.setText(value);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
