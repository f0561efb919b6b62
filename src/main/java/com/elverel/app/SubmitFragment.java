/*
 * Registration form that collects account, password, name, birthday, email, title and contact
 * preferences. The confirm button validates the required fields, requires the terms checkbox, then
 * sends everything through WebServiceFunc.addUser, whose reply mSubmitHandler handles. Tapping the
 * terms text opens the terms page in a WebViewFragment. Tapping the birthday field opens a date
 * picker that writes the date as yyyy-MM-dd text.
 */
package com.elverel.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.CheckEnterValidate;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;

import java.text.MessageFormat;
import java.util.Calendar;

public class SubmitFragment extends BaseFragment{
	
	/**
	 * Held as the general FragmentActivity type because several activities can host this form;
	 * onFragmentResume checks the concrete type.
	 */
	private FragmentActivity mMainContent;
	
	private View vParent;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mMainContent = (FragmentActivity) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		vParent = inflater.inflate(R.layout.fragment_submit, null);
		initialView(vParent);
		resetViewChild(vParent);
		return vParent;
	}
	
	private void initialView(View v){
		// Returning true consumes every touch on the root, so touches do not pass through to views
		// behind this form.
		v.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		final EditText etName = (EditText) vParent.findViewById(R.id.etName);
		final EditText etBirthday = (EditText) vParent.findViewById(R.id.etBirthday);
		final EditText etEmail = (EditText) vParent.findViewById(R.id.etEmail);
		final EditText etAccount = (EditText) vParent.findViewById(R.id.etAccount);
		final EditText etPassword = (EditText) vParent.findViewById(R.id.etPassword);
		final EditText etConfirmPassword = (EditText) vParent.findViewById(R.id.etConfirmPassword);
		
		final RadioButton rbMr = (RadioButton) vParent.findViewById(R.id.rbMr);
		final RadioButton rbEmailAgree = (RadioButton) vParent.findViewById(R.id.rbEmailAgree);
		final RadioButton rbSmsAgree = (RadioButton) vParent.findViewById(R.id.rbSmsAgree);
		
		final CheckBox cbAgreeRule = (CheckBox) vParent.findViewById(R.id.cbAgreeRule);
		TextView tvRule = (TextView) vParent.findViewById(R.id.tvRule);
		// The anchor has an empty href. Clicks are handled by the TextView's own listener, which
		// opens the terms page.
		tvRule.setText(Html.fromHtml("我已詳閱並同意"+" <a href=\"\">會員服務條款 及 隱私權條款</a> "+"之內容。"));
		tvRule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewFragment fragment = new WebViewFragment();
				Bundle bundle = new Bundle();
				bundle.putString("LOAD_URL", "http://www.ticketing.example/ms.do?action=terms&comeFromApp=Y");
				fragment.setArguments(bundle);
				changeAddFragment(fragment);
			}
		});

		etBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on year 1984, month 0, day 1. DatePickerDialog months are
				// zero-based, so this is January 1.
				DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener(){
					public void onDateSet(DatePicker view,int year,int monthOfYear,int dayOfMonth) {
						Calendar cSelect = Calendar.getInstance(); 
						cSelect.set(Calendar.YEAR, year);
						cSelect.set(Calendar.MONTH, monthOfYear);
						cSelect.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						
						String strPattern = "{0}-{1}-{2}";
						// monthOfYear is zero-based, hence the +1. For example, year 1990,
						// monthOfYear 4 and dayOfMonth 7 give "1990-05-07". The year is passed as
						// a string because MessageFormat would group a number and write 1,990.
						etBirthday.setText(MessageFormat.format(strPattern, String.valueOf(year), String.format("%1$02d", monthOfYear+1), String.format("%1$02d", dayOfMonth)));
					}
				}, 1984, 0, 1);
				// The latest selectable date is one second before now, so a future birthday cannot
				// be picked.
				dpd.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
				dpd.show();
			}
		});
		
		Button btnConfirm = (Button) vParent.findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Context context = getActivity();
				// Account, password, confirmation and email are required and are checked in this
				// order, stopping at the first failure. Name and birthday may be empty. The email
				// format check runs only after the email passes the emptiness check.
				if(
					CheckEnterValidate.checkEditTextIsNotEmptyWithMessage(context, etAccount, "帳號為必填") && 
					CheckEnterValidate.checkEditTextIsNotEmptyWithMessage(context, etPassword, "密碼為必填") && 
					CheckEnterValidate.checkEditTextIsNotEmptyWithMessage(context, etConfirmPassword, "確認密碼為必填") && 
					CheckEnterValidate.checkEditTextPasswordIsMatchConfrimPassword(context, etPassword, etConfirmPassword, "密碼與確認密碼不一致") && 
					CheckEnterValidate.checkEditTextIsNotEmptyWithMessage(context, etEmail, "Email為必填") && 
					CheckEnterValidate.checkEditTextIsMail(context, etEmail)
				  ){
					// The terms checkbox is checked only after every field has passed.
					if(!cbAgreeRule.isChecked()){
						showBaseToast("請詳閱並同意服務條款");
					}else{
						// Gender is sent as "M" when rbMr is checked and "G" otherwise. Each agree
						// flag is sent as "1" when checked and "0" otherwise.
						new WebServiceFunc().addUser(
								context, 
								mSubmitHandler, 
								etAccount.getText().toString(), 
								etPassword.getText().toString(), 
								etName.getText().toString(), 
								etEmail.getText().toString(), 
								rbMr.isChecked()?"M":"G",
								etBirthday.getText().toString(), 
								rbEmailAgree.isChecked()?"1":"0", 
								rbSmsAgree.isChecked()?"1":"0", 
								"1");
					}
				}
			}
		});
		
	}
	
	/**
	 * A null obj means a network error. returnCode "0" shows a success toast and returns to the
	 * previous screen. Any other code shows the server's errorMsg. A reply that comes after the
	 * screen has left is dropped.
	 */
	private Handler mSubmitHandler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			if (!isAdded())
				return;

			if(msg.obj != null){
				WebServiceDO.BaseDO wsdo = (WebServiceDO.BaseDO) msg.obj;
				if(wsdo.returnCode.equals("0")){
					
					showBaseToast("註冊成功");
					goBackFragment();
					
				}else{
					showBaseToast(wsdo.errorMsg);
				}
			}else{
				showBaseToast(getString(R.string.network_error));
			}
		}
	};
	
	@Override
	protected void onFragmentResume() {
        // Clears the title on whichever of the four known host types is attached. Any other host
        // keeps its current title.
        if(mMainContent instanceof MyElveRelActivityFragment){
			((MyElveRelActivityFragment)mMainContent).setTitle("");
		}
		
		if(mMainContent instanceof LoginActivityFragment){
			((LoginActivityFragment)mMainContent).setTitle("");
		}

		if(mMainContent instanceof MyRecordActivityFragment){
			((MyRecordActivityFragment)mMainContent).setTitle("");
		}
		if(mMainContent instanceof MovieMainActivityFragment){
			((MovieMainActivityFragment)mMainContent).setTitle("");
		}
	}
	
	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}

}
