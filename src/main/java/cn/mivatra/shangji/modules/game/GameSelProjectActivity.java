/*
 * Lets the user pick one activity project from a server-loaded list and submit that choice against
 * an id received at launch. onCreate reads the id from a view-intent URI or an intent extra, then
 * wires the views and starts the first load. Loading and submitting each run on a new worker
 * thread and report back through their own Handler with what 1 (success) or 2 (failure), so list
 * and toast updates happen on the main thread. The list switches between the project adapter,
 * which shares the datas list, and a placeholder adapter for the loading, empty and error states.
 * isLoading and isConsultSending are checked before a request starts.
 */
package cn.mivatra.shangji.modules.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;
import cn.mivatra.shangji.common.widget.NestedListView;
import cn.mivatra.shangji.modules.game.adaptor.GameProjectSelectAdapter;
import cn.mivatra.shangji.modules.search.entity.SearchEntiry;
import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameSelProjectActivity extends AppCompatActivity {

    /**
     * Key used both as the intent extra name and as the URI query parameter name for the incoming
     * id.
     */
    public static final String SER_ID = "id";
    /**
     * Static, so one value is shared by every instance of this activity and outlives it. Submit
     * refuses to send while it is empty, and its value is sent as project_id.
     */
    public static String selectId = "";


    private GameProjectSelectAdapter adapter;
    private NestedListView contentLv;
    protected Handler dataLoadHandler;

    private ImageView title_left_iv;
    private TextView titleTv;
    private TextView submit_btn_h;

    private RelativeLayout contentRl;

    private PlaceholderAdapter placeholderAdapter;

    /**
     * tempList holds only the latest parsed response; datas is the accumulated list given to the
     * project adapter at construction and on every refresh.
     */
    private List<SearchEntiry> tempList = new ArrayList<>();
    private List<SearchEntiry> datas = new ArrayList<>();
    private String id;

    private TextView sub_btntv;

    /**
     * isAdd picks between replacing datas (false, pull-down) and appending to it (true, pull-up);
     * fromwebview records that the activity was opened by a VIEW intent.
     */
    private boolean isAdd = false;
    private boolean fromwebview = false;
    private boolean isLoading = false;

    /**
     * Set on the main thread before the submit thread starts and cleared at the end of every
     * sendConsultHandler message, so a second tap while a submit is outstanding is ignored.
     */
    private boolean isConsultSending = false;

    @SuppressLint("HandlerLeak")
    private Handler sendConsultHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Util.showSToast(GameSelProjectActivity.this, "提交成功");
                    // Only a link launch opens the project screen before finishing; a normal
                    // launch just finishes back to its caller.
                    if (fromwebview){
                        Intent intent = new Intent();
                        intent.setClass(GameSelProjectActivity.this,GameProjectActivity.class);
                        startActivity(intent);
                    }
                    GameSelProjectActivity.this.finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
                case 2:
                    // An exception shows a toast only when its message mentions an inactive
                    // network, and any other exception ends with no toast. A null obj falls
                    // through to the generic failure toast.
                    if(msg.obj != null && msg.obj instanceof Exception) {
                        Exception e = (Exception) msg.obj;
                        if(e.getMessage() != null && e.getMessage().contains("net is not Active")){
                            Util.showSToast(GameSelProjectActivity.this, "网络连接失败，请检查您的网络");
                        }
                    }else if(msg.obj != null && msg.obj instanceof String) {
                        String errmsg = (String)msg.obj;
                        Util.showSToast(GameSelProjectActivity.this,errmsg);
                    }else{
                        Toast.makeText(GameSelProjectActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
            // Runs for every message code and re-enables submit.
            isConsultSending = false;
        }
    };

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.layout_project_select);

        // A VIEW intent carries the id as the query parameter named by SER_ID, and any other
        // launch carries it as a string extra. A VIEW intent without data leaves id null, and that
        // null is still put into the submit parameters.
        Intent intent = getIntent();
        String action = intent.getAction();
        if(Intent.ACTION_VIEW.equals(action)){
            Uri uri = intent.getData();
            fromwebview = true;
            if (uri != null){
                id = uri.getQueryParameter(SER_ID);
            }
        }else {
            id = intent.getStringExtra(SER_ID);
        }

        // initHandler runs before init because init starts the first load, and that load's worker
        // thread posts to dataLoadHandler.
        findView();
        initHandler();
        init();

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the end and pause calls in onPause for page and session tracking.
        MobclickAgent.onPageStart("GameSelProjectActivity");
        MobclickAgent.onResume(this);
        UmsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GameSelProjectActivity");
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }


    /**
     * Fetches the full project list on a worker thread. A failed first GET is retried once after
     * 500 ms, and if the retry also throws, the outer catch posts code 2. A null or empty body
     * returns without posting anything, so the list keeps what it shows. On success the body is
     * posted as code 1 and saved to the disk cache under a key hashed from the URL, with the
     * current time stored as the cache time.
     */
    protected void loadProjectData() {
        if (!isLoading) {
            new Thread() {
                @Override
                public void run() {
                    // isLoading is set here inside the thread and cleared in finally, which also
                    // runs on the early return.
                    isLoading = true;
                    String url = "https://api.example/index.php?r=actV2/getAllActProject";
                    String json = "";
                    try {
                        try {
                            json = HttpUtil.get(url);
                        } catch (Exception e) {
                            /**
                             * 第一次网络失败后稍等重试
                             */
                            e.printStackTrace();
                            Thread.sleep(500);
                            json = HttpUtil.get(url);
                        }
                        if (json == null || "".equals(json)) {
                            return;
                        }
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = json;
                        dataLoadHandler.sendMessage(msg);
                        String KeyForCache = DataFilecache.hashKeyForDisk(url);
                        DataCacheManager.saveFile(KeyForCache,json);
                        SharePreferenceUtil.setCacheTime(String.valueOf(System.currentTimeMillis()));

                    } catch (final Exception e) {
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = e;
                        dataLoadHandler.sendMessage(msg);
                    } finally {
                        isLoading = false;
                    }
                }
            }.start();
        }
    }

