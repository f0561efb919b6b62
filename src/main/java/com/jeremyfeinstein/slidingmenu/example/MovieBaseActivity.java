/*
 * Base activity that puts a menu list fragment behind the content of a sliding menu and replaces
 * the action bar with a custom view. onCreate builds the action bar first and then stores the
 * screen size in GlobalParams, which the shadow width reads right after. The setCustom and
 * setActionBarHome methods look up views inside that custom view, so they only work after
 * onCreate. The home icon either toggles the menu or, when fragments are on the back stack, lets
 * the content fragment handle the back step.
 */
package com.jeremyfeinstein.slidingmenu.example;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elverel.app.GlobalParams;
import com.elverel.app.MovieMenuListFragment;
import com.elverel.app.R;
import com.elverel.app.utility.BaseFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class MovieBaseActivity extends SlidingFragmentActivity {

	protected ListFragment mFrag;
	protected SlidingMenu mSlidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setActionBar();
		getScreenRes();
		
		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		// On a restore the fragment manager has already re-added the menu fragment, so it is only
		// looked up; adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			mFrag = new MovieMenuListFragment();
			t.replace(R.id.menu_frame, mFrag);
			t.commit();
		} else {
			mFrag = (ListFragment) this.getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);
		}

		// customize the SlidingMenu
		mSlidingMenu = getSlidingMenu();
		// Half the screen width, for example 540 for a 1080-pixel-wide screen; it relies on
		// getScreenRes having run just before.
		mSlidingMenu.setShadowWidth(GlobalParams.SCREEN_WIDTH/2);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		
		mSlidingMenu.setTouchModeAbove(1);
	}

	public void setCustomActionBarTitle(String title) {
		ActionBar mActionBar = getActionBar();

		TextView mTitleTextView = (TextView) mActionBar.getCustomView()
				.findViewById(R.id.title_text);
		mTitleTextView.setText(title);
	}
	
	/**
	 * A null listener hides the extra text and ignores title; a non-null one shows title and wires
	 * the click.
	 */
	public void setCustomActionBarOther(String title ,View.OnClickListener click) {
		ActionBar mActionBar = getActionBar();

		TextView tvOther = (TextView) mActionBar.getCustomView()
				.findViewById(R.id.tvOther);
		
		if(click != null){
			tvOther.setText(title);
			tvOther.setVisibility(View.VISIBLE);
			tvOther.setOnClickListener(click);
		}else{
			tvOther.setVisibility(View.GONE);
			tvOther.setOnClickListener(null);
		}		
	}
	

	public void setActionBarHomeEnable(boolean isEnable) {
		ActionBar mActionBar = getActionBar();

		ImageView ivHome = (ImageView) mActionBar.getCustomView()
				.findViewById(R.id.ivHome);
		if (isEnable) {
			ivHome.setVisibility(View.VISIBLE);
		} else {
			ivHome.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Writes static fields shared across the app, overwriting any earlier values.
	 */
	private void getScreenRes(){
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		GlobalParams.SCREEN_WIDTH = display.getWidth();
		GlobalParams.SCREEN_HEIGHT = display.getHeight();
	}

	private void setActionBar() {
		ActionBar mActionBar = getActionBar();

		// hide home
		mActionBar.setDisplayShowHomeEnabled(false);
		// disable default title
		mActionBar.setDisplayShowTitleEnabled(false);

		// With a null root, the layout params of the inflated root are not applied.
		View mCustomView = LayoutInflater.from(this).inflate(
				R.layout.movie_main_actionbar, null);
		((TextView) mCustomView.findViewById(R.id.title_text))
				.setText("My Own Title");
		ImageView ivHome = (ImageView) mCustomView.findViewById(R.id.ivHome);
		// set a click event
		ivHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// With an empty back stack the icon toggles the menu. Otherwise the fragment in
				// content_frame must be a BaseFragment, and the back stack is popped only when its
				// setOnKeyDownEvent returns false.
				if(getSupportFragmentManager().getBackStackEntryCount() < 1){

				if (MovieBaseActivity.this.mSlidingMenu.isMenuShowing())
					MovieBaseActivity.this.mSlidingMenu.showContent();
				else
					MovieBaseActivity.this.mSlidingMenu.showMenu();

				}else{
					BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
					if(!fragment.setOnKeyDownEvent()){
						getSupportFragmentManager().popBackStack();
					}
				}
			}
		});

		// set the custom view
		mActionBar.setCustomView(mCustomView);
		// enable custom view
		mActionBar.setDisplayShowCustomEnabled(true);
	}

}
