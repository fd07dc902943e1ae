/*
 * Shows hot search words as a grid of four per row, and records a tapped word in search history
 * before opening the search result screen. On construction, init inflates the layout and asks
 * LocalCacheDataUtil for cached data keyed by the endpoint URL and the stored cache time. If that
 * returns false, loadHotWords fetches the data on a background thread, saves it to the disk cache
 * and stamps the time. The cached data and the fetched data are both handed to the handler, which
 * parses the JSON and builds the grid. setSearchHistoryBeanDao has to be called before a word is
 * tapped, because doSearch reads the dao.
 */
package cn.mivatra.shangji.modules.search.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.db.SearchHistoryBean;
import cn.mivatra.shangji.common.db.SearchHistoryBeanDao;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.LocalCacheDataUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.modules.search.ProjectSearchResActivity;
import cn.mivatra.shangji.modules.search.entity.HotWordBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectHotSearchView extends RelativeLayout {

    private View mBaseView;

    private SearchHistoryBeanDao dao;

    private LinearLayout hotLl;
    private LinearLayout wordLl;

    /**
     * Created on the thread that builds the view, normally the main thread, so handleMessage may
     * touch views. A null payload is parsed as an empty string. The word list is replaced only
     * when errorcode is "0"; for any other code the grid is still rebuilt from the previous list.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jo = JSON.parseObject(msg.obj == null ? "" : msg.obj + "");
            if (jo != null) {
                String code = jo.getString("errorcode");
                if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                    hotWordBeans = JSON.parseArray(jo.getString("items"), HotWordBean.class);
                }
                initHotWords();
            }
        }
    };

    /**
     * Starts empty, so initHotWords always has a list to size the grid from, even before any data
     * arrives.
     */
    private List<HotWordBean> hotWordBeans = new ArrayList<>();

    public ProjectHotSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ProjectHotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProjectHotSearchView(Context context) {
        super(context);
        init();
    }

    /**
     * findView must run before loadLocalData, because delivered data ends in initHotWords, which
     * needs hotLl and wordLl.
     */
    protected void init() {
        findView();
        loadLocalData();
    }

    public void setSearchHistoryBeanDao(SearchHistoryBeanDao dao) {
        this.dao = dao;
    }

    protected void findView() {
        // Inflating with this view as the root attaches the layout to this view, and the call
        // returns the root itself.
        mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_project_hotsearch, this);
        hotLl = (LinearLayout) mBaseView.findViewById(R.id.project_hotsearch_hot_ll);
        wordLl = (LinearLayout) mBaseView.findViewById(R.id.project_hotsearch_words_ll);
    }

    /**
     * Runs the request off the main thread. If the request throws, the URL and handler are passed
     * to LocalCacheDataUtil.loadUnLocalData and the method returns without saving or stamping
     * anything.
     */
    public void loadHotWords() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://app.hotsearch.example/index.php?r=cat/getHotSearch";
                    String content = "";
                    try {
                        content = HttpUtil.get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LocalCacheDataUtil.loadUnLocalData(url, handler, 0);
                        return;
                    }

                    // The key is derived from the same URL string that loadLocalData passes, so a
                    // later cache lookup can find this content.
                    String key = DataFilecache.hashKeyForDisk(url);
                    DataCacheManager.saveFile(key, content);

                    // Stored as the current time in milliseconds, as a string; loadLocalData
                    // passes it back when deciding whether to use the cache.
                    SharePreferenceUtil.setHotSearchCacheTime("" + System.currentTimeMillis());

                    Message msg = Message.obtain();
                    msg.obj = content;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    protected void loadLocalData() {
        String url = "https://app.hotsearch.example/index.php?r=cat/getHotSearch";
        // A false result means no usable local data was delivered, so a network fetch is started
        // instead.
        if (!LocalCacheDataUtil.loadLocalData(url, handler, 0, SharePreferenceUtil.getHotSearchCacheTime())) {
            loadHotWords();
        }
    }

    private void initHotWords() {
        hotLl.setVisibility(View.VISIBLE);
        // Rows are a ceiling division of the word count by four. For example, 9 words give (8)/4+1
        // = 3 rows. An empty list gives (-1)/4+1 = 1, because integer division truncates toward
        // zero, so one row of four hidden cells is built.
        int raw = (hotWordBeans.size() - 1) / 4 + 1;
        for (int i = 0; i < raw; i++) {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            wordLl.addView(ll);
            // The layout params exist only after addView, which is why width and weight are set
            // after adding the view.
            ll.getLayoutParams().width = LinearLayout.LayoutParams.FILL_PARENT;
            for (int j = 0; j < 4; j++) {
                // Cells are numbered row by row. In row 1, column 2 the index is 1*4+2 = 6.
                final int index = i * 4 + j;
                TextView tv = new TextView(getContext());
                ll.addView(tv);
                tv.setPadding(5, 5, 5, 5);
                // Each cell gets width fill_parent and weight 1, so the four cells share the row
                // width equally.
                tv.getLayoutParams().width = LinearLayout.LayoutParams.FILL_PARENT;
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).weight = 1.0f;
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).leftMargin = 5;
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).topMargin = 5;
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).rightMargin = 5;
                ((LinearLayout.LayoutParams) tv.getLayoutParams()).bottomMargin = 5;
                tv.setSingleLine();
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColorStateList(R.color.style_cl));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setBackgroundResource(R.drawable.ss_rs);
                // Cells past the end of the list are made invisible rather than gone, so they
                // still take up space and the last row's columns line up with the rows above.
                if (index > hotWordBeans.size() - 1) {
                    tv.setVisibility(View.INVISIBLE);
                } else {
                    final HotWordBean hwb = hotWordBeans.get(index);
                    tv.setText(hwb.getItemname());
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The history key joins the name, type and type id with ";", so the
                            // same word under another type is stored as a separate entry.
                            doSearch((hwb.getItemname() + ";" + hwb.getType() + ";" + hwb.getTypeid()));
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hides the soft keyboard before the result screen opens.
                            imm.hideSoftInputFromWindow(hotLl.getWindowToken(), 0);
                            Intent i = new Intent(getContext(), ProjectSearchResActivity.class);
                            Bundle b = new Bundle();
                            b.putString("search_key", hwb.getItemname());
                            b.putString("search_typeid", hwb.getTypeid());
                            b.putString("search_type", hwb.getType());
                            // "from" is set to "1" for searches started from the hot word grid.
                            b.putString("from", "1");
                            i.putExtras(b);
                            ((Activity) getContext()).startActivity(i);
                            ((Activity) getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                            MobclickAgent.onEvent(getContext(), "ss_hot_s_click");
                            UmsAgent.onEvent(getContext(), "ss_hot_s_click");
                        }
                    });
                }
            }
        }
    }

    /**
     * Looks for a history entry with exactly this string. If one exists, the first match gets the
     * current time and is updated. Otherwise a new entry is inserted. Any exception is caught and
     * printed, including one from a dao that was never set, so the history is not written but the
     * search still goes ahead.
     */
    private void doSearch(String searchWords) {
        try {
            List<SearchHistoryBean> results = dao.queryBuilder().where(SearchHistoryBeanDao.Properties.SearchWords.eq(searchWords)).list();
            if (results != null && results.size() > 0) {
                results.get(0).setSearchTime(new Date());
                dao.update(results.get(0));
            } else {
                SearchHistoryBean pshb = new SearchHistoryBean();
                pshb.setSearchTime(new Date());
                pshb.setSearchWords(searchWords);
                dao.insert(pshb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
