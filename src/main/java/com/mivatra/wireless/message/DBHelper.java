/*
 * Wraps a greenDAO database named chatdb in one shared instance that stores chat records, chat
 * messages and chat users. getInstance builds that instance on first use; the constructor opens a
 * writable database, creates a DaoSession and caches the three DAOs that every other method relies
 * on. Saves use insertOrReplace, so a row with the same key is overwritten. Single lookups return
 * the first match or null.
 */
package com.mivatra.wireless.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mivatra.wireless.message.bean.ChatMessage;
import com.mivatra.wireless.message.bean.ChatRecoder;
import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.dao.ChatMessageDao;
import com.mivatra.wireless.message.dao.ChatRecoderDao;
import com.mivatra.wireless.message.dao.ChatUserDao;
import com.mivatra.wireless.message.dao.DaoMaster;
import com.mivatra.wireless.message.dao.DaoSession;

import de.greenrobot.dao.async.AsyncSession;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBHelper {

    private final static String DB_NAME = "chatdb";
    private static DBHelper sInstance;
    /**
     * Lock guarding the lazy creation of sInstance, so concurrent first calls still build only one
     * helper.
     */
    private static final Object WATCH_DOG = new Object();

    private SQLiteDatabase db;
    private DaoSession daoSession;

    private ChatRecoderDao chatRecoderDao;
    private ChatMessageDao messageDao;
    private ChatUserDao chatUserDao;

    /**
     * Only the context passed on the very first call is used; later callers get the existing
     * instance and their context is ignored.
     */
    public static DBHelper getInstance(Context context) {
        synchronized (WATCH_DOG) {
            if (sInstance == null) {
                sInstance = new DBHelper(context);
            }
            return sInstance;
        }
    }

    private DBHelper(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME, null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // 升级时保留已有的聊天记录，只建新加的表
                DaoMaster.createAllTables(db, true);
            }
        };
        // Opening here creates or upgrades the file, so the first getInstance call does disk work
        // on the caller's thread.
        db = helper.getWritableDatabase();
       db.getPath();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        chatRecoderDao = daoSession.getChatRecoderDao();
        messageDao = daoSession.getChatMessageDao();
        chatUserDao = daoSession.getChatUserDao();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public AsyncSession getAsyncDaoSession() {
        // Each call starts a new AsyncSession over the same DaoSession.
        return daoSession.startAsyncSession();
    }

    public void addOrupdataChatRecorder(ChatRecoder cr) {
        chatRecoderDao.insertOrReplace(cr);
    }

    public List<ChatRecoder> getChatRecordList() {
        // Newest record first, ordered by Date descending.
        Query<ChatRecoder> query = chatRecoderDao.queryBuilder().orderDesc(ChatRecoderDao.Properties.Date).build();
        return query.list();
    }
    public ChatRecoder isChatRecoderExist(String toId) {
        ChatRecoder cr = null;
        QueryBuilder<ChatRecoder> qb = chatRecoderDao.queryBuilder();
        qb.where(ChatRecoderDao.Properties.TargetId.eq(toId));
        // Each qb.list() call runs the query again; the first matching row wins, otherwise null.
        if (null != qb.list() && qb.list().size() > 0) {
            cr = qb.list().get(0);
        }
        return cr;
    }
    public ChatRecoder getChatRecoder(String toId) {
        // Same lookup as isChatRecoderExist: first record for this target, or null.
        return isChatRecoderExist(toId);
    }

    public void addOrUpdataChatMessage(ChatMessage message) {
        messageDao.insertOrReplace(message);
    }

    public void deleteChatMessage(ChatMessage message) {
        messageDao.delete(message);
    }

    public ChatMessage getChatMessage(String messageId) {
        ChatMessage cm = null;
        QueryBuilder<ChatMessage> qb = messageDao.queryBuilder();
        qb.where(ChatMessageDao.Properties.MessageId.eq(messageId));
        if (null != qb.list() && qb.list().size() > 0) {
            cm = qb.list().get(0);
        }
        return cm;
    }
    public boolean isChatMessageExist(String messageId) {
        QueryBuilder<ChatMessage> qb = messageDao.queryBuilder();
        qb.where(ChatMessageDao.Properties.MessageId.eq(messageId));
        // A count query answers this without loading any message rows.
        return qb.buildCount().count() > 0;
    }

    public List<ChatMessage> getChatMessageList(String targetId) {
        // Messages of type "receipt" are left out; no order is set, so rows come back in the order
        // SQLite returns them.
        Query<ChatMessage> query = messageDao.queryBuilder().where(ChatMessageDao.Properties.TargetId.eq(targetId)).where(ChatMessageDao.Properties.Type.notEq("receipt")).build();
        return query.forCurrentThread().list();
    }

    public ChatUser getChatUser(String userId) {
        // Loads by primary key and yields null when no user has this id.
        return chatUserDao.load(userId);
    }
    public void addOrUpdateChatUser(ChatUser user) {
        chatUserDao.insertOrReplace(user);
    }

}
