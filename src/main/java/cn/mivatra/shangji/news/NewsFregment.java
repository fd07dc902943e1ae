/*
 * Shows a list of news categories and opens NewsItemActivity for the tapped one. On creation
 * loadLocalData picks a source: the disk cache when offline, the cache when it is under 30 minutes
 * old, or else a network fetch via loaddata. loaddata fetches on a worker thread, posts the JSON,
 * then saves it to the cache and records the time. The handler parses JSON into newsList and
 * refreshes NewsAdapter, or puts the loading view in its failure state. Cache entries are keyed by
 * a hash of url.
 */
package cn.mivatra.shangji.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.commom.entity.NewsEntity;
import cn.mivatra.shangji.common.ConnectivityManage;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.widget.LoadingView;
import cn.mivatra.shangji.modules.base.ZwBaseFragment;

import com.alibaba.fastjson.JSON;
import com.fennolio.bal.util.HttpUtil;

import java.util.List;

public class NewsFregment extends ZwBaseFragment {

	private ListView news_list;

	/**
	 * Null until the first successful parse; NewsAdapter treats null as an empty list.
	 */
	List<NewsEntity> newsList;

	private LoadingView bodyAmv;
	NewsAdapter adapter;
	private View view;

	boolean isGetNewMessage = false;

	private static final String url = "http://app.example/index.php?r=index/newsClass";
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// Concatenation turns a null obj into text instead of throwing; if parsing fails,
				// the previous newsList stays and the loading view is still hidden.
				String json = "" + msg.obj;
				try {
					newsList = JSON.parseArray(json,
							NewsEntity.class);
				} catch (Exception e) {

				}
				adapter.notifyDataSetChanged();
				bodyAmv.setVisibility(View.GONE);
				break;
			case 2:

				// Failure is shown through the loading view's state 4.
				bodyAmv.setState(4);
				break;

			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.news_fregment, null);

		findView();
		init();
		// Picks the data source from network state and cache age.
		loadLocalData();

		return view;
	}


	private void findView() {
		news_list = (ListView) view.findViewById(R.id.news_list);
		bodyAmv = (LoadingView) view.findViewById(R.id.load_lv);
	}

	private void init() {
		bodyAmv.setVisibility(View.VISIBLE);
		adapter = new NewsAdapter();
		news_list.setAdapter(adapter);

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void loaddata() {

		new Thread() {
			public void run() {
				try {
					String json = "";
					try {
						json = HttpUtil.get(url);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// An empty response or a failed request falls back to the cached copy, or
						// to code 2 when there is none, and returns before anything is cached.
						if(json== null || "".equals(json)){
							
						loadUnDateLocalData();
						
							return ;
						}
					}

					// The result is posted before the cache write and the timestamp.
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = json;
					handler.sendMessage(msg);
					
					//缓存数据
					String key=DataFilecache.hashKeyForDisk(url);
					DataCacheManager.saveFile(key, json);
					
					// Milliseconds stored as text, later read and parsed by loadLocalData to judge
					// cache age.
					SharePreferenceUtil.setNewsCacheTime(String.valueOf(System.currentTimeMillis()));
					
				} catch (Exception e) {
					// Errors raised after posting, such as while saving the cache, still send code
					// 2.
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = e;
					handler.sendMessage(msg);
				}
			};
		}.start();

	}
	
	public void loadLocalData(){
		if(!ConnectivityManage.checkNetworkInfo(getContext())){
			loadUnDateLocalData();
		}
		else{
			String cachetimeStr=SharePreferenceUtil.getNewsCacheTime();
			// With no saved time yet, the cache is not trusted and a fetch always follows.
			if(cachetimeStr == null || "".equals(cachetimeStr)){
				loaddata();
			}else{
				// The age is in milliseconds; the limit 1000*60*30 is 1,800,000 ms, so a copy
				// saved 10 minutes ago (600,000) is shown, while one saved 40 minutes ago is
				// fetched again.
				long cachedtime=System.currentTimeMillis()-Long.parseLong(cachetimeStr);
				String key=DataFilecache.hashKeyForDisk(url);
				String cacheData=DataCacheManager.getFiles(key);
				boolean flag=false;
			if(cacheData==null || "".equals(cacheData) || cachedtime>1000*60*30){//当缓存数据为空时或者数据过长则请求网络
				flag=false;
			}else{
				flag=true;
				Message msg=Message.obtain();
				msg.what = 1;
				msg.obj = cacheData;
				handler.sendMessage(msg);
			}
			if(!flag){
				loaddata();
			}
			}
		}
}
	
	
	/**
	 * Used offline and after a failed fetch; unlike loadLocalData it ignores the cache age.
	 */
	private void loadUnDateLocalData(){
		String key = DataFilecache.hashKeyForDisk(url);
		String cacheData = DataCacheManager.getFiles(key);
		boolean flag = false;
		if(cacheData == null || ""
				.equals(cacheData)){// 缓存数据为空时显示加载失败
			flag = false;
		}else{
			flag = true;
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = cacheData;
			handler.sendMessage(msg);
		}
		if(!flag){
			Message msg = Message.obtain();
			msg.what = 2;
			handler.sendMessage(msg);
   }
}
	class NewsAdapter extends BaseAdapter {

		@Override
		public int getCount() {

		// Null-safe because the adapter is attached before any data has loaded.
		return	newsList != null ? newsList.size() : 0;
		}

		@Override
		public Object getItem(int position) {

		return	newsList != null ? newsList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {

		return	position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

		final	ViewHolder holder;
			if(convertView==null){
				// Rows are inflated once and their views stored in a ViewHolder tag, so recycled
				// rows skip findViewById.
				convertView=LayoutInflater.from(NewsFregment.this.getActivity()).inflate(R.layout.news_list_item, null);
				holder=new ViewHolder();
				holder.news_image=(ImageView)convertView.findViewById(R.id.news_image);
				holder.news_title=(TextView)convertView.findViewById(R.id.news_title);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			if(newsList!=null){
				// Every row uses the same drawable; only the title varies.
				holder.news_image.setBackgroundResource(R.drawable.cyxy_zs);
				holder.news_title.setText(newsList.get(position).getTypename());
			}
			
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent i = new Intent(NewsFregment.this.getActivity(),
							NewsItemActivity.class);
					// The category id and name go to NewsItemActivity under the keys typeid and
					// name; position is final, so each listener keeps the row it was bound to.
					i.putExtra("typeid", newsList.get(position).getID());
					i.putExtra("name", newsList.get(position).getTypename());
					NewsFregment.this.getActivity().startActivity(i);
					NewsFregment.this.getActivity().overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				}
				
			});
			return convertView;
		}
	class ViewHolder {
		ImageView news_image;
		TextView news_title;
	}
	}
}
