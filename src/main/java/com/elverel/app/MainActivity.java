/*
 * Runs the app's home screen. onCreate syncs a device identifier, acts on push-message extras,
 * scales the layout to the screen, wires the navigation buttons, requests banner data and starts
 * push registration. onNewIntent repeats the push handling for later intents. Banner data arrives
 * through mBannerHandler, which stores it in GlobalParams, fills the rotating top pager and three
 * fixed ad images, and starts timerAnnounce. That timer, its timerTask and the pager's touch
 * listener share timerAnnounce and isTouchAnnounce: the task advances the pager on the UI thread
 * unless a drag is in progress, a finished touch restarts the timer, and onPause and onResume stop
 * and rebuild it.
 */
package com.elverel.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elverel.app.utility.InfinitePagerAdapter;
import com.elverel.app.utility.InfiniteViewPager;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;
import com.garsalix.Utility.ViewAdjuster;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.File;
import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.OpenUDID.OpenUDID_manager;

public class MainActivity extends FragmentActivity {

	/**
	 * main page announce param
	 */
	private InfiniteViewPager ivpAnnouncePager;

	/**
	 * Stays null until a banner with top entries arrives; each start creates a new Timer because a
	 * cancelled java.util.Timer rejects further schedule calls.
	 */
	private Timer timerAnnounce;

	/**
	 * Written by the pager's touch listener on the UI thread and read by timerTask on the timer's
	 * own thread; it is true from the first ACTION_MOVE until ACTION_UP or ACTION_CANCEL.
	 */
	private boolean isTouchAnnounce = false;

