/*
 * Builds one session of DAOs over the database. Each DAO config from DaoMaster is cloned and given
 * its own identity scope, then the six DAOs are built on those configs and registered under their
 * entity classes. clear empties only the in-memory caches; the getters return the same DAO
 * instances for the whole life of the session.
 */
package cn.mivatra.shangji.common.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig visitHistoryBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;
    private final DaoConfig collectProjectBeanDaoConfig;
    private final DaoConfig hotNewsBeanDaoConfig;
    private final DaoConfig saveMessageBeanDaoConfig;
    private final DaoConfig callMessageBeanDaoConfig;

    private final VisitHistoryBeanDao visitHistoryBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;
    private final CollectProjectBeanDao collectProjectBeanDao;
    private final HotNewsBeanDao hotNewsBeanDao;
    private final SaveMessageBeanDao saveMessageBeanDao;
    private final CallMessageBeanDao callMessageBeanDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps initIdentityScope from changing the config held in DaoMaster's map, so
        // two sessions do not share one entity cache.
        visitHistoryBeanDaoConfig = daoConfigMap.get(VisitHistoryBeanDao.class).clone();
        visitHistoryBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        collectProjectBeanDaoConfig = daoConfigMap.get(CollectProjectBeanDao.class).clone();
        collectProjectBeanDaoConfig.initIdentityScope(type);

        hotNewsBeanDaoConfig = daoConfigMap.get(HotNewsBeanDao.class).clone();
        hotNewsBeanDaoConfig.initIdentityScope(type);

        saveMessageBeanDaoConfig = daoConfigMap.get(SaveMessageBeanDao.class).clone();
        saveMessageBeanDaoConfig.initIdentityScope(type);

        callMessageBeanDaoConfig = daoConfigMap.get(CallMessageBeanDao.class).clone();
        callMessageBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its scoped config at construction.
        visitHistoryBeanDao = new VisitHistoryBeanDao(visitHistoryBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        collectProjectBeanDao = new CollectProjectBeanDao(collectProjectBeanDaoConfig, this);
        hotNewsBeanDao = new HotNewsBeanDao(hotNewsBeanDaoConfig, this);
        saveMessageBeanDao = new SaveMessageBeanDao(saveMessageBeanDaoConfig, this);
        callMessageBeanDao = new CallMessageBeanDao(callMessageBeanDaoConfig, this);

        // Registering by entity class lets the generic session methods find the right DAO from an
        // entity object alone.
        registerDao(VisitHistoryBean.class, visitHistoryBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(CollectProjectBean.class, collectProjectBeanDao);
        registerDao(HotNewsBean.class, hotNewsBeanDao);
        registerDao(SaveMessageBean.class, saveMessageBeanDao);
        registerDao(CallMessageBean.class, callMessageBeanDao);

    }
    
    /**
     * Drops the cached entity objects of all six scopes without touching database rows; later
     * loads read fresh from the tables.
     */
    public void clear() {
        visitHistoryBeanDaoConfig.getIdentityScope().clear();
        searchHistoryBeanDaoConfig.getIdentityScope().clear();
        collectProjectBeanDaoConfig.getIdentityScope().clear();
        hotNewsBeanDaoConfig.getIdentityScope().clear();
        saveMessageBeanDaoConfig.getIdentityScope().clear();
        callMessageBeanDaoConfig.getIdentityScope().clear();
    }

    /**
     * These getters hand out the instances made in the constructor, so callers in one session
     * share the same caches.
     */
    public VisitHistoryBeanDao getVisitHistoryBeanDao() {
        return visitHistoryBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public CollectProjectBeanDao getCollectProjectBeanDao() {
        return collectProjectBeanDao;
    }

    public HotNewsBeanDao getHotNewsBeanDao() {
        return hotNewsBeanDao;
    }

    public SaveMessageBeanDao getSaveMessageBeanDao() {
        return saveMessageBeanDao;
    }

    public CallMessageBeanDao getCallMessageBeanDao() {
        return callMessageBeanDao;
    }

}
