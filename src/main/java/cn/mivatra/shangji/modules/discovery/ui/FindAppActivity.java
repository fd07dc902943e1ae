/*
 * Shows a paged list of downloadable apps fetched from a server, and downloads, installs or opens
 * an app when its button is tapped. Refreshes (initial load, resume with needRefresh, placeholder
 * tap) start again at page 1, and scrolling to the end requests the next page. loadData runs the
 * HTTP request on a worker thread, stores the parsed items in tempList and posts a result code to
 * dataLoadHandler. On the main thread, dataLoadHandler merges tempList into datas, switches the
 * list between MyAdapter and the placeholder adapter, advances page and ends the refresh
 * animation. download_apk uses parseAdState to decide between starting a download, opening the
 * installer, or launching the installed app.
 */
package cn.mivatra.shangji.modules.discovery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.Integral;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.util.APKDownloadUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.config.ZwAppConfig;
import cn.mivatra.shangji.modules.base.ZwBaseActivity;
import cn.mivatra.shangji.modules.discovery.entity.AppBean;
import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FindAppActivity extends ZwBaseActivity {

    private TextView title;
    private ImageView backIv;

    private PullToRefreshListView bodyPtrlv;
    private PlaceholderAdapter placeholderAdapter;
    private ListView contentLv;
    private MyAdapter adapter;
    /**
     * Static so code outside this instance can set it; onResume reads it and starts a refresh each
     * time it is true.
     */
    public static boolean needRefresh = false;
    private Handler dataLoadHandler;
    /**
     * Checked by the placeholder's click listener so a tap does not start a second load; the
     * handler clears it after every result.
     */
    boolean isLoading = false;
    /**
     * True for a scroll load that appends the next page. False for a refresh, which resets page to
     * 1 and replaces datas.
     */
    boolean isAdd = false;
    /**
     * Next page number to request. The handler increments it only after a result with code 1.
     */
    int page = 1;
    /**
     * States returned by parseAdState and switched on in download_apk.
     */
    public static final int UNDOWNLOAD = 0;
    public static final int UNINSTALLED = 1;
    public static final int INSTALLED = 2;

    /**
     * Written by the worker thread in loadData and read on the main thread when message 1 or 3
     * arrives.
     */
    private List<AppBean> tempList = new ArrayList<AppBean>();

    public boolean isShowing = true;
    /**
     * Backing list that MyAdapter reads directly.
     */
    private List<AppBean> datas = new ArrayList<AppBean>();// 应用列表

    @SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_find_app);
        // findView must run before init, because init uses backIv and bodyPtrlv right away.
        findView();
        init();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Reloads the list from page 1 when another screen has flagged it as stale.
            bodyPtrlv.doPullRefreshing(true, 500);
        }
        // Page tracking is started here and ended in onPause, so the two must stay paired.
        MobclickAgent.onPageStart("FindAppActivity");
        MobclickAgent.onResume(this);
        UmsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindAppActivity");
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }

    protected void findView() {
        backIv = (ImageView) findViewById(R.id.title_left_iv);
        bodyPtrlv = (PullToRefreshListView) findViewById(R.id.normal_listview);
        title = (TextView) findViewById(R.id.title_middle_tv);
        title.setText("发现APP");
        title.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.style_cl));
    }

    /**
     * Runs the request off the main thread and reports only through dataLoadHandler. Code 1 means
     * a full page or a non-zero errorcode, 3 means a short, final page, and 2 means an exception.
     */
    protected void loadData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The worker reads isAdd and page, so the refresh listener must set isAdd
                    // before calling this.
                    if (!isAdd) {
                        page = 1;
                    }

                    String url = "https://app.example/index.php?r=activity/getFoundApp";
                    // The page number goes in as a query parameter. For example, after two
                    // successful code-1 results page is 3, and a scroll load asks for page 3.
                    String response = HttpUtil.get(url + "&page=" + page);
                    System.out.println(response);
                    JSONObject object = JSONObject.parseObject(response);
                    String code = object.getString("errorcode");
                    // Only errorcode "0" replaces tempList. Any other code posts message 1 with
                    // tempList unchanged.
                    if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                        tempList = JSON.parseArray(object.getString("items"), AppBean.class);
                        // With size 10, a page of 7 items sends 3, which ends scroll loading. A
                        // page of 10 sends 1, so another page may follow.
                        if (tempList.size() < size) {
                            dataLoadHandler.sendEmptyMessage(3);

                        } else {
                            dataLoadHandler.sendEmptyMessage(1);
                        }

                    } else {
                        dataLoadHandler.sendEmptyMessage(1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception travels in obj so the handler can check its message text.
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = e;
                    dataLoadHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Page-size threshold used in loadData to detect the last page.
     */
    int size = 10;

    protected void init() {
        initHandler();
        backIv.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // Plays the slide-out animation after closing this screen.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        // More items are loaded by scrolling to the end, not by a pull-up gesture.
        bodyPtrlv.setPullLoadEnabled(false);
        bodyPtrlv.setScrollLoadEnabled(true);
        // Shown as the list adapter while there is nothing to list. Tapping it retries with a
        // refresh unless a load is already running.
        placeholderAdapter = new PlaceholderAdapter(this, R.drawable.load_default, "加载中...", new PlaceholderAdapter.OnPlaceholderClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading) {
                    bodyPtrlv.doPullRefreshing(true, 500);
                }

            }
        });

        // With isShowing at its initial true, init takes the else branch and gets contentLv from
        // bodyPtrlv.
        if (!isShowing) {
            isShowing = false;
            contentLv.setAdapter(placeholderAdapter);
            placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
            placeholderAdapter.setPlaceholderText("暂时没有发现APP");
            placeholderAdapter.setOnPlaceholderClickListener(null);
            placeholderAdapter.notifyDataSetChanged();
        } else {
            contentLv = bodyPtrlv.getRefreshableView();
        }
        contentLv.setDivider(null);
        // Created here but only attached to contentLv by the handler when the first refresh result
        // arrives.
        adapter = new MyAdapter();
        adapter.notifyDataSetChanged();
        bodyPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag is set before loadData so the worker thread sees the right mode.
                isAdd = false;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isAdd = true;
                loadData();
            }
        });

        // Triggers the first load when the screen is created.
        bodyPtrlv.doPullRefreshing(true, 500);
    }

    @SuppressLint("HandlerLeak")
    protected void initHandler() {
        dataLoadHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                // Every result, including an error, updates the last-updated label.
                bodyPtrlv.setCurLastUpdatedLabel();

                switch (msg.what) {
                    case 1:// 这是正确的数据 集合产品信息对象

                        // On a refresh, clear the old rows and re-attach MyAdapter, replacing any
                        // placeholder that was shown.
                        if (!isAdd) {
                            datas.clear();
                            contentLv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                        datas.addAll(tempList);

                        // A non-empty list keeps scroll loading enabled. An empty list shows the
                        // "no apps" placeholder with clicks disabled and stops further loads.
                        if (datas.size() > 0) {
                            adapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(true);
                            bodyPtrlv.setScrollLoadEnabled(true);

                        } else {
                            contentLv.setAdapter(placeholderAdapter);
                            placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                            placeholderAdapter.setPlaceholderText("暂时没有发现APP");
                            placeholderAdapter.setOnPlaceholderClickListener(null);
                            placeholderAdapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(false);
                            bodyPtrlv.setScrollLoadEnabled(false);
                        }
                        // Only this case advances page. Case 3 does not, because no further page
                        // is requested after it.
                        page++;// 加载成功才会 累加
                        break;


                    case 2:

                        // The network toast appears only when the exception text contains the
                        // marker phrase. The generic failure toast appears only when obj is not an
                        // Exception.
                        if (msg.obj != null && msg.obj instanceof Exception) {
                            Exception e = (Exception) msg.obj;
                            if (e.getMessage() != null && e.getMessage().contains("net is not Active")) {
                                Util.showSToast(FindAppActivity.this, "网络连接失败，请检查您的网络");
                            }
                        } else {
                            Toast.makeText(FindAppActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                        }

                        // Rows already loaded stay on screen after a failure. The error
                        // placeholder replaces the list only when datas is empty, and it keeps
                        // whatever click listener the placeholder last had.
                        if (datas.size() == 0) {
                            contentLv.setAdapter(placeholderAdapter);
                            placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                            placeholderAdapter.setPlaceholderText("出错啦，点我重试");
                            placeholderAdapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(false);
                            bodyPtrlv.setScrollLoadEnabled(false);
                        }
                        break;
                    case 3:

                        // Merges rows the same way as case 1, but this is the last page, so
                        // more-data and scroll loading are turned off whether or not rows exist.
                        if (!isAdd) {
                            datas.clear();
                            contentLv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                        datas.addAll(tempList);

                        if (datas.size() > 0) {
                            adapter.notifyDataSetChanged();

                        } else {
                            contentLv.setAdapter(placeholderAdapter);
                            placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                            placeholderAdapter.setPlaceholderText("暂时没有发现APP");
                            placeholderAdapter.setOnPlaceholderClickListener(null);
                            placeholderAdapter.notifyDataSetChanged();
                        }
                        bodyPtrlv.setHasMoreData(false);
                        bodyPtrlv.setScrollLoadEnabled(false);

                        break;

                }

                // Both completion calls run for every message, so the loading indicator stops
                // whichever direction started the load.
                bodyPtrlv.onPullDownRefreshComplete();
                bodyPtrlv.onPullUpRefreshComplete();
                isLoading = false;
            }
        };
    }

    /**
     * Reads datas on each call, so callers must change datas on the main thread and then notify.
     * Rows are recycled through the ViewHolder stored in each view's tag.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"InflateParams", "InlinedApi"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the child views only when there is no recycled view to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(FindAppActivity.this).inflate(R.layout.app_item_layout, null);
                holder.find_app_iv = (CacheImageView) convertView.findViewById(R.id.find_app_iv);
                holder.find_app_title_tv = (TextView) convertView.findViewById(R.id.find_app_title_tv);
                holder.find_app_size_tv = (TextView) convertView.findViewById(R.id.find_app_size_tv);
                holder.find_app_info_tv = (TextView) convertView.findViewById(R.id.find_app_info_tv);
                holder.find_app_download_Btn = (TextView) convertView.findViewById(R.id.find_app_download_Btn);
                holder.find_app_cata_tv = (TextView) convertView.findViewById(R.id.find_app_cata_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Captured as final for the click listeners. The listeners are set again on every
            // bind, so a recycled row always acts on its current item.
            final AppBean app = datas.get(position);

            initLogo(holder.find_app_iv, app.getImages());
            holder.find_app_title_tv.setText(app.getTitle());
            holder.find_app_size_tv.setText(app.getSize());
            holder.find_app_info_tv.setText(app.getDesc());
            holder.find_app_cata_tv.setText(app.getCatname());

            convertView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                }
            });
            holder.find_app_download_Btn.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A null URL is treated as empty. Only a non-empty URL reaches download_apk.
                    if (app != null) {
                        String url;
                        if (app.getUrl() == null)
                            url = "";
                        else
                            url = app.getUrl();
                        if (url.equals("")) {
                            Toast.makeText(FindAppActivity.this, "下载地址为空", Toast.LENGTH_SHORT).show();
                        } else if(!app.getUrl().equals("")){
                            download_apk(FindAppActivity.this, app);
                        }else{
                            Toast.makeText(FindAppActivity.this, "下载地址为空！", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            CacheImageView find_app_iv;
            TextView find_app_title_tv;
            TextView find_app_size_tv;
            TextView find_app_info_tv;
            TextView find_app_download_Btn;
            TextView find_app_cata_tv;

        }
    }

    /**
     * 加载app的图片
     *
     * @param image
     * @param url
     */
    private void initLogo(CacheImageView image, String url) {
        // Options are rebuilt on every call: memory and disk caching, a 1000 ms delay before
        // loading, and fxapp_cs shown while the image loads.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        DisplayImageOptions options = builder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .delayBeforeLoading(1000).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .resetViewBeforeLoading(false).showImageOnLoading(R.drawable.fxapp_cs).displayer(new SimpleBitmapDisplayer()).build();
        String logoUrl = "";
        if (url != null) {
            logoUrl = url;
        }
        // A null or empty URL skips the network load and shows the default icon directly.
        if (!logoUrl.equals("")) {
            image.load(logoUrl, options, null);

        } else {
            image.setImageResource(R.drawable.fxapp_cs);
        }
    }

    /**
     * 解析APP状态
     *
     * @param context
     * @param app
     * @return
     */
    public static int parseAdState(Context context, AppBean app) {
        // An installed match wins: the name is checked against installed packages first, then a
        // file of that name is looked for in DOWNLOAD_DIR. A null app gives UNDOWNLOAD.
        if (app != null) {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo pi : packages) { // 判断应用是否已安装
                // The trimmed file name is compared with each installed package name.
                if (app.getFile_name().trim().equals(pi.applicationInfo.packageName)) {
                    return INSTALLED; // 应用已安装
                }
            }
            // The path is built the same way as at 459, so the file found here is the one the
            // installer case opens.
            File f = new File(ZwAppConfig.DOWNLOAD_DIR + app.getFile_name());

            if (f.exists()) {
                return UNINSTALLED; // 未安装，但应用已下载
            } else {
                return UNDOWNLOAD; // 应用未下载
            }
        }

        return UNDOWNLOAD; // 应用未下载
    }

    public static void download_apk(Context context, AppBean app) {
        switch (parseAdState(context, app)) {
            case UNDOWNLOAD: // 实现直接下载
                // APKDownloadUtil.APK_DOWNLOADING is a static flag that allows one download at a
                // time. It is set before the download starts, and a tap while it is set only shows
                // a toast.
                if (!APKDownloadUtil.APK_DOWNLOADING) {
                    APKDownloadUtil.APK_DOWNLOADING = true;
                    APKDownloadUtil.release(context);
                    // The same file name is used here and in installUpdateApk, so a finished
                    // download is found by parseAdState on the next tap.
                    APKDownloadUtil.bind(context, app.getPackage_name(), app.getFile_name());
                    APKDownloadUtil.installUpdateApk(app.getUrl(), app.getFile_name(), app.getTitle() + " 下载中...");
                    // Points with type "9" are recorded only for a logged-in user with a user id.
                    // A failure is printed and does not stop the download.
                    if (SharePreferenceUtil.isLogin() && !TextUtils.isEmpty(SharePreferenceUtil.getUserid())) {
                        try {
                            Integral inte = new Integral();
                            inte.Jifen(context, "9", app.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(context, "正在下载中，请稍候", Toast.LENGTH_SHORT).show();
                }
                break;
            case UNINSTALLED: // 未安装，但已下载
                try {
                    String saveFilePathString = ZwAppConfig.DOWNLOAD_DIR + app.getFile_name(); // 下载文件的保存路径
                    String chmode = "chmod 666 " + saveFilePathString;
                    // Makes the downloaded file readable (mode 666) before handing it to the
                    // package installer.
                    Runtime.getRuntime().exec(chmode); //提升文件权限
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The method takes any Context, so the new-task flag is needed to start an
                    // activity from a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri data = Uri.fromFile(new File(ZwAppConfig.DOWNLOAD_DIR, app.getFile_name()));
                    intent.setDataAndType(data, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case INSTALLED: // 已安装。直接打开
                // Uses the trimmed file name as the package name, matching the check in
                // parseAdState.
                Intent intent1 = context.getPackageManager().getLaunchIntentForPackage(app.getFile_name().trim());
                context.startActivity(intent1);
                break;
        }
    }

    private String formatDateTime(long time) {
        // A zero time yields an empty label. Any other time is formatted as month-day hour:minute.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    public void setLastUpdateTime(PullToRefreshListView ptrlv) {
        // Labels the given list with the current time as its last update.
        String text = formatDateTime(System.currentTimeMillis());
        ptrlv.setLastUpdatedLabel(text);
    }
}
