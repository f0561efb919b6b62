/*
 * Hosts the record screens in R.id.content_frame under a custom action bar. onCreate installs the
 * action bar, stores the screen size in GlobalParams, registers a back-stack listener and places
 * MyRecordMainFragment as the root. On each back-stack change the listener clears the title and
 * the right-hand action. It then tells the fragment now on top to run its resume hook, so that
 * fragment can set them again.
 */
package com.elverel.app;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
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

public class MyRecordActivityFragment extends FragmentActivity{

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);		
		
		// The custom action bar must exist before any fragment calls setTitle or setOther, because
		// both look up views inside the custom view.
		setActionBar();
		getScreenRes();
		
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				setTitle("");
				setOther("", null);

				// Because of this cast, every fragment placed in content_frame must extend
				// BaseFragment.
				BaseFragment fragment = (BaseFragment) getFragment();
				fragment.setOnFragmentResume();
			}
		});

		MyRecordMainFragment fragment = MyRecordMainFragment.newInstance();
		// The root fragment goes in with replace and no back-stack entry. With a stack count of 0,
		// the home icon closes the activity. A recreated activity keeps the screens it restored.
		if (savedInstanceState == null)
			gotoSubmainFragment(fragment);
	}
	
	private Fragment getFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		return fragment;
    }
	
	/**
	 * Replaces the fragment without addToBackStack, so the target becomes a base screen that back
	 * and home cannot pop.
	 */
	private void gotoSubmainFragment(Fragment target){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content_frame, target);
		transaction.commit();
	}
	
	/**
	 * Requests a pop of each back-stack entry by its id, inclusive. The root was added without a
	 * back-stack entry, so it is not among the entries popped.
	 */
	private void removeFragmentPopBack(){
		int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
		for(int i=0;i<backStackCount;i++){
			int backStackId = getSupportFragmentManager().getBackStackEntryAt(i).getId();
			getSupportFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	
	public void setTitle(String title){
		setCustomActionBarTitle(title);
    }
    
    /**
     * Assumes setActionBar has already installed the custom view that holds title_text.
     */
    public void setCustomActionBarTitle(String title){
		ActionBar mActionBar = getActionBar();
		TextView mTitleTextView = (TextView) mActionBar.getCustomView().findViewById(R.id.title_text);
		mTitleTextView.setText(title);
    }
		
    /**
     * Hides the default home icon and title and installs my_elverel_main_actionbar as the custom
     * view, with an empty title.
     */
    private void setActionBar(){
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
	        
		View mCustomView = mInflater.inflate(R.layout.my_elverel_main_actionbar, null);
		TextView title = (TextView) mCustomView.findViewById(R.id.title_text);
		title.setText("");
		
		ImageView ivHome = (ImageView) mCustomView.findViewById(R.id.ivHome); 
		ivHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap pops only the top entry.
				if(getSupportFragmentManager().getBackStackEntryCount() > 0){
					getSupportFragmentManager().popBackStack();
				}else
					finish();
			}
		});
	    	
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);				
    }

    /**
     * Stores the default display's width and height in pixels in GlobalParams, refreshing them
     * each time onCreate runs.
     */
    private void getScreenRes(){
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        GlobalParams.SCREEN_WIDTH =  display.getWidth();
        GlobalParams.SCREEN_HEIGHT =  display.getHeight();
    }
    
    public void setOther(String title, View.OnClickListener click){
		setCustomActionBarOther(title, click);
    }
    
    /**
     * A null listener hides tvOther and clears its listener, and the title is then ignored. A
     * non-null listener shows tvOther with the given text. The back-stack listener calls this with
     * null to hide the action.
     */
    public void setCustomActionBarOther(String title, View.OnClickListener click){
		ActionBar mActionBar = getActionBar();
		
		TextView tvOther = (TextView) mActionBar.getCustomView().findViewById(R.id.tvOther);
		if(click != null){
			tvOther.setText(title);
			tvOther.setVisibility(View.VISIBLE);
			tvOther.setOnClickListener(click);
		}else{
			tvOther.setVisibility(View.GONE);
			tvOther.setOnClickListener(null);
		}
    }
}