	/**
	 * Runs on the Timer thread, so it only computes the next page there and posts the actual page
	 * change to the UI thread.
	 */
	public class timerTask extends TimerTask {
		@Override
		public void run() {
			// Wraps to the first page after the last: for a count of 3, item 2 gives (2 + 1) % 3 =
			// 0, and with a single page (0 + 1) % 1 = 0 keeps the same page selected.
			final int iCurrentIndex = (ivpAnnouncePager.getCurrentItem() + 1) % ivpAnnouncePager.getAdapter().getCount();

			// While the user drags the pager this tick is skipped entirely rather than deferred to
			// later.
			if (!isTouchAnnounce) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ivpAnnouncePager.setCurrentItem(iCurrentIndex, true);
					}
				});
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The null check covers a pause that comes before any banner with top entries has arrived.
		if (timerAnnounce != null) {
			timerAnnounce.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A timer that a pause cancelled is made anew, so the pager goes on advancing.
		if (timerAnnounce != null) {
			timerAnnounce = new Timer();
			timerAnnounce.schedule(new timerTask(), 5000, 5000);
		}
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so it is bound to
	 * the main looper and dispatchMessage can touch views directly; initialView hands it to
	 * findHomePageBanner.
	 */
	private Handler mBannerHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			// A message without a BannerDO leaves the pager, the ad images and the timer
			// untouched.
			if (msg.obj != null) {
				final WebServiceDO.BannerDO bdo = (WebServiceDO.BannerDO) msg.obj;

				GlobalParams.BANNER_DATA = bdo;

				setAnnouncePager(bdo);

				InfiniteViewPager pagerAnnounce = (InfiniteViewPager) findViewById(R.id.pagerAnnounce);
				pagerAnnounce.setVisibility(View.VISIBLE);

				ImageView ivAd1 = (ImageView) findViewById(R.id.ivAd1);

				// For each of the left, right and bottom slots only the first entry is used, and
				// an empty list leaves that ImageView without an image request or click listener.
				// The image fades in with pic_show once loaded, and a tap opens WebviewActivity
				// with the entry's landingUrl under LOAD_URL.
				if (bdo.data.left.size() > 0) {
					UrlImageViewHelper.setUrlDrawable(ivAd1, bdo.data.left.get(0).imgUrl, new UrlImageViewCallback() {
						@Override
						public void onLoaded(ImageView imageView, Bitmap loadedDrawable, String url, boolean loadedFromCache) {
							imageView.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.pic_show));
						}
					});

					ivAd1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("LOAD_URL", bdo.data.left.get(0).landingUrl);
							intent.putExtras(bundle);
							intent.setClass(MainActivity.this, WebviewActivity.class);
							startActivity(intent);
						}
					});
				}

				ImageView ivAd2 = (ImageView) findViewById(R.id.ivAd2);

				if (bdo.data.right.size() > 0) {
					UrlImageViewHelper.setUrlDrawable(ivAd2, bdo.data.right.get(0).imgUrl, new UrlImageViewCallback() {
						@Override
						public void onLoaded(ImageView imageView, Bitmap loadedDrawable, String url, boolean loadedFromCache) {
							imageView.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.pic_show));
						}
					});

					ivAd2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("LOAD_URL", bdo.data.right.get(0).landingUrl);
							intent.putExtras(bundle);
							intent.setClass(MainActivity.this, WebviewActivity.class);
							startActivity(intent);
						}
					});
				}

				ImageView ivAd3 = (ImageView) findViewById(R.id.ivAd3);

				if (bdo.data.bottom.size() > 0) {
					UrlImageViewHelper.setUrlDrawable(ivAd3, bdo.data.bottom.get(0).imgUrl, new UrlImageViewCallback() {
						@Override
						public void onLoaded(ImageView imageView, Bitmap loadedDrawable, String url, boolean loadedFromCache) {
							imageView.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.pic_show));
						}
					});

					ivAd3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("LOAD_URL", bdo.data.bottom.get(0).landingUrl);
							intent.putExtras(bundle);
							intent.setClass(MainActivity.this, WebviewActivity.class);
							startActivity(intent);
						}
					});
				}

				// The pager was made visible above and is hidden again when there are no top
				// entries; otherwise rotation starts, first after 5000 ms and then every 5000 ms.
				if (bdo.data.top.size() <= 0) {
					pagerAnnounce.setVisibility(View.GONE);
				} else {
					timerAnnounce = new Timer();
					timerAnnounce.schedule(new timerTask(), 5000, 5000);
				}

				// The event dialog appears only for a non-null, non-empty eventTitle, with
				// eventWording as its message.
				if (bdo.eventTitle != null && !bdo.eventTitle.equals("")) {
					showAnnounceDialog(bdo.eventTitle, bdo.eventWording);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		runOpenUdidProcess();

		checkPush(null);

		setContentView(R.layout.activity_main);

		// 取得螢幕解析度相關訊息
		getScreenRes();

		RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlMain);

		// getScreenRes must run before this line, because the adjuster receives the SCREEN_WIDTH
		// and SCREEN_HEIGHT it stores, next to a 640 by 1136 reference size; initialView runs
		// afterwards, so it wires the already adjusted views.
		new ViewAdjuster(640, 1136, GlobalParams.SCREEN_WIDTH, GlobalParams.SCREEN_HEIGHT, true).resetViewChild(MainActivity.this, rlMain);
		new ViewAdjuster().resetImageUnit(MainActivity.this, rlMain);

		initialView();

		runGCMProcess();

		initialAsusProcess();
	}

	/**
	 * Lists the entries of a fixed system directory; when it exists and is non-empty the device is
	 * marked special and the names are stored, and the hotel and hot-spring buttons later pass
	 * them as the thirdParty query value. Any exception is only logged.
	 */
	private void initialAsusProcess() {
		try {
			File fileAsus = new File("/system/etc/elverel");
			File[] files = fileAsus.listFiles();

			String strFeedback = "";
			
			// exists() is checked first, so the && stops before files.length when the directory is
			// missing and listFiles returned null.
			if (fileAsus.exists() && files.length > 0) {

				for (File file : files) {
					// Each name is prepended, so entries a then b yield "a," and then "b,a,", in
					// reverse listing order with a trailing comma.
					strFeedback = file.getName() + "," + strFeedback;
				}

				GlobalParams.IS_SPECIAL_DEVICE = true;
				GlobalParams.IS_SPECIAL_DEVICE_FILE = strFeedback;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A null argument means the launching intent's extras are used. MsgType "1" shows a dialog
	 * with the Msg text and one button, "2" and "3" both forward the whole bundle to
	 * MovieMainActivityFragment, and any other or missing MsgType does nothing.
	 */
	private void checkPush(Bundle bundleNewIntent) {
		Bundle bundle;

		if (bundleNewIntent == null) {
			bundle = getIntent().getExtras();
		} else {
			bundle = bundleNewIntent;
		}

		if (bundle != null) {
			if (bundle.getString("MsgType") != null && bundle.getString("MsgType").equals("1")) {
				String strMessage = bundle.getString("Msg");

				// showDefaultDialog returns only a builder, so show() is called here; the empty
				// cancel text with a null listener adds no negative button.
				showDefaultDialog(0, "通知", strMessage, "確定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "", null).show();
			} else if (bundle.getString("MsgType") != null && bundle.getString("MsgType").equals("2")) {
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(MainActivity.this, MovieMainActivityFragment.class);
				startActivity(intent);
			} else if (bundle.getString("MsgType") != null && bundle.getString("MsgType").equals("3")) {
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(MainActivity.this, MovieMainActivityFragment.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * catch KEYCODE_BACK when main page press back, close the application
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and every key, back or not, is reported as handled by
		// returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return true;
	}

	/**
	 * Builds but does not show the dialog. The icon is set only for a positive resource id, and
	 * each button is added only when its listener is non-null, so its label is otherwise ignored.
	 */
	private AlertDialog.Builder showDefaultDialog(int iconResId, String title, String message, String charOK,
			DialogInterface.OnClickListener btnOK, String charCancel, DialogInterface.OnClickListener btnCancel) {
		AlertDialog.Builder defaultDailog = new AlertDialog.Builder(this).setTitle(title).setMessage(message);

		if (iconResId > 0) {
			defaultDailog.setIcon(iconResId);
		}

		if (btnOK != null) {
			defaultDailog.setPositiveButton(charOK, btnOK);
		}

		if (btnCancel != null) {
			defaultDailog.setNegativeButton(charCancel, btnCancel);
		}

		return defaultDailog;
	}

	/**
	 * 初始化介面物件，設定各功能按鈕對應的畫面
	 */
	private void initialView() {

		// The version label is filled only in debug builds; a failed package lookup is only
		// logged.
		if (GlobalParams.isDebug) {
			try {
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

				TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
				tvVersion.setText(pInfo.versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// The banner request gets mBannerHandler, whose dispatchMessage fills the banners; the
		// buttons below are wired without waiting for that result.
		new WebServiceFunc().findHomePageBanner(this, mBannerHandler);

		// 電影功能的按鈕
		ImageView imbtnMovie = (ImageView) findViewById(R.id.imbtnMovie);
		imbtnMovie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, MovieMainActivityFragment.class);
				startActivity(intent);
			}
		});

		// 會員資料的按鈕
		ImageButton imbtnMyElveRel = (ImageButton) findViewById(R.id.imbtnMyElveRel);
		imbtnMyElveRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, MyElveRelActivityFragment.class);
				startActivity(intent);
			}
		});

		// 觀影紀錄的按鈕
		ImageButton imbtnMyRecord = (ImageButton) findViewById(R.id.imbtnMyRecord);
		imbtnMyRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				 Intent intent = new Intent();
				 intent.setClass(MainActivity.this, MyRecordActivityFragment.class);
				 startActivity(intent);
			}
		});

		// 客戶服務的按鈕
		ImageButton imbtnService = (ImageButton) findViewById(R.id.imbtnService);
		imbtnService.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("LOAD_URL", "http://www.ticketing.example/ms.do?comeFromApp=Y");
				intent.putExtras(bundle);
				intent.setClass(MainActivity.this, WebviewActivity.class);
				startActivity(intent);
			}
		});

		// 住宿的按鈕
		ImageView ivHotel = (ImageView) findViewById(R.id.ivHotel);
		ivHotel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String strUrlFormat = "http://travel.ticketing.example/smartphone/pages/home.php?comeFromApp=Y&thirdParty={0}";
				// MessageFormat puts the stored file-name list into {0} only when the
				// system-directory scan in onCreate marked the device special; otherwise
				// thirdParty is left empty.
				strUrlFormat = MessageFormat.format(strUrlFormat, GlobalParams.IS_SPECIAL_DEVICE ? GlobalParams.IS_SPECIAL_DEVICE_FILE : "");

				// Unlike the other buttons, the hotel and hot-spring pages open through a generic
				// ACTION_VIEW intent rather than WebviewActivity.
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(strUrlFormat));
				startActivity(intent);

			}
		});

		// 泡湯的按鈕
		ImageView ivHotSping = (ImageView) findViewById(R.id.ivHotSping);
		ivHotSping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String strUrlFormat = "http://hotspring.ticketing.example/smartphone/pages/home.php?comeFromApp=Y&thirdParty={0}";
				strUrlFormat = MessageFormat.format(strUrlFormat, GlobalParams.IS_SPECIAL_DEVICE ? GlobalParams.IS_SPECIAL_DEVICE_FILE : "");

				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(strUrlFormat));
				startActivity(intent);
			}
		});
	}

	private void runGCMProcess() {
		// Get GCM registration id
		GCMIntentService gCMIntentService = new GCMIntentService();
		gCMIntentService.getGCMRegistrationId(this);
	}

	private void runOpenUdidProcess() {
		OpenUDID_manager.sync(MainActivity.this);
		OpenUDID_manager.isInitialized();
	}

	private void showAnnounceDialog(String title, String message) {
		// A title containing this marker gives an untitled dialog whose button also finishes the
		// activity; any other title gives a titled dialog whose button only dismisses it.
		if(title.contains("az03es9mlb2v")){
			AlertDialog.Builder defaultDailog = new AlertDialog.Builder(this).setMessage(message);
			
			defaultDailog.setPositiveButton("確定", new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
					finish();
				}
			});
	
			// Not cancelable, so back or a tap outside cannot close it; only the button does.
			defaultDailog.setCancelable(false);
			Dialog dialog = defaultDailog.create();
			dialog.show();
		}else{
			AlertDialog.Builder defaultDailog = new AlertDialog.Builder(this).setTitle(title).setMessage(message);
			
			defaultDailog.setPositiveButton("確定", new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			});
	
			defaultDailog.setCancelable(false);
			Dialog dialog = defaultDailog.create();
			dialog.show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The new intent replaces the launching one, so a new intent without extras shows nothing
		// again.
		setIntent(intent);
		checkPush(intent.getExtras());
	}

	/**
	 * Stores the default display's width and height in pixels for the layout scaling done in
	 * onCreate.
	 */
	private void getScreenRes() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		GlobalParams.SCREEN_WIDTH = display.getWidth();
		GlobalParams.SCREEN_HEIGHT = display.getHeight();
	}

	/**
	 * Supplies one page per top banner entry; the inflated page view itself is the key returned
	 * from instantiateItem, which is why isViewFromObject compares by identity.
	 */
	public class AnnouncePagerAdapter extends PagerAdapter {

		private WebServiceDO.BannerDO wsdoDO;

		public AnnouncePagerAdapter(WebServiceDO.BannerDO wsdoDO) {
			this.wsdoDO = wsdoDO;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Releases the page's images through ViewAdjuster before detaching it; the cast
			// assumes the page root from block_announce is a ViewGroup.
			new ViewAdjuster().releaseImageUnit(MainActivity.this, (ViewGroup) object);

			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			System.gc();
			getLayoutInflater();

			// Inflated without a parent, then added to container at index 0 below and returned as
			// the page key.
			View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.block_announce, null);
			ImageView ivAnnounce = (ImageView) view.findViewById(R.id.ivAnnounce);

			// position indexes data.top directly, so it must lie between 0 and getCount() - 1; the
			// click listener captures the same position to pick the landing URL.
			UrlImageViewHelper.setUrlDrawable(ivAnnounce, wsdoDO.data.top.get(position).imgUrl, new UrlImageViewCallback() {
				@Override
				public void onLoaded(ImageView imageView, Bitmap loadedDrawable, String url, boolean loadedFromCache) {
					imageView.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.pic_show));
				}
			});
			
			ivAnnounce.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ivAnnounce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("LOAD_URL", wsdoDO.data.top.get(position).landingUrl);
					intent.putExtras(bundle);
					intent.setClass(MainActivity.this, WebviewActivity.class);
					startActivity(intent);
				}
			});

			container.addView(view, 0);
			return view;
		}

		@Override
		public int getCount() {
			return wsdoDO.data.top.size();
		}
	}

	/**
	 * More than one top entry gets an InfinitePagerAdapter wrapper plus the touch listener,
	 * exactly one gets the plain adapter without a listener, and none leaves the pager without an
	 * adapter, which mBannerHandler then hides.
	 */
	private void setAnnouncePager(WebServiceDO.BannerDO wsdoDO) {
		ivpAnnouncePager = ((InfiniteViewPager) findViewById(R.id.pagerAnnounce));

		if (wsdoDO.data.top.size() > 1) {
			ivpAnnouncePager.setAdapter(new InfinitePagerAdapter(new AnnouncePagerAdapter(wsdoDO)));
			ivpAnnouncePager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Stops parent views from intercepting the gesture so the drag stays with the
					// pager.
					v.getParent().requestDisallowInterceptTouchEvent(true);

					switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// A finished touch replaces the timer with a 3000 ms delay and period,
							// so after the first touch rotation runs faster than the 5000 ms start
							// until onResume rebuilds it at 5000 ms.
							timerAnnounce.cancel();

							timerAnnounce = new Timer();
							timerAnnounce.schedule(new timerTask(), 3000, 3000);

							isTouchAnnounce = false;
							break;
						case MotionEvent.ACTION_MOVE:
							isTouchAnnounce = true;
							break;
					}

					// Returning false leaves the event to the pager itself, so swiping still
					// works.
					return false;
				}
			});

			ivpAnnouncePager.setCurrentItem(0);
		} else {
			if (wsdoDO.data.top.size() > 0) {
				ivpAnnouncePager.setAdapter(new AnnouncePagerAdapter(wsdoDO));
			}
		}
	}
}
