/*
 * Builds a step-by-step booking search in which the user picks a cinema, then a movie at that
 * cinema, then a show date, then a session, plus a head count, and finally starts a booking
 * transaction that opens MovieSelectSeat. Each row tap sends a WebServiceFunc request that answers
 * through one of the Handler fields. That handler casts msg.obj to the matching WebServiceDO type,
 * or shows a network-error toast when it is null, and then lists the data in an AlertDialog. The
 * chosen ids live in the fragment's fields and form a chain: a new cinema clears movie, date and
 * session, a new movie clears date and session, and a new date clears the session. Each later step
 * refuses to run, showing a toast, until the ids before it are set.
 */
package com.elverel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.DateConverter;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MovieMainSearchByCinemaFragment extends BaseFragment {

	/**
	 * Set in onAttach by casting the host activity, so the fragment can only be attached to a
	 * MovieMainActivityFragment; any other host throws ClassCastException.
	 */
	private MovieMainActivityFragment mMainSlidingContent;
	/**
	 * Selection state for the search, where null means not chosen yet. The cinema code is kept
	 * beside the id only so it can be passed on in the seat-selection bundle.
	 */
	private String mByCinemaSelectCinemaCode = null;
	private String mByCinemaSelectCinemaId = null;
	private String mByCinemaSelectMovieId = null;
	private String mByCinemaSelectMovieName = null;
	/**
	 * Held as a string from the fixed list in showPeopleSelector. It is independent of the cinema
	 * chain, so no other choice clears it.
	 */
	private String mByCinemaSelectPeople = null;
	private String mByCinemaSelectDate = null;
	private String mByCinemaSelectSessionId = null;
	
	public static MovieMainSearchByCinemaFragment newInstance() {
		MovieMainSearchByCinemaFragment fragment = new MovieMainSearchByCinemaFragment();
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mMainSlidingContent = (MovieMainActivityFragment) activity;
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so any layout params on the root view are not applied
		// against the container.
		View view = inflater.inflate(R.layout.fragment_movie_main_cinema_search, null);
		initialView(view);
		resetViewChild(view);
		return view;
	}

	@Override
	protected void onFragmentResume() {
	}
	
	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}

	private void initialView(View v) {
		// Consume touches so they don't reach the views underneath
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});
		
		((RelativeLayout) v.findViewById(R.id.rlSelectCinema)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No precondition: the cinema list is fetched fresh on every tap, and the result
				// goes to mFindCinemaHandler.
				new WebServiceFunc().getFindCinema(getActivity(), mFindCinemaHandler);
			}
		});
		
		((RelativeLayout) v.findViewById(R.id.rlSelectMovie)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mByCinemaSelectCinemaId != null )
					new WebServiceFunc().getFindCinemaMovie(getActivity(), mFindCinemaMovieHandler, mByCinemaSelectCinemaId);
				else
					showBaseToast("\u8acb\u5148\u9078\u64c7\u6232\u9662");
			}
		});
		
		((RelativeLayout) v.findViewById(R.id.rlSelectDate)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in chain order, so the toast names the first missing step; for
				// example, with no cinema chosen the movie check is never reached.
				if( mByCinemaSelectCinemaId == null )
					showBaseToast("\u8acb\u5148\u9078\u64c7\u6232\u9662");
				else if( mByCinemaSelectMovieId == null )
					showBaseToast("\u8acb\u5148\u9078\u64c7\u96fb\u5f71");
				else
					new WebServiceFunc().getFindCinemaMovieShowdate(getActivity(), mFindMovieShowdateHandler, mByCinemaSelectCinemaId, mByCinemaSelectMovieId);
			}
		});
		
		((RelativeLayout) v.findViewById(R.id.rlSelectSession)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mByCinemaSelectCinemaId == null )
					showBaseToast("\u8acb\u5148\u9078\u64c7\u6232\u9662");
				else if( mByCinemaSelectMovieId == null )
					showBaseToast("\u8acb\u5148\u9078\u64c7\u96fb\u5f71");
				else if( mByCinemaSelectDate == null )
					showBaseToast("\u8acb\u5148\u9078\u64c7\u65e5\u671f");
				else
					new WebServiceFunc().getFindCinemaMovieShowtime(getActivity(), mFindMovieShowtimeHandler, mByCinemaSelectCinemaId, mByCinemaSelectMovieId, mByCinemaSelectDate);
			}
		});
		
		((RelativeLayout) v.findViewById(R.id.rlSelectPeople)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPeopleSelector();
			}
		});
		
		((Button) v.findViewById(R.id.btnByCinemaSearch)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Booking needs every selection. People is checked before session, so a user who
				// has picked a session but no head count sees the people toast first.
				if( mByCinemaSelectCinemaId == null )
					showBaseToast("\u8acb\u5148\u9078\u64c7\u6232\u9662");
				else if( mByCinemaSelectMovieId == null )
					showBaseToast("\u8acb\u5148\u9078\u64c7\u96fb\u5f71");
				else if( mByCinemaSelectDate == null )
					showBaseToast("\u8acb\u5148\u9078\u64c7\u65e5\u671f");
				else if( mByCinemaSelectPeople == null )
					showBaseToast("\u8acb\u5148\u9078\u64c7\u4eba\u6578");
				else if( mByCinemaSelectSessionId == null )
					showBaseToast("\u8acb\u5148\u9078\u64c7\u4eba\u6578");
				else
					new WebServiceFunc().getBookingStartTrans(getActivity(), mGetBookingTransHandler, mByCinemaSelectCinemaId, mByCinemaSelectMovieId, mByCinemaSelectSessionId, mByCinemaSelectPeople);
			}
		});
	}
	
	/**
	 * dispatchMessage is overridden rather than handleMessage, and super runs first so a Message
	 * callback still fires before the result is read.
	 */
	private Handler mFindCinemaHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// A null msg.obj is taken as a failed request; a non-null one must be a FindCinema or
			// the cast throws.
			if (msg.obj != null) {
				final WebServiceDO.FindCinema wsdo = (WebServiceDO.FindCinema) msg.obj;
				showFindCinemaSelector(wsdo);
			} else {
				showBaseToast(getString(R.string.network_error));
			}
		}
	};

	private Handler mFindCinemaMovieHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.obj != null) {
				final WebServiceDO.FindCinemaMovie wsdo = (WebServiceDO.FindCinemaMovie) msg.obj;
				showFindCinemaMovieSelector(wsdo);
			} else {
				showBaseToast(getString(R.string.network_error));
			}
		}
	};
	
	private Handler mFindMovieShowdateHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.obj != null) {
				final WebServiceDO.FindMovieShowdate wsdo = (WebServiceDO.FindMovieShowdate) msg.obj;
				showFindMovieShowdateSelector(wsdo);
			} else {
				showBaseToast(getString(R.string.network_error));
			}
		}
	};
	
	private Handler mFindMovieShowtimeHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.obj != null) {
				final WebServiceDO.FindCinemaMovieShowtime wsdo = (WebServiceDO.FindCinemaMovieShowtime) msg.obj;
				showFindMovieShowtimeSelector(wsdo);
			} else {
				showBaseToast(getString(R.string.network_error));
			}
		}
	};
	
	private Handler mGetBookingTransHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.obj != null) {
				final WebServiceDO.BookingStartTrans wsdo = (WebServiceDO.BookingStartTrans) msg.obj;

				Bundle bundle = new Bundle();
                bundle.putSerializable("MOVIE_BOOKING_START_TRANS", wsdo);
                bundle.putString("CINEMA_CODE", mByCinemaSelectCinemaCode);
                // mByCinemaSelectPeople is only ever assigned from showPeopleSelector's list, and
                // the search button requires it non-null, so parseInt yields a value from 1 to 6
                // here.
                bundle.putInt("SEAT_LIMIT", Integer.parseInt(mByCinemaSelectPeople));
                bundle.putString("MOVIE_ID", mByCinemaSelectMovieId);
                bundle.putString("CINEMA_ID", mByCinemaSelectCinemaId);
                bundle.putString("MOVIE_SESSION_ID", mByCinemaSelectSessionId);
                

				// The seat fragment receives the transaction object together with every id chosen
				// in this search through its arguments bundle, and changeAddFragment then shows
				// it.
				MovieSelectSeat mss = MovieSelectSeat.newInstance();
				mss.setArguments(bundle);

				changeAddFragment(mss);
			} else {
				showBaseToast(getString(R.string.network_error));
			}
		}
	};

	/**
	 * Builds one row per session in wsdo.data order, showing the session time followed by its
	 * leftSeats count, so the dialog's which index maps straight back to wsdo.data.
	 */
	private void showFindMovieShowtimeSelector(final WebServiceDO.FindCinemaMovieShowtime wsdo) {
		List<String> lstShowtime = new ArrayList<String>();
		for( WebServiceDO.FindCinemaMovieShowtime.CinemaMovieShowtimeDO mdo : wsdo.data )
			lstShowtime.add(mdo.sessionTime + "(\u5269" + mdo.leftSeats + ")");
		
		final String[] strDate = lstShowtime.toArray(new String[lstShowtime.size()]);
		
		new AlertDialog.Builder(getActivity())
		.setItems(strDate, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	// The label shows only sessionTime, without the seat count from the row.
		    	// Re-picking a session simply overwrites the id, since nothing downstream depends
		    	// on it.
		    	setBaseTextView(R.id.tvByCinemaSession, wsdo.data.get(which).sessionTime);
		    	mByCinemaSelectSessionId = wsdo.data.get(which).sessionId;
		    }
		})
		.setTitle("\u65e5\u671f")
		.show();
	}

	/**
	 * Dates arrive as yyyy-MM-dd. A date that fails to parse is logged and left out of the list, and
	 * a picked row is read from the dates that are listed.
	 */
	private void showFindMovieShowdateSelector(final WebServiceDO.FindMovieShowdate wsdo) {
		List<String> lstGroupShowdate = new ArrayList<String>();
		final List<WebServiceDO.FindMovieShowdate.DateDO> lstShownDate = new ArrayList<WebServiceDO.FindMovieShowdate.DateDO>();
		for( WebServiceDO.FindMovieShowdate.DateDO mdo : wsdo.data ) {
			try {
				// A new SimpleDateFormat is built for each entry and parses in the default locale
				// and time zone, which is also what the today check below uses.
				SimpleDateFormat sdfSelectDate = new SimpleDateFormat("yyyy-MM-dd");
				java.util.Date dSelectDate = sdfSelectDate.parse(mdo.date);
				
				Calendar cSelectDate = Calendar.getInstance();
				cSelectDate.setTime(dSelectDate);
				
				Calendar cNow = Calendar.getInstance();
				cNow.get(Calendar.DATE);
				
				// A date counts as today when both year and day-of-year match the device calendar.
				// A date equal to today's local date gets the fixed today label; any other date
				// gets the raw yyyy-MM-dd text plus the weekday suffix from DateConverter.
				if( cNow.get(Calendar.YEAR) == cSelectDate.get(Calendar.YEAR)
						&& cNow.get(Calendar.DAY_OF_YEAR) == cSelectDate.get(Calendar.DAY_OF_YEAR) )
					lstGroupShowdate.add("\u4eca\u5929");
				else
					lstGroupShowdate.add(mdo.date + "(" + new DateConverter().getChineseWeekString(mdo.date) + ")");
				// Added only after parsing succeeds, so lstShownDate stays index-aligned with
				// lstGroupShowdate even when an entry is skipped. Indexing wsdo.data instead would
				// shift every row after a skipped date.
				lstShownDate.add(mdo);
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		
		final String[] strDate = lstGroupShowdate.toArray(new String[lstGroupShowdate.size()]);
		
		new AlertDialog.Builder(getActivity())
		.setItems(strDate, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	try {
			    	SimpleDateFormat sdfSelectDate = new SimpleDateFormat("yyyy-MM-dd");
					java.util.Date dSelectDate = sdfSelectDate.parse(lstShownDate.get(which).date);
					
					Calendar cSelectDate = Calendar.getInstance();
					cSelectDate.setTime(dSelectDate);
					
					Calendar cNow = Calendar.getInstance();
					cNow.get(Calendar.DATE);
					
					// Re-picking the current date returns early, so the chosen session survives.
					if( TextUtils.equals(mByCinemaSelectDate, lstShownDate.get(which).date) )
				    	return;
				    	
					// Today again gets the fixed label; any other date reuses the row text, which
					// already includes the weekday.
					setBaseTextView(R.id.tvByCinemaDate, (cNow.get(Calendar.YEAR) == cSelectDate.get(Calendar.YEAR)
							&& cNow.get(Calendar.DAY_OF_YEAR) == cSelectDate.get(Calendar.DAY_OF_YEAR) )?"\u4eca\u5929":strDate[which]);
			    	mByCinemaSelectDate = lstShownDate.get(which).date;
			    	// Sessions are fetched per date, so a new date drops the old session id and
			    	// resets its label to a fixed text.
			    	mByCinemaSelectSessionId = null;
			    	setBaseTextView(R.id.tvByCinemaSession, "\u96fb\u5f71\u5834\u6b21");
					
		    	} catch (ParseException ex) {
					ex.printStackTrace();
				}
		    }
		})
		.setTitle("\u65e5\u671f")
		.show();
	}

	/**
	 * Lists movie titles in wsdo.data order, so which indexes wsdo.data directly.
	 */
	private void showFindCinemaMovieSelector(final WebServiceDO.FindCinemaMovie wsdo) {
		List<String> lstCinemaMovieGroup = new ArrayList<String>();
		for( WebServiceDO.FindCinemaMovie.CinemaMovieDO mdo : wsdo.data ) {
			lstCinemaMovieGroup.add(mdo.movieTitle);
		}
		
		final String[] strLocations = lstCinemaMovieGroup.toArray(new String[lstCinemaMovieGroup.size()]);
		
		new AlertDialog.Builder(getActivity())
		.setItems(strLocations, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	// Picking the movie already chosen keeps the date and session; only a different
		    	// movieId resets them.
		    	if( TextUtils.equals(mByCinemaSelectMovieId, wsdo.data.get(which).movieId) )
		    		return;
		    	
		    	setBaseTextView(R.id.tvByCinemaMovie, wsdo.data.get(which).movieTitle);
		    	mByCinemaSelectMovieId = wsdo.data.get(which).movieId;
		    	mByCinemaSelectMovieName = wsdo.data.get(which).movieTitle;
		    	
		    	// Date and session were fetched for the previous movie, so both are cleared and
		    	// their labels reset to fixed text.
		    	mByCinemaSelectDate = null;
		    	mByCinemaSelectSessionId = null;
		    	
		    	setBaseTextView(R.id.tvByCinemaDate, "\u65e5\u671f");
		    	setBaseTextView(R.id.tvByCinemaSession, "\u96fb\u5f71\u5834\u6b21");
		    }
		})
		.setTitle("\u96fb\u5f71\u540d\u7a31")
		.show();
	}

	/**
	 * Lists cinema names in wsdo.data order, so the picked index reads id, code and name from the
	 * same entry.
	 */
	private void showFindCinemaSelector(final WebServiceDO.FindCinema wsdo) {
		List<String> lstLocaiont = new ArrayList<String>();
		for (WebServiceDO.FindCinema.CinemaDO fldo : wsdo.data) {
			lstLocaiont.add(fldo.cinemaName);
		}
		
		final String[] strLocations = lstLocaiont.toArray(new String[lstLocaiont.size()]);
		
		new AlertDialog.Builder(getActivity())
		.setItems(strLocations, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	// Re-selecting the same cinema leaves the rest of the chain untouched.
		    	if( TextUtils.equals(mByCinemaSelectCinemaId, wsdo.data.get(which).cinemaId) )
		    		return;
		    	
		    	setBaseTextView(R.id.tvByCinema, wsdo.data.get(which).cinemaName);
		    	mByCinemaSelectCinemaId = wsdo.data.get(which).cinemaId;
		    	// The code is stored alongside the id because the booking handler passes it as
		    	// CINEMA_CODE.
		    	mByCinemaSelectCinemaCode = wsdo.data.get(which).cinemaCode;
		    	
		    	// Everything after the cinema depends on it, so movie, date and session are all
		    	// cleared; the head count is kept.
		    	mByCinemaSelectMovieId = null;
		    	mByCinemaSelectMovieName = null;
		    	mByCinemaSelectSessionId = null;
		    	mByCinemaSelectDate = null;
		    	
		    	setBaseTextView(R.id.tvByCinemaMovie, "\u96fb\u5f71\u540d\u7a31");
		    	setBaseTextView(R.id.tvByCinemaDate, "\u65e5\u671f");
		    	setBaseTextView(R.id.tvByCinemaSession, "\u96fb\u5f71\u5834\u6b21");
		    }
		})
		.setTitle("\u5730\u5340")
		.show();
	}
	
	/**
	 * Offers a fixed head count from 1 to 6, with row index 0 mapping to "1". The string is stored
	 * as-is and parsed later in the booking handler.
	 */
	private void showPeopleSelector() {
		final String[] strPoeple = new String[]{"1","2","3","4","5","6"};
		new AlertDialog.Builder(getActivity())
		.setItems(strPoeple, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	setBaseTextView(R.id.tvByCinemaPeople, strPoeple[which]);
		    	mByCinemaSelectPeople = strPoeple[which];
		    }
		})
		.setTitle("\u4eba\u6578")
		.show();
	}
		
}
