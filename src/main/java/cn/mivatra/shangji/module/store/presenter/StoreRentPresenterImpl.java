/*
 * Drives a store-rental form: it fills a three-level province/city/district picker, lets the user
 * take or pick photos that are halved in size and saved as PNG files, offers a year/quarter/month
 * rent period, validates the fields and publishes them. The pop-ups and the picker are built in
 * onCreate, so every method that touches them or the activity must run after it. A photo flows
 * from onClick through onActivityResult, then pictureFromCamera or pictureFromAlbum, then
 * zoomBitmap and setPicToView, and reaches the view tagged with the slot recorded by
 * showPopwindow. Publishing hands the model call to AsyncManager and posts the outcome back
 * through a main-looper handler.
 */
package cn.mivatra.shangji.module.store.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.entity.SsxSecondBean;
import cn.mivatra.shangji.common.entity.SsxThirdBean;
import cn.mivatra.shangji.common.model.SsxModelImpl;
import cn.mivatra.shangji.module.store.customview.CameraPopupWindow;
import cn.mivatra.shangji.module.store.customview.SelectTimePopwindow;
import cn.mivatra.shangji.module.store.entity.City;
import cn.mivatra.shangji.module.store.model.IStoreRentModel;
import cn.mivatra.shangji.module.store.model.StoreRentModelImpl;
import cn.mivatra.shangji.module.store.view.IRentView;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.config.BaseAppConfig;

