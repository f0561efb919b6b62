/*
 * Shows the confirmation screen after a ticket booking. On view creation it requests the booking
 * record for the order ID passed in the arguments. The reply handler fills the ticket details and
 * wires up star-rated sharing through the Facebook adapter. The host activity, captured in
 * onAttach, receives the finish action and is told on every resume to clear its title and disable
 * back. mViewParent is assigned before the request is sent, so the handler always has a root view
 * to search when the reply arrives.
 */
package com.elverel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.FaceBookAdapter;

import java.text.MessageFormat;

public class MovieBookingSuccessFragment extends BaseFragment {
	/**
	 * Argument key for the order ID that initialView passes to getBookingRecord. The fragment must
	 * be given arguments holding it before its view is created, because getArguments() is
	 * dereferenced without a check.
	 */
	public static final String BUNDLE_ORDER_ID = "ORDER_ID";

	private MovieMainActivityFragment mMainSlidingContent;

	private Handler mLoginSucessHandler = null;
	private View mViewParent = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The cast is unchecked, so this fragment can only attach to a MovieMainActivityFragment.
		// Any other host throws ClassCastException here.
		mMainSlidingContent = ((MovieMainActivityFragment) activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflates with a null parent and keeps the root in mViewParent, which the booking-record
		// handler later searches for every field it fills.
		mViewParent = inflater.inflate(
				R.layout.fragment_movie_booking_success, null);

		initialView(mViewParent);
		resetViewChild(mViewParent);


		return mViewParent;
	}

	public void setLoginHandler(Handler LoginSucessHandler) {
		mLoginSucessHandler = LoginSucessHandler;
	}

	private void initialView(View v) {
		// 取得由上一頁傳來的Bundle
		Bundle bundle = getArguments();

		//取得紀錄
		new WebServiceFunc().getBookingRecord(getActivity(),
				mBookingRecordHandler, bundle.getString(BUNDLE_ORDER_ID));

		((Button) v.findViewById(R.id.btnFinish))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Navigation is handed to the host: the activity's menu handler receives
						// the ticket menu ID.
						mMainSlidingContent.mMovieMenuHandler
								.sendEmptyMessage(MovieMenuListFragment.MOVIE_MENU_ID_TICKET);
					}
				});
		((Button) v.findViewById(R.id.btnNotice))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						WebViewFragment mwvf = new WebViewFragment();
						Bundle bundleUrl = new Bundle();
						bundleUrl
								.putString("LOAD_URL",
										"http://www.movietickets.example/ms.do?action=introduce.2&comeFromApp=Y");
						mwvf.setArguments(bundleUrl);
						changeAddFragment(mwvf);

					}
				});
	}

	private Handler mBookingRecordHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			// A null payload is ignored and the labels keep their layout text. Otherwise only the
			// first entry of data is shown.
			if (msg.obj != null) {
				final WebServiceDO.BookingRecordDO wsdo = (WebServiceDO.BookingRecordDO) msg.obj;

				((TextView) mViewParent.findViewById(R.id.tvTicketOrderNumber))
						.setText("取票序號：" + wsdo.data.get(0).bookingNumber);

				((TextView) mViewParent.findViewById(R.id.tvTime))
						.setText(Html
								.fromHtml("<font color=\"#6A5E7A\">請在上映當天</font><font color=\"#E3713D\">"
										+ wsdo.data.get(0).collectTime
										+ "</font><font color=\"#6A5E7A\">，憑序號完成取票，逾時位取票影城會取消定位</font>"));
				((TextView) mViewParent.findViewById(R.id.tvTheater))
						.setText(wsdo.data.get(0).cinemaName);
				((TextView) mViewParent.findViewById(R.id.tvMovie))
						.setText(wsdo.data.get(0).movieTitle);
				((TextView) mViewParent.findViewById(R.id.tvCount))
						.setText(wsdo.data.get(0).ticketCount);
				((TextView) mViewParent.findViewById(R.id.tvDate))
						.setText(wsdo.data.get(0).sessionDate);
				((TextView) mViewParent.findViewById(R.id.tvSession))
						.setText(wsdo.data.get(0).sessionTime);
				((TextView) mViewParent.findViewById(R.id.tvSeat))
						.setText(wsdo.data.get(0).seats);
				((TextView) mViewParent.findViewById(R.id.tvType))
						.setText(wsdo.data.get(0).ticketPrice);
				((TextView) mViewParent.findViewById(R.id.tvFee))
						.setText(wsdo.data.get(0).bookingFee);
				// Status "0" shows the not-yet-collected label. Any other value, including an
				// empty string, shows the collected label.
				if (wsdo.data.get(0).wvBookingStatus.equals("0")) {
					((TextView) mViewParent.findViewById(R.id.tvStatus))
							.setText("未取票");
				} else {
					((TextView) mViewParent.findViewById(R.id.tvStatus))
							.setText("已取票");
				}

				final RatingBar rbShare = (RatingBar) mViewParent
						.findViewById(R.id.rbShare);
				rbShare.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Keeps at least one star: a drop to 0 is reset to 1, so a share always
						// carries one or more stars.
						if (rating < 1.0f) {
							ratingBar.setRating(1.0f);
						}
					}
				});
				((ImageView) mViewParent.findViewById(R.id.ivShare))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								String strSharePattern = mMainSlidingContent
										.getString(R.string.share_fb_success);
								String strStartNum = "";
								// Truncates the rating to whole stars. For example, 3.5 becomes 3
								// and builds "★★★".
								for (int i = 0; i < (int) rbShare.getRating(); i++) {
									strStartNum += "★";
								}

								// In the share text, pattern argument {0} is the movie title and
								// {1} is the star string. The completion callback only shows a
								// toast.
								FaceBookAdapter fba = new FaceBookAdapter(
										mMainSlidingContent);
								fba.postMessage(new BaseRequestListener(){
									public void onComplete(final String response, final Object state) {
										showBaseToast("分享完成");
									}
								},"http://www.movietickets.example/welcome.do",
									  "MovieTix",
									  MessageFormat.format(strSharePattern,
											  wsdo.data.get(0).movieTitle,
											  strStartNum),
									  wsdo.data.get(0).postUrl,
									  null);
							}
						});
			}
		}
	};

	@Override
	protected void onFragmentResume() {
		mMainSlidingContent.setTitle("");
		mMainSlidingContent.setBackEnable(false);
	}

	@Override
	protected boolean onFragmentKeyDown() {
		// Returns true, where the comment and login fragments return false. BaseFragment decides
		// what that value means for key handling.
		return true;
	}
}
