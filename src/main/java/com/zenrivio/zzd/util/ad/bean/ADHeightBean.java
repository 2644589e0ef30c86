/*
 * Holds, for one ad type, the height the ad takes and the blank height left below it, as three int
 * fields with getters and setters. All three start at 0.
 */
package com.zenrivio.zzd.util.ad.bean;

import com.alveza.baselib.base.bean.BaseBean;

/**
 * 每一种广告所占高度信息实体
 */
public class ADHeightBean extends BaseBean {

    /**
     * 最底部留空占的高度
     */
    private int bottomHeight;
    /**
     * 广告类型
     */
    private int type;
    /**
     * 广告占的高度
     */
    private int adHeight;


    /**
     * A type of 0 is also the default, so a bean that was never filled in reads as type 0.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getBottomHeight() {
        return bottomHeight;
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }


}
