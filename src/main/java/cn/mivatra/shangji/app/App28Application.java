/*
 * Application entry point that starts process-wide services and registers the action routing
 * table. onCreate runs the base class setup, then initConfig (crash reporting, storage dirs,
 * message notifier, Fresco, the ZwSystem utilities, XMPP preferences), then device id generation.
 * initInstance and initActionServer override BaseApplication hooks: the first publishes the
 * singleton that getInstance returns, and the second maps target names to providers for
 * ActionServer.
 */
package cn.mivatra.shangji.app;

import cn.mivatra.shangji.ZwSystem;
import cn.mivatra.shangji.common.provider.CommonActionServerProvider;
import cn.mivatra.shangji.module.base.NotFoundActionServerProvider;
import cn.mivatra.shangji.module.discovery.provider.DiscoverActionProvider;
import cn.mivatra.shangji.module.location.provider.LocationProvider;
import cn.mivatra.shangji.module.message.provider.MessageProvider;
import cn.mivatra.shangji.module.project.provider.ProjectActionServerProvider;
import cn.mivatra.shangji.module.store.provider.StoreActionProvider;
import cn.mivatra.shangji.module.user.provider.UserActionServerProvider;
import cn.mivatra.shangji.module.web.provider.WebActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.application.BaseApplication;
import cn.mivatra.wireless.common.device.DeviceInfo;
import cn.mivatra.wireless.common.otherutil.PathUtils;
import cn.mivatra.wireless.imcore.xmpp.XmppConfigSharePreference;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.bugly.crashreport.CrashReport;
import com.mivatra.wireless.message.common.MessageNotifier;

import java.util.HashMap;

public class App28Application extends BaseApplication {
    /**
     * SsxModelImpl dereferences getInstance() directly, so it must not run before initInstance has
     * set this.
     */
    private static App28Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        initConfig();
        DeviceInfo.generateDeviceId(this);
    }

    private void initConfig() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        PathUtils.getInstance().initDirs(this);
        MessageNotifier.getInstance().init(this);
        Fresco.initialize(this);
        // 旧版的设置、关于等页面用到的工具(SharePreferenceUtil、PackageUtil、ConnectivityUtil等)
        new ZwSystem().init(this);
        initXmppConfig();
    }

    private void initXmppConfig() {
        XmppConfigSharePreference.init(this);
    }

    @Override
    protected void initInstance() {
        sInstance = this;
    }

    @Override
    protected void initActionServer() {
        // Keys are the target strings of action JSON; ActionServerAdapter rewrites legacy input to
        // the web and project targets registered here.
        HashMap<String, ActionServerProvider> providers = new HashMap<>();
        providers.put("web", new WebActionServerProvider());
        providers.put("project", new ProjectActionServerProvider());
        providers.put("location", new LocationProvider());
        providers.put("common", new CommonActionServerProvider());
        providers.put("user", new UserActionServerProvider());
        providers.put("discover", new DiscoverActionProvider());
        providers.put("message", new MessageProvider());
        providers.put("store", new StoreActionProvider());
        try {
            // NotFoundActionServerProvider is passed alongside the map; a failed init is only
            // printed, so startup carries on.
            ActionServer.init(providers, new NotFoundActionServerProvider());
        } catch (ActionServerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the instance stored by initInstance, or null if that hook has not run yet.
     */
    public static App28Application getInstance() {
        return sInstance;
    }
}
