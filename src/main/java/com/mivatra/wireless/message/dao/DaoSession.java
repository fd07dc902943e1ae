/*
 * Holds one greenDAO session over a SQLite database, with one DAO each for conversation records,
 * chat messages and chat users. The constructor copies each DAO's shared config and gives the copy
 * an identity scope of the requested type. It then builds the DAO on that copy and registers it
 * under its entity class. Callers reach the DAOs through the getters, and clear() drops the cached
 * entities of all three scopes.
 */
package com.mivatra.wireless.message.dao;

import android.database.sqlite.SQLiteDatabase;

import com.mivatra.wireless.message.bean.ChatMessage;
import com.mivatra.wireless.message.bean.ChatRecoder;
import com.mivatra.wireless.message.bean.ChatUser;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatRecoderDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig chatUserDaoConfig;

    private final ChatRecoderDao chatRecoderDao;
    private final ChatMessageDao chatMessageDao;
    private final ChatUserDao chatUserDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. A map without this key fails here with a NullPointerException.
        chatRecoderDaoConfig = daoConfigMap.get(ChatRecoderDao.class).clone();
        chatRecoderDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        chatUserDaoConfig = daoConfigMap.get(ChatUserDao.class).clone();
        chatUserDaoConfig.initIdentityScope(type);

        chatRecoderDao = new ChatRecoderDao(chatRecoderDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        chatUserDao = new ChatUserDao(chatUserDaoConfig, this);

        // Registration lets the base session's generic entity methods send each entity class to
        // its DAO.
        registerDao(ChatRecoder.class, chatRecoderDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(ChatUser.class, chatUserDao);
    }
    
    public void clear() {
        chatRecoderDaoConfig.getIdentityScope().clear();
        chatMessageDaoConfig.getIdentityScope().clear();
        chatUserDaoConfig.getIdentityScope().clear();
    }

    public ChatRecoderDao getChatRecoderDao() {
        return chatRecoderDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public ChatUserDao getChatUserDao() {
        return chatUserDao;
    }

}
