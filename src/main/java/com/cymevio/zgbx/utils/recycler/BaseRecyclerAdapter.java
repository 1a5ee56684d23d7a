/*
 * A generic RecyclerView adapter over its own copy of the data that creates every row through
 * CommonHolder and leaves filling it to the subclass's bind. The view type of a position is its
 * layout id from getItemLayoutId, so onCreateViewHolder inflates exactly that layout.
 * onBindViewHolder then attaches the item to the holder and calls bind. Row taps and long presses
 * are forwarded to optional listeners along with the adapter position.
 */
package com.cymevio.zgbx.utils.recycler;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements ItemBinder<T>{

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * The adapter's own copy of the caller's list, so later changes to the caller's list do not
     * affect it; the elements themselves are shared.
     */
    protected List<T> data;
    protected int layoutId;
    protected Activity activity;

    public BaseRecyclerAdapter(Context context,int layoutId, List<T> data) {
        if(data == null){
            this.data = new ArrayList<>();
        }else{
            this.data = new ArrayList<>(data);
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.layoutId = layoutId;
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Override to use several layouts; the returned value doubles as the view type. For example,
     * returning a header layout for position 0 makes onCreateViewHolder inflate that header layout
     * for it.
     */
    public int getItemLayoutId(T item, int position) {
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemLayoutId(getItem(position), position);
    }

    public T getItem(int position) {
        // Positions at or past the end yield null instead of throwing; negative positions still
        // throw from the list.
        return position>=data.size()? null:data.get(position);
    }

    /**
     * Redraws the whole list rather than animating one insertion; position must lie between 0 and
     * the current size.
     */
    public void addItem(int position, T item){
        data.add(position,item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Removes the item and animates its removal, then asks the rows from position onward to rebind
     * so their shown positions are refreshed.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    /**
     * A null list throws NullPointerException from addAll.
     */
    public void addAll(List<T> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder adapterVH = (ItemViewHolder) holder;
        CommonHolder commonHolder = adapterVH.holder;
        // The item is stored on the holder as well as passed to bind, so handlers set up in bind
        // can read it from the holder.
        commonHolder.setData(getItem(position));
        bind(commonHolder, getItem(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null convertView makes obtain build a new holder every time, using viewType as the
        // layout id.
        CommonHolder holder = CommonHolder.obtain(activity, null, parent, viewType, -1);
        return new ItemViewHolder(holder.getItemView(),holder);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        CommonHolder holder;
        public ItemViewHolder(View itemView, CommonHolder holder) {
            super(itemView);
            this.holder = holder;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        // getAdapterPosition is read at tap time, so it reflects moves since
                        // binding; it can be NO_POSITION (-1) while a layout pass is pending.
                        onItemClickListener.onItemClick(ItemViewHolder.this, v,getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press is consumed only when a listener exists; otherwise it is left
                    // unhandled.
                    if(onItemLongClickListener!=null){
                        onItemLongClickListener.onItemLongClick(ItemViewHolder.this, v,getAdapterPosition());
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(RecyclerView.ViewHolder holder, View v, int position);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(RecyclerView.ViewHolder holder, View v, int position);
    }
}
