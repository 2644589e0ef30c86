/*
 * Callback contract that receives the refresh layout when a load-more is triggered.
 */
package com.alveza.baselib.view.refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 刷新和加载更多监听
 */

public interface MLoadMoreListener {

    void onLoadMore(RefreshLayout refreshlayout);
}
