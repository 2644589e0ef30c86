package com.alveza.datapersistence.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A cached value: id is the MD5 key DataManager makes, url the base url the value belongs to.
 */
@Entity
public class DataBean {
    /**
     * ID is TEXT PRIMARY KEY NOT NULL, so a second insert with an id already stored fails with a
     * constraint error.
     */
    @Id
    private String id;
    private String value;
    private String url;

    public DataBean(String id, String value, String url) {
        this.id = id;
        this.value = value;
        this.url = url;
    }

    /**
     * Empty constructor for code that fills the bean through its setters.
     */
    public DataBean() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
