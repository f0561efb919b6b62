/*
 * Shows a cinema seat map as a grid of blocks, lets the user pick seats up to a limit, and passes
 * the choice to a booking service and then to a payment web page. buildSeatTable turns the booking
 * transaction's rows into TextView blocks and snapshots the table into a half-size thumbnail on
 * SeatViewControl. Dragging on that thumbnail drives the two scroll views. The selection lives in
 * the parallel lists mSelectSeat and mSelectSeatTextView, which the seat clicks, the thumbnail
 * focus and the OK button all share. OK sends seat indexes to getBookingSelectSeats; its handler
 * asks for a login if none is stored, and runOrderProcess then opens the payment URL, while Change
 * or a key press cancels the seats held under the transaction.
 */
package com.elverel.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.EncryptBean;
import com.elverel.app.utility.HorizontalScrollViewListener;
import com.elverel.app.utility.JHorizontalScrollView;
import com.elverel.app.utility.JScrollView;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.ScrollViewListener;
import com.elverel.app.utility.SeatViewControl;
import com.elverel.app.utility.WebServiceDO.BookingSelectSeats;
import com.elverel.app.utility.WebServiceDO.BookingStartTrans;
import com.elverel.app.utility.WebServiceDO.BookingStartTrans.SeatDataDO.SeatDO;
import com.elverel.app.utility.WebServiceDO.UserDO;
import com.elverel.app.utility.WebServiceFunc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MovieSelectSeat extends BaseFragment {

	public MovieSelectSeat() {
	}

	/**
	 * Argument keys read from getArguments() by buildSeatTable, the OK button and runOrderProcess,
	 * so the bundle must hold a BookingStartTrans under BUNDLE_MOVIE_BOOKING_START_TRANS before
	 * the view is created.
	 */
	public final static String BUNDLE_MOVIE_ID = "MOVIE_ID";
	public final static String BUNDLE_MOVIE_SESSION_ID = "MOVIE_SESSION_ID";
	public final static String BUNDLE_MOVIE_BOOKING_START_TRANS = "MOVIE_BOOKING_START_TRANS";
	public final static String BUNDLE_CINEMA_ID = "CINEMA_ID";
	public final static String BUNDLE_CINEMA_CODE = "CINEMA_CODE";
	public final static String BUNDLE_SEAT_LIMIT = "SEAT_LIMIT";

	public static MovieSelectSeat newInstance() {
		MovieSelectSeat fragment = new MovieSelectSeat();
		return fragment;
	}

	/**
	 * The thumbnail is the seat table bitmap divided by this factor, so a 2400 x 1200 px table
	 * gives a 1200 x 600 px image.
	 */
	private final int SEAT_BITMAP_SCALE_RATIO = 2;
	/**
	 * Screen height is split into this many parts to size one square seat block.
	 */
	private final int SEAT_BLOCK_NUMBER = 16;
	/**
	 * These ratios and the circle size stay 0 until inititalDefualtSeat runs after the first draw;
	 * while they are 0, any thumbnail touch scrolls both views to 0.
	 */
	private float mSeatControlWidthScaleRatio = 0;
	private float mSeatControlHeightScaleRatio = 0;
	private float mSeatTableWidthScaleRatio = 0;
	private float mSeatTableHeightScaleRatio = 0;
	private float mCircleWidth = 0;
	private float mCircleHeight = 0;
	/**
	 * Current viewport origin in table pixels; each scroll listener reads from here the axis it
	 * does not receive.
	 */
	private int mOrgX;
	private int mOrgY;

	private MovieMainActivityFragment mMainSlidingContent;

	/**
	 * Parallel lists: a seat's data and its view are added and removed together, and the size of
	 * mSelectSeat is what the seat limit is checked against.
	 */
	private List<SeatDO> mSelectSeat = new ArrayList<SeatDO>();
	private List<TextView> mSelectSeatTextView = new ArrayList<TextView>();;

	private int mBlockWidth = 0;
	/**
	 * Seat labels returned by the booking service, rewritten in the select-seats handler and
	 * placed into the payment URL.
	 */
	private String mEZSelectSeats = null;

	/**
	 * Kept so that cancelSeats can be sent when the user leaves by Change or a key press.
	 */
	private String mCinemaId = null;
	private String mTranscationId = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must be a MovieMainActivityFragment, or this cast throws
		// ClassCastException.
		mMainSlidingContent = (MovieMainActivityFragment) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_movie_select_seat, null);

		resetViewChild(view);

		initialView(view);

		return view;
	}

	private void initialView(final View v) {
		// Returning true consumes every touch on the root view, so touches go no further than this
		// fragment's view.
		v.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}

		});

		buildSeatTable(v);

		Button btnOK = (Button) v.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK proceeds only with at least one selected seat, so stripping the trailing
				// comma below never runs on an empty string.
				if (mSelectSeatTextView != null && mSelectSeatTextView.size() > 0) {
					Bundle bundle = getArguments();
					BookingStartTrans wsdoTrans = (BookingStartTrans) bundle.get(BUNDLE_MOVIE_BOOKING_START_TRANS);
					String strSeatIdxList = "";
					String strGridSeatIdxList = "";

					for (TextView tvSeat : mSelectSeatTextView) {
						// Tags have the form "seatIndex;gridIndex"; for a tag "3-5;R-12", "3-5"
						// goes to the seat list and "R-12" to the grid list, each followed by a
						// comma.
						String strSeat = String.valueOf(tvSeat.getTag()).split(";")[0];
						String strGrid = String.valueOf(tvSeat.getTag()).split(";")[1];

						strSeatIdxList += strSeat + ",";
						strGridSeatIdxList += strGrid + ",";
					}

					WebServiceFunc wsf = new WebServiceFunc();
					// The result arrives on mHandlerBookingSelectSeats; the seat list is sent
					// without its final comma, for example "3-5,3-6".
					wsf.getBookingSelectSeats(getActivity(), mHandlerBookingSelectSeats, bundle.getString(BUNDLE_CINEMA_ID, null),
							bundle.getString(BUNDLE_MOVIE_ID), bundle.getString(BUNDLE_MOVIE_SESSION_ID), wsdoTrans.transactionId, strSeatIdxList
									.subSequence(0, strSeatIdxList.length() - 1).toString());
				} else {
					showBaseToast("尚未選擇座位");
				}
			}

		});
		Button btnChange = (Button) v.findViewById(R.id.btnChange);
		btnChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebServiceFunc wsf = new WebServiceFunc();
				// Releases the seats held under the transaction, then returns to the previous
				// screen.
				wsf.cancelSeats(getActivity(), mTranscationId, mCinemaId);
				getFragmentManager().popBackStack();
			}

		});
	}

	private Handler mLoginHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			// MOVIE_MEMBER_LOGIN carries a logged-in UserDO. Any other result continues with the fixed
			// guest id.
			if (msg.what == MovieLoginFragment.MOVIE_MEMBER_LOGIN) {
				UserDO wsdo = (UserDO) msg.obj;

				runOrderProcess(wsdo.data.id);
			} else {
				runOrderProcess("GUEST_USER_ID_PLACEHOLDER");
			}

		}
	};

	private Handler mHandlerBookingSelectSeats = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// A null result ends the flow here and leaves the user on the seat map.
			if (msg.obj != null) {
				BookingSelectSeats wsdo = (BookingSelectSeats) msg.obj;

				// Rewrites the service's seat labels by turning one character into a dash and
				// dropping another.
				mEZSelectSeats = wsdo.selectedSeats.replace("排", "-").replace("號", "");

				ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
				// With no stored login id, a login fragment is added and mLoginHandler resumes the
				// order; otherwise the order runs at once.
				if (rsm.getLoginId() == null || rsm.getLoginId().equals("")) {
					MovieLoginFragment lf = new MovieLoginFragment();
					lf.setLoginHandler(mLoginHandler);
					changeAddFragment(lf);
				} else {
					runOrderProcess(rsm.getLoginId());
				}
			}

		}
	};

	private void runOrderProcess(String UserId) {
		// A null or empty id does nothing, so the user stays on this screen.
		if (UserId != null && !UserId.equals("")) {
			Calendar cNow = Calendar.getInstance();
			// The same millisecond timestamp is both a URL parameter and, after a fixed prefix,
			// the input to EncryptBean.encrypt, so both values come from one instant.
			String strTimeNow = String.valueOf(cNow.getTimeInMillis());

			Bundle bundle = getArguments();
			BookingStartTrans wsdoTrans = (BookingStartTrans) bundle.get(BUNDLE_MOVIE_BOOKING_START_TRANS);
			String strSeatIdxList = "";
			String strGridSeatIdxList = "";

			for (TextView tvSeat : mSelectSeatTextView) {
				String strSeat = String.valueOf(tvSeat.getTag()).split(";")[0];
				String strGrid = String.valueOf(tvSeat.getTag()).split(";")[1];

				strSeatIdxList += strSeat + ",";
				strGridSeatIdxList += strGrid + ",";
			}

			// MessageFormat fills the payment URL's placeholders in this order: time, encrypted
			// value, user id, transaction id, session id, seat limit, rewritten labels, seat list
			// without its last comma, device file flag or empty, grid list, and device brand plus
			// model.
			String strOrderURL = MessageFormat.format(GlobalParams.URL_MOVIE_PAYMENT, strTimeNow, EncryptBean.encrypt("ENCRYPT_SALT_PLACEHOLDER"
					+ strTimeNow), UserId, wsdoTrans.transactionId, bundle.getString(BUNDLE_MOVIE_SESSION_ID), bundle.getInt(BUNDLE_SEAT_LIMIT),
					mEZSelectSeats, strSeatIdxList.subSequence(0, strSeatIdxList.length() - 1),
					GlobalParams.IS_SPECIAL_DEVICE ? GlobalParams.IS_SPECIAL_DEVICE_FILE : "", strGridSeatIdxList,
					Build.BRAND + " " + Build.MODEL);

			// The payment page opens in a web view fragment that is added over this one.
			MovieWebViewFragment mwvf = new MovieWebViewFragment();
			Bundle bundleUrl = new Bundle();
			bundleUrl.putString("LOAD_URL", strOrderURL);
			mwvf.setArguments(bundleUrl);
			changeAddFragment(mwvf);
		}
	}

	private void buildSeatTable(final View vParent) {
		Bundle bundle = getArguments();
		BookingStartTrans wsdo = (BookingStartTrans) bundle.get(BUNDLE_MOVIE_BOOKING_START_TRANS);
		String strCinemaCode = bundle.getString(BUNDLE_CINEMA_CODE, null);
		mCinemaId = bundle.getString(BUNDLE_CINEMA_ID, null);
		mTranscationId = wsdo.transactionId;
		final int iSelectSeatLimit = bundle.getInt(MovieSelectSeat.BUNDLE_SEAT_LIMIT);
		LinearLayout llSeatTable = (LinearLayout) vParent.findViewById(R.id.llSeatTable);

		// On a screen 1920 px high, each block is 1920 / 16 = 120 px square.
		mBlockWidth = GlobalParams.SCREEN_HEIGHT / SEAT_BLOCK_NUMBER;
		LinearLayout.LayoutParams lpSeatBlock = new LinearLayout.LayoutParams(mBlockWidth, mBlockWidth);

		// Each entry of seatData.seats is one row and becomes one horizontal LinearLayout.
		for (int i = 0; i < wsdo.seatData.seats.size(); i++) {
			List<SeatDO> lstSDO = wsdo.seatData.seats.get(i);

			LinearLayout llRow = new LinearLayout(vParent.getContext());
			llRow.setOrientation(LinearLayout.HORIZONTAL);

			int x = 0;
			// A null cinema code throws here. Codes other than "201" place seats by posX, walking
			// each row backwards; "201" adds seats in list order with no gap blocks.
			if (!strCinemaCode.equals("201")) {
				// Seats are laid out in reverse order, padding gaps between positions with blank blocks
				for (int j = lstSDO.size() - 1; j >= 0; j--) {
					SeatDO sdo = lstSDO.get(j);

					// x starts at 0; if the first seat visited has posX 2, two blank blocks fill
					// positions 0 and 1, x becomes 2, and then 3 after the seat is placed.
					if (x != sdo.posX) {
						for (int k = 0; k < sdo.posX - x; k++) {
							TextView tvEmptySeat = new TextView(vParent.getContext());
							tvEmptySeat.setTextSize(10);
							tvEmptySeat.setGravity(Gravity.CENTER);
							tvEmptySeat.setBackgroundColor(Color.parseColor("#FFFFFF"));
							llRow.addView(tvEmptySeat, lpSeatBlock);
						}

						x = sdo.posX;
					}
					x += 1;

					TextView tvSeat = new TextView(vParent.getContext());
					tvSeat.setTextSize(10);
					// Status decides look and behaviour: 0 is an empty seat that can be tapped, 1,
					// 6 and 7 show as taken with no click action, 5 shows as selected and is
					// preloaded into the selection, and any other status is a plain white block
					// with no tag.
					switch (sdo.status) {
					case 0:
						// Before ';' the tag holds the row and list indexes; after it, the grid
						// row id and seat number. OK and runOrderProcess split the tag on ';'.
						tvSeat.setTag(i + "-" + j + ";" + sdo.gridSeatRowId + "-" + sdo.gridSeatNum);
						tvSeat.setBackgroundResource(R.drawable.shape_seat_empty);
						setAppointmentSeatAction(sdo, tvSeat, iSelectSeatLimit);
						break;
					case 1:
					case 6:
					case 7:
						tvSeat.setTag(i + "-" + j + ";" + sdo.gridSeatRowId + "-" + sdo.gridSeatNum);
						tvSeat.setBackgroundResource(R.drawable.shape_seat_appointment);
						break;
					case 5:
						tvSeat.setTag(i + "-" + j + ";" + sdo.gridSeatRowId + "-" + sdo.gridSeatNum);
						tvSeat.setBackgroundResource(R.drawable.shape_seat_selected);
						setAppointmentSeatAction(sdo, tvSeat, iSelectSeatLimit);

						// Preselected seats count against the seat limit, and the first of them is
						// where inititalDefualtSeat focuses the view.
						mSelectSeatTextView.add(tvSeat);
						mSelectSeat.add(sdo);
						break;
					default:
						tvSeat.setBackgroundColor(Color.parseColor("#FFFFFF"));
						break;
					}
					tvSeat.setGravity(Gravity.CENTER);
					llRow.addView(tvSeat, lpSeatBlock);

					// After the row's last visited seat, blank blocks pad the row out to
					// screenWidth; with screenWidth 20 and posX 17, three blanks are added.
					if (j == 0) {
						for (int k = 0; k < Integer.parseInt(wsdo.seatData.screenWidth) - sdo.posX; k++) {
							TextView tvEmptySeat = new TextView(vParent.getContext());
							tvEmptySeat.setTextSize(10);
							tvEmptySeat.setGravity(Gravity.CENTER);
							tvEmptySeat.setBackgroundColor(Color.parseColor("#FFFFFF"));
							llRow.addView(tvEmptySeat, lpSeatBlock);
						}
					}
				}
			} else {
				// Positions are not padded in this branch, so seats sit next to each other in list
				// order.
				for (int j = 0; j < lstSDO.size(); j++) {
					SeatDO sdo = lstSDO.get(j);
					TextView tvSeat = new TextView(vParent.getContext());
					tvSeat.setTextSize(10);
					switch (sdo.status) {
					case 0:
						// This tag packs more fields before ';': the row and list indexes, grid
						// seat number, row label and seat label. All of them go into the seat list
						// sent to the service.
						tvSeat.setTag(i + "-" + j + "-" + sdo.gridSeatNum + "-" + sdo.rowLable + "-" + sdo.seatLable + ";" + sdo.gridSeatRowId + "-"
								+ sdo.gridSeatNum);
						tvSeat.setBackgroundResource(R.drawable.shape_seat_empty);
						setAppointmentSeatAction(sdo, tvSeat, iSelectSeatLimit);
						break;
					case 1:
					case 6:
					case 7:
						tvSeat.setTag(i + "-" + j + "-" + sdo.gridSeatNum + "-" + sdo.rowLable + "-" + sdo.seatLable + ";" + sdo.gridSeatRowId + "-"
								+ sdo.gridSeatNum);
						tvSeat.setBackgroundResource(R.drawable.shape_seat_appointment);
						break;
					case 5:
						tvSeat.setTag(i + "-" + j + "-" + sdo.gridSeatNum + "-" + sdo.rowLable + "-" + sdo.seatLable + ";" + sdo.gridSeatRowId + "-"
								+ sdo.gridSeatNum);
						tvSeat.setBackgroundResource(R.drawable.shape_seat_selected);
						setAppointmentSeatAction(sdo, tvSeat, iSelectSeatLimit);

						mSelectSeatTextView.add(tvSeat);
						mSelectSeat.add(sdo);
						break;
					default:
						tvSeat.setBackgroundColor(Color.parseColor("#FFFFFF"));
						break;
					}
					tvSeat.setGravity(Gravity.CENTER);
					llRow.addView(tvSeat, lpSeatBlock);

					// Trailing blanks use the posX of the last listed seat, by the same rule as in
					// the other branch.
					if (j == lstSDO.size() - 1) {
						for (int k = 0; k < Integer.parseInt(wsdo.seatData.screenWidth) - sdo.posX; k++) {
							TextView tvEmptySeat = new TextView(vParent.getContext());
							tvEmptySeat.setTextSize(10);
							tvEmptySeat.setGravity(Gravity.CENTER);
							tvEmptySeat.setBackgroundColor(Color.parseColor("#FFFFFF"));
							llRow.addView(tvEmptySeat, lpSeatBlock);
						}
					}
				}

			}

			llSeatTable.addView(llRow);
		}

		SeatViewControl ivSeatControl = (SeatViewControl) vParent.findViewById(R.id.ivSeatControl);
		// The thumbnail is a snapshot, so it must be taken again after any selection change, which
		// refreshSeatControl does.
		ivSeatControl.setImageBitmap(loadBitmapFromView(llSeatTable));
		// mDrawHandler is told when the thumbnail has drawn; by then view sizes are known for the
		// ratio math.
		ivSeatControl.setDrawHandler(mDrawHandler);

		setSeatViewController(vParent, ivSeatControl);
	}

	public void refreshSeatControl() {
		// Looks the views up through the activity, so this fragment's view must be attached to the
		// activity window.
		SeatViewControl ivSeatControl = (SeatViewControl) getActivity().findViewById(R.id.ivSeatControl);
		LinearLayout llSeatTable = (LinearLayout) getActivity().findViewById(R.id.llSeatTable);
		ivSeatControl.setImageBitmap(loadBitmapFromView(llSeatTable));
		ivSeatControl.invalidate();
	}

	public void setAppointmentSeatAction(final SeatDO sdoSeat, final TextView tvSeat, final int SelectCount) {
		tvSeat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping a selected seat deselects it and shows it as empty, including a seat
				// that came preselected with status 5.
				if (mSelectSeatTextView.contains(tvSeat)) {
					mSelectSeat.remove(sdoSeat);
					mSelectSeatTextView.remove(tvSeat);
					tvSeat.setBackgroundResource(R.drawable.shape_seat_empty);
				} else {
					// The limit is checked before adding: with a limit of 2 and two seats chosen,
					// a third tap only shows a toast and changes nothing.
					if (SelectCount <= mSelectSeat.size()) {
						showBaseToast("如不喜歡預設的紅色座位，請將他點成灰色後，再點選您喜歡的空位即可。");
						return;
					} else {
						mSelectSeatTextView.add(tvSeat);
						mSelectSeat.add(sdoSeat);
						tvSeat.setBackgroundResource(R.drawable.shape_seat_selected);
					}
				}
				// Takes a new snapshot of the table so the thumbnail shows the new colours.
				refreshSeatControl();
			}
		});
	}

	// Once the seat control has been drawn, focus it on the preselected seats
	public Handler mDrawHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			// Messages of any other type are ignored.
			if (msg.what == SeatViewControl.MSG_DRAW_FINISH) {
				SeatViewControl ivSeatControl = (SeatViewControl) getView().findViewById(R.id.ivSeatControl);
				// The handler is detached before the focusing step runs.
				ivSeatControl.setDrawHandler(null);
				inititalDefualtSeat(getView(), ivSeatControl);
			}
		}

	};

	private void inititalDefualtSeat(View vParent, SeatViewControl ivSeatControl) {
		// With no preselected seats the ratios stay 0 and the view is not focused.
		if (mSelectSeat.size() > 0) {
			SeatDO sdoSelectFirstSeat = mSelectSeat.get(0);
			JScrollView svVScroll = (JScrollView) vParent.findViewById(R.id.svVScroll);
			JHorizontalScrollView svHScroll = (JHorizontalScrollView) vParent.findViewById(R.id.svHScroll);
			LinearLayout llSeatTable = (LinearLayout) vParent.findViewById(R.id.llSeatTable);
			RelativeLayout rlSeatScroll = (RelativeLayout) vParent.findViewById(R.id.rlSeatScroll);

			// The target is the centre of the first preselected seat's block in table pixels; with
			// posX 3 and 120 px blocks, x is 3.5 * 120 = 420. The y value uses posY - 1.5, so posY
			// 5 gives 420.
			float iSelectFirstX = (sdoSelectFirstSeat.posX + 0.5f) * mBlockWidth;
			float iSelectFirstY = (sdoSelectFirstSeat.posY - 1.5f) * mBlockWidth;

			// Control ratios are table pixels per thumbnail pixel, and table ratios are table size
			// over viewport size. The circle is the viewport drawn in thumbnail coordinates. With
			// a 2400 px table, a 300 px thumbnail and a 600 px viewport, the ratios are 8 and 4
			// and the circle is 2400 / 4 / 8 = 75 px wide.
			mSeatControlWidthScaleRatio = ((float) llSeatTable.getWidth()) / ivSeatControl.getWidth();
			mSeatControlHeightScaleRatio = ((float) llSeatTable.getHeight()) / ivSeatControl.getHeight();
			mSeatTableWidthScaleRatio = ((float) llSeatTable.getWidth()) / rlSeatScroll.getLayoutParams().width;
			mSeatTableHeightScaleRatio = ((float) llSeatTable.getHeight()) / rlSeatScroll.getLayoutParams().height;
			mCircleWidth = llSeatTable.getWidth() / mSeatTableWidthScaleRatio / mSeatControlWidthScaleRatio;
			mCircleHeight = llSeatTable.getHeight() / mSeatTableHeightScaleRatio / mSeatControlHeightScaleRatio;

			// A synthetic ACTION_DOWN at the target, in thumbnail coordinates, goes through the
			// touch listener set in setSeatViewController, which scrolls both views. That is why
			// the ratios are set just above it.
			ivSeatControl.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
					iSelectFirstX / mSeatControlWidthScaleRatio, iSelectFirstY / mSeatControlHeightScaleRatio, 0));

			// Stores the viewport's top-left after that scroll; with target x 420, ratio 8 and
			// circle width 75, mOrgX is (52.5 - 37.5) * 8 = 120.
			mOrgX = (int) ((iSelectFirstX / mSeatControlWidthScaleRatio - mCircleWidth / 2) * mSeatControlWidthScaleRatio);
			mOrgY = (int) ((iSelectFirstY / mSeatControlHeightScaleRatio - mCircleHeight / 2) * mSeatControlHeightScaleRatio);

			svVScroll.setScrollViewListener(new ScrollViewListener() {

				@Override
				public void onScrollChanged(JScrollView scrollView, int x, int y, int oldx, int oldy) {

					// A vertical scroll moves the circle centre to y in thumbnail pixels plus half
					// the circle, and takes x from mOrgX.
					ivSeatControl.setTouchPoint((int) (mOrgX / mSeatControlWidthScaleRatio + mCircleWidth / 2),
							(int) (y / mSeatControlHeightScaleRatio + mCircleHeight / 2), (int) mCircleWidth, (int) mCircleHeight);
					ivSeatControl.invalidate();
					mOrgY = y;
				}

			});
			svHScroll.setScrollViewListener(new HorizontalScrollViewListener() {

				@Override
				public void onScrollChanged(JHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {

					// A horizontal scroll moves the circle along x and takes y from mOrgY.
					ivSeatControl.setTouchPoint((int) (x / mSeatControlWidthScaleRatio + mCircleWidth / 2),
							(int) (mOrgY / mSeatControlHeightScaleRatio + mCircleHeight / 2), (int) mCircleWidth, (int) mCircleHeight);
					ivSeatControl.invalidate();
					mOrgX = x;
				}

			});
		}
	}

	private void setSeatViewController(final View vParent, final SeatViewControl ivSeatControl) {
		final JScrollView svVScroll = (JScrollView) vParent.findViewById(R.id.svVScroll);
		final JHorizontalScrollView svHScroll = (JHorizontalScrollView) vParent.findViewById(R.id.svHScroll);
		LinearLayout layout = (LinearLayout) vParent.findViewById(R.id.llSeatTable);

		ivSeatControl.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The circle follows the finger on every event, including the up event.
				ivSeatControl.setTouchPoint((int) event.getX(), (int) event.getY(), (int) mCircleWidth, (int) mCircleHeight);

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// Treats the finger as the circle centre and converts it to the table's scroll
					// origin; with ratio 8 and circle width 75, a touch at x 100 scrolls to (100 -
					// 37.5) * 8 = 500. Each scroll view moves only its own axis.
					int x = (int) ((event.getX() - mCircleWidth / 2) * mSeatControlWidthScaleRatio);
					int y = (int) ((event.getY() - mCircleHeight / 2) * mSeatControlHeightScaleRatio);
					svVScroll.scrollTo(0, y);
					svHScroll.scrollTo(x, 0);
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					int x = (int) ((event.getX() - mCircleWidth / 2) * mSeatControlWidthScaleRatio);
					int y = (int) ((event.getY() - mCircleHeight / 2) * mSeatControlHeightScaleRatio);
					svVScroll.scrollTo(0, y);
					svHScroll.scrollTo(x, 0);
					break;
				}
				case MotionEvent.ACTION_UP:
					break;
				}
				// Returning false leaves the event unconsumed, so the view's own onTouchEvent
				// still runs.
				return false;
			}

		});

	}

	public Bitmap loadBitmapFromView(View view) {
		Bitmap bmpOrg = null;
		Bitmap bmpSmall = null;
		try {
			// UNSPECIFIED lets the table measure to its full size rather than the screen's, so the
			// snapshot covers every row and column.
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// 实例化Bitmap，创建图像化的view
			bmpOrg = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
			// 实例化画布
			Canvas canvas = new Canvas(bmpOrg);
			// Lays the view out at its measured size, so getWidth and getHeight below match the
			// bitmap.
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

			view.draw(canvas);

			// Scales the image down by the ratio, then recycles the full-size bitmap straight away
			// to free its memory.
			bmpSmall = Bitmap.createScaledBitmap(bmpOrg, (int) (view.getWidth() / SEAT_BITMAP_SCALE_RATIO),
					(int) (view.getHeight() / SEAT_BITMAP_SCALE_RATIO), true);
			if (bmpOrg != null && !bmpOrg.isRecycled()) {
				bmpOrg.recycle();
				System.gc();
			}
		} catch (Exception e) {
			// If the failure comes before scaling, bmpSmall stays null and null is returned.
			e.printStackTrace();
		}

		return bmpSmall;
	}

	@Override
	protected void onFragmentResume() {
		// Clears the title and puts a rules link in the header that opens
		// GlobalParams.MOVIE_ORDER_RULE in a web view fragment.
		mMainSlidingContent.setTitle("");
		mMainSlidingContent.setOther("訂票規則", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebViewFragment mwvf = new WebViewFragment();
				Bundle bundleUrl = new Bundle();
				bundleUrl.putString("LOAD_URL", GlobalParams.MOVIE_ORDER_RULE);
				mwvf.setArguments(bundleUrl);
				changeAddFragment(mwvf);
			}

		});

		// 關閉鍵盤
		View view = getActivity().getWindow().getDecorView();
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected boolean onFragmentKeyDown() {
		WebServiceFunc wsf = new WebServiceFunc();
		// Releases the seats under this transaction whenever this key callback runs, the same call
		// the Change button makes.
		wsf.cancelSeats(getActivity(), mTranscationId, mCinemaId);
		return false;
	}
}
