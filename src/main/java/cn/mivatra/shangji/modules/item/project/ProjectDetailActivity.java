package cn.mivatra.shangji.modules.item.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.ZwApplication;
import cn.mivatra.shangji.blur.BlurBehind;
import cn.mivatra.shangji.blur.OnBlurCompleteListener;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.db.CollectProjectBean;
import cn.mivatra.shangji.common.db.CollectProjectBeanDao;
import cn.mivatra.shangji.common.db.DaoSession;
import cn.mivatra.shangji.common.db.VisitHistoryBean;
import cn.mivatra.shangji.common.db.VisitHistoryBeanDao;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.common.widget.LoadingView;
import cn.mivatra.shangji.modules.item.project.entity.DetailEntity;
import cn.mivatra.shangji.modules.item.project.entity.IntrestProjectEntity;
import cn.mivatra.shangji.modules.item.widget.ProjectHxysView;
import cn.mivatra.shangji.modules.item.widget.ProjectInterestView;
import cn.mivatra.shangji.modules.item.widget.ProjectJmclView;
import cn.mivatra.shangji.modules.item.widget.ProjectPPView;
import cn.mivatra.shangji.modules.item.widget.ProjectPPintroView;
import cn.mivatra.shangji.modules.item.widget.ProjectViewPager;
import cn.mivatra.shangji.modules.item.widget.RecallDialog;
import cn.mivatra.shangji.modules.other.ChatOnlineActivity;
import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 项目详情：项目介绍、品牌介绍、核心优势、加盟策略，以及收藏、免费回呼、在线咨询、留言
 */
public class ProjectDetailActivity extends Activity {

	/** Intent参数键：项目id */
	public static final String ID = "id";
	/** Intent参数键：项目名称（可选） */
	public static final String ITEM_NAME = "item_name";

	private static final int ERROR_INT = 0;
	private static final int OK_INT = 0x111;
	private static final int ACTION_FAV = 5;

	private String id;
	private String url;

	private ImageView title_left_iv;
	private TextView title_middle_tv;
	private ImageView pd_fav_btn;

	private LoadingView bodyAmv;
	private ScrollView bodySv;
	private CacheImageView topIv;
	private TextView titleTv;
	private TextView moneyTv;
	private TextView areaTv;
	private TextView productTv;
	private TextView[] tabTvs = new TextView[4];
	private ProjectViewPager detailVp;
	private LinearLayout bottomLl;
	private TextView recallTv;
	private TextView chatTv;
	private TextView msgTv;

	private DetailEntity entity;
	private List<IntrestProjectEntity> intrestProjects = new ArrayList<IntrestProjectEntity>();
	private List<View> pages = new ArrayList<View>();

	private DaoSession daoSession;
	private CollectProjectBeanDao favDao;
	private VisitHistoryBeanDao hisDao;

