/*
 * Hosts the main screen: five bottom tabs each put a fragment into one content container and
 * restyle the shared title bar, while startup also enables push, requests the device token and
 * checks for an app update. Tab clicks and the public changeFragment overload all go through the
 * private changeFragment. That method keeps curIndex, curFragment and curSelectedIv in step, so
 * the next switch knows which fragment to hide, which animation direction to use and which tab to
 * deselect. Fragments are added once and afterwards hidden or shown rather than recreated. The
 * back key is offered to the visible fragment first, then falls back to a press-twice-to-exit
 * rule.
 */
package cn.mivatra.shangji;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivatra.shangji.commom.entity.CheckUpdateBean;
import cn.mivatra.shangji.common.util.APKDownloadUtil;
import cn.mivatra.shangji.common.widget.PressedLayout;
import cn.mivatra.shangji.modules.base.FragmentFactory;
import cn.mivatra.shangji.modules.base.ZwBaseFragment;
import cn.mivatra.shangji.modules.base.ZwBaseFragmentActivity;
import cn.mivatra.shangji.update.UpdateLogic;

import com.fennolio.bal.util.PackageUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 选商机项目
 * 
 */
public class MainActivity extends ZwBaseFragmentActivity {

	/**
	 * Bottom tab containers; init maps homePl, cataPl, topPl, userPl and searchPl to fragment
	 * indexes 1 to 5 in that order.
	 */
	private PressedLayout topPl, homePl, cataPl, userPl, searchPl;

	private FragmentManager fragmentManager;

	/**
	 * Fragment index currently shown; -1 means nothing is shown yet, which makes the first switch
	 * use replace without an animation.
	 */
	private int curIndex = -1;

	/**
	 * Tab and fragment from the previous switch, needed to deselect the old tab and hide the old
	 * fragment.
	 */
	private PressedLayout curSelectedIv;
	private Fragment curFragment;

	private ImageView leftIv;
	private ImageView rightIv;
	private TextView midTv;
	public static MainActivity instance;
	/**
	 * Time of the last unconsumed back press in milliseconds; starting at zero makes the first
	 * press always show the exit hint.
	 */
	private long exitTime = 0;
	private View titleView;
	private ImageView title_middle_iv;
	private CheckUpdateBean checkUpdateBean;
	private Dialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can't be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// findView has to run before init, because init attaches listeners to the views it looks
		// up.
		findView();
		init();

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		// 如果要统计Push引起的打开率
		PushAgent.getInstance(this).onAppStart();

