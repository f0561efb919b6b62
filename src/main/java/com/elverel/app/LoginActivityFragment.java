/*
 * Hosts the login flow in one content frame under a custom action bar and closes itself once login
 * succeeds. onCreate builds the bar, records the screen size into GlobalParams, and places a
 * LoginMainFragment whose success handler finishes the activity. Fragments change the bar through
 * setTitle and setOther. Whenever the back stack changes, the bar is cleared and the fragment now
 * showing is told to resume, so it can set its own title and extra action. The home icon steps
 * back one fragment, or leaves the activity from the root.
 */
package com.elverel.app;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;

public class LoginActivityFragment extends FragmentActivity {

	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		final FragmentManager fm= getSupportFragmentManager();

        setContentView(R.layout.content_frame);
        // setActionBar must run before any fragment calls setTitle or setOther, because both look
        // up views inside the custom view it installs.
        setActionBar();
        getScreenRes();
        
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
            	 setTitle("");
		         setOther("", null);
            	 // The cast assumes every fragment placed in content_frame extends BaseFragment.
            	 BaseFragment bf=(BaseFragment)getFragment();
            	 bf.setOnFragmentResume();
            }
       });

        LoginMainFragment fragment= new LoginMainFragment();
        // Any message on this handler closes the activity; LoginMainFragment sends one only after
        // both login and the user lookup succeed.
        fragment.setLoginHandler(new Handler()
        {
			@Override
			public void dispatchMessage(Message msg) 
 			{
				super.dispatchMessage(msg);
				finish();
			}
        });
        
        gotoSubmainFragment(fragment);
	}

	
	private Fragment getFragment()
	{
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		return fragment;
	}

	private void gotoSubmainFragment(Fragment target)
	{
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// Replaces without adding to the back stack, so the login fragment stays the root and the
		// home icon finishes the activity from there.
		fragmentTransaction.replace(R.id.content_frame,target);
		fragmentTransaction.commit();
	}


	private void removeFragmentPopBack()
	{
		int backStackCount= getSupportFragmentManager().getBackStackEntryCount();
		 
		for (int i=0; i < backStackCount; i++) {
		        int backStackId = getSupportFragmentManager().getBackStackEntryAt(i).getId();
		        // Pops each recorded entry by its id, inclusively, so that entry and every entry
		        // above it are removed.
		        getSupportFragmentManager().popBackStack(backStackId,
		                FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	// Set the title of the custom action bar

	public void setTitle(String newTitle) {
		setCustomActionBarTitle(newTitle);
	}

	public void setCustomActionBarTitle(String title) {
		ActionBar mActionBar = getActionBar();
		TextView mTitleTextView = (TextView) mActionBar.getCustomView()
				.findViewById(R.id.title_text);
		mTitleTextView.setText(title);
	}

	private void setActionBar() {

		// Get the ActionBar here to configure the way it behaves.
		final ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater.inflate(R.layout.my_elverel_main_actionbar,
				null);

		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.title_text);
		mTitleTextView.setText("");

		ImageView ivHome = (ImageView) mCustomView.findViewById(R.id.ivHome);
		ivHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// With entries on the back stack the icon acts as a back step; at the root it
				// closes the activity.
				if (getSupportFragmentManager().getBackStackEntryCount() > 0)
					getSupportFragmentManager().popBackStack();

				else
					finish();
			}
		});

		// Now set our custom view.
		mActionBar.setCustomView(mCustomView);

		// Show the custom view.
		mActionBar.setDisplayShowCustomEnabled(true);

	}

	private void getScreenRes() {

		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		// The screen size is stored in shared static fields for other code to read.
		GlobalParams.SCREEN_WIDTH = display.getWidth();

		GlobalParams.SCREEN_HEIGHT = display.getHeight();

	}
	
	public void setCustomActionBarOther(String other, View.OnClickListener olisten) {
        
		ActionBar mActionBar= getActionBar();
                    
        TextView tvOther = (TextView) mActionBar.getCustomView().findViewById(R.id.tvOther);
        // A null listener hides the option and clears its click handler, and the text is ignored.
        // For example, the back-stack listener's setOther("", null) always hides it.
        if ( olisten != null) {
            tvOther.setText(other);
            tvOther.setVisibility(View.VISIBLE);
            tvOther.setOnClickListener(olisten);
        }
        else {
        	tvOther.setVisibility(View.GONE);
    		tvOther.setOnClickListener(null);
        }
    }
	
    /** 更動其他選項定義(如果olisten==null, 表示不show此選項) */
    public void setOther(String other,View.OnClickListener olisten)
    {
    	setCustomActionBarOther(other, olisten);
    }
}
