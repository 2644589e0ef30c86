/*
 * Plain serializable holder for one ad record: eleven String fields and two int fields, each
 * reached only through its own getter and setter, with no checks or conversion. Every value,
 * including the times and flags, is kept as the raw text it was given, so callers must parse or
 * compare it themselves. The class declares no serialVersionUID, so Java derives one from the
 * class shape, and adding, removing or retyping a field changes it.
 */
package com.zenrivio.zzd.util.ad.bean;

import java.io.Serializable;

/**
 * 各个广告实体
 */
public class ADDataBean implements Serializable {

    /**
     * Both time fields are Strings, so nothing here checks their format or orders them; comparing
     * two records by time needs parsing first.
     */
    private String add_time;
    private String ads_android;
    private String ads_h5;
    private String ads_image;
    private String ads_restart;
    private String ads_countdown;
    /**
     * Held as text rather than a boolean, so any test of it is a string comparison made by the
     * caller; an unset value is null, not false.
     */
    private String ads_usable;
    private String ads_image_android_1;
    private String template_id;
    private String template_desc;
    private String update_time;
    /**
     * 某个类型的广告高度
     */
    private int adHeight;
    /**
     * Like adHeight, this int is 0 until a setter is called, so 0 cannot be told apart from never
     * set.
     */
    private int type;

    public String getAds_image_android_1() {
        return ads_image_android_1;
    }

    public void setAds_image_android_1(String ads_image_android_1) {
        this.ads_image_android_1 = ads_image_android_1;
    }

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

    public String getAds_android() {
        return ads_android;
    }

    public void setAds_android(String ads_android) {
        this.ads_android = ads_android;
    }

    public String getAds_h5() {
        return ads_h5;
    }

    public void setAds_h5(String ads_h5) {
        this.ads_h5 = ads_h5;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getTemplate_desc() {
        return template_desc;
    }

    public void setTemplate_desc(String template_desc) {
        this.template_desc = template_desc;
    }


    public String getAds_usable() {
        return ads_usable;
    }

    public void setAds_usable(String ads_usable) {
        this.ads_usable = ads_usable;
    }


    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getAds_restart() {
        return ads_restart;
    }

    public void setAds_restart(String ads_restart) {
        this.ads_restart = ads_restart;
    }

    public String getAds_countdown() {
        return ads_countdown;
    }

    public void setAds_countdown(String ads_countdown) {
        this.ads_countdown = ads_countdown;
    }

    public String getAds_image() {
        return ads_image;
    }

    public void setAds_image(String ads_image) {
        this.ads_image = ads_image;
    }
}