		// 获取设备的device_token
		UmengRegistrar.getRegistrationId(this);
		// Started last; the reply is handled later in the Handler given to UpdateLogic, so
		// onCreate does not wait for it.
		checkUpdate();
	}

	protected void findView() {
		fragmentManager = getSupportFragmentManager();

		homePl = (PressedLayout) findViewById(R.id.main_bottom_home_pl);
		cataPl = (PressedLayout) findViewById(R.id.main_bottom_forum_pl);
		topPl = (PressedLayout) findViewById(R.id.main_bottom_college_pl);
		userPl = (PressedLayout) findViewById(R.id.main_bottom_user_pl);
		searchPl = (PressedLayout) findViewById(R.id.main_bottom_search_pl);

		leftIv = (ImageView) findViewById(R.id.title_left_iv);
		midTv = (TextView) findViewById(R.id.title_middle_tv);
		title_middle_iv = (ImageView) findViewById(R.id.title_middle_iv);
		rightIv = (ImageView) findViewById(R.id.title_right_iv);

		titleView = findViewById(R.id.title_bg);

	}

	protected void init() {
		homePl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeFragment(homePl, 1);

			}
		});

		cataPl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeFragment(cataPl, 2);

			}
		});

		topPl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeFragment(topPl, 3);

			}
		});

		userPl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeFragment(userPl, 4);
			}
		});

		searchPl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeFragment(searchPl, 5);

			}
		});
		// Shows the home fragment at startup; with curIndex still -1 this takes the replace path.
		changeFragment(homePl, 1);
	}

	/**
	 * 改变Fragment
	 * 
	 * @param cb
	 *            控件
	 * @param index
	 *            索引
	 */
	private void changeFragment(View cb, int index) {
		// Only fragment index 3 passes false to setAutoEnable and every other index passes true;
		// this runs even when the index is unchanged.
		if (index == 3) {
			setAutoEnable(false);
		} else {
			setAutoEnable(true);
		}
		// 切换选择状态
		if (curIndex != index) {
			// Reached only when the index differs; reselecting the current tab skips the switch
			// and only refreshes the title.
			if (curSelectedIv != null) {
				curSelectedIv.setSelected(false);
			}
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The fragment for the index comes from FragmentFactory; isAdded below decides whether
			// it is added or only shown.
			Fragment fragment = FragmentFactory.getInstanceByIndex(index);
			/**
			 * 按切换方向设置切换动画
			 */
			if (curIndex != -1) {
				// Moving to a higher index, e.g. 1 to 3, uses the push-left pair; moving to a
				// lower one, e.g. 3 to 2, uses the push-right pair.
				if (curIndex < index) {
					transaction.setCustomAnimations(R.anim.push_left_in, R.anim.fragment_push_left_out);
				} else if (curIndex > index) {
					transaction.setCustomAnimations(R.anim.fragment_push_right_in, R.anim.push_right_out);
				}
			}

			// 添加Fragment
			if (curIndex == -1 && curFragment == null) {
				// First display: replace fills the empty container, and there is no previous
				// fragment to hide.
				transaction.replace(R.id.main_content_fl, fragment);
				if (fragment instanceof ZwBaseFragment)
					((ZwBaseFragment) fragment).onResume();
				transaction.commit();
			} else {
				// Later switches hide the old fragment instead of removing it, so its view and
				// state survive; a fragment not yet added is added once and only shown on later
				// visits.
				if (!fragment.isAdded()) {
					transaction.hide(curFragment).add(R.id.main_content_fl, fragment).commit();
				} else {
					transaction.hide(curFragment).show(fragment).commit();
				}
				// Hide and show don't trigger the fragment lifecycle callbacks, so onResume and
				// onPause are called by hand to tell the pages which one is visible.
				if (fragment instanceof ZwBaseFragment)
					((ZwBaseFragment) fragment).onResume();
				if (curFragment instanceof ZwBaseFragment)
					((ZwBaseFragment) curFragment).onPause();
			}

			// Recorded so the next call compares against this index, hides this fragment and
			// deselects this tab.
			curIndex = index;
			curFragment = fragment;
			curSelectedIv = (PressedLayout) cb;
			cb.setSelected(true);
		}
		// Outside the index check, so the title is applied again on every call, including a
		// repeated tap.
		setTitle(index);
	}

	/**
	 * main_bottom_tab切换
	 * 
	 * @param cbIndex
	 *            底部标签索引
	 * @param index
	 *            Fragment索引
	 */
	public void changeFragment(int cbIndex, int index) {
		// The tab to highlight and the fragment to show are chosen separately; for example
		// changeFragment(1, 5) selects the home tab but shows fragment 5. An unknown cbIndex does
		// nothing.
		switch (cbIndex) {
		case 1:
			changeFragment(homePl, index);
			break;
		case 2:
			changeFragment(cataPl, index);
			break;
		case 3:
			changeFragment(topPl, index);
			break;
		case 4:
			changeFragment(userPl, index);
			break;
		case 5:
			changeFragment(searchPl, index);
			break;

		default:
			break;
		}
	}

	/**
	 * Replaces only the fragment reference; curIndex and the selected tab stay as they are, so the
	 * next switch hides this fragment.
	 */
	public void setCurFragment(Fragment fragment) {
		curFragment = fragment;
	}

	@Override
	public void setTitle(int index) {
		// Clears any arrow set by refreshForumTitle, so it disappears whenever a tab's title is
		// applied.
		midTv.setCompoundDrawables(null, null, null, null);
		switch (index) {
		// 创业商机
		case 1:

			titleView.setBackgroundResource(R.color.red);

			midTv.setTextColor(getResources().getColorStateList(R.color.white));
			midTv.setVisibility(View.VISIBLE);
			midTv.setText("创业商机");

			// For index 1 the text set above is then hidden, and the image in the middle of the
			// title is shown in its place.
			midTv.setVisibility(View.GONE);
			title_middle_iv.setVisibility(View.VISIBLE);

			leftIv.setVisibility(View.GONE);
			rightIv.setVisibility(View.GONE);

			rightIv.setImageResource(R.drawable.sy_so_q);

			rightIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			break;
		// 商机分类
		case 2:

			titleView.setBackgroundResource(R.color.red);

			midTv.setTextColor(getResources().getColorStateList(R.color.white));
			midTv.setVisibility(View.VISIBLE);
			midTv.setText("商机分类 ");
			title_middle_iv.setVisibility(View.GONE);
			midTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});

			leftIv.setVisibility(View.GONE);
			rightIv.setVisibility(View.GONE);
			rightIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			break;

		// 商机资讯
		case 3:

			titleView.setBackgroundResource(R.color.red);

			midTv.setTextColor(getResources().getColorStateList(R.color.white));
			midTv.setVisibility(View.VISIBLE);
			midTv.setText("商机资讯");
			leftIv.setVisibility(View.GONE);
			rightIv.setVisibility(View.GONE);
			title_middle_iv.setVisibility(View.GONE);
			break;

		case 4:

			titleView.setBackgroundResource(R.color.red);

			midTv.setTextColor(getResources().getColorStateList(R.color.white));
			midTv.setVisibility(View.VISIBLE);
			midTv.setText("关于");
			leftIv.setVisibility(View.GONE);
			rightIv.setVisibility(View.GONE);
			title_middle_iv.setVisibility(View.GONE);

			break;

		case 5:
			titleView.setBackgroundResource(R.color.red);

			midTv.setTextColor(getResources().getColorStateList(R.color.white));
			midTv.setVisibility(View.VISIBLE);
			midTv.setText("搜商机");
			leftIv.setVisibility(View.GONE);
			rightIv.setVisibility(View.GONE);
			title_middle_iv.setVisibility(View.GONE);
			break;
		}

	}

	@SuppressLint("HandlerLeak")
	private void checkUpdate() {
		UpdateLogic.update(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only flag 1 is handled; any other flag value leaves the update check silent.
				int flag = msg.getData().getInt("flag");
				switch (flag) {
				case 1:
					checkUpdateBean = (CheckUpdateBean) msg.getData().getSerializable("message");
					int curCode = PackageUtil.getAppVersionCode();
					// Stays 0 if the server's version code can't be parsed as an integer, and the
					// printed trace is then the only sign of it.
					int severCode = 0;
					try {
						severCode = Integer.valueOf(checkUpdateBean.getVerCode());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The dialog is built on every flag-1 reply but shown only when the server
					// code is higher.
					alertDialog = new AlertDialog.Builder(MainActivity.this)
							.setMessage(
									"28商机有新版本啦^_^ " + "\n新版本：" + checkUpdateBean.getVersionNo() + "\n\n" + checkUpdateBean.getContent())
							.setPositiveButton("更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// A static flag in APKDownloadUtil keeps a second tap from
									// starting another download while one is under way; it is set
									// before the download begins.
									if (!APKDownloadUtil.APK_DOWNLOADING) {
										APKDownloadUtil.APK_DOWNLOADING = true;
										APKDownloadUtil.bind(MainActivity.this, MainActivity.this.getPackageName(), "28.apk");
										APKDownloadUtil.installUpdateApk(checkUpdateBean.getDownLoadUrl(), "28.apk", "");
									} else {
										Toast.makeText(MainActivity.this, "正在下载中，请稍候", Toast.LENGTH_SHORT).show();
									}
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (alertDialog != null) {
										alertDialog.cancel();
									}
								}
							}).create();
					// Example: installed code 5 and server code 7 shows the dialog; equal codes do
					// not.
					if (curCode < severCode) {
						alertDialog.show();
					}
					break;
				}
			}
		}, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		/**
		 * 返回键先交给当前Fragment处理，未处理时2秒内连按两次退出。
		 */
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The visible fragment gets the key first; if it returns true the activity does
			// nothing more.
			if (curFragment != null && curFragment instanceof ZwBaseFragment) {
				boolean isConsume = ((ZwBaseFragment) curFragment).onKeyDonw(keyCode, event);
				if (isConsume == true) {
					return true;
				}
			}

			// Example: with exitTime 0 the first press always shows the hint and records its time;
			// a second press 1.5 seconds later is within 2000 ms and exits, while one 3 seconds
			// later only shows the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出客户端", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// System.exit ends the whole process after finish, not just this activity.
				finish();
				System.exit(0);
			}
			flag = true;
		}
		// False for every key other than a back press, reporting it as not handled here.
		return flag;
	}

	/**
	 * 刷新选商机论坛标题
	 * 
	 */
	public void refreshForumTitle() {
		Drawable drawable = null;
		int res = R.drawable.cylt_jt_h;
		drawable = getResources().getDrawable(res);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// Puts the arrow to the right of the title text; setTitle removes it on the next tab
		// switch.
		midTv.setCompoundDrawables(null, null, drawable, null);
	}
}
