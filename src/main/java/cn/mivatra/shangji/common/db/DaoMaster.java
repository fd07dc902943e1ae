/*
 * Ties the greenDAO schema together. It fixes the schema version at 210, creates or drops the six
 * entity tables in one order, and registers each DAO class so that newSession can give DaoSession
 * the per-DAO configs. OpenHelper creates the tables when a database is first opened.
 * DevOpenHelper handles any version change by dropping and recreating the tables, which loses
 * every stored row.
 */
package cn.mivatra.shangji.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; changing this number makes existing databases go through
     * onUpgrade on their next open.
     */
    public static final int SCHEMA_VERSION = 210;

    /**
     * With ifNotExists true, a table that already exists is left alone; onCreate passes false
     * because the database is new.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        VisitHistoryBeanDao.createTable(db, ifNotExists);
        SearchHistoryBeanDao.createTable(db, ifNotExists);
        CollectProjectBeanDao.createTable(db, ifNotExists);
        HotNewsBeanDao.createTable(db, ifNotExists);
        SaveMessageBeanDao.createTable(db, ifNotExists);
        CallMessageBeanDao.createTable(db, ifNotExists);
    }
    
    /**
     * With ifExists true, a missing table is not an error, so an upgrade can run even when earlier
     * schemas lacked some tables.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        VisitHistoryBeanDao.dropTable(db, ifExists);
        SearchHistoryBeanDao.dropTable(db, ifExists);
        CollectProjectBeanDao.dropTable(db, ifExists);
        HotNewsBeanDao.dropTable(db, ifExists);
        SaveMessageBeanDao.dropTable(db, ifExists);
        CallMessageBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract so that each subclass must decide how onUpgrade treats existing data.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each DAO class registered here gets the config that DaoSession later looks up with
     * daoConfigMap.get. A DAO used by the session but not registered here would give null, and the
     * clone call there would fail.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(VisitHistoryBeanDao.class);
        registerDaoClass(SearchHistoryBeanDao.class);
        registerDaoClass(CollectProjectBeanDao.class);
        registerDaoClass(HotNewsBeanDao.class);
        registerDaoClass(SaveMessageBeanDao.class);
        registerDaoClass(CallMessageBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses Session as the default identity scope, so within one session the same row loads as
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
