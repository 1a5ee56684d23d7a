/*
 * A minimal BaseActivity that shows the registration layout without a toolbar and binds no views
 * or listeners in initViews.
 */
package com.cymevio.zgbx.ui.activity;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.base.BaseActivity;

public class ActivityModel extends BaseActivity {

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initViews() {

    }
}
