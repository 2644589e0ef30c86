/*
 * Lazily opens a greenDAO database whose name is the init prefix plus a fixed suffix, and hands
 * out one shared DaoMaster and DaoSession held in static fields. init must supply the context
 * before the first getDaoMaster call. closeConnection closes the helper and drops the session, so
 * the next getter call reopens the file.
 */
package com.alveza.datapersistence;

import android.content.Context;

import com.alveza.datapersistence.dao.DaoMaster;
import com.alveza.datapersistence.dao.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

public class DataPersistence {


    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static volatile DataPersistence manager = new DataPersistence();

    private static final String TAG = "DataPersistence";
    /**
     * 数据库名字
     */
    private static final String DB_NAME = "JYBDData.db";
    /**
     * 上下文
     */
    private Context context;

    private String name;

    public static DataPersistence getInstance() {
        return manager;
    }

    public void init(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private static DaoMaster sDaoMaster;

    /**
     * 获取DaoMaster
     * @return DaoMaster
     */
    public DaoMaster getDaoMaster() {
        if (sDaoMaster == null) {
            // The file name is prefix then suffix, so name "user" opens "userJYBDData.db".
            sHelper = new DaoMaster.DevOpenHelper(context, name +DB_NAME, null);
            sDaoMaster = new DaoMaster(sHelper.getWritableDatabase());
        }

        return sDaoMaster;
    }

    private static DaoSession sDaoSession;

    /**
     * 获取Session
     * @return Session
     */
    public DaoSession getDaoSession() {
        if (sDaoSession == null) {
            if (sDaoMaster == null) {
                sDaoMaster = getDaoMaster();
            }
            // The session is built on the master's database and reused until closeDaoSession
            // resets it.
            sDaoSession = sDaoMaster.newSession();
        }

        return sDaoSession;
    }

    private static DaoMaster.DevOpenHelper sHelper;
    /**
     * 设置greenDao，可以看到Log
     */
    public void setDebug() {
        // 日志输入可以看到执行语句
        QueryBuilder.LOG_SQL = true;
        // 查询参数出入
        QueryBuilder.LOG_VALUES = true;
    }

    /**
     * 关闭所有数据库连接
     */
    public void closeConnection() {
        closeHelper();
        closeDaoSession();
    }

    /**
     * 关闭 Helper
     */
    public void closeHelper() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
            // 数据库已关，下次用时重新打开
            sDaoMaster = null;
        }
    }

    /**
     * 关闭DaoSession
     */
    public void closeDaoSession() {
        if (sDaoSession != null) {
            // clear empties the session's cached entities before the reference is dropped.
            sDaoSession.clear();
            sDaoSession = null;
        }
    }

}
