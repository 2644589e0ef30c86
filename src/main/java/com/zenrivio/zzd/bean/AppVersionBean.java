/*
 * Version-update data from the server. CDGJPandoraEntryActivity shows the update dialog only when
 * apk is non-empty, and passes apk and version to the download dialog. Being Serializable, it can
 * be put in a Bundle or an Intent.
 */
package com.zenrivio.zzd.bean;

import java.io.Serializable;

/**
 * 版本更新信息：标题、更新内容、版本号和安装包地址
 */
public class AppVersionBean implements Serializable {

    private String title;// 更新标题
    private String content;// 更新内容
    private String version;// 新版本号
    private String apk;// 安装包下载地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }
}
