/*
 * Builds a movie search form that collects an area, a movie, a date, a ticket count and a start
 * and end showtime, then opens a result screen with those choices. Area, movie and date lists are
 * fetched through WebServiceFunc. Each reply arrives on one of three Handler fields and is turned
 * into a selection dialog. The choices live in the mByLocationSelect fields and must be made in
 * order: the movie list needs an area, the date list needs an area and a movie, and the time lists
 * need a date. Changing an earlier choice clears the later ones and resets their labels, so a date
 * or time is never paired with a different area or movie.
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
import java.util.Date;
import java.util.List;

public class MovieMainSearchByAreaFragment extends BaseFragment {

	/**
	 * Keys for the arguments handed to MovieSearchResultFragment; the search button also writes
	 * further keys as plain string literals.
	 */
	public static final String BUNDLE_MOVIE_NAME = "MOVIE_NAME";
	public static final String BUNDLE_MOVIE_DATE = "MOVIE_DATE";
	public static final String BUNDLE_TICKENT_COUNT = "TICKENT_COUNT";
	public static final String BUNDLE_MOVIE_SESSION_RESULT = "MOVIE_SESSION_RESULT";
	/**
	 * Host activity, stored by onAttach.
	 */
	private MovieMainActivityFragment mMainSlidingContent;
	/**
	 * Current selections; null means not chosen yet, and the search button checks each of these
	 * before opening the result screen.
	 */
	private String mByLocationSelectCityId = null;
	private String mByLocationSelectMovieId = null;
	private String mByLocationSelectMovieName = null;
	private String mByLocationSelectPeople = null;
	private String mByLocationSelectDate = null;
	private String mByLocationSelectShowdateStart = null;
	/**
	 * Default end time, restored whenever the start time, date, movie or area changes and sent as
	 * is when no end time is picked; it is never null, so the search button does not check it.
	 */
	private String mByLocationSelectShowdateEnd = "06:30";
	public static MovieMainSearchByAreaFragment newInstance() {
		MovieMainSearchByAreaFragment fragment = new MovieMainSearchByAreaFragment();
		return fragment;
	}
	
	@Override  
    public void onAttach(Activity activity) {  
        super.onAttach(activity);
        // The cast requires the host activity to be a MovieMainActivityFragment; any other host
        // throws ClassCastException here.
        mMainSlidingContent = (MovieMainActivityFragment)activity; 
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout parameters are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.fragment_movie_main_location_search, null);
		initialView(view);
		resetViewChild(view);
		return view;
	}  

	private void initialView(View v) {
		// Returning true consumes every touch on the root, so taps on empty parts of this form do
		// not reach views behind it.
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		
		RelativeLayout rlSelectLocation = (RelativeLayout) v.findViewById(R.id.rlSelectLocation);
		rlSelectLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The area list is fetched on every tap; the reply goes to mFindLocationHandler,
				// which opens the area dialog.
				new WebServiceFunc().getFindLocation(getActivity(), mFindLocationHandler);
			}
		});
		
		RelativeLayout rlSelectMovie = (RelativeLayout) v.findViewById(R.id.rlSelectMovie);
		rlSelectMovie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The movie request needs the chosen area id, so without one a toast asks for the
				// area and nothing is fetched.
				if(mByLocationSelectCityId != null) {
					new WebServiceFunc().getFindLocationMovieGroup(getActivity(), mFindLocationMovieGroupHandler, mByLocationSelectCityId);
				} else {
					showBaseToast("請先選擇地區");
				}
			}
		});
		
		RelativeLayout rlSelectDate = (RelativeLayout) v.findViewById(R.id.rlSelectDate);
		rlSelectDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in selection order, so the toast names the earliest missing choice;
				// the showdate request needs both the area id and the movie id.
				if(mByLocationSelectCityId == null) {
					showBaseToast("請先選擇地區");
				} else if(mByLocationSelectMovieId == null) {
					showBaseToast("請先選擇電影");
				} else if(mByLocationSelectCityId != null && mByLocationSelectMovieId != null) {
					new WebServiceFunc().getFindMovieGroupShowdate(getActivity(), mFindMovieGroupShowdateHandler, mByLocationSelectCityId, mByLocationSelectMovieId);
				}
			}	
		});
		
		RelativeLayout rlSelectPeople = (RelativeLayout) v.findViewById(R.id.rlSelectPeople);
		rlSelectPeople.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The people list is local, so no request is made, and picking a count resets no
				// other choice.
				showPeopleSelector();
			}
		});
		
		RelativeLayout rlSelectTimeStart = (RelativeLayout) v.findViewById(R.id.rlSelectTimeStart);
		rlSelectTimeStart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Start and end share one dialog method; the flag picks which list is built and
				// which field is set, and the id names the label to update.
				showDatePickerDialog(true, R.id.tvByLocationShowdateStart);
			}
		});
		
		RelativeLayout rlSelectTimeEnd = (RelativeLayout) v.findViewById(R.id.rlSelectTimeEnd);
		rlSelectTimeEnd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDatePickerDialog(false, R.id.tvByLocationShowdateEnd);
			}
		});
		
		Button btnByLocationSearch = (Button) v.findViewById(R.id.btnByLocationSearch);
		btnByLocationSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validates in the order the form is filled; the end time is not checked because
				// it always holds a value.
				if(mByLocationSelectCityId == null) {
					showBaseToast("請先選擇地區");
				} else if(mByLocationSelectMovieId == null) {
					showBaseToast("請先選擇電影");
				} else if(mByLocationSelectPeople == null) {
					showBaseToast("請先選擇人數");
				} else if(mByLocationSelectDate == null) {
					showBaseToast("請先選擇日期");
				} else if(mByLocationSelectShowdateStart == null) {
					showBaseToast("請先選擇起始時間");
				} else {
					MovieSearchResultFragment fragment = MovieSearchResultFragment.newInstance();
					Bundle bundle = new Bundle();
					// The date and the ticket count each go in twice, under a constant key and
					// under a literal SEARCH_ key; the sort type is always the literal "1".
					bundle.putString(BUNDLE_MOVIE_NAME, mByLocationSelectMovieName);
					bundle.putString(BUNDLE_MOVIE_DATE, mByLocationSelectDate);
					bundle.putString(BUNDLE_TICKENT_COUNT, mByLocationSelectPeople);
					bundle.putString("SEARCH_MOVIE_ID", mByLocationSelectMovieId);
					bundle.putString("SEARCH_CITY_ID", mByLocationSelectCityId);
					bundle.putString("SEARCH_DATE", mByLocationSelectDate);
					bundle.putString("SHOWTIME_SATART", mByLocationSelectShowdateStart);
					bundle.putString("SHOWTIME_END", mByLocationSelectShowdateEnd);
					bundle.putString("SEARCH_PEOPELE", mByLocationSelectPeople);
					bundle.putString("SEARCH_SORTTYPE", "1");
					fragment.setArguments(bundle);
					changeAddFragment(fragment);
				}
			}
		});
	}
	
	/**
	 * Lists slot strings from GlobalParams.SeletTimeArray for one end of the time range and stores
	 * the tapped one. The start list drops past slots when the chosen date is today, and the end
	 * list begins just after the chosen start.
	 */
	private void showDatePickerDialog(final boolean isStartTime, final int TextViewRes) {
        
		Calendar cNow = Calendar.getInstance();

        List<String> lstGroupShowtime = new ArrayList<String>();
        try {
        	SimpleDateFormat sdfSelectDate = new SimpleDateFormat("yyyy-MM-dd");
        	// Needs a chosen date; with none, the null makes parse throw, the catch shows the
        	// toast asking for a date, and no dialog opens.
        	Date dSelectDate = sdfSelectDate.parse(mByLocationSelectDate);
        	Calendar cSelectDate = Calendar.getInstance();
        	cSelectDate.setTime(dSelectDate);

        	
        	if(isStartTime) {
        		// "Today" means same year and same day of year, the same test the date dialog uses
        		// for its label.
        		if(cNow.get(Calendar.YEAR) == cSelectDate.get(Calendar.YEAR) && cNow.get(Calendar.DAY_OF_YEAR) == cSelectDate.get(Calendar.DAY_OF_YEAR)) {
        			// For today, start the list at the next half-hour slot
    	        	String strIndexTime;
    	        	// Rounds up to the next half hour. At 14:45 the hour moves to 15 and the first
    	        	// slot is "15:00"; at 14:10 it is "14:30". The %1$02d format pads the hour, so
    	        	// 9 becomes "09".
    	        	if(cNow.get(Calendar.MINUTE) >= 30) {
    	        		cNow.add(Calendar.HOUR_OF_DAY, 1);
    	        		strIndexTime = String.format("%1$02d", cNow.get(Calendar.HOUR_OF_DAY)) + ":00";
    	        	} else {
    	        		strIndexTime = String.format("%1$02d", cNow.get(Calendar.HOUR_OF_DAY)) + ":30";
    	        	}
    	        	// Keeps the slots from the computed one to the end; if that string is not in
    	        	// the array, indexOf gives -1, subList throws, and the catch shows the date
    	        	// toast instead of a dialog.
    	        	lstGroupShowtime = GlobalParams.SeletTimeArray.subList(GlobalParams.SeletTimeArray.indexOf(strIndexTime), GlobalParams.SeletTimeArray.size());
    	        } else {
    	        	lstGroupShowtime = GlobalParams.SeletTimeArray.subList(0, GlobalParams.SeletTimeArray.size());
    	        }

        	} else {
        		// End slots begin one past the chosen start, so an end choice always comes later
        		// in the array than the start. If the start is not found, indexOf gives -1 and the
        		// list begins at the first slot.
        		lstGroupShowtime = GlobalParams.SeletTimeArray.subList(GlobalParams.SeletTimeArray.indexOf(mByLocationSelectShowdateStart) + 1, GlobalParams.SeletTimeArray.size());
        	}
        } catch (Exception e) {
        	showBaseToast("請先選擇日期");
			return;
		}

        // Copied into a final local because the anonymous listener below can only capture final
        // variables.
        final List<String> lstGroupTempShowtime = lstGroupShowtime;
        new AlertDialog.Builder(getActivity()) 
                .setItems(lstGroupShowtime.toArray(new String[lstGroupShowtime.size()]), new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int which) { 
                    	if(isStartTime) {
                    		mByLocationSelectShowdateStart = lstGroupTempShowtime.get(which);
                    		// A new start returns the end to its default, so an end picked for an
                    		// earlier start cannot remain before the new one.
                    		mByLocationSelectShowdateEnd = "06:30";
                    		setBaseTextView(R.id.tvByLocationShowdateEnd, "選擇時段(迄)");
                    	} else {
                    		mByLocationSelectShowdateEnd = lstGroupTempShowtime.get(which);
                    	}						
						// Both branches show the tapped slot text on the label whose id was passed
						// in.
						setBaseTextView(TextViewRes, lstGroupTempShowtime.get(which));
                    	
                    } 
                }) 
                .setTitle("時間")
                .show();
	}

	/**
	 * Receives the movie list reply. A null msg.obj is treated as a network failure. The
	 * no-argument Handler binds to the looper of the thread that creates this fragment, so the
	 * dialog is built on that thread.
	 */
	private Handler mFindLocationMovieGroupHandler = new Handler () {
		  public void dispatchMessage(Message msg) {
		   super.dispatchMessage(msg);
		   if(msg.obj != null) {
			   WebServiceDO.FindLocationMovieGroup wsdo = (WebServiceDO.FindLocationMovieGroup) msg.obj;
			   showFindLocationMovieGroupSelector(wsdo);
		   } else {
			   showBaseToast(getString(R.string.network_error));
		   }
		  }
	};
	
	/**
	 * Receives the area list reply; a null msg.obj shows the network error toast instead of a
	 * dialog.
	 */
	private Handler mFindLocationHandler = new Handler () {
		  public void dispatchMessage(Message msg) {
		   super.dispatchMessage(msg);
		   if(msg.obj != null) {
			   WebServiceDO.FindLocationDO wsdo = (WebServiceDO.FindLocationDO) msg.obj;
			   showFindLocationSelector(wsdo);
		   } else {
			   showBaseToast(getString(R.string.network_error));
		   }
		  }
	};
	
	/**
	 * Receives the showdate reply for the chosen area and movie; a null msg.obj shows the network
	 * error toast.
	 */
	private Handler mFindMovieGroupShowdateHandler = new Handler () {
		  public void dispatchMessage(Message msg) {
		   super.dispatchMessage(msg);
		   if(msg.obj != null) {
			   WebServiceDO.FindMovieShowdate wsdo = (WebServiceDO.FindMovieShowdate) msg.obj;
			   showFindMovieGroupShowdateSelector(wsdo);
		   } else {
			   showBaseToast(getString(R.string.network_error));
		   }
		  }
	};
	
	/**
	 * Builds the date dialog from two lists filled together: display labels and the DateDO entries
	 * they came from. A row index therefore reads the matching entry even when unparsable dates
	 * have been skipped.
	 */
	private void showFindMovieGroupShowdateSelector(final WebServiceDO.FindMovieShowdate wsdo) {
		final List<String> lstGroupShowdate = new ArrayList<String>();
		final List<WebServiceDO.FindMovieShowdate.DateDO> lstShownDate = new ArrayList<WebServiceDO.FindMovieShowdate.DateDO>();
    	// An empty data list gives a dialog with no rows.
    	for (WebServiceDO.FindMovieShowdate.DateDO mdo : wsdo.data) {
			try {
				SimpleDateFormat sdfSelectDate = new SimpleDateFormat("yyyy-MM-dd");
	    		Date dSelectDate = sdfSelectDate.parse(mdo.date);
	    		Calendar cSelectDate = Calendar.getInstance();
	    		cSelectDate.setTime(dSelectDate);
	    		
	    		Calendar cNow = Calendar.getInstance();
	    		int nowDay = cNow.get(Calendar.DAY_OF_MONTH);
	    		// A date on today's calendar day is labelled as today; any other date shows its text
	    		// followed by the weekday.
	    		if(cNow.get(Calendar.YEAR) == cSelectDate.get(Calendar.YEAR) && cNow.get(Calendar.DAY_OF_YEAR) == cSelectDate.get(Calendar.DAY_OF_YEAR)) {
	    			lstGroupShowdate.add("今天");
	    		} else {
					// date followed by the Chinese weekday
					lstGroupShowdate.add(mdo.date + "(" + new DateConverter().getChineseWeekString(mdo.date) + ")");
	    		}
	    		lstShownDate.add(mdo);
			} catch (ParseException e) {
				// A date that fails to parse is left out of the list, and of the dates a picked
				// row is read from, and the loop goes on.
				e.printStackTrace();
			}

		}
        new AlertDialog.Builder(getActivity()) 
                .setItems(lstGroupShowdate.toArray(new String[lstGroupShowdate.size()]), new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int which) { 
                    	
                    	try {
                    		SimpleDateFormat sdfSelectDate = new SimpleDateFormat("yyyy-MM-dd");
                    		Date dSelectDate = sdfSelectDate.parse(lstShownDate.get(which).date);
                    		Calendar cSelectDate = Calendar.getInstance();
                    		cSelectDate.setTime(dSelectDate);
                    		
                    		Calendar cNow = Calendar.getInstance();
                    		int nowDay = cNow.get(Calendar.DAY_OF_MONTH);
                    		// Picking the date already chosen changes nothing, so the chosen times
                    		// survive. A new date clears both times because the start list depends
                    		// on whether the date is today.
                    		if(!TextUtils.equals(mByLocationSelectDate, lstShownDate.get(which).date)) {
								// The today test runs again when the row is tapped, so the label
								// follows the clock at tap time rather than when the list was
								// built.
								setBaseTextView(R.id.tvByLocationDate, cNow.get(Calendar.YEAR) == cSelectDate.get(Calendar.YEAR) && cNow.get(Calendar.DAY_OF_YEAR) == cSelectDate.get(Calendar.DAY_OF_YEAR) ? "今天" : lstGroupShowdate.get(which));
								mByLocationSelectDate = lstShownDate.get(which).date;
								mByLocationSelectShowdateStart = null;
								mByLocationSelectShowdateEnd = "06:30";
		                    	setBaseTextView(R.id.tvByLocationShowdateStart, "選擇時段(起)");
		                    	setBaseTextView(R.id.tvByLocationShowdateEnd, "選擇時段(迄)");
                    		}
	        			} catch (ParseException e) {
		        			e.printStackTrace();
	        			}
                    } 
                }) 
                .setTitle("日期")
                .show();
    }
	
	/**
	 * Lists movie titles for the chosen area; titles are added in data order with none skipped, so
	 * a row index maps straight to wsdo.data.
	 */
	private void showFindLocationMovieGroupSelector(final WebServiceDO.FindLocationMovieGroup wsdo) {
		List<String> lstLocationMovieGroup = new ArrayList<String>();
    	for (WebServiceDO.FindLocationMovieGroup.MovieDO mdo : wsdo.data) {
			lstLocationMovieGroup.add(mdo.mgTitle);
		}
        new AlertDialog.Builder(getActivity()) 
                .setItems(lstLocationMovieGroup.toArray(new String[lstLocationMovieGroup.size()]), new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int which) { 
                    	// Re-picking the same movie keeps the date and times. A different movie
                    	// clears them because the date list was fetched for the previous movie.
                    	if(!TextUtils.equals(mByLocationSelectMovieId, wsdo.data.get(which).mgId)) {
	                    	setBaseTextView(R.id.tvByLocationMovie, wsdo.data.get(which).mgTitle);
	                    	mByLocationSelectMovieId = wsdo.data.get(which).mgId;
	                    	mByLocationSelectMovieName = wsdo.data.get(which).mgTitle;
	                    	mByLocationSelectDate = null;
	                    	mByLocationSelectShowdateStart = null;
	                    	mByLocationSelectShowdateEnd = "06:30";
	                    	setBaseTextView(R.id.tvByLocationDate, "日期");
                        	setBaseTextView(R.id.tvByLocationShowdateStart, "選擇時段(起)");
                        	setBaseTextView(R.id.tvByLocationShowdateEnd, "選擇時段(迄)");
                    	}
                    } 
                }) 
                .setTitle("電影")
                .show();
    }
	
	/**
	 * Lists area names in data order with none skipped, so the tapped index reads the matching
	 * LocationDO from wsdo.data.
	 */
	private void showFindLocationSelector(final WebServiceDO.FindLocationDO wsdo) {
		List<String> lstLocaiont = new ArrayList<String>();
    	for (WebServiceDO.FindLocationDO.LocationDO fldo : wsdo.data) {
			lstLocaiont.add(fldo.locationName);
		}
        new AlertDialog.Builder(getActivity()) 
                .setItems(lstLocaiont.toArray(new String[lstLocaiont.size()]), new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int which) { 
                    	// Re-picking the same area keeps everything. A new area clears the movie,
                    	// date and both times and resets their labels, since each was fetched for
                    	// the old area. The people count is kept.
                    	if(!TextUtils.equals(mByLocationSelectCityId, wsdo.data.get(which).locationId)) {
	                    	setBaseTextView(R.id.tvByLocationLocation, wsdo.data.get(which).locationName);
	                    	mByLocationSelectCityId = wsdo.data.get(which).locationId;
	                    	mByLocationSelectMovieId = null;
	                    	mByLocationSelectMovieName = null;
	                    	mByLocationSelectDate = null;
	                    	mByLocationSelectShowdateStart = null;
	                    	mByLocationSelectShowdateEnd = "06:30";
	                    	setBaseTextView(R.id.tvByLocationMovie, "電影名稱");
	                    	setBaseTextView(R.id.tvByLocationDate, "日期");
                        	setBaseTextView(R.id.tvByLocationShowdateStart, "選擇時段(起)");
                        	setBaseTextView(R.id.tvByLocationShowdateEnd, "選擇時段(迄)");
                    	}
                    } 
                }) 
                .setTitle("地區")
                .show();
    }
	
	/**
	 * Fixed counts 1 to 6 held as strings. The tapped value goes to both the label and the field,
	 * and no other choice ever clears it.
	 */
	private void showPeopleSelector() {
        final String[] strPoeple = {"1", "2", "3", "4", "5", "6"}; 
        new AlertDialog.Builder(getActivity()) 
                .setItems(strPoeple, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int which) { 
                    	setBaseTextView(R.id.tvByLocationPeople, strPoeple[which]);
                    	mByLocationSelectPeople = strPoeple[which];
                    } 
                }) 
                .setTitle("人數")
                .show();
    }
	
	@Override
	protected void onFragmentResume() {
		
	}

	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}
}
