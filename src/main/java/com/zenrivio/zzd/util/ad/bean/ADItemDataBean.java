/*
 * Serializable holder for one ad item: an image string, a jump string and two long values, each
 * reached only through a getter and setter with no validation.
 */
package com.zenrivio.zzd.util.ad.bean;

import java.io.Serializable;

public class ADItemDataBean implements Serializable {

    private String adv_img;
    private String jump_android;
    /**
     * Both long fields start at 0 when never set, and nothing here limits them to positive values.
     */
    private long count_down_time;
    private long switch_time;

    public String getJump_android() {
        return jump_android;
    }

    public void setJump_android(String jump_android) {
        this.jump_android = jump_android;
    }

    public long getCount_down_time() {
        return count_down_time;
    }

    public void setCount_down_time(long count_down_time) {
        this.count_down_time = count_down_time;
    }

    public long getSwitch_time() {
        return switch_time;
    }

    public void setSwitch_time(long switch_time) {
        this.switch_time = switch_time;
    }

    public String getAdv_img() {
        return adv_img;
    }

    public void setAdv_img(String adv_img) {
        this.adv_img = adv_img;
    }
}
