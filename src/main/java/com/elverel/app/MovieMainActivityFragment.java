/*
 * Hosts the movie section in a sliding-menu activity. The menu fragment in mFrag gets
 * mMovieMenuHandler, and each message id sent to it either replaces the fragment in content_frame,
 * starts another activity, or logs the user out. onCreate picks one startup message from the
 * launch intent's extras. A back-stack listener resets the action bar after every stack change,
 * lets the current BaseFragment refresh itself, and enables the sliding menu only when the stack
 * is empty. Key presses reach the current fragment before the activity.
 */
package com.elverel.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.FaceBookAdapter;
import com.jeremyfeinstein.slidingmenu.example.MovieBaseActivity;

public class MovieMainActivityFragment extends MovieBaseActivity {

	/**
	 * Holds the what value of the last message the menu handler received.
	 */
	private int mCurrentFragmentID = 0; 
	
	/**
	 * Overrides dispatchMessage rather than handleMessage, so the switch runs both for queued
	 * messages from sendEmptyMessage and for direct dispatchMessage calls; ids the switch does not
	 * list still reach showContent at the end.
	 */
	public Handler mMovieMenuHandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg) 
		{
			super.dispatchMessage(msg);
			mCurrentFragmentID = msg.what;
			switch(msg.what)
			{
				case MovieMenuListFragment.APP_MENU_MAIN:
					// The main-app entry closes this activity and returns to whatever started it.
					finish();
					break;
				case MovieMenuListFragment.MOVIE_MENU_ID_TICKET:
					// Clearing the back stack first makes the new screen the root, so the
					// back-stack listener sees a count of 0, enables sliding and shows the movie
					// logo.
					removeFragmentPopBack();
					MovieMainSearchFragment mmf = MovieMainSearchFragment.newInstance();
					gotoSubmainFragment(mmf);
					break;
				case MovieMenuListFragment.MOVIE_MENU_ID_MY_ELVEREL:
					removeFragmentPopBack();
					// My-account and record screens are separate activities; the stack is cleared
					// but content_frame keeps its current fragment.
					startActivity(new Intent().setClass(MovieMainActivityFragment.this, MyElveRelActivityFragment.class));
					break;
				case MovieMenuListFragment.MOVIE_MENU_ID_RECORD:
					removeFragmentPopBack();
					startActivity(new Intent().setClass(MovieMainActivityFragment.this, MyRecordActivityFragment.class));
					break;
				case MovieMenuListFragment.MOVIE_MENU_ID_CLIP:
					removeFragmentPopBack();
					MovieTrailerFragment mcf = MovieTrailerFragment.newInstance();
					gotoSubmainFragment(mcf);
					break;
				case MovieMenuListFragment.MOVIE_MENU_ID_MY_CENTER:
				{
					// Both web entries leave the back stack alone and only pass the page to
					// WebviewActivity under the LOAD_URL extra.
					Bundle bundleCenter = new Bundle();  
					bundleCenter.putString("LOAD_URL", "http://www.ticketsite.example/ms.do?comeFromApp=Y");
					Intent intentCenter = new Intent().setClass(MovieMainActivityFragment.this, WebviewActivity.class);    	
					intentCenter.putExtras(bundleCenter);  
					startActivity(intentCenter); 
					break;
				}
				case MovieMenuListFragment.MOVIE_MENU_ID_ABOUT_ELVEREL:
				{
					Bundle bundleUrl = new Bundle();  
					bundleUrl.putString("LOAD_URL", "http://travel.ticketsite.example/smartphone/pages/about/about_us.php?comeFromApp=Y");
					Intent intentAbout = new Intent().setClass(MovieMainActivityFragment.this, WebviewActivity.class);
					intentAbout.putExtras(bundleUrl);
					startActivity(intentAbout);
					break;
				}
				case MovieMenuListFragment.MOVIE_MENU_ID_LOGIN_IN:
					// onResume refreshes the menu when the user comes back, so the menu reflects
					// the new login state.
					startActivity(new Intent().setClass(MovieMainActivityFragment.this, LoginActivityFragment.class));
					break;
				case MovieMenuListFragment.MOVIE_MENU_ID_LOGIN_OUT:
				{
					// Logout removes stored login data and refreshes the menu at once, then signs
					// out of Facebook with a listener whose onComplete ignores the response.
					ReadStoreManager rsm = ReadStoreManager.getInstance(MovieMainActivityFragment.this);
					rsm.removeLoginData();
					((MovieMenuListFragment)mFrag).refreshMenu();

					FaceBookAdapter fba = new FaceBookAdapter(MovieMainActivityFragment.this);
					fba.logoutFacebook(new BaseRequestListener(){
						public void onComplete(String response, final Object state) {
						}
					});
					
					break;
				}
				case MovieMenuListFragment.MOVIE_TRAILER_CONTENT:
				{
					// Builds a PlayDO carrying the launch extra MgId, stores it under TRAILER_DATA
					// in the extras bundle and hands that whole bundle to the trailer fragment as
					// its arguments.
					MovieTrailerContentFragment mtcfAfter = MovieTrailerContentFragment.newInstance();
					WebServiceDO wsDO = new WebServiceDO();
					WebServiceDO.PlayDO pdo = wsDO.new PlayDO();
					Bundle bundle = getIntent().getExtras();
					pdo.mgId = bundle.getString("MgId");
					bundle.putSerializable("TRAILER_DATA", pdo);
					mtcfAfter.setArguments(bundle);
					gotoSubmainFragment(mtcfAfter);
					break;
				}
				case MovieMenuListFragment.MOVIE_TICKET_CONTENT:
				{
					// Copies only the launch extra OrderId, renamed ORDER_ID, into a fresh
					// arguments bundle for the booking result screen.
					MovieBookingSuccessFragment fragmentBooking = new MovieBookingSuccessFragment();
					Bundle bundleOrder = new Bundle();
					Bundle bundleOld = getIntent().getExtras();
					bundleOrder.putString("ORDER_ID", bundleOld.getString("OrderId"));
					fragmentBooking.setArguments(bundleOrder);
					gotoSubmainFragment(fragmentBooking);
					break;
				}
				
			}
			showContent();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		
		setSlidingActionBarEnabled(false);
		setCustomActionBarTitle("");
		
		((MovieMenuListFragment)mFrag).setMenuListHandler(mMovieMenuHandler);
		
		// Runs after every push or pop on the back stack.
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            	System.gc();
            	// The action bar is blanked and back enabled before the fragment resumes, so the
            	// fragment's own resume code can set its title and buttons over these defaults.
            	setTitle("");
                setOther("", null);
            	setBackEnable(true);
            	BaseFragment fragment = (BaseFragment) getFragment();
            	if (fragment != null) 
            	{
            	    // Resume fragment
            		fragment.setOnFragmentResume();

                    // Sliding menu and home logo only on the root fragment
                    ImageView ivHome = (ImageView)findViewById(R.id.ivHome);
                    // The count is 0 on a root screen placed by gotoSubmainFragment and 1 or more
                    // once a fragment was pushed with addToBackStack, which switches the home icon
                    // to the back image.
                    if(getSupportFragmentManager().getBackStackEntryCount() < 1)
                    {
                    	mSlidingMenu.setSlidingEnabled(true);
                        ivHome.setImageResource(R.drawable.logo_movie_actionbar);
                    }
                    else
                    {
                    	mSlidingMenu.setSlidingEnabled(false);
                        ivHome.setImageResource(R.drawable.logo_movie_action_back);
                    }
            	}
            }
        });
		
	    // sendEmptyMessage queues the message, so the switch runs after onCreate returns, when the
	    // menu handler and listener are already in place.
	    Bundle bundle = getIntent().getExtras();  
	    // MsgType "2" sends MOVIE_TRAILER_CONTENT and "3" MOVIE_TICKET_CONTENT. Any other MsgType
	    // sends nothing. Without extras the search screen opens.
	    if(bundle != null)
	    {
	    	if(bundle.getString("MsgType").equals("2"))
	    	{
				mMovieMenuHandler.sendEmptyMessage(MovieMenuListFragment.MOVIE_TRAILER_CONTENT);
	    	}
	    	else if(bundle.getString("MsgType").equals("3"))
	    	{
				mMovieMenuHandler.sendEmptyMessage(MovieMenuListFragment.MOVIE_TICKET_CONTENT);
	    	}
	    }
	    else
	    	mMovieMenuHandler.sendEmptyMessage(MovieMenuListFragment.MOVIE_MENU_ID_TICKET);
	}
	
	/**
	 * Returns the fragment now in content_frame, or null before any has been placed.
	 */
	private Fragment getFragment()
	{
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
	    return fragment;
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		((MovieMenuListFragment)mFrag).refreshMenu();
	}
	
	/**
	 * Replaces without recording a back-stack entry; used for root screens, which Back therefore
	 * cannot undo.
	 */
	private void gotoSubmainFragment(Fragment target)
	{
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	    // Replace whatever is in the fragment_container view with this fragment,
	    transaction.replace(R.id.content_frame, target);
	    // Commit the transaction
	    transaction.commit();
	}
		
	private void gotoSubmainBackStackFragment(Fragment target)
	{
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	    // Replace whatever is in the fragment_container view with this fragment,
	    transaction.replace(R.id.content_frame, target);
	    // and add the transaction to the back stack
	    transaction.addToBackStack(null);
	    // Commit the transaction
	    transaction.commit();
	}
	
	/**
	 * Pops each recorded entry by id with POP_BACK_STACK_INCLUSIVE, so that entry and all above it
	 * are removed.
	 */
	private void removeFragmentPopBack()
	{
		int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
	    for (int i = 0; i < backStackCount; i++) {
	      int backStackId = getSupportFragmentManager().getBackStackEntryAt(i).getId();
	      getSupportFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	    }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		BaseFragment fragment = (BaseFragment) getFragment();
		// Let the current fragment consume the key first
		if (fragment == null || !fragment.setOnKeyDownEvent()) 
			return super.onKeyDown(keyCode, event);
        // Reaching here means the fragment reported it handled the key, so the activity consumes
        // it.
        return true;
	}
	
	/**
	 * A String overload that routes to the custom action-bar title rather than Activity's own
	 * title.
	 */
	public void setTitle(String title)
	{
		setCustomActionBarTitle(title);
	}
	
	public void setBackEnable(boolean isEnable)
	{
		setActionBarHomeEnable(isEnable);
	}
	
	/**
	 * The back-stack listener calls this with an empty title and a null listener on every stack
	 * change.
	 */
	public void setOther(String title, View.OnClickListener click)
	{
		setCustomActionBarOther(title, click);
	}
}