protected void initHandler() {
        dataLoadHandler = new Handler() {
@Override
public void handleMessage(Message msg) {
        switch (msg.what) {
        // 顺利返回json数据
        case 1:
        // Concatenating with an empty string turns the posted body into a String. The top-level
        // errorcode must be "0" for items to be read.
        String json = msg.obj + "";
        JSONObject jo = JSON.parseObject(json);
        String code = jo.getString("errorcode");
        /**
         * 获取json数据中的items,这里是个jsonarray
         */
        tempList=new ArrayList<SearchEntiry>();
        if (!TextUtils.isEmpty(code) && "0".equals(code)) {
        // items is parsed as a JSON array of SearchEntiry. A missing items field yields null,
        // which is treated as an empty list.
        List<SearchEntiry> ItemsList=JSON.parseArray(jo.getString("items"),SearchEntiry.class);

        if(ItemsList !=null) {
        tempList = ItemsList;
        }else{
        tempList=new ArrayList<SearchEntiry>();
        }
        contentLv.postInvalidate();
/**
 * 判断是否第一次加载，是，则用空数据覆盖原本的数据
 */
        if (!isAdd) {
        datas.clear();
        contentLv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        }

/**
 * 追加数据
 * 更新界面
 */
        if (tempList != null) {
        datas.addAll(tempList);
        }
        // If datas is still empty after merging, the placeholder shows the no-data text and its
        // click listener is removed, so tapping no longer retries.
        if (datas.size() > 0) {
/**
 * 添加到adapter的数据源
 * 并刷新适配器
 */
        adapter.setDatas(datas);
        // 注意：刷新数据只要调用适配器的这个方法就可以
        adapter.notifyDataSetChanged();
        } else {
        contentLv.setAdapter(placeholderAdapter);
        placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
        placeholderAdapter.setPlaceholderText("没有数据");
        placeholderAdapter.setOnPlaceholderClickListener(null);
        placeholderAdapter.notifyDataSetChanged();
        }
        } else {
        // 没有数据
        if (!isAdd) {
        datas.clear();
        contentLv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        }
        datas.addAll(tempList);
        if (datas.size() > 0) {
        adapter.setDatas(datas);
        adapter.notifyDataSetChanged();
        } else {
        contentLv.setAdapter(placeholderAdapter);
        placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
        placeholderAdapter.setPlaceholderText("没有数据");
        placeholderAdapter.setOnPlaceholderClickListener(null);
        placeholderAdapter.notifyDataSetChanged();
        }
        }
        break;
        case 2:
        // 加载失败
        Toast.makeText(GameSelProjectActivity.this, "加载失败", Toast.LENGTH_LONG).show();
        // The error placeholder replaces the list only when nothing is loaded; otherwise the
        // existing rows stay after the toast. Tapping it retries only if the no-data path has not
        // cleared the listener set in initListView.
        if (datas.size() == 0) {
        contentLv.setAdapter(placeholderAdapter);
        placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
        placeholderAdapter.setPlaceholderText("出错啦，点我重试");
        placeholderAdapter.notifyDataSetChanged();
        }
        break;
default:
        break;
        }
        }

};
        }

/**
 * Binds the title bar. Back finishes with the same slide animation as a successful submit.
 */
