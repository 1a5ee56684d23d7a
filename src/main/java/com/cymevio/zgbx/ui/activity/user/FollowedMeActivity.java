/*
 * Shows, in one column with loading, empty and error states, the followers returned for a given
 * user. start passes a title label and the user id as extras. initViews reads them, sets the title
 * and the empty-state text, and initData and onResume each call loadLikers for that id. loadLikers
 * fetches the list off the main thread and, on a successful reply with entries, replaces
 * attentions and rebuilds the adapter; tapping an entry opens OtherActivity for that follower.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.circle.UserAttentionEntity;
import com.cymevio.zgbx.ui.adapter.circle2.UserAttentionAdapter;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FollowedMeActivity extends BaseActivity
{
    @Bind(R.id.toolbar)
    Toolbar                     toolbar;
    @Bind(R.id.likerMe_recycler)
    RecyclerView                likerMeRecycler;
    @Bind(R.id.multiStateView)
    MultiStateView              multiStateView;
    @Bind(R.id.btnRetry)
    Button                      btnRetry;
    @Bind(R.id.empty_followed)
    TextView                    empty_tv;
    private UserAttentionAdapter attentionAdapter;
    /**
     * Each successful load replaces this list rather than adding to it. The click listener reads
     * it by adapter position, so it must be the same list the adapter was built with.
     */
    private List<UserAttentionEntity.DataBean> attentions = new ArrayList<>();
    private String intentLiker;
    private String userId;

    /**
     * intentLiker becomes the screen title and also chooses the empty-state text in initViews.
     */
    public static void start(Activity context, String intentLiker, String userId)
    {
        Intent starter = new Intent(context, FollowedMeActivity.class);
        starter.putExtra("intent_liker", intentLiker);
        starter.putExtra("user_id", userId);
        context.startActivity(starter);
    }

    private void bindViews()
    {
        // Retry reloads only when a user id was passed in; otherwise the button does nothing.
        btnRetry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!EmptyUtils.isEmpty(userId))
                {
                    loadLikers(userId);
                }
            }
        });
    }

    /**
     * Builds a new adapter over the current attentions each time a load succeeds; a grid with span
     * 1 lays the entries out as a single vertical column.
     */
    private void setupRecycler()
    {
        GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        likerMeRecycler.setLayoutManager(manager);
        attentionAdapter = new UserAttentionAdapter(this, R.layout.item_user_attention, attentions, 1);
        likerMeRecycler.setAdapter(attentionAdapter);
        attentionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position)
            {
                // An entry with no follower object, or a follower with no user id, shows a failure
                // message instead of opening a profile.
                if (!EmptyUtils.isEmpty(attentions.get(position).getFans()))
                {
                    if (!EmptyUtils.isEmpty(attentions.get(position).getFans().getUserId()))
                    {
                        // OtherActivity gets the label "我" when the follower is the signed-in
                        // user, as given by SessionManager's union user id, and "TA" otherwise.
                        if (attentions.get(position).getFans().getUserId().equals(SessionManager.getInstance().getUnionUserId()))
                        {
                            OtherActivity.start(FollowedMeActivity.this, attentions.get(position).getFans().getUserId(), "我");
                        }
                        else
                        {
                            OtherActivity.start(FollowedMeActivity.this, attentions.get(position).getFans().getUserId(), "TA");
                        }
                    }
                    else
                    {
                        showMessage("获取用户信息失败");
                    }
                }
                else
                {
                    showMessage("获取用户信息失败");
                }

            }
        });

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_follow;
    }

    public void loadLikers(String uid)
    {
        // The request runs on the io scheduler, results are delivered on the main thread, and
        // bindToLifecycle unsubscribes when the activity's lifecycle ends.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        RestClient.getInstance().getCircleService().getUserLikerList(uid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new rx.Subscriber<UserAttentionEntity>()
        {
            @Override
            public void onNext(UserAttentionEntity entity)
            {
                if (!EmptyUtils.isEmpty(entity))
                {
                    // operCode 1 is the only value treated as success. Any other code shows the
                    // server's message and the error state, and a null reply shows the empty
                    // state.
                    if (entity.getOperCode() == 1)
                    {
                        if (entity.getData().size() != 0)
                        {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            attentions = entity.getData();
                            setupRecycler();
                        }
                        else
                        {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }
                    else
                    {
                        showMessage((String) entity.getMessage());
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                }
                else
                {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }

            @Override
            public void onError(Throwable th)
            {
                // Request errors, such as a failed connection, show the error state and a network
                // warning toast.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                showToast(R.string.warn_message_checknetwork);
            }

            @Override
            public void onCompleted()
            {

            }
        });
    }

    @Override
    protected boolean hasToolbar()
    {
        return true;
    }

    @Override
    protected void initViews()
    {
        // Only an exact match with this title text gets the other-user wording; any other value,
        // including a missing extra, gets the text for the user's own list.
        if ("TA的粉丝".equals(getIntent().getStringExtra("intent_liker")))
        {
            empty_tv.setText("TA还没有粉丝");
        }
        else
        {
            empty_tv.setText("您还没有粉丝，再去转转");
        }
        intentLiker = getIntent().getStringExtra("intent_liker");
        userId = getIntent().getStringExtra("user_id");
        setLeftIcon(R.drawable.back, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        },false);
        setTitleText(intentLiker);

    }

    @Override
    protected void initData()
    {
        super.initData();
        // Skipped when no user id was passed, which leaves the state view as the layout starts it.
        if (!EmptyUtils.isEmpty(userId))
        {
            loadLikers(userId);
        }
        bindViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads every time the activity resumes, so the list reflects changes made on screens
        // opened from it.
        if (!EmptyUtils.isEmpty(userId))
        {
            loadLikers(userId);
        }
    }
}
