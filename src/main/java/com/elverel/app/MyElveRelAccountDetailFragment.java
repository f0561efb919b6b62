package com.elverel.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;

public class MyElveRelAccountDetailFragment extends BaseFragment{
	private MyElveRelActivityFragment mMainContent;
	private View vParent;
	private String mAccount = null;
	private Handler mGetUserHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.obj != null) {
				WebServiceDO.UserDO wsdo = (WebServiceDO.UserDO) msg.obj;
				ReadStoreManager rsm = ReadStoreManager
						.getInstance(getActivity());
				// The id and the name are both passed to addLoginName, id first.
				rsm.addLoginId(wsdo.data.id);
				rsm.addLoginName(wsdo.data.name);
				
				// mAccount stays null until this response arrives. Until then the password button
				// passes null as USER_ACCOUNT.
				mAccount = wsdo.data.account;				

				((TextView) vParent.findViewById(R.id.tvName))
					.setText(wsdo.data.name);
				((TextView) vParent.findViewById(R.id.tvBirthday))
					.setText(wsdo.data.birthday);
				((TextView) vParent.findViewById(R.id.tvAccount))
					.setText(wsdo.data.account);
				((TextView) vParent.findViewById(R.id.tvEmail))
					.setText(wsdo.data.email);
				
				// Only the exact string "1" shows agreement. A null or any other value shows
				// disagreement. The SMS field follows the same rule.
				if (wsdo.data.epaperMovie != null && wsdo.data.epaperMovie.equals("1")) {
					((TextView) vParent.findViewById(R.id.tvEpaperAgree)).setText("同意");
				} else {
					((TextView) vParent.findViewById(R.id.tvEpaperAgree)).setText("不同意");
				}
				if (wsdo.data.smsMovie != null && wsdo.data.smsMovie.equals("1")) {
					((TextView) vParent.findViewById(R.id.tvSmsAgree)).setText("同意");
				} else {
					((TextView) vParent.findViewById(R.id.tvSmsAgree)).setText("不同意");
				}	
			}else{
				// No user data means this page is left after the toast.
				showBaseToast(getString(R.string.network_error));
				goBackFragment();
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mMainContent = (MyElveRelActivityFragment) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// vParent must be set before initialView, which finds its buttons through vParent rather
		// than its parameter.
		vParent = inflater.inflate(R.layout.fragment_my_elverel_account_detail, null);
		initialView(vParent);
		resetViewChild(vParent);
		return vParent;
	}	
	
	private void checkLoginData(){
		ReadStoreManager rsm = ReadStoreManager.getInstance(this.getActivity());
		// Without a stored login id, the page is left without sending a request.
		if(rsm.getLoginId() != null){
			(new WebServiceFunc()).getUserById(this.getActivity(), mGetUserHandler,rsm.getLoginId());
		}else{
			goBackFragment();
		}
	}
	
	private void initialView(View v){
		v.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}		
		});
		((Button)vParent.findViewById(R.id.btnModifyAccout)).setOnClickListener(new View.OnClickListener(){			
			@Override
			public void onClick(View v) {						
				MyElveRelAccountModifyFragment fragment = new MyElveRelAccountModifyFragment();							
				changeAddFragment(fragment);													
			}			
		});							
		((Button)vParent.findViewById(R.id.btnModifyPwd)).setOnClickListener(new View.OnClickListener(){	
			@Override
			public void onClick(View v) {
				MyElveRelPasswordModifyFragment fragment = new MyElveRelPasswordModifyFragment();			
				Bundle bundle = new Bundle();
				bundle.putString("USER_ACCOUNT",mAccount);
				fragment.setArguments(bundle);					
				changeAddFragment(fragment);								
			}
		});		
	}
	
	@Override
	protected void onFragmentResume() {	
		mMainContent.setTitle("");	
		// Runs on every resume, so the details are fetched again each time this page returns to
		// the front.
		checkLoginData();									
		// Hides any soft keyboard still open when this page resumes.
		InputMethodManager inputManager=(InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 			 		
        inputManager.hideSoftInputFromWindow(vParent.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 
	}

	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}			
}
