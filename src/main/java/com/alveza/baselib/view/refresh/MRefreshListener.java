/*
 * Callback contract that receives the refresh layout when a pull-to-refresh is triggered.
 */
package com.alveza.baselib.view.refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 刷新和加载更多监听
 */

public interface MRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
