/*
 * Entity recording, for each base url, the last time its values were saved in milliseconds; the
 * url is the primary key, so each url has at most one TIME_BEAN row.
 */
package com.alveza.datapersistence.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * When values of a base url were last saved, in milliseconds.
 */
@Entity
public class TimeBean {
    @Id
    private String url;
    private long time;

    public TimeBean(String url, long time) {
        this.url = url;
        this.time = time;
    }

    public TimeBean() {
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