protected void findView() {
        contentRl = (RelativeLayout) findViewById(R.id.sortlist_content_rl);
        titleTv = (TextView) findViewById(R.id.title_middle_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(getResources().getColor(R.color.style_cl));
        titleTv.setText("活动项目");

        title_left_iv = (ImageView) findViewById(R.id.title_left_iv);
        title_left_iv.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        GameSelProjectActivity.this.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        });

        submit_btn_h = (TextView) findViewById(R.id.submit_btn_h);
        submit_btn_h.setVisibility(View.VISIBLE);
        submit_btn_h.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        // Submitting needs a selected project id, and isEmpty also rejects null.
        if(TextUtils.isEmpty(selectId)){
        Util.showLToast(GameSelProjectActivity.this,"请选择项目!");
        }else{
        sendmsg();
        }

        }
        });

        }

protected void init() {
        initListView();
        }

private void initListView() {

        // The placeholder is attached first and shows the loading text until dataLoadHandler swaps
        // in the project adapter. Its click listener calls onPullDownToRefresh to reload.
        contentLv = (NestedListView) findViewById(R.id.sortlist_content_ptrlv);
        contentLv.setDivider(null);
/**
 * 点击空白页面重新加载
 */
        placeholderAdapter = new PlaceholderAdapter(this, R.drawable.load_default, "正在加载...", new PlaceholderAdapter.OnPlaceholderClickListener() {
@Override
public void onClick(View view) {
        onPullDownToRefresh();
        }
        });

/**
 * 初始化adapter
 */

        adapter = new GameProjectSelectAdapter(GameSelProjectActivity.this, datas);
        // The adapter is built over the same datas list that the load handler clears and fills.
        adapter.notifyDataSetChanged();
/**
 * 第一次数据没有回来的时候，加载空白页面
 */
        contentLv.setAdapter(placeholderAdapter);

        // Starts the first load as a replace, because isAdd is still false.
        onPullDownToRefresh();
        contentLv.setDivider(null);
        contentLv.setVerticalScrollBarEnabled(false);
        }

/**
 * 下拉刷新
 */
public void onPullDownToRefresh() {
        // Replace mode: the next successful load clears datas first.
        isAdd = false;
        loadProjectData();
        }

/**
 * 上拉加载
 */
public void onPullUpToRefresh() {
        // Append mode: the same full-list request is made, and its items are added after the
        // existing rows.
        isAdd = true;
        loadProjectData();
        }


    /**
     * Submits the selected project on a worker thread. The parameters are id, user_id when logged
     * in, deviceid when stored, project_id, three device identifiers, a nonce and sign. The
     * signing key is "key=" followed by the uppercased MD5 of the three identifiers joined
     * together. Sign.getSignature receives the map and that key, and its uppercased result is
     * added as sign after every other field, so sign itself is not in the map being signed.
     */
    private void sendmsg(){

        if(!isConsultSending){
            isConsultSending = true;
            new Thread(){
                @Override
                public void run() {
                    try {
                        //生成签名验证
                        HashMap<String,String> param = new HashMap<String,String>();

                        param.put("id",id);
                        if(SharePreferenceUtil.isLogin()){
                            param.put("user_id", SharePreferenceUtil.getUserid());
                        }

                        if (!TextUtils.isEmpty(SharePreferenceUtil.getDeviceid())) {
                            param.put("deviceid", SharePreferenceUtil.getDeviceid());
                        }


                        param.put("project_id",selectId);

                        String noncestr = Sign.create_nonce_str();
                        String im = PhoneInfoUtil.getDeviceId(GameSelProjectActivity.this);
                        String aid = PhoneInfoUtil.getAndroidId(GameSelProjectActivity.this);
                        String serno = PhoneInfoUtil.getSeralNo(GameSelProjectActivity.this);
                        String key = im+aid+serno;

                        key = "key="+Sign.md5(key).toUpperCase();
                        param.put("imei", im);
                        param.put("andro_id", aid);
                        param.put("serno", serno);
                        param.put("nonce_str", noncestr);
                        String signStr = Sign.getSignature(param,key).toUpperCase();
                        param.put("sign", signStr);



                        // errorcode "0" posts 1. Any other code posts 2 with the server msg; if
                        // msg is null, the handler shows the generic failure toast.
                        String result = HttpUtil.post("https://api.example/index.php?r=actV2/addActProjectInReward", param);
                        JSONObject jo = JSON.parseObject(result);
                        String resultCode = jo.getString("errorcode");

                        // 接口调用成功
                        if (resultCode != null && "0".equals(resultCode)) {
                            sendConsultHandler.sendEmptyMessage(1);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            String resmsg = jo.getString("msg");
                            msg.obj = resmsg;
                            sendConsultHandler.sendMessage(msg);
                        }

                    } catch (Exception e) {
                        // Network errors, parse errors and a null response all land here and are
                        // posted as code 2 with the exception.
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = e;
                        sendConsultHandler.sendMessage(msg);
                    }
                }
            }.start();
        }

    }
}