	private RecallDialog recallDialog;
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_project_detail);
		id = getIntent().getStringExtra(ID);
		url = "https://app.example/index.php?r=item/getItemById&id=" + id;
		findView();
		init();
		loadData();
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshFav();
		MobclickAgent.onPageStart("ProjectDetailActivity");
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProjectDetailActivity");
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}

	protected void findView() {
		title_left_iv = (ImageView) findViewById(R.id.title_left_iv);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		pd_fav_btn = (ImageView) findViewById(R.id.pd_fav_btn);

		bodyAmv = (LoadingView) findViewById(R.id.project_detail_load_lv);
		bodySv = (ScrollView) findViewById(R.id.project_detail_body_sv);
		topIv = (CacheImageView) findViewById(R.id.project_detail_top_iv);
		titleTv = (TextView) findViewById(R.id.project_detail_title_tv);
		moneyTv = (TextView) findViewById(R.id.project_detail_money_tv);
		areaTv = (TextView) findViewById(R.id.project_detail_area_tv);
		productTv = (TextView) findViewById(R.id.project_detail_product_tv);
		tabTvs[0] = (TextView) findViewById(R.id.project_detail_tab_pp_tv);
		tabTvs[1] = (TextView) findViewById(R.id.project_detail_tab_info_tv);
		tabTvs[2] = (TextView) findViewById(R.id.project_detail_tab_hxys_tv);
		tabTvs[3] = (TextView) findViewById(R.id.project_detail_tab_cl_tv);
		detailVp = (ProjectViewPager) findViewById(R.id.project_detail_vp);
		bottomLl = (LinearLayout) findViewById(R.id.project_detail_bottom_ll);
		recallTv = (TextView) findViewById(R.id.project_detail_recall_tv);
		chatTv = (TextView) findViewById(R.id.project_detail_chat_tv);
		msgTv = (TextView) findViewById(R.id.project_detail_msg_tv);
	}

	protected void init() {
		daoSession = ZwApplication.getDaoSession(this);
		favDao = daoSession.getCollectProjectBeanDao();
		hisDao = daoSession.getVisitHistoryBeanDao();

		title_middle_tv.setTextColor(getResources().getColor(R.color.style_cl));
		String itemName = getIntent().getStringExtra(ITEM_NAME);
		title_middle_tv.setText(TextUtils.isEmpty(itemName) ? "项目详情" : itemName);
		title_left_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		pd_fav_btn.setOnClickListener(clickListener);
		recallTv.setOnClickListener(clickListener);
		chatTv.setOnClickListener(clickListener);
		msgTv.setOnClickListener(clickListener);

		// 加载失败时点击重新加载
		bodyAmv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bodyAmv.getState() == LoadingView.ERROR) {
					loadData();
				}
			}
		});

		for (int i = 0; i < tabTvs.length; i++) {
			final int index = i;
			tabTvs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					detailVp.setCurrentItem(index);
				}
			});
		}
		detailVp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				// 按当前页的高度重新测量
				detailVp.requestLayout();
			}
		});

		int height = ScreenUtil.getScreenWidth(this) * 9 / 16;
		topIv.getLayoutParams().height = height;

		bodySv.setVisibility(View.GONE);
		bottomLl.setVisibility(View.GONE);
		bodyAmv.setVisibility(View.VISIBLE);
	}

	protected void loadData() {
		if (!isLoading) {
			isLoading = true;
			bodyAmv.setState(LoadingView.LOADING);
			new Thread() {
				@Override
				public void run() {
					try {
						String json = "";
						try {
							json = HttpUtil.get(url);
						} catch (Exception e) {
							e.printStackTrace();
							Thread.sleep(500);
							json = HttpUtil.get(url);
						}
						if (json == null || "".equals(json)) {
							// 没有取到数据时改用本地缓存
							json = DataCacheManager.getFiles(DataFilecache.hashKeyForDisk(url));
						} else {
							DataCacheManager.saveFile(DataFilecache.hashKeyForDisk(url), json);
						}
						Message msg = Message.obtain();
						msg.what = OK_INT;
						msg.obj = json;
						handler.sendMessage(msg);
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
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK_INT:
				String json = "" + msg.obj;
				try {
					JSONObject jo = JSON.parseObject(json);
					if ("0".equals(jo.getString("errorcode"))) {
						entity = JSON.parseObject(jo.getString("items"), DetailEntity.class);
						if (jo.getString("interest") != null) {
							intrestProjects = JSON.parseArray(jo.getString("interest"), IntrestProjectEntity.class);
						}
					} else if (!TextUtils.isEmpty(jo.getString("msg"))) {
						Util.showSToast(ProjectDetailActivity.this, jo.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (entity != null) {
					initDetail();
					saveHistory();
				} else {
					bodyAmv.setState(LoadingView.ERROR);
				}
				break;
			case ERROR_INT:
				if (msg.obj != null && msg.obj instanceof Exception) {
					Exception e = (Exception) msg.obj;
					if (e.getMessage() != null && e.getMessage().contains("net is not Active")) {
						Util.showSToast(ProjectDetailActivity.this, "网络连接失败，请检查您的网络");
					}
				}
				bodyAmv.setState(LoadingView.ERROR);
				break;
			case ACTION_FAV:
				refreshFav();
				Util.showLToast(ProjectDetailActivity.this, "收藏成功");
				break;
			default:
				break;
			}
			isLoading = false;
		}
	};

	/**
	 * 显示项目信息
	 */
	private void initDetail() {
		title_middle_tv.setText(entity.getTitle());
		titleTv.setText(entity.getTitle());
		if (!TextUtils.isEmpty(entity.getPic())) {
			topIv.load(entity.getPic());
		}
		String price = entity.getMoney();
		if (!TextUtils.isEmpty(price)) {
			moneyTv.setText("投资金额：" + (price.indexOf("万元") != -1 ? price : price + "元"));
		}
		areaTv.setText("所在地区：" + (entity.getProvince() == null ? "" : entity.getProvince()));
		if (!TextUtils.isEmpty(entity.getManagement_items())) {
			productTv.setVisibility(View.VISIBLE);
			productTv.setText("经营产品：" + entity.getManagement_items());
		} else {
			productTv.setVisibility(View.GONE);
		}
		chatTv.setVisibility(TextUtils.isEmpty(entity.getKefu53user()) ? View.GONE : View.VISIBLE);

		// 四个分页，除品牌介绍外都在底部显示感兴趣的项目
		ProjectPPView ppView = new ProjectPPView(this);
		ppView.setPIview(createInterestView());
		ppView.setInfo(entity, intrestProjects);

		ProjectPPintroView introView = new ProjectPPintroView(this);
		introView.setPIview(null);
		introView.setInfo(entity, intrestProjects);

		ProjectHxysView hxysView = new ProjectHxysView(this);
		hxysView.setPIview(createInterestView());
		hxysView.setInfo(entity, intrestProjects);

		ProjectJmclView jmclView = new ProjectJmclView(this);
		jmclView.setPIview(createInterestView());
		jmclView.setInfo(entity, intrestProjects);

		pages.clear();
		pages.add(ppView);
		pages.add(introView);
		pages.add(hxysView);
		pages.add(jmclView);
		for (int i = 0; i < pages.size(); i++) {
			// ProjectViewPager 按 tag 为当前页序号的页面测量高度
			pages.get(i).setTag(i);
		}
		detailVp.setAdapter(new DetailPagerAdapter());
		detailVp.setCurrentItem(0);
		selectTab(0);

		bodyAmv.setVisibility(View.GONE);
		bodySv.setVisibility(View.VISIBLE);
		bottomLl.setVisibility(View.VISIBLE);
		refreshFav();
	}

	private ProjectInterestView createInterestView() {
		ProjectInterestView interestView = new ProjectInterestView(this);
		interestView.setInfo(intrestProjects);
		return interestView;
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabTvs.length; i++) {
			if (i == position) {
				tabTvs[i].setTextColor(getResources().getColorStateList(R.color.style_cl));
			} else {
				tabTvs[i].setTextColor(getResources().getColorStateList(R.color.dark_gray_1));
			}
		}
	}

	private class DetailPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 记录浏览历史
	 */
	private void saveHistory() {
		final DetailEntity project = entity;
		new Thread() {
			@Override
			public void run() {
				try {
					List<VisitHistoryBean> list = hisDao.queryBuilder().where(VisitHistoryBeanDao.Properties.Project_id.eq(project.getProject_id())).list();
					if (list != null && list.size() > 0) {
						list.get(0).setVisittime(new Date());
						hisDao.update(list.get(0));
					} else {
						VisitHistoryBean bean = new VisitHistoryBean();
						bean.setProject_id(project.getProject_id());
						bean.setPic(project.getPic());
						bean.setDefault_class(project.getDefault_class());
						bean.setProvince(project.getProvince());
						bean.setTitle(project.getTitle());
						bean.setIs_hot(project.getIs_hot());
						bean.setIs_honesty(project.getIs_honesty());
						bean.setXingji(project.getXingji());
						bean.setMoney(project.getMoney());
						bean.setManagement_items(project.getManagement_items());
						bean.setTel(project.getTel());
						bean.setIntro(project.getIntro());
						bean.setCompanyName(project.getCompanyName());
						bean.setCompanyIntro(project.getCompanyIntro());
						bean.setAdvantage(project.getAdvantage());
						bean.setJoin_strategy(project.getJoin_strategy());
						bean.setWap_pic(JSON.toJSONString(project.getWap_pic()));
						bean.setKefu53user(project.getKefu53user());
						bean.setVisittime(new Date());
						hisDao.insert(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void refreshFav() {
		if (isfavfav(entity)) {
			pd_fav_btn.setClickable(false);
			pd_fav_btn.setEnabled(false);
			pd_fav_btn.setBackgroundResource(R.drawable.fav_press);
		} else {
			pd_fav_btn.setClickable(true);
			pd_fav_btn.setEnabled(true);
			pd_fav_btn.setBackgroundResource(R.drawable.fav);
		}
	}

	private boolean isfavfav(DetailEntity entity) {
		boolean result = false;
		if (entity != null) {
			List<CollectProjectBean> results = favDao.queryBuilder().where(CollectProjectBeanDao.Properties.Project_id.eq(entity.getProject_id())).list();
			if (results != null && results.size() > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 收藏项目
	 */
	private void doFav(DetailEntity entity) {
		if (entity != null) {
			try {
				List<CollectProjectBean> results = favDao.queryBuilder().where(CollectProjectBeanDao.Properties.Project_id.eq(entity.getProject_id())).list();
				if (results == null || results.size() <= 0) {
					CollectProjectBean pshb = new CollectProjectBean();
					pshb.setFavtime(new Date());
					pshb.setProject_id(entity.getProject_id());
					pshb.setPic(entity.getPic());
					pshb.setDefault_class(entity.getDefault_class());
					pshb.setProvince(entity.getProvince());
					pshb.setTitle(entity.getTitle());
					pshb.setIs_hot(entity.getIs_hot());
					pshb.setIs_honesty(entity.getIs_honesty());
					pshb.setXingji(entity.getXingji());
					pshb.setMoney(entity.getMoney());
					pshb.setManagement_items(entity.getManagement_items());
					pshb.setTel(entity.getTel());
					pshb.setIntro(entity.getIntro());
					pshb.setCompanyName(entity.getCompanyName());
					pshb.setCompanyIntro(entity.getCompanyIntro());
					pshb.setAdvantage(entity.getAdvantage());
					pshb.setJoin_strategy(entity.getJoin_strategy());
					pshb.setWap_pic(JSON.toJSONString(entity.getWap_pic()));
					pshb.setKefu53user(entity.getKefu53user());
					favDao.insert(pshb);
				} else {
					results.get(0).setFavtime(new Date());
					favDao.update(results.get(0));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (entity == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.pd_fav_btn:
				new Thread(new Runnable() {
					@Override
					public void run() {
						doFav(entity);
						Message msg = Message.obtain();
						msg.what = ACTION_FAV;
						handler.sendMessage(msg);
					}
				}).start();
				MobclickAgent.onEvent(ProjectDetailActivity.this, "detail_fav");
				UmsAgent.onEvent(ProjectDetailActivity.this, "detail_fav");
				break;
			case R.id.project_detail_recall_tv:
				// 免费电话回呼
				if (recallDialog == null) {
					recallDialog = new RecallDialog(ProjectDetailActivity.this, entity);
				}
				recallDialog.show();
				break;
			case R.id.project_detail_chat_tv:
				// 在线咨询
				Intent chat = new Intent(ProjectDetailActivity.this, ChatOnlineActivity.class);
				chat.putExtra(ChatOnlineActivity.KWFU53USER, entity.getKefu53user());
				chat.putExtra(ChatOnlineActivity.ID, entity.getProject_id());
				chat.putExtra(ChatOnlineActivity.NAME, entity.getTitle());
				startActivity(chat);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				MobclickAgent.onEvent(ProjectDetailActivity.this, "detail_chat");
				UmsAgent.onEvent(ProjectDetailActivity.this, "detail_chat");
				break;
			case R.id.project_detail_msg_tv:
				// 留言：以当前页面的模糊截图为背景
				BlurBehind.getInstance().execute(ProjectDetailActivity.this, new OnBlurCompleteListener() {
					@Override
					public void onBlurComplete() {
						Intent msg = new Intent(ProjectDetailActivity.this, LeaveMessageActivity.class);
						msg.putExtra("entity", entity);
						msg.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(msg);
					}
				});
				break;
			default:
				break;
			}
		}
	};
}
