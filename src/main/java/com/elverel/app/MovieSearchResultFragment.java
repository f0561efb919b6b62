/*
 * Shows the sessions found for a movie search and lets the user pick one to start booking. The
 * fragment arguments carry the query: initialView sends it through WebServiceFunc, and
 * mFindMovieSessionHandler fills the list, optionally keeping only sessions that have an event
 * type. The advanced-search screen sends a new query back through mAdvanceHandler, which resends
 * it to the same reply handler. Tapping a row stores that session's ids in fields and requests a
 * booking transaction. mFindSeatTableHandler then opens the seat screen using those stored ids.
 */
package com.elverel.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;

public class MovieSearchResultFragment extends BaseFragment {

	/**
	 * Argument keys read from getArguments() and from the bundle the advanced search sends back;
	 * both sides must use these same strings.
	 */
	public static final String BUNDLE_SEARCH_MOVIE_ID = "SEARCH_MOVIE_ID";
	public static final String BUNDLE_SEARCH_DATE = "SEARCH_DATE";
	public static final String BUNDLE_SEARCH_SHOWTIME_SATART = "SHOWTIME_SATART";
	public static final String BUNDLE_SEARCH_SHOWTIME_END = "SHOWTIME_END";
	public static final String BUNDLE_SEARCH_CITY_ID = "SEARCH_CITY_ID";
	public static final String BUNDLE_SEARCH_PEOPELE = "SEARCH_PEOPELE";
	public static final String BUNDLE_SEARCH_SORTTYPE = "SEARCH_SORTTYPE";
	public static final String BUNDLE_SEARCH_SORT_ONLY_COUPON = "BUNDLE_SEARCH_SORT_ONLY_COUPON";
	/**
	 * Host activity, cast in onAttach; used only to clear the title on resume.
	 */
	private MovieMainActivityFragment mMainSlidingContent;
	// Selected session
	private String mCinemaCode = null;
	private String mCinemaId = null;
	private String mSessionId = null;
	private String mMovieId = null;
	/**
	 * When true, the session list keeps only rows with a non-empty event type; it starts false and
	 * is set only from an advanced-search result.
	 */
	private boolean mIsCoupon = false;

	public static MovieSearchResultFragment newInstance() {
		MovieSearchResultFragment fragment = new MovieSearchResultFragment();
		return fragment;
	}

	public MovieSearchResultFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MovieMainActivityFragment, or this cast throws ClassCastException on
		// attach.
		mMainSlidingContent = ((MovieMainActivityFragment) activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_movie_search_result, null);

		initialView(view);

		resetViewChild(view);

