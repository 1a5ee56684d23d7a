/*
 * Shows a paged list of the user's circle messages. loadMessages fetches the first page, replaces
 * the list and, on success, calls markAllRead; loadMoreMessages appends older entries using the
 * last entry's timestamp as a cursor. A local list mirrors the adapter's contents so that cursor
 * can be read, so both must always change together. Pull gestures start either load after a
 * one-second delay, and the header and footer texts follow the pull state.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleMessageEntity;
import com.cymevio.zgbx.ui.activity.user.OtherActivity;
import com.cymevio.zgbx.ui.adapter.circle.MessageAdapter;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.widget.ProgressImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * My messages: the likes, comments and replies others made on my posts and comments, newest
 * first. Pulling down reloads, pulling up loads older ones; everything is marked read once the
 * first page is shown. A tap on an avatar opens that user's profile.
 */
public class MyMessageActivity extends BaseActivity {
    /**
     * Both loads request page 1 of this size; older entries are reached by moving the timestamp
     * cursor, not the page number.
     */
    private static final int PAGE_SIZE = 10;

    private RecyclerView messageRecycler;
    private MultiStateView multiStateView;
    private SHSwipeRefreshLayout messagePtr;
    /**
     * Filled by initRefreshViews and updated by the pull-state callbacks.
     */
    private TextView headerText;
    private TextView footerText;
    private ProgressImageView headerProgress;
    private ProgressImageView footerProgress;
    private MessageAdapter adapter;
    /** The adapter copies its list, so this one is kept in step with it for the paging cursor. */
    private List<CircleMessageEntity.DataBean> messages = new ArrayList<>();
    /**
     * Read once in initViews. It is sent with every request and compared with a sender's id to
     * choose the profile label.
     */
    private String userId;
    /**
     * False until a first-page load completes. While false, a load shows the full-screen loading
     * view; after that, pull-to-refresh keeps the current content on screen.
     */
    private boolean dataLoaded;
    /**
     * Set when a first-page load completes and shown in the pull header as a relative time; it is
     * null before that.
     */
    private String lastUpdateTime;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyMessageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        messageRecycler = (RecyclerView) findViewById(R.id.message_recycler);
        multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        messagePtr = (SHSwipeRefreshLayout) findViewById(R.id.message_ptr);
        userId = SessionManager.getInstance().getUnionUserId();
        setTitleText("我的消息");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);
        findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the flag makes the retry show the full loading view again.
                dataLoaded = false;
                loadMessages();
            }
        });
        // One span makes the grid a single vertical column.
        messageRecycler.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        adapter = new MessageAdapter(this, R.layout.item_message, messages, new MessageAdapter.MessageListener() {
            @Override
            public void onUserOpen(String fromUserId) {
                // Example: a tap on the user's own avatar opens the profile labelled "我"; any
                // other id gets "TA".
                OtherActivity.start(MyMessageActivity.this, fromUserId, fromUserId.equals(userId) ? "我" : "TA");
            }
        });
        messageRecycler.setAdapter(adapter);
        initRefreshViews();
    }

    @Override
    protected void initData() {
        loadMessages();
    }

    /** The first page ("init"); shown, it marks all messages read. */
    public void loadMessages() {
        if (!dataLoaded) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        // "init" with page 1 always fetches the newest messages, never a later page.
        RestClient.getInstance().getCircleService().getUnReadMessage(userId, "init", 1, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CircleMessageEntity>bindToLifecycle())
                .subscribe(new Subscriber<CircleMessageEntity>() {
                    @Override
                    public void onNext(CircleMessageEntity entity) {
                        // Returns before touching the list, so old entries stay under the error
                        // view.
                        if (entity.getOperCode() != 1) {
                            showMessage(entity.getMessage());
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                            return;
                        }
                        // The list is cleared and refilled, then handed to replaceAll, so the
                        // mirror and the adapter hold the same entries.
                        messages.clear();
                        if (!EmptyUtils.isEmpty(entity.getData())) {
                            messages.addAll(entity.getData());
                        }
                        adapter.replaceAll(messages);
                        multiStateView.setViewState(messages.isEmpty() ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
                        // Runs after every successful first page, including each pull-to-refresh,
                        // even when the page is empty.
                        markAllRead();
                    }

                    @Override
                    public void onError(Throwable e) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        showToast(R.string.warn_message_checknetwork);
                        // Under Rx rules onCompleted does not run after onError, so the refresh
                        // spinner must be stopped here as well.
                        messagePtr.finishRefresh();
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after a non-1 status too, so dataLoaded can be true while the error
                        // view is shown.
                        lastUpdateTime = DateUtils.formatNow();
                        dataLoaded = true;
                        messagePtr.finishRefresh();
                    }
                });
    }

    /** Older messages than the last one shown ("history"). */
    public void loadMoreMessages() {
        // With nothing shown, or no timestamp on the last entry, there is no cursor. The spinner
        // stops, a no-more notice is shown, and no request is sent.
        if (messages.isEmpty() || EmptyUtils.isEmpty(messages.get(messages.size() - 1).getTimestamp())) {
            messagePtr.finishLoadmore();
            showMessage("暂无更多");
            return;
        }
        // The timestamp string is parsed into a long and sent with "history"; page 1 again, since
        // the cursor does the paging.
        long timestamp = Long.parseLong(messages.get(messages.size() - 1).getTimestamp());
        RestClient.getInstance().getCircleService().getUnReadMessageMore(userId, "history", timestamp, 1, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CircleMessageEntity>bindToLifecycle())
                .subscribe(new Subscriber<CircleMessageEntity>() {
                    @Override
                    public void onNext(CircleMessageEntity entity) {
                        // On a failure status or an empty page the list is left unchanged, so the
                        // next pull sends the same cursor.
                        if (entity.getOperCode() != 1) {
                            showMessage(entity.getMessage());
                        } else if (EmptyUtils.isEmpty(entity.getData())) {
                            showMessage("暂无更多");
                        } else {
                            // The same entries go to both lists, so the mirror's last element
                            // stays equal to the adapter's last row.
                            messages.addAll(entity.getData());
                            adapter.addAll(entity.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.warn_message_checknetwork);
                        // The load-more spinner must be stopped here because onCompleted does not
                        // follow an error.
                        messagePtr.finishLoadmore();
                    }

                    @Override
                    public void onCompleted() {
                        messagePtr.finishLoadmore();
                    }
                });
    }

    private void markAllRead() {
        // Fire-and-forget with an empty JSON body. Every callback is empty, so a failure is silent
        // and the screen never learns whether the count was cleared.
        RestClient.getInstance().getCircleService().postClearMessageCount(userId, new JsonObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void initRefreshViews() {
        // Inflated with a null parent and set on the swipe layout, which holds both views.
        View headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_down, null);
        headerText = (TextView) headerView.findViewById(R.id.refresh_down_tv);
        headerProgress = (ProgressImageView) headerView.findViewById(R.id.refresh_progress_down_iv);
        messagePtr.setHeaderView(headerView);
        View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_more, null);
        footerText = (TextView) footerView.findViewById(R.id.refresh_more_tv);
        footerProgress = (ProgressImageView) footerView.findViewById(R.id.refresh_progress_iv);
        messagePtr.setFooterView(footerView);
        messagePtr.setOnRefreshListener(new SHSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts one second after the pull ends, so the spinner shows for at
                // least that long.
                messagePtr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMessages();
                    }
                }, 1000);
            }

            @Override
            public void onLoading() {
                messagePtr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreMessages();
                    }
                }, 1000);
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {
                // State 1 is pulling, 2 is ready to release, and any other value counts as
                // refreshing. Example: state 2 shows the release text over a second line with the
                // relative last-update time.
                String prefix = state == 1 ? "下拉刷新" : state == 2 ? "松开刷新" : "正在刷新...";
                headerText.setText(prefix + "\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                // Only state 3 starts the progress animation; nothing here stops it.
                if (state == 3) headerProgress.startProgress();
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {
                // The footer uses the same state mapping, with no timestamp line.
                footerText.setText(state == 1 ? "上拉加载" : state == 2 ? "松开加载" : "正在加载..");
                if (state == 3) footerProgress.startProgress();
            }
        });
    }
}
