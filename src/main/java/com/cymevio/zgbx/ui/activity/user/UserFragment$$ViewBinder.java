/*
 * Copies each view of the user fragment's layout into the matching field of a UserFragment, or a
 * subclass of it, and clears those fields again. bind looks up every view by its resource id in
 * the given source, casts it to the field's widget type and assigns it. unbind sets the same 23
 * fields to null. The two methods cover the same field set, so a field added to one must be added
 * to the other. bind must run before the fragment reads any of these fields.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.zgbx.R;

/**
 * The type parameter lets one binder fill UserFragment subclasses too. It writes the fragment's
 * package-private fields directly, which only works because it sits in the same package.
 */
public class UserFragment$$ViewBinder<T extends UserFragment>  implements ButterKnife.ViewBinder<T> {
    /**
     * Every statement follows one pattern. Under ButterKnife's contract, findRequiredView looks up
     * the id in source and fails with an error quoting the description string when the view is
     * absent. castView then checks the view against the field's type and reports a mismatch with
     * the same description. Because every lookup is required, a layout lacking any of these ids
     * stops binding at that statement, and the fields after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.userHasLoginGoEditorUserInfor = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_hasLogin_goEditor_userInfor, "field 'userHasLoginGoEditorUserInfor'"), R.id.user_hasLogin_goEditor_userInfor, "field 'userHasLoginGoEditorUserInfor'");
        target.userNoLoginSetting = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_noLogin_setting, "field 'userNoLoginSetting'"), R.id.user_noLogin_setting, "field 'userNoLoginSetting'");
        target.userInforHeadIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_infor_head_iv, "field 'userInforHeadIv'"), R.id.user_infor_head_iv, "field 'userInforHeadIv'");
        target.userInforName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_infor_name, "field 'userInforName'"), R.id.user_infor_name, "field 'userInforName'");
        target.userInforSex = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_infor_sex, "field 'userInforSex'"), R.id.user_infor_sex, "field 'userInforSex'");
        target.userInforLLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_infor_lLayout, "field 'userInforLLayout'"), R.id.user_infor_lLayout, "field 'userInforLLayout'");
        target.fragmentUserAttentionLLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_user_attention_lLay, "field 'fragmentUserAttentionLLay'"), R.id.fragment_user_attention_lLay, "field 'fragmentUserAttentionLLay'");
        target.fragmentUserMineLikerLLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_user_mine_liker_lLay, "field 'fragmentUserMineLikerLLay'"), R.id.fragment_user_mine_liker_lLay, "field 'fragmentUserMineLikerLLay'");
        target.fragmentUserDynamicLLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_user_dynamic_lLay, "field 'fragmentUserDynamicLLay'"), R.id.fragment_user_dynamic_lLay, "field 'fragmentUserDynamicLLay'");
        target.userList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_list, "field 'userList'"), R.id.user_list, "field 'userList'");
        // The field name and the id differ here: userNoLoginLogin is bound to goLogin_btn.
        // Renaming that id in the layout must be matched here and in the fragment's @Bind
        // annotation.
        target.userNoLoginLogin = (Button) finder.castView((View) finder.findRequiredView(source, R.id.goLogin_btn, "field 'userNoLoginLogin'"), R.id.goLogin_btn, "field 'userNoLoginLogin'");
        target.userNoLoginLLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_noLogin_lLayout, "field 'userNoLoginLLayout'"), R.id.user_noLogin_lLayout, "field 'userNoLoginLLayout'");
        target.userSigning = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_signing, "field 'userSigning'"), R.id.user_signing, "field 'userSigning'");
        target.dynamicTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dynamic_tv, "field 'dynamicTv'"), R.id.dynamic_tv, "field 'dynamicTv'");
        target.attentionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.attention_tv, "field 'attentionTv'"), R.id.attention_tv, "field 'attentionTv'");
        target.attentionLiker = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.attention_liker, "field 'attentionLiker'"), R.id.attention_liker, "field 'attentionLiker'");
        // The cast must agree with the declared field type; if the layout changes this widget's
        // class, castView rejects it at bind time.
        target.userProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.user_progressBar, "field 'userProgressBar'"), R.id.user_progressBar, "field 'userProgressBar'");
        target.userInfoGoDynamicIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_info_go_dynamic_iv, "field 'userInfoGoDynamicIv'"), R.id.user_info_go_dynamic_iv, "field 'userInfoGoDynamicIv'");
        target.userInfoDynamicCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_info_dynamic_count, "field 'userInfoDynamicCount'"), R.id.user_info_dynamic_count, "field 'userInfoDynamicCount'");
        target.userInfoAttentionIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_info_attention_iv, "field 'userInfoAttentionIv'"), R.id.user_info_attention_iv, "field 'userInfoAttentionIv'");
        target.userInfoAttentionCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_info_attention_count, "field 'userInfoAttentionCount'"), R.id.user_info_attention_count, "field 'userInfoAttentionCount'");
        target.userInfoLikerIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_info_liker_iv, "field 'userInfoLikerIv'"), R.id.user_info_liker_iv, "field 'userInfoLikerIv'");
        target.userInfoLikerCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_info_liker_count, "field 'userInfoLikerCount'"), R.id.user_info_liker_count, "field 'userInfoLikerCount'");
    }

    /**
     * Drops every view reference taken in bind, so the target no longer holds the old view tree.
     * Until bind runs again, any code reading these fields sees null.
     */
    @Override
    public void unbind(T target) {
        // The order of these assignments mirrors bind, which makes a missing field easy to spot
        // when the two lists are compared.
        target.userHasLoginGoEditorUserInfor = null;
        target.userNoLoginSetting = null;
        target.userInforHeadIv = null;
        target.userInforName = null;
        target.userInforSex = null;
        target.userInforLLayout = null;
        target.fragmentUserAttentionLLay = null;
        target.fragmentUserMineLikerLLay = null;
        target.fragmentUserDynamicLLay = null;
        target.userList = null;
        target.userNoLoginLogin = null;
        target.userNoLoginLLayout = null;
        target.userSigning = null;
        target.dynamicTv = null;
        target.attentionTv = null;
        target.attentionLiker = null;
        target.userProgressBar = null;
        target.userInfoGoDynamicIv = null;
        target.userInfoDynamicCount = null;
        target.userInfoAttentionIv = null;
        target.userInfoAttentionCount = null;
        target.userInfoLikerIv = null;
        target.userInfoLikerCount = null;
    }
}
