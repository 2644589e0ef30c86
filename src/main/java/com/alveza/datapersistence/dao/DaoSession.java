/*
 * Creates the three DAOs for one session from the master's configurations. Each DAO gets its own
 * cloned configuration, so the identity scope (entity cache) belongs to this session, and clear
 * empties those caches without touching the rows.
 */
package com.alveza.datapersistence.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, each with its own identity scope (entity cache), written by hand the
 * way greenDAO's generator writes it.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dataBeanDaoConfig;
    private final DaoConfig pushBeanDaoConfig;
    private final DaoConfig timeBeanDaoConfig;

    private final DataBeanDao dataBeanDao;
    private final PushBeanDao pushBeanDao;
    private final TimeBeanDao timeBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's configuration as an unscoped template, so separate sessions
        // never share an entity cache.
        dataBeanDaoConfig = daoConfigMap.get(DataBeanDao.class).clone();
        // The type decides whether this DAO's cache exists at all. For example,
        // IdentityScopeType.None keeps no cache, while Session keeps one for the session's
        // lifetime.
        dataBeanDaoConfig.initIdentityScope(type);

        pushBeanDaoConfig = daoConfigMap.get(PushBeanDao.class).clone();
        pushBeanDaoConfig.initIdentityScope(type);

        timeBeanDaoConfig = daoConfigMap.get(TimeBeanDao.class).clone();
        timeBeanDaoConfig.initIdentityScope(type);

        dataBeanDao = new DataBeanDao(dataBeanDaoConfig, this);
        pushBeanDao = new PushBeanDao(pushBeanDaoConfig, this);
        timeBeanDao = new TimeBeanDao(timeBeanDaoConfig, this);

        // Registration lets the session's generic methods, such as insert(entity) or load(class,
        // key), find the DAO from the entity's class.
        registerDao(DataBean.class, dataBeanDao);
        registerDao(PushBean.class, pushBeanDao);
        registerDao(TimeBean.class, timeBeanDao);
    }

    /**
     * Empties the entity caches; the rows stay in the database.
     */
    public void clear() {
        // After this, the next query reads fresh objects from the database, so objects held
        // earlier no longer match what later loads return.
        dataBeanDaoConfig.clearIdentityScope();
        pushBeanDaoConfig.clearIdentityScope();
        timeBeanDaoConfig.clearIdentityScope();
    }

    public DataBeanDao getDataBeanDao() {
        return dataBeanDao;
    }

    public PushBeanDao getPushBeanDao() {
        return pushBeanDao;
    }

    public TimeBeanDao getTimeBeanDao() {
        return timeBeanDao;
    }

}
