/*
 * Runs the project search screen: a list whose header is a hot-search view, whose rows are saved
 * search history (newest first), and whose footer clears that history. A query from the search
 * button or a history row goes through doSearch. It updates the stored entry's time or inserts a
 * new one, hides the keyboard, and opens ProjectSearchResActivity with the query split into key,
 * type and type id extras. The historys list is shared by doRefresh, the adapter and the footer.
 * onResume reloads it, so the list is current when the user comes back from the results screen.
 */
package cn.mivatra.shangji.modules.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.ZwApplication;
import cn.mivatra.shangji.common.db.DaoSession;
import cn.mivatra.shangji.common.db.SearchHistoryBean;
import cn.mivatra.shangji.common.db.SearchHistoryBeanDao;
import cn.mivatra.shangji.common.widget.ResizeRelativeLayout;
import cn.mivatra.shangji.modules.search.widget.ProjectHotSearchView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectSearchActivity extends Activity {
    private EditText mSearchEt;
    private ListView mHistoryLv;
    private TextView mSearchTv;
    private TextView mFooterTv;
    private HistoryAdapter adapter;
    private DaoSession daoSession;
    private SearchHistoryBeanDao dao;
    private ResizeRelativeLayout mainRrl;
    private ProjectHotSearchView mHotSearchView;
    /**
     * Starts as an empty list so the adapter's getCount works before the first doRefresh;
     * doRefresh later replaces the whole list rather than mutating it.
     */
    private List<SearchHistoryBean> historys = new ArrayList<SearchHistoryBean>();
    private ImageView search_close_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_pj_search);
        // findView must run before init, because init attaches listeners to the views it looks up.
        findView();
        init();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume moves a word searched on the results screen to the top of the
        // history. This relies on initListView having already created mFooterTv and adapter in
        // onCreate.
        doRefresh();
        MobclickAgent.onPageStart("ProjectSearchActivity");
        MobclickAgent.onResume(this);
        UmsAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProjectSearchActivity");
        MobclickAgent.onPause(this);
        UmsAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Whenever the window regains focus, focus goes back to the search box.
            mSearchEt.requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isAction = true;
        // Back finishes with the momentary animation instead of the default transition, and
        // returns true so the key is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            this.overridePendingTransition(R.anim.momentary, R.anim.momentary);
            return isAction;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("CutPasteId")
    protected void findView() {
        mainRrl = (ResizeRelativeLayout) findViewById(R.id.projectsearch_main_rrl);
        mSearchEt = (EditText) findViewById(R.id.projectsearch_topsearch_et);
        mSearchTv = (TextView) findViewById(R.id.projectsearch_topcancel_tv);
        mHistoryLv = (ListView) findViewById(R.id.projectsearch_history_lv);
        search_close_btn = (ImageView) findViewById(R.id.search_close_btn);


        search_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });
        // Hidden until the box holds text; afterTextChanged toggles it from then on.
        search_close_btn.setVisibility(View.INVISIBLE);
    }

    protected void init() {
        daoSession = ZwApplication.getDaoSession(this);
        dao = daoSession.getSearchHistoryBeanDao();
        initListView();
        initEdit();
    }

    /**
     * Does nothing on an empty box. Setting "" also fires afterTextChanged, which hides the button
     * as well.
     */
    private void onCloseClicked() {
        CharSequence s = this.mSearchEt.getText();
        if (!TextUtils.isEmpty(s)) {
            this.mSearchEt.setText("");
            this.mSearchEt.requestFocus();
            search_close_btn.setVisibility(View.INVISIBLE);
        }
    }

    private void doSearch(String searchWords) {
        try {
            // Exact match on the full stored string. If one exists, only the first match gets a
            // new time, so it sorts first in doRefresh. Otherwise a new row is inserted. A
            // database failure is only printed, and the search still opens.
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

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
        Intent i = new Intent(this, ProjectSearchResActivity.class);
        Bundle b = new Bundle();

        // Search words are stored as "key;type;typeId"
        String hot = searchWords;
        String[] hots = null;
        if (hot != null) {
            hots = hot.split(";");
        }
        // Traces: "pipe;2;15" gives key "pipe", type "2", typeid "15". "pipe;2" gives no typeid.
        // "pipe" gives type "1". An empty query splits to one empty element, so the key is "" and
        // the type is "1".
        if (hots != null && hots.length >= 1) {
            b.putString("search_key", hots[0]);
            if (hots.length >= 2) {
                b.putString("search_type", hots[1]);
            }
            if (hots.length >= 3) {
                b.putString("search_typeid", hots[2]);
            }
            if (hots.length == 1) {
                b.putString("search_type", "1");
            }
        }


        // "from" is always "1" on this screen.
        b.putString("from", "1");
        i.putExtras(b);
        startActivity(i);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void doRefresh() {
        try {
            // Sorted by SearchTime descending, so the most recently searched word comes first.
            historys = dao.queryBuilder().orderDesc(SearchHistoryBeanDao.Properties.SearchTime).list();
            if (historys == null) {
                historys = new ArrayList<SearchHistoryBean>();
            }
            // The footer reads "clear search history" when rows exist and "no search history yet"
            // when the list is empty.
            if (historys.size() > 0) {
                mFooterTv.setText("清空搜索历史记录");
            } else {
                mFooterTv.setText("暂无搜索历史记录");
            }
            // Forces the list to rebuild from the newly assigned historys list.
            adapter.notifyDataSetInvalidated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEdit() {
        mSearchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the box again instead of using s. The close button's visibility then
                // follows whether any text remains.
                CharSequence s1 = mSearchEt.getText();
                if (!TextUtils.isEmpty(s1)) {
                    mSearchEt.requestFocus();
                    search_close_btn.setVisibility(View.VISIBLE);
                } else {
                    search_close_btn.setVisibility(View.INVISIBLE);
                }
            }
        });

        mSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a null Editable so doSearch always receives a non-null string.
                doSearch(mSearchEt.getText() == null ? "" : mSearchEt.getText().toString());
                MobclickAgent.onEvent(ProjectSearchActivity.this, "ss_btn_click");
                UmsAgent.onEvent(ProjectSearchActivity.this, "ss_btn_click");
            }
        });
    }

    private void initListView() {
        mHotSearchView = new ProjectHotSearchView(this);
        // The hot-search header gets the same DAO as this screen's history.
        mHotSearchView.setSearchHistoryBeanDao(dao);
        mFooterTv = new TextView(this);
        mFooterTv.setText("清空搜索历史记录");
        mFooterTv.setTextSize(18);
        mFooterTv.setTextColor(getResources().getColorStateList(R.color.style_cl));
        mFooterTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clearing runs only when rows exist. doRefresh then switches the footer to its
                // empty-state text.
                if (historys != null && historys.size() > 0) {
                    try {
                        dao.deleteAll();
                        doRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Header and footer are added before setAdapter. Older ListView versions only accept them
        // in that order, because setAdapter wraps the adapter for them.
        mHistoryLv.addHeaderView(mHotSearchView);
        mHistoryLv.addFooterView(mFooterTv);
        mFooterTv.setPadding(20, 20, 20, 20);
        mFooterTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        adapter = new HistoryAdapter();
        mHistoryLv.setAdapter(adapter);
        mHistoryLv.setDivider(null);
    }

    @SuppressLint("HandlerLeak")
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果软键盘已经显示，则隐藏
        imm.hideSoftInputFromWindow(mainRrl.getWindowToken(), 0);
    }

    /**
     * Reads the historys field on every call, so reassigning it in doRefresh and then notifying is
     * enough. Positions here exclude the header, because ListView offsets them.
     */
    class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return historys.size();
        }

        @Override
        public Object getItem(int position) {
            return historys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ProjectSearchActivity.this).inflate(R.layout.item_project_search_history, null);
                holder.wordsTv = (TextView) convertView.findViewById(R.id.item_project_search_history_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SearchHistoryBean pshb = historys.get(position);
            // The full stored string is kept for the click, so the type and id parts reach
            // doSearch; only the key part is displayed.
            final String hot = pshb.getSearchWords();
            String[] hots = null;
            if (hot != null) {
                hots = hot.split(";");
            }
            if (hots != null && hots.length >= 1) {
                // If the stored words are null, the text is not set, and a recycled row keeps its
                // earlier label.
                holder.wordsTv.setText(hots[0]);
            }
            // Rebinding sets a new listener each time, so a recycled row never keeps the previous
            // row's query.
            holder.wordsTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSearch(hot);
                    MobclickAgent.onEvent(ProjectSearchActivity.this, "ss_his_click");
                    UmsAgent.onEvent(ProjectSearchActivity.this, "ss_his_click");
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView wordsTv;
        }
    }

}
