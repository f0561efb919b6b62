/*
 * Sort-and-filter screen opened over the movie search. It reads the current criteria from its
 * arguments bundle and lets the user pick a sort order, a start and end showtime and a coupon-only
 * option. It writes the choices back into that same bundle. The search button pops this fragment
 * and passes the bundle to the handler given through setSyncSearchResultHandler, so that handler
 * must be set before the button is pressed. Start-time choices come from
 * GlobalParams.SeletTimeArray, cut to begin at the next half hour when the chosen date is today.
 */
package com.elverel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MovieMainSearchAdvance extends BaseFragment {

	/**
	 * Set in onAttach by casting the host activity; attaching to any other activity type throws
	 * ClassCastException.
	 */
	private MovieMainActivityFragment mMainSlidingContent;
	
	/**
	 * Sort type strings are 1-based positions in this array: "1" is the first label, "4" the last.
	 */
	private String[] mSortedMethod = { "場次排序", "影城排序", "版本排序" ,"空位數排序"};
	private String mSorted = "1";
	
	private String mByLocationSelectShowdateStart = null;
	/**
	 * Initial values are replaced from the arguments in initialView; "06:30" is also the value the
	 * end time resets to when a new start is chosen.
	 */
	private String mByLocationSelectShowdateEnd = "06:30";
	private String mByLocationSelectDate = null;
	
	private Handler mSearchResultHandler = null;
	
	public MovieMainSearchAdvance() 
	{
		
	}
	
	public static MovieMainSearchAdvance newInstance() {
		MovieMainSearchAdvance fragment = new MovieMainSearchAdvance();
		return fragment;
	}

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMainSlidingContent = (MovieMainActivityFragment) activity;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.fragment_movie_main_search_advance, null);
		initialView(view);
		resetViewChild(view);
		return view;
	}
   
	private void initialView(final View vParent)
	{
		// Consumes every touch on the root view, so touches stop here instead of passing to views
		// behind it.
		vParent.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		
		final TextView tvTitleOrder = (TextView)vParent.findViewById(R.id.tvTitleOrder);
		final TextView tvByOrder = (TextView)vParent.findViewById(R.id.tvByOrder);
		tvTitleOrder.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
                // When clicked, show a menu for this controller
               showOrderMethodMenu(tvByOrder);
           }
       });
		
		tvByOrder.setOnClickListener(new View.OnClickListener() {
	           public void onClick(View v) {
	                // When clicked, show a menu for this controller
	        	   showOrderMethodMenu(tvByOrder);
	           }
	       });
		
		// Arguments must exist and hold SEARCH_SORTTYPE as "1" to "4"; the keys, spelled as they
		// stand, must match the caller's.
		final Bundle bundle = getArguments();
		mByLocationSelectShowdateStart = bundle.getString("SHOWTIME_SATART");
		mByLocationSelectShowdateEnd = bundle.getString("SHOWTIME_END");
		mByLocationSelectDate = bundle.getString("SEARCH_DATE");
		
		mSorted = bundle.getString("SEARCH_SORTTYPE");
		// For example, "3" gives index 2 and shows the third label.
		tvByOrder.setText(mSortedMethod[Integer.parseInt(mSorted) - 1]);
		
		final TextView tvByLocationShowdateStart = (TextView)vParent.findViewById(R.id.tvByAdvanceShowdateStart);
		final TextView tvByLocationShowdateEnd = (TextView)vParent.findViewById(R.id.tvByAdvanceShowdateEnd);
		tvByLocationShowdateStart.setText(bundle.getString("SHOWTIME_SATART"));
		tvByLocationShowdateEnd.setText(bundle.getString("SHOWTIME_END"));
		
		tvByLocationShowdateStart.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
        	   showDatePickerDialog(true, (TextView)v);
           }
        });
		
		tvByLocationShowdateEnd.setOnClickListener(new View.OnClickListener() {
	           public void onClick(View v) {
	        	   showDatePickerDialog(false, (TextView)v);
	           }
	        });
		
		Button btnSearch = (Button)vParent.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// The fields hold either the argument values or later dialog picks, and are
				// written back into the same bundle the caller supplied.
				bundle.putString("SHOWTIME_SATART", mByLocationSelectShowdateStart);
				bundle.putString("SHOWTIME_END", mByLocationSelectShowdateEnd);

				bundle.putString("SEARCH_SORTTYPE", mSorted);
				
				bundle.putBoolean("BUNDLE_SEARCH_SORT_ONLY_COUPON", ((CheckBox)vParent.findViewById(R.id.cbCheck)).isChecked());
				// popBackStack only schedules the pop, while dispatchMessage runs the handler at
				// once on this thread, so the handler gets the bundle in msg.obj before this
				// screen is removed.
				getFragmentManager().popBackStack();
				Message msg = new Message();
				msg.obj = bundle;
				mSearchResultHandler.dispatchMessage(msg);
			}
		});
		
		// Restores the coupon option from the arguments, defaulting to unchecked when the key is
		// absent.
		if(bundle.getBoolean("BUNDLE_SEARCH_SORT_ONLY_COUPON", false))
			((CheckBox)vParent.findViewById(R.id.cbCheck)).setChecked(true);
		else
			((CheckBox)vParent.findViewById(R.id.cbCheck)).setChecked(false);
	}

	public void setSyncSearchResultHandler(Handler handler)
	{
		mSearchResultHandler = handler;
	}
	
	private void showOrderMethodMenu(final TextView tv)
	{
	      AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity()); // <-- This is the Builder class that lets you create a dialog

	      builder.setItems(mSortedMethod, new DialogInterface.OnClickListener() 
	      {
	         public void onClick(DialogInterface dialog, int which) 
	         {
	        	 tv.setText(mSortedMethod[which]);
	        	 // Stores the 1-based position: picking the second item gives "2".
	        	 mSorted = String.valueOf(which + 1);
	         }
	      });

	      builder.setTitle("選擇排序").show();
	}
	
	private void showDatePickerDialog(final boolean isStartTime, final TextView tv)
	{	
		// For a start time today the list begins at the next half hour: at 14:40 the minute is 30
		// or more, the hour becomes 15 and the key is "15:00"; at 14:10 the key is "14:30". The
		// list then runs from that key to the end.
		Calendar cNow = Calendar.getInstance();
		List<String> lstGroupShowtime = new ArrayList<String>();
		try
		{
			// If the date is null or not yyyy-MM-dd, or the key is missing from the array so
			// indexOf gives -1 and subList throws, the catch leaves the list empty and the dialog
			// shows no items.
			SimpleDateFormat sdfSelectDate = new SimpleDateFormat("yyyy-MM-dd");
			Date dSelectDate = sdfSelectDate.parse(mByLocationSelectDate);
			Calendar cSelectDate = Calendar.getInstance();
			cSelectDate.setTime(dSelectDate);
			if(isStartTime)
			{
				// For today only offer times from the next half hour on
				if(cNow.get(Calendar.YEAR) == cSelectDate.get(Calendar.YEAR) && cNow.get(Calendar.DAY_OF_YEAR) == cSelectDate.get(Calendar.DAY_OF_YEAR))
				{
					String strIndexTime;
					if(cNow.get(Calendar.MINUTE) >= 30)
					{
						cNow.add(Calendar.HOUR_OF_DAY, 1);
						strIndexTime = String.format("%1$02d", cNow.get(Calendar.HOUR_OF_DAY)) + ":00";
					}
					else
					{
						strIndexTime = String.format("%1$02d", cNow.get(Calendar.HOUR_OF_DAY)) + ":30";
					}
					lstGroupShowtime = GlobalParams.SeletTimeArray.subList(
							GlobalParams.SeletTimeArray.indexOf(strIndexTime), 
								GlobalParams.SeletTimeArray.size());
				}
				else
					lstGroupShowtime = GlobalParams.SeletTimeArray.subList(
							0, 
								GlobalParams.SeletTimeArray.size());
			}
			else
				lstGroupShowtime = GlobalParams.SeletTimeArray.subList(
							0, 
								GlobalParams.SeletTimeArray.size());

		}
		catch(Exception e)
		{
			
		}
				
		// A final copy so the anonymous click listener can read the list.
		final List<String> lstGroupTempShowtime = lstGroupShowtime;
		
	      AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity()); // <-- This is the Builder class that lets you create a dialog
	      
	      builder.setItems((lstGroupShowtime.toArray(new String[lstGroupShowtime.size()])), new DialogInterface.OnClickListener() 
	      {
	         public void onClick(DialogInterface dialog, int which) 
	         {
	        	 if(isStartTime)
	        	 {
	        		 mByLocationSelectShowdateStart = lstGroupTempShowtime.get(which);
	        		 // A new start resets the end time and its label, so an end picked for an
	        		 // earlier start does not carry over.
	        		 mByLocationSelectShowdateEnd = "06:30";
	        		 setBaseTextView(R.id.tvByAdvanceShowdateEnd, "選擇時段(迄)");
	        	 }
	        	 else
	        		 mByLocationSelectShowdateEnd = lstGroupTempShowtime.get(which);
	        		 
	        	 // Shows the picked time in whichever TextView opened the dialog.
	        	 tv.setText(lstGroupTempShowtime.get(which));
	         }
	      });
            
	      builder.setTitle("選擇時間").show();
	}
	
	@Override
	protected void onFragmentResume() {
		// Supplies the action-bar title for this screen.
		mMainSlidingContent.setTitle("排序和篩選");
	}
	
	@Override
	protected boolean onFragmentKeyDown() {
		// Returning false reports the key as not handled by this screen.
		return false;
	}
	
}