import com.bigkoo.pickerview.OptionsPickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreRentPresenterImpl extends StoreRentPresenter
		implements View.OnClickListener {



	private Activity activity;
	private CameraPopupWindow popupWindow;
	/**
	 * Which image slot the camera pop-up was opened for; set by showPopwindow and sent back with
	 * each saved picture.
	 */
	private int type;
	private IStoreRentModel mModel;
	/**
	 * Target file of a camera capture and, after setPicToView, the path of the saved PNG; it is
	 * replaced on every camera launch and may be renamed when saving.
	 */
	private File photoFile;
	private OptionsPickerView mCityView;
	/**
	 * The three lists run in parallel: mCity.get(p) holds the cities of province p, and
	 * mDisctrict.get(p).get(c) holds the districts of city c, so the picker's indices can be used
	 * on them directly.
	 */
	private ArrayList<City> mProvices = new ArrayList<>();
	private ArrayList<ArrayList<City>> mCity = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<City>>> mDisctrict = new ArrayList<>();
	/**
	 * Bound to the main looper so that results produced by background work can be delivered to the
	 * view.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private SelectTimePopwindow mTimePopuWindow;
	/**
	 * Paths of every picture saved so far, appended in setPicToView.
	 */
	private List<String> pictures;

	public StoreRentPresenterImpl() {
		// Creates the picture directory before any file is named inside it.
		File root = new File(BaseAppConfig.SD_CARD_PATH);
		if (!root.exists()) {
			root.mkdirs();
		}
		photoFile = new File(root, getPhotoFileName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = mView.getActivity();
		mModel = new StoreRentModelImpl();
		popupWindow = new CameraPopupWindow(activity, this);
		mCityView = new OptionsPickerView(activity);
		mTimePopuWindow = new SelectTimePopwindow(activity, this);
		pictures = new ArrayList<>();
		initCity();
	}

	/**
	 * Reads the region tree three times, once per level, each pass in its own try block, so a
	 * failure leaves only that level empty or partial while the other levels are still filled.
	 */
	private void initCity(){
		try {
			SsxModelImpl ssxModel = new SsxModelImpl();
			List<SsxFirstBean> ssx = ssxModel.getSsx();

			for (SsxFirstBean firstBean : ssx) {
				City province = new City(firstBean.id, firstBean.name);
				mProvices.add(province);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			SsxModelImpl ssxModel = new SsxModelImpl();
			List<SsxFirstBean> ssx = ssxModel.getSsx();

			for (SsxFirstBean firstBean : ssx) {
				List<SsxSecondBean> cityes = firstBean.level_1;

				ArrayList<City> mCities = new ArrayList<>();
				for (SsxSecondBean secondBean : cityes) {
					mCities.add(new City(secondBean.id, secondBean.name));
				}
				mCity.add(mCities);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SsxModelImpl ssxModel = new SsxModelImpl();
			List<SsxFirstBean> ssx = ssxModel.getSsx();
			for (SsxFirstBean firstBean : ssx) {
				List<SsxSecondBean> cityes = firstBean.level_1;
				ArrayList<ArrayList<City>> disctrict = new ArrayList<>();
				for (SsxSecondBean secondBean : cityes) {
					List<SsxThirdBean> disc = secondBean.level_2;
					ArrayList<City> discs = new ArrayList<>();
					for (SsxThirdBean t:disc){
						discs.add(new City(t.id,t.name));
					}
					disctrict.add(discs);
				}
				mDisctrict.add(disctrict);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The final true links the wheels, so the city and district wheels follow the province
		// that is selected.
		mCityView.setPicker(mProvices, mCity, mDisctrict, true);
		mCityView.setTitle("选择城市");
		mCityView.setCyclic(false, false, false);
		mCityView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {

				// The three indices address the parallel lists; the resulting City carries the
				// district id and a name made of province, city and district joined by single
				// spaces.
				String id = mDisctrict.get(options1).get(option2).get(options3).getId();
				String mDName = mDisctrict.get(options1).get(option2).get(options3).getName();
				String mCname = mCity.get(options1).get(option2).getName();
				String mPname = mProvices.get(options1).getName();
				String  name = mPname+" "+ mCname+" "+mDName;
				City city = new City(id,name);
				mView.setCityName(city);
			}
		});
	}
	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean checkAndInitIntent(Intent intent) {
		return false;
	}

	@Override
	public void showPopwindow(int type) {
		super.showPopwindow(type);
		// Recorded before the pop-up shows, so the picture that comes back later is reported for
		// this slot.
		this.type = type;
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation((View) activity.findViewById(R.id.store_rent_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 1 is the camera and 2 the album, and any other code is ignored; the camera
		// branch needs RESULT_OK, while the album branch checks only that result data arrived.
		switch (requestCode) {
			case 1:// 相机
				if (resultCode == Activity.RESULT_OK)
					pictureFromCamera(intent);
				break;
			case 2:// 相册
				if (intent != null)
					pictureFromAlbum(intent);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.text_camera:
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra("camerasensortype", 2);
				// 调用前置摄像头
				intent.putExtra("autofocus", true);
				// 自动对焦
				intent.putExtra("fullScreen", false);
				// 非全屏
				intent.putExtra("showActionIcons", false);
				// A fresh timestamped file is set for each capture; pictureFromCamera decodes this
				// same field, so it must not change before the result arrives.
				photoFile = new File(BaseAppConfig.SD_CARD_PATH, getPhotoFileName());
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				activity.startActivityForResult(intent, 1);
				popupWindow.dismiss();
				break;
			case R.id.text_album:
				Intent intent2 = new Intent(Intent.ACTION_PICK, null);
				intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				activity.startActivityForResult(intent2, 2);
				popupWindow.dismiss();
				break;
			case R.id.time_nian:
				// The first argument codes the period: 1 per year, 2 per quarter, 3 per month,
				// each with its matching suffix for display.
				mView.setTimeType(1, "/年");
				mTimePopuWindow.dismiss();
				break;
			case R.id.time_ji:
				mView.setTimeType(2, "/季");
				mTimePopuWindow.dismiss();
				break;
			case R.id.time_yue:
				mView.setTimeType(3, "/月");
				mTimePopuWindow.dismiss();
				break;
		}
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted PNG is literal text, so names follow PNG_yyyyMMdd_HHmmss.png, and two calls
		// within the same second yield the same name.
		SimpleDateFormat sdf = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
		return sdf.format(date) + ".png";

	}

	/**
	 * 剪切图片
	 */
	public void startPhotoZoom(Uri uri, int width) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		// Equal aspect values and equal output sides request a square crop of width pixels per
		// side, and return-data asks for the bitmap in the result; the request code is 3.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪图片的宽和高
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", width);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * 保存裁剪之后的图片数据
	 *
	 * @param bitmap
	 */
	private void setPicToView(Bitmap bitmap) {
		// After a capture the camera has already written photoFile, so the scaled copy gets a new
		// name: the path is cut at its first dot, the last four characters of that part are
		// dropped, and a random number from 0 to 9999 plus ".png" is appended; for example, a part
		// ending "_123456" with 4321 drawn becomes "_124321.png".
		if (photoFile.exists()) {
			String[] split = photoFile.getAbsolutePath().split("[.]");
			int rom = (int) (Math.random() * 10000);
			String s = split[0].substring(0, split[0].length() - 4) + rom + ".png";
			photoFile = new File(s);
		}
		saveCropPic(photoFile, bitmap);
		Log.i("xmc", "file------" + photoFile.getAbsolutePath());
		String imgPath = photoFile.getAbsolutePath();
		// The path is kept in pictures and also shown in the slot recorded by showPopwindow.
		pictures.add(imgPath);
		mView.showPicture(type, imgPath);
	}

	/**
	 * 保存裁剪之后的图片
	 *
	 * @param file
	 * @param bmp
	 */
	private void saveCropPic(File file, Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 50 has no effect on the bytes written.
		bmp.compress(Bitmap.CompressFormat.PNG, 50, baos);
		FileOutputStream fos = null;
		try {
			// The bytes go to the photoFile field, which setPicToView has already pointed at the
			// final name.
			fos = new FileOutputStream(photoFile);
			fos.write(baos.toByteArray());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void doUpload(final String id, final String name, final int city, final String address,
			final String area, final String store_type, final String handler_type,
			final List<String> apt, final List<String> show, final List<String> album,
			final String intr, final String contact_name, final String tel, final int identi,
			final String yjn, final String amount) {
		super.doUpload(id, name, city, address, area, store_type, handler_type, apt, show, album,
				intr, contact_name, tel, identi, yjn, amount);
		AsyncManager.execute(new Runnable() {
			@Override
			public void run() {
				// Before onCreate has run, mModel is null and neither callback fires.
				if (mModel != null) {
					String code = mModel.doUpLoad(id, name, city, address, area, store_type, handler_type, 
							apt, show, album, intr, contact_name, tel, identi, yjn, amount);
					// Only the exact code "0" counts as success; any other value, including null,
					// reports a failure.
					if ("0".equals(code)) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mView.onPublishSuccess();
							}
						});
					} else {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mView.onPublishFial();
							}
						});
					}
				}
			}
		});
	}

	@Override
	public void doUpload(final String name, final int city, final String address, final String area,
			final String store_type, final String handler_type, final List<String> apt,
			final List<String> show, final List<String> album, final String intr,
			final String contact_name, final String tel, final int identi, final String yjn,
			final String amount) {
		// Publishing without an id sends an empty string in its place.
		doUpload("", name, city, address, area, store_type, handler_type, apt, show, album, intr,
				contact_name, tel, identi, yjn, amount);
	}

	@Override
	public boolean check(String name, int city, String address, String area, String store_type,
			String handler_type, List<String> apt, List<String> show, List<String> album,
			String intr, String contact_name, String tel, String amount) {

		// The form is valid only when city is non-zero, every text field is non-empty and each of
		// the three picture lists has at least one entry; the lists must not be null, since size()
		// is called on them.
		if (city == 0 || TextUtils.isEmpty(name) || TextUtils.isEmpty(address) || TextUtils.isEmpty(area) || TextUtils.isEmpty(store_type)
				|| TextUtils.isEmpty(handler_type) || apt.size() <= 0 || show.size() <= 0 || album.size() <= 0
				|| TextUtils.isEmpty(intr) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(amount) || TextUtils.isEmpty(contact_name))
			return false;
		return true;
	}

	@Override
	public void selectTime() {
		super.selectTime();
		mTimePopuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mTimePopuWindow.showAtLocation((View) activity.findViewById(R.id.store_rent_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}

	@Override
	public void selectCity() {
		super.selectCity();
		mCityView.show();
	}

	private void pictureFromCamera(Intent intent) {
		Bitmap imageBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
		// 取消拍照时没有图片文件
		if (imageBitmap == null)
			return;
		// Halves both sides, so 4000x3000 becomes 2000x1500; the full-size original is recycled as
		// soon as the copy exists, to free its pixel memory.
		Bitmap zoomBitmap = zoomBitmap(imageBitmap, imageBitmap.getWidth() / 2,
				imageBitmap.getHeight() / 2);
		imageBitmap.recycle();
		setPicToView(zoomBitmap);
	}

	private void pictureFromAlbum(Intent intent) {
		ContentResolver resolver = activity.getContentResolver();
		Uri gallery = intent.getData();
		try {
			// Either exception is only logged, so an unreadable image adds nothing to the form.
			Bitmap attachment = MediaStore.Images.Media.getBitmap(resolver, gallery);

			if (attachment != null) {
				Bitmap zoomBitmap = zoomBitmap(attachment, attachment.getWidth() / 2,
						attachment.getHeight() / 2);
				attachment.recycle();
				setPicToView(zoomBitmap);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales by w/width and h/height through a matrix with filtering on; halving an odd side by
	 * integer division gives a slightly smaller factor, so width 4001 with w 2000 scales by about
	 * 0.49988.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return newbmp;
	}
}
