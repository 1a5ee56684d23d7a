/*
 * Shows the list of users that a given user follows. start puts a title and a user id in the
 * Intent, and initViews reads them back to set the title and the empty text. initData and onResume
 * each call loadAttentionList, which moves a MultiStateView through loading and then content,
 * empty or error. On content, the fetched list replaces attentionList and initRecyclerView builds
 * a fresh adapter over it. An item click opens OtherActivity, labelled 我 or TA depending on
 * whether the clicked user is the session's user.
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

public class AttentionActivity extends BaseActivity {
    /**
     * Taken from the Intent. It also decides the empty-state text in initViews.
     */
    private String title;
    /**
     * Id whose follow list is loaded. When it is null or empty, every load is skipped, including
     * retry.
     */
    private String userId;

    private UserAttentionAdapter adapter;
    /**
     * On each content result this is replaced by the response's list rather than appended to. The
     * adapter is then rebuilt around the new reference.
     */
    private List<UserAttentionEntity.DataBean> attentionList = new ArrayList<>();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.attention_recycler)
    RecyclerView attentionRecycler;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.empty_followed)
    TextView empty_tv;

    /**
     * Retry reloads with the same stored userId and does nothing if the Intent carried none.
     */
    private void bindViews() {
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!EmptyUtils.isEmpty(userId)){
                    loadAttentionList(userId);
                }
            }
        });
    }

    /**
     * The extras keys intent_title and user_id are the ones initViews reads back.
     */
    public static void start(Activity act, String title,String userId) {
        Intent intent = new Intent(act, AttentionActivity.class);
        intent.putExtra("intent_title", title);
        intent.putExtra("user_id", userId);
        act.startActivity(intent);
    }

    /**
     * Called on every non-empty result. Each load therefore installs a new one-column vertical
     * GridLayoutManager and a new adapter instead of updating the old one.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false);
        attentionRecycler.setLayoutManager(layoutManager);
        adapter = new UserAttentionAdapter(this,R.layout.item_user_attention,attentionList,2);
        attentionRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The clicked entry needs both a non-empty user and a non-empty user id, and
                // either gap shows the same failure message. An id equal to SessionManager's union
                // user id opens OtherActivity with 我; any other id uses TA.
                if(!EmptyUtils.isEmpty(attentionList.get(position).getUser())){
                    if(!EmptyUtils.isEmpty(attentionList.get(position).getUserId())){
                        if(attentionList.get(position).getUserId().equals(SessionManager.getInstance().getUnionUserId())){
                            OtherActivity.start(AttentionActivity.this,attentionList.get(position).getUserId(),"我");
                        }else{
                            OtherActivity.start(AttentionActivity.this,attentionList.get(position).getUserId(),"TA");
                        }
                    }else {
                        showMessage("获取用户信息失败");
                    }
                }else {
                    showMessage("获取用户信息失败");
                }

            }
        });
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
        // Only the exact title TA的关注 changes the empty text; every other title keeps the layout's
        // default.
        title = getIntent().getStringExtra("intent_title");
        userId = getIntent().getStringExtra("user_id");
        // With an empty title, neither the title text nor the back icon is set.
        if (!EmptyUtils.isEmpty(title)) {
            if ("TA的关注".equals(title)) {
                empty_tv.setText("TA还没有关注任何人");
            }
            setTitleText(title);
            setLeftIcon(R.drawable.back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, false);

        }

    }

    @Override
    protected void initData() {
        super.initData();
        if (!EmptyUtils.isEmpty(userId)) {
            loadAttentionList(userId);
        }
        bindViews();
    }


    /**
     * Sets the loading state first. Every outcome below replaces it; an operation code other
     * than 1 shows the message and the error state, whose retry button loads again.
     */
    public void loadAttentionList(String userId) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // request on the io scheduler, deliver on the main thread, bound to the activity lifecycle
        RestClient.getInstance().getCircleService().getUserAttentionList(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new rx.Subscriber<UserAttentionEntity>() {
                    // Nothing to do here; every state change happens in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(UserAttentionEntity userAttentionEntity) {
                        // A null or empty entity shows the empty state, the same as a successful
                        // empty list. Only operation code 1 with a non-empty data list reaches
                        // content, and the view state is switched before the list and adapter are
                        // replaced.
                        if (!EmptyUtils.isEmpty(userAttentionEntity)) {
                            if (userAttentionEntity.getOperCode() == 1) {
                                if (userAttentionEntity.getData().size()!=0){
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                    attentionList=userAttentionEntity.getData();
                                    initRecyclerView();
                                }else {
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                }
                            } else {
                                showMessage((String) userAttentionEntity.getMessage());
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                            }
                        } else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        // Any error reaching the subscriber shows the error state with a network
                        // toast rather than a server message.
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        showToast(R.string.warn_message_checknetwork);
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EmptyUtils.isEmpty(userId)) {
            loadAttentionList(userId);
        }
    }
}
