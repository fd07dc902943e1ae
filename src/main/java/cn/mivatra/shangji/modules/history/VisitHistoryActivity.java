/*
 * Shows the locally stored visit history in a pull-to-refresh list, newest first. onCreate wires
 * the views in findView, opens the DAO and sets up the list in init, then builds the result
 * handler in initHandler. A pull-down refresh calls loadData, which queries the DAO on a
 * background thread. On success it posts message 1 to dataLoadHandler; on failure it posts message
 * 2 with the exception. The handler, running on the main thread, swaps the list between the
 * history adapter and a placeholder adapter. The historys field is written by the worker thread
 * and read by the handler.
 */
package cn.mivatra.shangji.modules.history;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.ZwApplication;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.db.DaoSession;
import cn.mivatra.shangji.common.db.VisitHistoryBean;
import cn.mivatra.shangji.common.db.VisitHistoryBeanDao;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.history.adapter.VisitHistAdapter;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

/*
 * 访问历史
 */
public class VisitHistoryActivity extends Activity {
    private android.widget.ImageView title_left_iv;
    private android.widget.TextView titleTv;
    /**
     * Created with the no-argument Handler constructor on the main thread, so handleMessage runs
     * there and may touch views.
     */
    protected Handler dataLoadHandler;

    private PullToRefreshListView bodyPtrlv;
    private DispatchChildListView contentLv;
    private PlaceholderAdapter placeholderAdapter;
    private VisitHistAdapter adapter;
    /**
     * Starts empty, and the adapter is built around this instance; loadData later replaces it with
     * the query result.
     */
    private List<VisitHistoryBean> historys = new ArrayList<VisitHistoryBean>();

    private DaoSession daoSession;
    private VisitHistoryBeanDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_history);
        findView();
        init();
        initHandler();
        PushAgent.getInstance(this).onAppStart();
    }
    
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired, so each visible period is reported.
        MobclickAgent.onPageStart("VisitHistoryActivity");
        MobclickAgent.onResume(this);
        UmsAgent.onResume(this);
    }
    
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VisitHistoryActivity");
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }

    // 获得数据
    protected void loadData() {

        // Runs the query off the main thread. Result codes: 1 means historys holds the fresh rows;
        // 2 means failure, with the exception in obj.
        new Thread() {
            public void run() {
                try {
                    // Descending by visit time puts the most recent visit first.
                    historys = dao.queryBuilder()
                            .orderDesc(VisitHistoryBeanDao.Properties.Visittime).list();

                    Message msg = Message.obtain();
                    msg.what = 1;
                    dataLoadHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = e;
                    dataLoadHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    // 初始化数据加载Handler
    protected void initHandler() {
        dataLoadHandler = new Handler() {
            public void handleMessage(Message msg) {
                // The last-updated label is refreshed whatever the outcome.
                bodyPtrlv.setCurLastUpdatedLabel();
                switch (msg.what) {
                    case 1:
                        contentLv.postInvalidate();
                        // The history adapter goes in first and is replaced by the placeholder
                        // below only when the query returned no rows.
                        contentLv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        if (historys != null && historys.size() > 0) {
                            // The query produced a new list instance, so it must be handed to the
                            // adapter; the adapter still holds the empty list it was built with.
                            adapter.setDatas(historys);
                            adapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(true);
                            bodyPtrlv.setScrollLoadEnabled(true);
                        } else {
                            contentLv.setAdapter(placeholderAdapter);
                            placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                            placeholderAdapter.setPlaceholderText("没有数据");
                            // Clearing the click listener stops the "no data" placeholder from
                            // triggering a reload when tapped.
                            placeholderAdapter.setOnPlaceholderClickListener(null);
                            placeholderAdapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(false);
                            bodyPtrlv.setScrollLoadEnabled(false);
                        }
                        break;
                    case 2:
                        Toast.makeText(VisitHistoryActivity.this, "加载失败", Toast.LENGTH_LONG)
                                .show();
                        // Rows already on screen stay after a failure. The retry placeholder,
                        // which keeps the click listener set in initListView, appears only when
                        // nothing has loaded.
                        if (historys == null || historys.size() == 0) {
                            contentLv.setAdapter(placeholderAdapter);
                            placeholderAdapter.setPlaceholderRes(R.drawable.load_default);
                            placeholderAdapter.setPlaceholderText("出错啦，点我重试");
                            placeholderAdapter.notifyDataSetChanged();
                            bodyPtrlv.setHasMoreData(false);
                            bodyPtrlv.setScrollLoadEnabled(false);
                        }
                        break;
                    default:
                        break;

                }
                // Runs after either case, so has-more always ends up false, overriding the true
                // set in case 1. Both pull indicators are then closed.
                bodyPtrlv.setHasMoreData(false);
                bodyPtrlv.onPullDownRefreshComplete();
                bodyPtrlv.onPullUpRefreshComplete();
            }
        };
    }

    /**
     * Binds the title bar; the back image finishes the screen with a slide-right animation.
     */
    protected void findView() {
        bodyPtrlv = (PullToRefreshListView) findViewById(R.id.histtory_ptrlv);
        titleTv = (TextView) findViewById(R.id.title_middle_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("浏览历史");
        titleTv.setTextColor(getResources().getColor(R.color.style_cl));
        title_left_iv = (ImageView) findViewById(R.id.title_left_iv);
        title_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

    }

    /**
     * Must run after findView, because initListView uses bodyPtrlv.
     */
    protected void init() {
        daoSession = ZwApplication.getDaoSession(this);
        dao = daoSession.getVisitHistoryBeanDao();

        initListView();
    }

    private void initListView() {
        contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
        contentLv.setDivider(null);

        // Shown while loading; tapping it starts a pull refresh, which leads to loadData through
        // the refresh listener.
        placeholderAdapter = new PlaceholderAdapter(this,
                R.drawable.load_default, "正在加载...",
                new PlaceholderAdapter.OnPlaceholderClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 重新加载
                        bodyPtrlv.doPullRefreshing(true, 500);
                    }
                });

        adapter = new VisitHistAdapter(this, historys);
        adapter.notifyDataSetChanged();

        contentLv.setAdapter(
                placeholderAdapter);
        bodyPtrlv.doPullRefreshing(true, 500);
        // Pull-up loading is off, and the pull-up callback below is empty.
        bodyPtrlv.setPullLoadEnabled(false);
        bodyPtrlv.setScrollLoadEnabled(true);

        contentLv = (DispatchChildListView) bodyPtrlv.getRefreshableView();
        contentLv.setDivider(null);

        bodyPtrlv.setOnRefreshListener(new
                PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        loadData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }
                });
        // This refresh is requested after the listener is registered, so it reaches loadData.
        bodyPtrlv.doPullRefreshing(true, 500);

    }

}
