/*
 * Movie record screen that requests booking records for the logged-in user as soon as its view is
 * created. With a stored login id it calls findBookingRecord directly. Without one it opens
 * LoginMainFragment, whose handler uses the id from the login reply for the same query. Replies to
 * the query arrive in mFindRecordHandler.
 */
package com.elverel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;

public class MyRecordMovieFragment extends BaseFragment{

	private MyRecordActivityFragment mMainContent;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mMainContent = (MyRecordActivityFragment) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_record_movie, null);
		initialView(view);
		resetViewChild(view);
		// Runs on every onCreateView, so the query is sent again whenever the view is rebuilt.
		checkLoginData();
		return view;
	}
	
	private void checkLoginData(){
		ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
		if(rsm.getLoginId() != null){
			new WebServiceFunc().findBookingRecord(getActivity(), mFindRecordHandler, rsm.getLoginId());
		}else{
    		LoginMainFragment fragment = new LoginMainFragment();
    		fragment.setLoginHandler(new Handler(){
        		public void dispatchMessage(android.os.Message msg) {
        			// The cast assumes obj is a UserDO. The id from the login reply goes straight
        			// to the query and is not stored in ReadStoreManager here.
        			WebServiceDO.UserDO wsdo = (WebServiceDO.UserDO) msg.obj;
        			new WebServiceFunc().findBookingRecord(getActivity(), mFindRecordHandler, wsdo.data.id);
        		};
        	});
    		changeAddFragment(fragment);
    	}
	}
	
	private Handler mFindRecordHandler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			
			if(msg.obj != null){
				
			}
		};
	};
	
	private void initialView(View v){
		// Returning true consumes every touch on the root view, so touches do not reach views
		// behind this screen.
		v.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
	}

	
	@Override
	protected void onFragmentResume() {
		mMainContent.setTitle("");
	}

	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}
}
