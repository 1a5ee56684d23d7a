/*
 * Loads the like list for one post id when the screen opens and again from the retry button. A
 * MultiStateView switches between loading, error, empty and content. Each successful load builds a
 * new adapter from the returned users, and nothing is cached between loads.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.circle.CircleLikeListEntity;
import com.cymevio.zgbx.ui.adapter.circle.LikeListAdapter;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The users who liked a post (avatar and nickname). The post id and the title come from the
 * extras set by start.
 */
public class LikeListActivity extends BaseActivity {
    private RecyclerView likeRecycler;
    private MultiStateView multiStateView;
    /**
     * Read from the "active_id" extra in initViews; it is 0 when the extra is absent. The same
     * value is used by the first load and by every retry.
     */
    private long activeId;

    /**
     * Packs the post id and title as extras; initViews reads them back under the same keys.
     */
    public static void start(Activity activity, long activeId, String title) {
        Intent intent = new Intent(activity, LikeListActivity.class);
        intent.putExtra("active_id", activeId);
        intent.putExtra("intent_title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        likeRecycler = (RecyclerView) findViewById(R.id.attention_recycler);
        multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        ((TextView) findViewById(R.id.empty_followed)).setText("还没有人点赞");
        activeId = getIntent().getLongExtra("active_id", 0);
        setTitleText(getIntent().getStringExtra("intent_title"));
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);
        findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLikeList(activeId);
            }
        });
    }

    @Override
    protected void initData() {
        loadLikeList(activeId);
    }

    /**
     * The parameter shadows the field, and both callers pass the field.
     */
    public void loadLikeList(long activeId) {
        // Every call, including a retry, shows the full loading view first and hides the previous
        // content.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The request runs on the I/O scheduler and results come back on the main thread, where
        // the views are changed.
        RestClient.getInstance().getCircleService().getLikeList(activeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CircleLikeListEntity>bindToLifecycle())
                .subscribe(new Subscriber<CircleLikeListEntity>() {
                    @Override
                    public void onNext(CircleLikeListEntity entity) {
                        // Three outcomes: a status other than 1 shows the server message and the
                        // error view, an empty list shows the empty view, and anything else shows
                        // content.
                        if (entity.getOperCode() != 1) {
                            showMessage(entity.getMessage());
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        } else if (EmptyUtils.isEmpty(entity.getData())) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        } else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            // A GridLayoutManager with one span is a single-column list. The
                            // manager and adapter are replaced on every successful load.
                            likeRecycler.setLayoutManager(new GridLayoutManager(LikeListActivity.this, 1, GridLayoutManager.VERTICAL, false));
                            likeRecycler.setAdapter(new LikeListAdapter(LikeListActivity.this, R.layout.item_user_attention, entity.getData()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure shows the error view, so the retry button is
                        // reachable.
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        showToast(R.string.warn_message_checknetwork);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
