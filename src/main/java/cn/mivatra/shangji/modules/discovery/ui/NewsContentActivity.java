/*
 * Shows one news article fetched by id and lets the user save it to a local favorites table.
 * onCreate reads the id, binds views and the DAO, then starts a worker thread that fetches JSON,
 * posts it to the main-thread handler and writes it to a disk cache. The handler parses it into
 * the shared entity field, and init renders its Base64-encoded HTML body in the WebView. A
 * favorite tap saves on another thread, then posts ACTION_FAV so refreshFav updates the button on
 * the main thread.
 */
package cn.mivatra.shangji.modules.discovery.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.ZwApplication;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.db.DaoSession;
import cn.mivatra.shangji.common.db.HotNewsBean;
import cn.mivatra.shangji.common.db.HotNewsBeanDao;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.widget.LoadingView;
import cn.mivatra.shangji.modules.discovery.entity.HotNewsDetailEntity;
import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.Date;
import java.util.List;

public class NewsContentActivity extends Activity {
	

	/**
	 * Intent extra key for the article id; onCreate reads it once, and loadData appends it to the
	 * request URL.
	 */
	public static final String ID = "id";	
	private String id;

	private LoadingView bodyAmv;
	private WebView webview;
	private ImageView title_left_iv;
	private TextView title_middle_tv;
	private ImageView pd_share_btn;
	private ImageView pd_fav_btn;
	
	public static final int ACTION_FAV = 5;
	/**
	 * Set by the handler on the main thread and read by init, refreshFav and the favorite click;
	 * it stays null until a response parses.
	 */
	private HotNewsDetailEntity entity = null;
	
