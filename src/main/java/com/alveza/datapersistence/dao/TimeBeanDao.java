/*
 * Maps TimeBean to the TIME_BEAN table for greenDAO, with the url as a text primary key and the
 * save time as a NOT NULL integer. bindValues writes an entity into a prepared statement, the
 * readEntity methods rebuild one from a cursor row, and the key is the url itself rather than
 * SQLite's row id. Properties ordinals, 1-based bind indexes and 0-based cursor offsets all follow
 * the column order URL then TIME.
 */
package com.alveza.datapersistence.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIME_BEAN", written by hand the way greenDAO's generator writes it.
 */
public class TimeBeanDao extends AbstractDao<TimeBean, String> {

    public static final String TABLENAME = "TIME_BEAN";

    /**
     * Properties of entity TimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        /**
         * time is a primitive long, so this property uses long.class and the column never holds
         * NULL.
         */
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
    }


    public TimeBeanDao(DaoConfig config) {
        super(config);
    }

    public TimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME is NOT NULL, matching the primitive field that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_BEAN\" (" + //
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"TIME\" INTEGER NOT NULL );"); // 1: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeBean entity) {
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
        // Bound without a null check because a long always has a value; an entity built with the
        // no-argument constructor stores 0.
        stmt.bindLong(2, entity.getTime());
    }

    /** The same binding as for a DatabaseStatement, on the plain SQLite statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TimeBean readEntity(Cursor cursor, int offset) {
        TimeBean entity = new TimeBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
                cursor.getLong(offset + 1) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimeBean entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(TimeBean entity, long rowId) {
        // The key is the url, so the SQLite rowId is ignored.
        return entity.getUrl();
    }

    @Override
    public String getKey(TimeBean entity) {
        if (entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeBean entity) {
        // An entity whose url is still null has no key yet.
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
