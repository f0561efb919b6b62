/*
 * Shows the logged-in account and collects the old password, the new password and its
 * confirmation. When all four checks pass, the confirm button sends the change through
 * WebServiceFunc with the stored login id. The result arrives in mUpdateHandler: success returns
 * to the previous screen, failure shows a toast, and in both cases the keyboard is hidden. The
 * creator must pass an arguments bundle holding the account under BUNDLE_USER_ACCOUNT.
 */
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
import android.widget.EditText;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.CheckEnterValidate;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;

/**
 * Form for changing the logged-in user's password. The host activity must be a
 * MyElveRelActivityFragment, because onAttach casts to it.
 */
public class MyElveRelPasswordModifyFragment extends BaseFragment{

	/**
	 * Arguments key for the string shown in tvAccount. initialView reads getArguments() without a
	 * null check, so the creator must always set a bundle.
	 */
	public static final String BUNDLE_USER_ACCOUNT = "USER_ACCOUNT";
	
	private MyElveRelActivityFragment mMainContent;
	private View vParent;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mMainContent = (MyElveRelActivityFragment) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		vParent = inflater.inflate(R.layout.fragment_my_elverel_password_modify, null);
		initialView(vParent);
		resetViewChild(vParent);
		return vParent;
	}
	
	private void initialView(View v){
		// Returning true consumes every touch that reaches the root view, so touches do not fall
		// through to views layered behind this screen.
		v.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		// bundle
		Bundle bundle = getArguments();
		
		((TextView) vParent.findViewById(R.id.tvAccount)).setText(bundle.getString(BUNDLE_USER_ACCOUNT));
		
		// The old password is read from the view whose id is etPassword.
		final EditText etOldPassword = (EditText) vParent.findViewById(R.id.etPassword);
		final EditText etNewPassword = (EditText) vParent.findViewById(R.id.etNewPassword);
		final EditText etConfirmPassword = (EditText) vParent.findViewById(R.id.etConfirmPassword);
		
		((Button)vParent.findViewById(R.id.btnConfirm)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The checks run in order and && stops at the first failure, so each tap shows at
				// most one message. The match check runs only after all three fields are filled.
				if(
					CheckEnterValidate.checkEditTextIsNotEmptyWithMessage(getActivity(), etOldPassword, "舊密碼為必填") && 
					CheckEnterValidate.checkEditTextIsNotEmptyWithMessage(getActivity(), etNewPassword, "新密碼為必填") && 
					CheckEnterValidate.checkEditTextIsNotEmptyWithMessage(getActivity(), etConfirmPassword, "確認密碼為必填") && 
					CheckEnterValidate.checkEditTextPasswordIsMatchConfrimPassword(getActivity(), etNewPassword, etConfirmPassword, "新密碼與確認密碼不一致")
				  ){	
					
					ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
					// updateUserPassword takes the new password before the old one. Swapping these
					// two arguments would send each password in the wrong role.
					new WebServiceFunc().updateUserPassword(getActivity(), mUpdateHandler, rsm.getLoginId(), etNewPassword.getText().toString(), etOldPassword.getText().toString());
					
				}
				
			}
		});
		
	}

	private Handler mUpdateHandler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);

			if(msg.obj != null){
				WebServiceDO.BaseDO wsdo = (WebServiceDO.BaseDO) msg.obj;
				// Only returnCode "0" counts as success. Any other code shows the server's
				// errorMsg.
				if(wsdo.returnCode.equals("0")){
					goBackFragment();
				}else{
					showBaseToast(wsdo.errorMsg);
				}
			}else{
				// A null obj is treated as a failed network call.
				showBaseToast(getString(R.string.network_error));
			}
			
			// The soft keyboard is hidden after every outcome, whether success or failure, when a
			// view still has the focus.
			View v = getActivity().getCurrentFocus();
			InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
			if (v != null)
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	};
	
	@Override
	protected void onFragmentResume() {
		// Runs when this screen is resumed and clears the host's action bar title.
		mMainContent.setTitle("");
	}

	@Override
	protected boolean onFragmentKeyDown() {
		// Returns false, so the key event is not claimed here.
		return false;
	}

}
