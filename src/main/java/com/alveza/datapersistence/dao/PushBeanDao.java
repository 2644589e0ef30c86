/*
 * Maps PushBean to the PUSH_BEAN table for greenDAO. createTable and dropTable manage the schema,
 * bindValues writes an entity into a prepared statement, and readKey and the readEntity methods
 * rebuild keys and entities from cursor rows. All of these follow the same column order, ID then
 * URL: Properties ordinals, bind indexes (1-based) and cursor offsets (0-based from the entity's
 * first column) must stay in step with it. The key is the message id string itself, so SQLite's
 * row id is never used as the key.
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
 * DAO for table "PUSH_BEAN", written by hand the way greenDAO's generator writes it.
 */
public class PushBeanDao extends AbstractDao<PushBean, String> {

    public static final String TABLENAME = "PUSH_BEAN";

    /**
     * Properties of entity PushBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true make ID the key column; the last argument is the
         * SQL column name used in queries.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
    }


    public PushBeanDao(DaoConfig config) {
        super(config);
    }

    public PushBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "PUSH_BEAN" (...), so a
        // call on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"URL\" TEXT);"); // 1: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushBean entity) {
        // The statement is reused between entities, so bindings are cleared first. A null field is
        // then left unbound and SQLite stores NULL, not the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
    }

    /** The same binding as for a DatabaseStatement, on the plain SQLite statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so offset + 0 is the ID column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PushBean readEntity(Cursor cursor, int offset) {
        PushBean entity = new PushBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(PushBean entity, long rowId) {
        // The text key is kept unchanged, and the SQLite rowId is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(PushBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
