/*
 * Entity for one push message that has already been delivered, stored by greenDAO in the PUSH_BEAN
 * table through PushBeanDao.
 */
package com.alveza.datapersistence.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A push message already delivered: its message id and the raw payload.
 */
@Entity
public class PushBean {
    /**
     * Primary key is the message id, and the column is NOT NULL, so set it before inserting.
     */
    @Id
    private String id;
    private String url;

    public PushBean(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public PushBean() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