		return view;
	}

	private ListView mLvSearchResult = null;

	private void initialView(View v) {

		// Returning true consumes every touch on the root, so touches on empty areas are not
		// passed on to views underneath.
		v.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				return true;
			}
		});

		// Arguments must be set before the view is created; a null bundle makes the getString
		// calls below throw NullPointerException.
		Bundle bundle = getArguments();

		TextView tvMovieName = (TextView) v.findViewById(R.id.tvMovieName);

		tvMovieName.setText(bundle.getString("MOVIE_NAME", ""));

		TextView tvMovieDate = (TextView) v.findViewById(R.id.tvMovieDate);

		tvMovieDate.setText(bundle.getString("MOVIE_DATE", ""));

		TextView tvTicketCount = (TextView) v.findViewById(R.id.tvTicketCount);

		// The ticket count defaults to "0" when the key is absent, and the suffix is appended to
		// whatever string is stored.
		tvTicketCount.setText(bundle.getString("TICKENT_COUNT", "0") + "張票");

		mLvSearchResult = (ListView) v.findViewById(R.id.lvMovieSessionResult);

		// The reply arrives in mFindMovieSessionHandler; any missing key is sent as null.
		new WebServiceFunc().getFindMovieSession(getActivity(), mFindMovieSessionHandler,
				bundle.getString(BUNDLE_SEARCH_CITY_ID), bundle.getString(BUNDLE_SEARCH_MOVIE_ID),
				bundle.getString(BUNDLE_SEARCH_DATE), bundle.getString(BUNDLE_SEARCH_SHOWTIME_SATART),
				bundle.getString(BUNDLE_SEARCH_SHOWTIME_END), bundle.getString(BUNDLE_SEARCH_PEOPELE),
				bundle.getString(BUNDLE_SEARCH_SORTTYPE));

		Button mBtnAdvanceSearch = (Button) v.findViewById(R.id.btnAdvanceSearch);

		mBtnAdvanceSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				MovieMainSearchAdvance mmsa = MovieMainSearchAdvance.newInstance();

				// Passes this fragment's own arguments object, so the advanced screen starts from
				// the current query, including the coupon flag stored by mAdvanceHandler.
				mmsa.setArguments(getArguments());

				mmsa.setSyncSearchResultHandler(mAdvanceHandler);

				changeAddFragment(mmsa);
			}
		});
	}

	/**
	 * Receives the advanced-search query as a Bundle in msg.obj; a null obj is ignored and the
	 * current list stays.
	 */
	private Handler mAdvanceHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {

			super.dispatchMessage(msg);

			if (msg.obj != null) {

				Bundle bundle = (Bundle) msg.obj;

				new WebServiceFunc().getFindMovieSession(getActivity(), mFindMovieSessionHandler,
						bundle.getString(BUNDLE_SEARCH_CITY_ID), bundle.getString(BUNDLE_SEARCH_MOVIE_ID),
						bundle.getString(BUNDLE_SEARCH_DATE), bundle.getString(BUNDLE_SEARCH_SHOWTIME_SATART),
						bundle.getString(BUNDLE_SEARCH_SHOWTIME_END), bundle.getString(BUNDLE_SEARCH_PEOPELE),
						bundle.getString(BUNDLE_SEARCH_SORTTYPE));

				// The flag goes into the field for the reply handler and is copied into the
				// arguments so the next advanced search opens with it.
				mIsCoupon = bundle.getBoolean(BUNDLE_SEARCH_SORT_ONLY_COUPON, false);
				getArguments().putBoolean(BUNDLE_SEARCH_SORT_ONLY_COUPON, mIsCoupon);
			}
		};
	};

	/**
	 * Handles session-search replies from all three paths: the initial load, the advanced search
	 * and the fallback dialog. A null obj is reported as a network error.
	 */
	private Handler mFindMovieSessionHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);

			if (msg.obj != null) {
				WebServiceDO.FindMovieSession wsdo = (WebServiceDO.FindMovieSession) msg.obj;

				// Emptiness is tested before the coupon filter, so a reply whose sessions all lack
				// an event type shows an empty list, not the dialog.
				if (wsdo.data.size() > 0) {

					// Coupon-only: keep sessions that have an event type
					if (mIsCoupon) {
						// Example: sessions with event types "A", null and "" yield a new list
						// holding only the first.
						WebServiceDO.FindMovieSession wsdoNew = new WebServiceDO().new FindMovieSession();
						for (WebServiceDO.FindMovieSession.SessionDO sdo : wsdo.data) {
							if (sdo.eventType != null && !sdo.eventType.equals("")) {
								wsdoNew.data.add(sdo);
							}
						}

						mLvSearchResult.setAdapter(new MovieSessionListAdatper(wsdoNew));

					} else {
						mLvSearchResult.setAdapter(new MovieSessionListAdatper(wsdo));
					}

				} else {

					// On an empty result, asks whether to search again with a different time
					// window; declining leaves via goBackFragment.
					showDefaultDialog(0, "注意", "您目前設定的時間區間並無上映此電影，是否由系統幫你篩選出[" + getArguments().getString("MOVIE_NAME")
							+ "]場次?", "是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

							Bundle bundle = getArguments();

							// Writes fixed times into the arguments themselves, so they persist
							// for later advanced searches, then resends the query; its reply comes
							// back to this same handler.
							bundle.putString(BUNDLE_SEARCH_SHOWTIME_END, "06:30");
							bundle.putString(BUNDLE_SEARCH_SHOWTIME_SATART, "07:00");

							new WebServiceFunc().getFindMovieSession(getActivity(), mFindMovieSessionHandler,
									bundle.getString(BUNDLE_SEARCH_CITY_ID), bundle.getString(BUNDLE_SEARCH_MOVIE_ID),
									bundle.getString(BUNDLE_SEARCH_DATE),
									bundle.getString(BUNDLE_SEARCH_SHOWTIME_SATART),
									bundle.getString(BUNDLE_SEARCH_SHOWTIME_END),
									bundle.getString(BUNDLE_SEARCH_PEOPELE), bundle.getString(BUNDLE_SEARCH_SORTTYPE));

						}
					}, "否", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

							goBackFragment();

						}
					}).show();
				}

			} else {
				showBaseToast(getString(R.string.network_error));
			}
		};
	};

	/**
	 * Adapter over a single search reply; each reply gets a new adapter rather than updating this
	 * one.
	 */
	private class MovieSessionListAdatper extends BaseAdapter {

		private WebServiceDO.FindMovieSession mMovieSession = null;

		public MovieSessionListAdatper(WebServiceDO.FindMovieSession wsdo) {

			mMovieSession = wsdo;
		}

		@Override
		public int getCount() {
			return mMovieSession.data.size();
		}

		/**
		 * Returns the position itself rather than the session, so any caller gets an Integer.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View view = null;

			MovieSessionHolder holder;

			// On the first inflation the row's children are looked up and kept in a holder on the
			// tag. Recycled rows get that holder back instead of searching again.
			if (convertView == null) {

				getActivity().getLayoutInflater();

				view = LayoutInflater.from(getActivity()).inflate(R.layout.block_movie_session_result_list, null);

				holder = new MovieSessionHolder();
				holder.tvTheater = (TextView) view.findViewById(R.id.tvTheater);
				holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
				holder.tvMovieType = (TextView) view.findViewById(R.id.tvMovieType);
				holder.tvAction = (TextView) view.findViewById(R.id.tvAction);
				holder.tvSeatCount = (TextView) view.findViewById(R.id.tvSeatCount);
				holder.ivSelect = (ImageView) view.findViewById(R.id.ivSelect);

				resetViewChild(view);

				view.setTag(holder);

			} else {

				view = convertView;

				holder = (MovieSessionHolder) view.getTag();
			}

			holder.tvTheater.setText(mMovieSession.data.get(position).cinemaName);
			holder.tvTime.setText(mMovieSession.data.get(position).sessionTime);
			holder.tvMovieType.setText(mMovieSession.data.get(position).movieType);
			holder.tvAction.setText(mMovieSession.data.get(position).eventType);
			// The seat text is left seats over total seats, e.g. 12 and 80 give "12/80".
			holder.tvSeatCount.setText(mMovieSession.data.get(position).leftSeats + "/"
					+ mMovieSession.data.get(position).totalSeats);

			// Listeners are set again on each bind so a recycled row acts on its current position.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					WebServiceDO.FindMovieSession.SessionDO sdo = mMovieSession.data.get(position);

					// These fields must be set before the booking reply is handled, because
					// mFindSeatTableHandler reads them, not the reply, to fill the seat screen's
					// ids.
					mCinemaCode = sdo.cinemaCode;
					mSessionId = sdo.sessionId;
					mMovieId = sdo.movieId;
					mCinemaId = sdo.cinemaId;

					new WebServiceFunc().getBookStartTrans(getActivity(), mFindSeatTableHandler, sdo.cinemaId,
							sdo.movieId, sdo.sessionId, getArguments().getString("TICKENT_COUNT", ""));

				}
			});

			final ImageView iv = holder.ivSelect;

			// Forwards each row touch to the select image so it sees the same gestures. Returning
			// false lets the row keep handling the touch and fire its click listener.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {

					iv.dispatchTouchEvent(arg1);

					return false;
				}
			});

			return view;
		}

		public class MovieSessionHolder {
			public TextView tvTheater;
			public TextView tvTime;
			public TextView tvMovieType;
			public TextView tvAction;
			public TextView tvSeatCount;
			public ImageView ivSelect;
		}
	}

	/**
	 * Handles the booking-transaction reply, building the seat screen's arguments from the reply
	 * plus the session stored by the last row click.
	 */
	private Handler mFindSeatTableHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);

			if (msg.obj != null) {

				WebServiceDO.BookingStartTrans wsdo = (WebServiceDO.BookingStartTrans) msg.obj;

				Bundle bundle = new Bundle();
				bundle.putSerializable("MOVIE_BOOKING_START_TRANS", wsdo);
				bundle.putString("CINEMA_CODE", mCinemaCode);
				bundle.putString("CINEMA_ID", mCinemaId);
				// The ticket count must parse as a decimal integer, e.g. "2" gives a limit of 2; a
				// missing key gives 0.
				bundle.putInt("SEAT_LIMIT", Integer.valueOf(getArguments().getString("TICKENT_COUNT", "0")));
				bundle.putString("MOVIE_SESSION_ID", mSessionId);
				bundle.putString("MOVIE_ID", mMovieId);

				MovieSelectSeat mss = MovieSelectSeat.newInstance();

				mss.setArguments(bundle);

				changeAddFragment(mss, "選擇座位");

			} else {
				showBaseToast(getString(R.string.network_error));
			}
		};
	};

	@Override
	protected void onFragmentResume() {

		// Clears the host's title each time this fragment resumes.
		mMainSlidingContent.setTitle("");
	}

	@Override
	protected boolean onFragmentKeyDown() {

		return false;
	}
}
