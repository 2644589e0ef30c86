package com.alveza.datapersistence.dao;

import android.content.Context;

import com.alveza.datapersistence.DataPersistence;

import java.util.List;

/**
 * Reads and writes the three tables for DataManager. Every query filters through greenDAO's
 * QueryBuilder, which binds the values as parameters.
 */
public class DataUtils {

    /**
     * The database file is named dbName followed by DataPersistence's own suffix; it is opened on
     * the first read or write.
     */
    public DataUtils(Context context, String dbName) {
        // This sets up the shared DataPersistence rather than a store of its own, so all DataUtils
        // objects use its one session.
        DataPersistence.getInstance().init(context, dbName);
    }

    /**
     * Taken on each call, so a session closed through DataPersistence is replaced by a new one.
     */
    private DaoSession getDaoSession() {
        return DataPersistence.getInstance().getDaoSession();
    }

    //=================DataBean====================

    /**
     * null when no value has this id.
     */
    public DataBean querydataBeanById(String id) {
        return getDaoSession().getDataBeanDao().queryBuilder()
                .where(DataBeanDao.Properties.Id.eq(id))
                .unique();
    }

    public void insertdataBean(DataBean dataBean) {
        // Fails when the id already exists; use updatedataBean for a stored id.
        getDaoSession().getDataBeanDao().insert(dataBean);
    }

    public void updatedataBean(DataBean dataBean) {
        // Matches the row by id; a bean whose id is not stored changes nothing.
        getDaoSession().getDataBeanDao().update(dataBean);
    }

    /**
     * All values saved under this base url.
     */
    public List<DataBean> querydataBeanByQueryBuilder(String url) {
        return getDaoSession().getDataBeanDao().queryBuilder()
                .where(DataBeanDao.Properties.Url.eq(url))
                .list();
    }

    public void deleteAllByUrl(String url) {
        // Loads the matching rows, then deletes them in one transaction; an empty list deletes
        // nothing.
        getDaoSession().getDataBeanDao().deleteInTx(querydataBeanByQueryBuilder(url));
    }

    /**
     * Drops every cached value together with the save times, so no base url counts as freshly
     * saved afterwards. The ids of push messages already seen are kept.
     */
    public void deleteAll() {
        getDaoSession().getDataBeanDao().deleteAll();
        getDaoSession().getTimeBeanDao().deleteAll();
    }

    //=================TimeBean====================

    /**
     * null when nothing was saved under this base url.
     */
    public TimeBean queryTimeBeanByUrl(String url) {
        return getDaoSession().getTimeBeanDao().queryBuilder()
                .where(TimeBeanDao.Properties.Url.eq(url))
                .unique();
    }

    public void insertTimeBean(TimeBean timeBean) {
        getDaoSession().getTimeBeanDao().insert(timeBean);
    }

    public void updateTimeBean(TimeBean timeBean) {
        getDaoSession().getTimeBeanDao().update(timeBean);
    }

    //=================PushBean====================

    /**
     * The push messages already seen with this message id (none or one).
     */
    public List<PushBean> queryPushBeanByQueryBuilder(String id) {
        return getDaoSession().getPushBeanDao().queryBuilder()
                .where(PushBeanDao.Properties.Id.eq(id))
                .list();
    }

    public void insertPushBean(PushBean pushBean) {
        getDaoSession().getPushBeanDao().insert(pushBean);
    }
}
