/*
 * Root menu of the record screens. Tapping the movie record entry goes through checkLogin. If a
 * login id is stored, checkLogin opens MovieTicketRecordFragment at once. Otherwise it first shows
 * LoginMainFragment, with a handler that saves the returned id and name and then opens the target.
 */
package com.elverel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;

public class MyRecordMainFragment extends BaseFragment{

	private MyRecordActivityFragment mMainContent;
	
	/**
	 * Public no-argument constructor, which the framework needs to recreate the fragment after its
	 * state is restored.
	 */
	public MyRecordMainFragment(){}
	
	public static MyRecordMainFragment newInstance(){
		MyRecordMainFragment fragment = new MyRecordMainFragment();
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mMainContent = (MyRecordActivityFragment) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_record, null);
		initialView(view);
		resetViewChild(view);
		return view;
	}
	
	private void initialView(View v){
		
		((TextView) v.findViewById(R.id.tvMovieRecord)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh target is built on each tap and handed to checkLogin, which decides
				// whether login comes first.
				final MovieTicketRecordFragment mtrf = MovieTicketRecordFragment.newInstance();
				checkLogin(mtrf);
			}
		});
		((TextView) v.findViewById(R.id.tvHotelRecord)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		((TextView) v.findViewById(R.id.tvHotSpringRecord)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	private void checkLogin(final Fragment fragmentTarget){
		ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
		if(rsm.getLoginId() != null){
			changeAddFragment(fragmentTarget);
		}else{
    		LoginMainFragment fragmentLogin = new LoginMainFragment();
    		// goBackFragment is called on every reply before obj is checked, so it runs after both
    		// a successful login and a network failure.
    		fragmentLogin.setLoginHandler(new Handler(){
        		public void dispatchMessage(android.os.Message msg) {
        			super.dispatchMessage(msg);
        			goBackFragment();
        			
        			if(msg.obj != null){
        				WebServiceDO.UserDO wsdo = (WebServiceDO.UserDO) msg.obj;
        				
        				ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
        				// Saves the returned id and name through ReadStoreManager before opening
        				// the target.
        				rsm.addLoginId(wsdo.data.id);
        				rsm.addLoginName(wsdo.data.name);
        				
        				changeAddFragment(fragmentTarget);
        			}else{
        				showBaseToast(getString(R.string.network_error));
        			}
        		};
        	});
    		changeAddFragment(fragmentLogin);
    	}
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
