/*
 * Caches string values in a local database under an MD5 hex id built from the base URL, path and
 * request JSON. It also records when each base URL was last saved so callers can check whether
 * that data has expired. One lazily created instance wraps a DataUtils that is built only in init,
 * so init must run before any other data method. The five-argument saveValue writes a value,
 * clears the base URL's rows once more than max exist, and stamps the time that isOverTime and
 * isOverTimeByMin compare against.
 */
package com.alveza.datapersistence;

import android.content.Context;
import android.text.TextUtils;

import com.alveza.datapersistence.dao.DataBean;
import com.alveza.datapersistence.dao.DataUtils;
import com.alveza.datapersistence.dao.PushBean;
import com.alveza.datapersistence.dao.TimeBean;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class DataManager {

    /**
     * The holder class is loaded on the first getInstance call, so JVM class initialization
     * creates INSTANCE exactly once without explicit locking.
     */
    private static class DataManagerHolder {
        private static final DataManager INSTANCE = new DataManager();
    }

    private DataManager() {
    }

    public static final DataManager getInstance() {
        return DataManagerHolder.INSTANCE;
    }

    private DataUtils dataUtils;

    public void init(Context context, String dbName) {
        dataUtils = new DataUtils(context, dbName);
    }

    /**
     * The three parts are joined before hashing, so splits with the same joined text, such as
     * "a"+"bc" and "ab"+"c", give the same id.
     */
    public String getId(String baseUrl, String Url, String json) {
        String id = baseUrl + Url + json;
        return valueToID(id);
    }


    private String valueToID(String value) {
        return md5(value);
    }

    /**
     * Returns 32 lowercase hex chars for the 16-byte digest. Each byte is masked to 0..255 and
     * single digits are padded, so 0x0A becomes "0a" rather than "a". Empty or null input gives an
     * empty string.
     */
    private String md5(String data) {
        if (TextUtils.isEmpty(data))
            return "";
        String value = "";
        String temp = null;
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            byte[] md = mdInst.digest(data.getBytes());
            for (int i = 0; i < md.length; i++) {
                int tempInt = md[i] & 0xff;
                temp = Integer.toHexString(tempInt);
                if (temp.length() == 1)
                    temp = "0" + temp;
                value = value + temp;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * A missing row gives an empty string rather than null.
     */
    public String getValueById(String id) {
        DataBean data = dataUtils.querydataBeanById(id);
        if (data == null) {
            return "";
        }
        return data.getValue();
    }

    public void saveValue(String id, String json) {
        DataBean data = dataUtils.querydataBeanById(id);
        if (data == null) {
            data = new DataBean();
            data.setId(id);
            data.setValue(json);
            dataUtils.insertdataBean(data);
        }
        data.setValue(json);
        dataUtils.updatedataBean(data);
    }

    /**
     * json only feeds the id and value is what gets stored. With max 20 and 21 rows returned for
     * baseUrl, all of them are deleted before this row is written.
     */
    public void saveValue(String baseUrl, String Url, String json, String value, int max) {
        String id = getId(baseUrl, Url, json);
        List<DataBean> list = dataUtils.querydataBeanByQueryBuilder(baseUrl);
        if (list != null && list.size() > max) {
            dataUtils.deleteAllByUrl(baseUrl);
        }
        DataBean data = dataUtils.querydataBeanById(id);
        if (data == null) {
            data = new DataBean();
            data.setId(id);
            data.setValue(value);
            data.setUrl(baseUrl);
            dataUtils.insertdataBean(data);
        }
        data.setValue(value);
        dataUtils.updatedataBean(data);
        // Refreshes the base URL's timestamp, which the isOverTime checks read.
        saveTime(baseUrl);
    }

    public void saveTime(String baseUrl) {
        TimeBean timeBean = dataUtils.queryTimeBeanByUrl(baseUrl);
        if (timeBean == null) {
            timeBean = new TimeBean();
            timeBean.setUrl(baseUrl);
            timeBean.setTime(System.currentTimeMillis());
            dataUtils.insertTimeBean(timeBean);
        } else {
            timeBean.setTime(System.currentTimeMillis());
            dataUtils.updateTimeBean(timeBean);
        }
    }

    public boolean isOverTime(String baseUrl, double time) {
        TimeBean timeBean = dataUtils.queryTimeBeanByUrl(baseUrl);
        if (timeBean == null)
            return true;
        // time is in hours and may be fractional, so 1.5 gives 5,400,000 ms. A base URL that was
        // never saved counts as expired.
        if ((System.currentTimeMillis() - timeBean.getTime()) > time * 60 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isOverTimeByMin(String baseUrl, int min) {
        TimeBean timeBean = dataUtils.queryTimeBeanByUrl(baseUrl);
        if (timeBean == null)
            return true;
        // The 1000L literal makes the product a long, so 30 minutes gives 1,800,000 ms.
        if ((System.currentTimeMillis() - timeBean.getTime()) > min * 60 * 1000L) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasThisMessge(String id, String url) {
        List<PushBean> list = dataUtils.queryPushBeanByQueryBuilder(id);
        PushBean bean = new PushBean();
        bean.setId(id);
        bean.setUrl(url);
        // Any match returns true without writing. Otherwise the id and url are inserted and false
        // is returned, so the first sighting reports a new message.
        if (list != null && list.size() > 0) {
            return true;
        } else {
            dataUtils.insertPushBean(bean);
            return false;
        }
    }

    public void clearAllValue() {
        dataUtils.deleteAll();
    }

}
