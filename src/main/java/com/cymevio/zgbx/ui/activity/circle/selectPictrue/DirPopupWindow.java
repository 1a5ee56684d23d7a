/*
 * Folder chooser popup. initViews binds the PhotoDir list to a ListView whose rows show each
 * folder's name, its image count and a cover loaded with Picasso. A row click resets the arrow
 * icon and reports the folder to the listener. setup supplies the listener, the arrow view and the
 * current folder path after construction, because the constructor's hooks run before these can be
 * passed in.
 */
package com.cymevio.zgbx.ui.activity.circle.selectPictrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.cymevio.zgbx.R;

import java.io.File;
import java.util.List;

public class DirPopupWindow extends BasePopupWindow<PhotoDir> {
    /**
     * Path of the folder shown in the grid; SelectActivity updates it after a switch.
     */
    public String currentDirPath;
    private ListView listView;
    private BaseListAdapter<PhotoDir> dirAdapter;
    private OnDirSelectedListener listener;
    private ImageView arrowView;

    public DirPopupWindow(int width, int height, List<PhotoDir> list, View popupView,
                          SelectCallback
                                  selectCallback) {
        // popupView becomes the content view. SelectActivity later turns focus off after construction.
        super(popupView, width, height, true, list, selectCallback);
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.id_list_dir);
        // The adapter is built on items, the same list object the constructor received, so it
        // shows that list's later contents once notified.
        dirAdapter = new BaseListAdapter<PhotoDir>(context, items, R.layout.list_dir_item,
                callback) {
            @Override
            public void convert(ViewHolder holder, PhotoDir photoDir, SelectCallback
                    callback) {
                holder.setText(R.id.id_dir_item_name, photoDir.getName());
                holder.setText(R.id.id_dir_item_count, photoDir.getCount() + "张");
                // fit() waits for the ImageView to be measured and resizes the cover to it.
                Picasso.with(DirPopupWindow.this.context).load
                        (new File(photoDir.getCoverPath())).fit().into((ImageView) holder.findView
                        (R.id.id_dir_item_image));
            }
        };
        listView.setAdapter(dirAdapter);
    }

    public void setup(OnDirSelectedListener listener, String currentDirPath, ImageView arrowView) {
        this.listener = listener;
        this.currentDirPath = currentDirPath;
        this.arrowView = arrowView;
    }

    /**
     * No extras are read; this popup is built through the constructor that passes none.
     */
    @Override
    protected void setExtras(Object... extras) {

    }

    @Override
    public void initListeners() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The arrow goes back to its down state before the listener check, whether or not
                // a listener is set.
                arrowView.setImageResource(R.drawable.select_pic_down);
                if (listener != null) {
                    // position indexes items directly, which matches the rows because the adapter
                    // uses the same list.
                    listener.onDirSelected(items
                            .get(position));
                    dirAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    public interface OnDirSelectedListener {
        void onDirSelected(PhotoDir photoDir);
    }
}
