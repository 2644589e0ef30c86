/*
 * Modes of loading a list: first load, refresh, or loading more.
 */
package com.alveza.baselib.base.bean;

public enum ListLoadStateEnum {
    FIRSTLOAD,REFRESH,LOADMORE

}
