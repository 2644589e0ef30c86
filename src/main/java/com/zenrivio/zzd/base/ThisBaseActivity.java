/*
 * setContent sets the layout, then calls initView and then initData, both after the content view
 * exists; immersion bar setup is overridden to do nothing.
 */
package com.zenrivio.zzd.base;

import com.alveza.baselib.base.layer.BaseActivity;

public abstract class ThisBaseActivity extends BaseActivity {

    /**
     * 设置布局
     *
     */
    @Override
    public void setContent(int contentView) {
        setContentView(contentView);
        initView();
        initData();
    }

    /**
     * 不初始化沉浸栏
     */
    @Override
    protected void initImmersionBar() {

    }


}