	private DaoSession daoSession;
	private HotNewsBeanDao dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.article_content);
		id = getIntent().getStringExtra(ID);		
		findView();
		// findView must run first, because the handler path reaches init and refreshFav, which use
		// the views and dao set there.
		loadData();
		PushAgent.getInstance(this).onAppStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On first show this usually runs before the fetch completes, while entity is null, so the
		// button starts clickable.
		refreshFav();
		MobclickAgent.onPageStart("NewsContentActivity"); 
		MobclickAgent.onResume(this);	
		UmsAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewsContentActivity"); 
		MobclickAgent.onPause(this);	
		UmsAgent.onPause(this);
	}

	protected void findView() {
		title_left_iv = (ImageView)findViewById(R.id.title_left_iv);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		webview = (WebView) findViewById(R.id.local_web);
		
		bodyAmv = (LoadingView) findViewById(R.id.article_detail_load_lv);
		bodyAmv.setState(2);
		
		pd_share_btn = (ImageView)findViewById(R.id.pd_share_btn);
		pd_fav_btn = (ImageView)findViewById(R.id.pd_fav_btn);
		
		pd_share_btn.setOnClickListener(clickListener);
		pd_fav_btn.setOnClickListener(clickListener);
		
		title_left_iv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				   finish();  
				   overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);   			   
			}	
		});
		
		daoSession = ZwApplication.getDaoSession(this);
		dao = daoSession.getHotNewsBeanDao();

	}

	protected void init() {		
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.getSettings().setJavaScriptEnabled(true);
		bodyAmv.setVisibility(View.VISIBLE);
		title_middle_tv.setTextColor(getResources().getColor(R.color.style_cl));
		if (entity != null) {
			title_middle_tv.setText(entity.getTitle());
			
			// Decoded bytes become text with the platform default charset before HTML entities are
			// unescaped.
			String htmlData = new String(Base64.decode( entity.getBody().trim(), Base64.DEFAULT));

			// &amp; goes last so an escaped entity stays literal: "&amp;lt;" passes the &lt; step
			// untouched and ends as "&lt;", not "<".
			htmlData =
			htmlData.replaceAll("&quot;","\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;","&");
			
			webview.loadDataWithBaseURL(null, htmlData, mimeType, "utf-8", null);  
			bodyAmv.setVisibility(View.GONE);	
			refreshFav();
		}
	}
	
	final String mimeType = "text/html";
	
	protected void loadData() {
		new Thread() {
			@Override
			public void run() {
				try {
					String url = "https://app.example/index.php?r=news/getNewsById&id="+id;
					String json = "";
					try {
						try {
							json = HttpUtil.get(url);
						} catch (Exception e) {
							e.printStackTrace();
							// After a first failure it waits 500 ms and tries once more.
							Thread.sleep(500);
							json = HttpUtil.get(url);
						}
					} finally {
						// without a response the load ends quietly, even if the retry failed
						if (json == null || "".equals(json)) {
							return;
						}
					}

					// Display is posted before caching; if the cache write then throws, the catch
					// below also sends an ERROR_INT message.
					Message msg = Message.obtain();
					msg.what = OK_INT;
					msg.obj = json;
					handler.sendMessage(msg);

					// The key comes from the full URL, so each article id gets its own cache
					// entry.
					String key = DataFilecache.hashKeyForDisk(url);
					DataCacheManager.saveFile(key, json);
					// 缓存
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = ERROR_INT;
					msg.obj = e;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}



	private static final int ERROR_INT = 0;
	private static final int OK_INT = 0x111;	

	/**
	 * Built during activity construction on the main thread, so it uses the main looper and may
	 * touch views.
	 */
	private Handler handler = new Handler() {				
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case OK_INT:			
				String json = ""+msg.obj;
				try {
					JSONObject jo = JSON.parseObject(json);
					// If parsing throws, entity keeps its earlier value and init still runs,
					// filling the page only when entity is non-null.
					entity = JSON.parseObject(jo.getString("items"), HotNewsDetailEntity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				init();
				break;

			case ACTION_FAV:
				refreshFav();
				Util.showLToast(NewsContentActivity.this, "收藏成功");
				break;
			}

		}
	};
	/**
	 * Disables and greys the button once the article id is found among favorites; with no entity
	 * the lookup yields false.
	 */
	private void refreshFav() {

		
		if (isfavfav(entity)){
			pd_fav_btn.setClickable(false);
			pd_fav_btn.setEnabled(false);
			pd_fav_btn.setBackgroundResource(R.drawable.fav_press);
		}else{
			pd_fav_btn.setClickable(true);
			pd_fav_btn.setBackgroundResource(R.drawable.fav); 
		}
		
	}
	
	/**
	 * True when at least one stored row has News_id equal to the article id.
	 */
	private boolean isfavfav(HotNewsDetailEntity entity){
		boolean result = false;
		if (entity != null) {
			List<HotNewsBean> results = dao.queryBuilder().where(HotNewsBeanDao.Properties.News_id.eq(entity.getId())).list();
			if (results != null && results.size() > 0 ){
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Runs off the main thread. A new favorite copies the article into a row stamped with the
	 * current time; otherwise only the first match's favtime is refreshed, so repeat taps add no
	 * duplicates.
	 */
	private void doFav(HotNewsDetailEntity entity){
		if (entity != null) {
			try {
				List<HotNewsBean> results = dao.queryBuilder().where(HotNewsBeanDao.Properties.News_id.eq(entity.getId())).list();
				if (results == null || results.size() <= 0 ){
					HotNewsBean pshb = new HotNewsBean();
					pshb.setFavtime(new Date());
					pshb.setBody(entity.getBody());
					pshb.setDescription(entity.getDescription());
					pshb.setNews_id(entity.getId());
					pshb.setPic(entity.getPic());
					pshb.setPubdate(entity.getPubdate());
					pshb.setTitle(entity.getTitle());
					pshb.setTypename(entity.getTypename());	
					dao.insert(pshb);
				}else{
					results.get(0).setFavtime(new Date());
					dao.update(results.get(0));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pd_fav_btn:
				// Taps before the article loads do nothing.
				if (entity == null) {
					break;
				}
				// The write runs on a worker thread; the ACTION_FAV message brings refreshFav and
				// the toast back to the main thread.
				Thread mythread = new Thread(new Runnable() {
					@Override
					public void run() {
						doFav(entity);						
						Message msg = Message.obtain();
						msg.what = ACTION_FAV;
						handler.sendMessage(msg);
					}
				});	
				mythread.start();
				break;

			default:
				break;
			}
		}
	};
}
