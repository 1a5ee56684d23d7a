/*
 * Connects OtherActivity's view fields to the views of its inflated layout, and releases them
 * again. bind works through twenty-two id/field pairs in a fixed order. For each pair it asks the
 * ButterKnife Finder for the view by resource id in the given source, then casts it to the field's
 * declared type. unbind clears the same twenty-two fields. The binder assigns the fields directly,
 * so it depends on sharing OtherActivity's package and on those fields not being private.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

/**
 * The type parameter lets one binder serve OtherActivity or any subclass of it, because only
 * fields declared on OtherActivity are touched.
 */
public class OtherActivity$$ViewBinder<T extends OtherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value is consumed by the castView on the
    // following line before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.other_back_iv, "field 'otherBackIv'");
    target.otherBackIv = finder.castView(view, R.id.other_back_iv, "field 'otherBackIv'");
    view = finder.findRequiredView(source, R.id.user_attention, "field 'userAttention'");
    target.userAttention = finder.castView(view, R.id.user_attention, "field 'userAttention'");
    view = finder.findRequiredView(source, R.id.user_infor_head_iv, "field 'userInforHeadIv'");
    target.userInforHeadIv = finder.castView(view, R.id.user_infor_head_iv, "field 'userInforHeadIv'");
    view = finder.findRequiredView(source, R.id.user_infor_name, "field 'userInforName'");
    target.userInforName = finder.castView(view, R.id.user_infor_name, "field 'userInforName'");
    view = finder.findRequiredView(source, R.id.user_infor_sex, "field 'userInforSex'");
    target.userInforSex = finder.castView(view, R.id.user_infor_sex, "field 'userInforSex'");
    view = finder.findRequiredView(source, R.id.user_signing, "field 'userSigning'");
    target.userSigning = finder.castView(view, R.id.user_signing, "field 'userSigning'");
    view = finder.findRequiredView(source, R.id.fragment_user_dynamic_lLay, "field 'fragmentUserDynamicLLay'");
    target.fragmentUserDynamicLLay = finder.castView(view, R.id.fragment_user_dynamic_lLay, "field 'fragmentUserDynamicLLay'");
    view = finder.findRequiredView(source, R.id.fragment_user_attention_lLay, "field 'fragmentUserAttentionLLay'");
    target.fragmentUserAttentionLLay = finder.castView(view, R.id.fragment_user_attention_lLay, "field 'fragmentUserAttentionLLay'");
    view = finder.findRequiredView(source, R.id.fragment_user_mine_liker_lLay, "field 'fragmentUserMineLikerLLay'");
    target.fragmentUserMineLikerLLay = finder.castView(view, R.id.fragment_user_mine_liker_lLay, "field 'fragmentUserMineLikerLLay'");
    view = finder.findRequiredView(source, R.id.user_list, "field 'userList'");
    target.userList = finder.castView(view, R.id.user_list, "field 'userList'");
    view = finder.findRequiredView(source, R.id.user_noLogin_lLayout, "field 'userNoLoginLLayout'");
    target.userNoLoginLLayout = finder.castView(view, R.id.user_noLogin_lLayout, "field 'userNoLoginLLayout'");
    view = finder.findRequiredView(source, R.id.dynamic_tv, "field 'dynamicTv'");
    target.dynamicTv = finder.castView(view, R.id.dynamic_tv, "field 'dynamicTv'");
    view = finder.findRequiredView(source, R.id.attention_tv, "field 'attentionTv'");
    target.attentionTv = finder.castView(view, R.id.attention_tv, "field 'attentionTv'");
    view = finder.findRequiredView(source, R.id.attention_liker, "field 'attentionLiker'");
    target.attentionLiker = finder.castView(view, R.id.attention_liker, "field 'attentionLiker'");
    // The state container and the toolbar are bound like every other view. The activity can only
    // switch loading/content/empty/error states or hide the toolbar after bind has run.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.user_info_go_dynamic_iv, "field 'userInfoGoDynamicIv'");
    target.userInfoGoDynamicIv = finder.castView(view, R.id.user_info_go_dynamic_iv, "field 'userInfoGoDynamicIv'");
    view = finder.findRequiredView(source, R.id.user_info_dynamic_count, "field 'userInfoDynamicCount'");
    target.userInfoDynamicCount = finder.castView(view, R.id.user_info_dynamic_count, "field 'userInfoDynamicCount'");
    view = finder.findRequiredView(source, R.id.user_info_attention_iv, "field 'userInfoAttentionIv'");
    target.userInfoAttentionIv = finder.castView(view, R.id.user_info_attention_iv, "field 'userInfoAttentionIv'");
    view = finder.findRequiredView(source, R.id.user_info_attention_count, "field 'userInfoAttentionCount'");
    target.userInfoAttentionCount = finder.castView(view, R.id.user_info_attention_count, "field 'userInfoAttentionCount'");
    view = finder.findRequiredView(source, R.id.user_info_liker_iv, "field 'userInfoLikerIv'");
    target.userInfoLikerIv = finder.castView(view, R.id.user_info_liker_iv, "field 'userInfoLikerIv'");
    view = finder.findRequiredView(source, R.id.user_info_liker_count, "field 'userInfoLikerCount'");
    target.userInfoLikerCount = finder.castView(view, R.id.user_info_liker_count, "field 'userInfoLikerCount'");
  }

  @Override
  public void unbind(T target) {
    target.otherBackIv = null;
    target.userAttention = null;
    target.userInforHeadIv = null;
    target.userInforName = null;
    target.userInforSex = null;
    target.userSigning = null;
    target.fragmentUserDynamicLLay = null;
    target.fragmentUserAttentionLLay = null;
    target.fragmentUserMineLikerLLay = null;
    target.userList = null;
    target.userNoLoginLLayout = null;
    target.dynamicTv = null;
    target.attentionTv = null;
    target.attentionLiker = null;
    target.multiStateView = null;
    target.toolbar = null;
    target.userInfoGoDynamicIv = null;
    target.userInfoDynamicCount = null;
    target.userInfoAttentionIv = null;
    target.userInfoAttentionCount = null;
    target.userInfoLikerIv = null;
    target.userInfoLikerCount = null;
  }
}
