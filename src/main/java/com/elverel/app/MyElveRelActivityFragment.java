/*
 * Hosts the "My ElveRel" fragments in content_frame, starting with MyElveRelMainFragment, and
 * records the screen size in GlobalParams. On every back stack change it blanks the action bar
 * title and hides the right-hand action. It then calls setOnFragmentResume on the fragment now
 * showing, so each screen sets its own bar again. The home icon pops one screen, or finishes the
 * activity when only the root is left.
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

/**
 * Host activity for the "My ElveRel" screens. It owns the custom action bar, whose title and
 * right-hand action the fragments set through setTitle and setOther.
 */
public class MyElveRelActivityFragment extends FragmentActivity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        
        setActionBar();
        getScreenRes();
        
        // The bar is reset before the fragment is notified, so a screen that sets nothing shows a
        // blank title and no right-hand action. The cast requires every fragment placed in
        // content_frame to be a BaseFragment.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				setTitle("");
				setOther("", null);
				BaseFragment fragment = (BaseFragment) getFragment();
				fragment.setOnFragmentResume();
			}
		});
        
        MyElveRelMainFragment fragment = MyElveRelMainFragment.newInstance();
        // The root fragment replaces content without a back stack entry, so the back stack count
        // is 0 only while it is showing. A recreated activity keeps the screens it restored.
        if (savedInstanceState == null)
            gotoSubmainFragment(fragment);
    }
	
	/**
	 * Returns whichever fragment is currently shown in content_frame.
	 */
	private Fragment getFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		return fragment;
	}
	
	private void gotoSubmainFragment(Fragment target) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, target);
        transaction.commit();
	}
	
	private void removeFragmentPopBack() {
		int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
		
		for (int i=0; i<backStackCount; i++) {
			int backStackId = getSupportFragmentManager().getBackStackEntryAt(i).getId();
			getSupportFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	public void setTitle(String title) {
		setCustomActionBarTitle(title);
	}
	
	/**
	 * Relies on setActionBar having installed the custom view during onCreate; before that, the
	 * custom view lookup has nothing to search.
	 */
	public void setCustomActionBarTitle(String title) {
		ActionBar mActionBar = getActionBar();
		TextView mTitleTextView = (TextView) mActionBar.getCustomView().findViewById(R.id.title_text);
		mTitleTextView.setText(title);
	}
	
	/**
	 * The default home icon and title are hidden, so only the custom layout's title_text and icons
	 * show.
	 */
	private void setActionBar() {
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		
		View mCustomView = mInflater.inflate(R.layout.my_elverel_main_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
		mTitleTextView.setText("");
		
		ImageView ivHome = (ImageView) mCustomView.findViewById(R.id.ivHome);
		ivHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While any screen is on the back stack, the icon acts as back; at the root it
				// closes the activity.
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStack();
				}
				else {
					finish();
				}
			}
		});
		
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);
	}
	
	/**
	 * Stores the default display's width and height, in pixels, in GlobalParams for other code to
	 * read.
	 */
	private void getScreenRes() {
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);  
        Display display = wm.getDefaultDisplay();  
        
        GlobalParams.SCREEN_WIDTH = display.getWidth();
        GlobalParams.SCREEN_HEIGHT = display.getHeight();
    }
	
	public void setOther(String title, View.OnClickListener click) {
		setCustomActionBarOther(title, click);
	}
	
	/**
	 * A null listener hides the action and clears its listener, and the title is ignored; the back
	 * stack listener uses this through setOther("", null) to hide it between screens.
	 */
	public void setCustomActionBarOther(String title, View.OnClickListener click) {
		ActionBar mActionBar = getActionBar();
		TextView tvOther = (TextView) mActionBar.getCustomView().findViewById(R.id.tvOther);
		
		if (click != null) {
			tvOther.setText(title);
			tvOther.setVisibility(View.VISIBLE);
			tvOther.setOnClickListener(click);
		} else {
			tvOther.setVisibility(View.GONE);
			tvOther.setOnClickListener(null);
		}
	}
	
}
