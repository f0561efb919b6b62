/*
 * Shows a booking-failure screen inside MovieMainActivityFragment, the only host it accepts, since
 * onAttach casts to it. The reorder button and the back key both send MOVIE_MENU_ID_TICKET to the
 * host's mMovieMenuHandler; on resume the fragment clears the host title and turns off its back
 * control.
 */
package com.elverel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elverel.app.utility.BaseFragment;

public class MovieBookingErrorFragment extends BaseFragment {

	/**
	 * Parent layout
	 */
	private View mViewParent = null;

	public static final String BUNDLE_ORDER_ID = "ORDER_ID";

	private Handler mLoginSucessHandler = null;

	private MovieMainActivityFragment mMainSlidingContent;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Any other host activity makes this cast throw ClassCastException, and every handler
		// below relies on this reference.
		mMainSlidingContent = (MovieMainActivityFragment) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViewParent = inflater.inflate(R.layout.fragment_movie_booking_error, null);

		initialView(mViewParent);

		resetViewChild(mViewParent);

		return mViewParent;
	}

	public void setLoginHandler(Handler loginSucessHandler) {
		mLoginSucessHandler = loginSucessHandler;
	}

	private void initialView(View v) {
		Button btnReorder = (Button) v.findViewById(R.id.btnReorder);
		btnReorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// 跳回電影選單
				mMainSlidingContent.mMovieMenuHandler.sendEmptyMessage(MovieMenuListFragment.MOVIE_MENU_ID_TICKET);
			}
		});
	}

	@Override
	protected void onFragmentResume() {
		mMainSlidingContent.setTitle("");

		mMainSlidingContent.setBackEnable(false);
	}

	@Override
	protected boolean onFragmentKeyDown() {
		// Back is answered with the same menu message as the reorder button, and true is returned
		// once it is sent.
		mMainSlidingContent.mMovieMenuHandler.sendEmptyMessage(MovieMenuListFragment.MOVIE_MENU_ID_TICKET);

		return true;
	}
}
