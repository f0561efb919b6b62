/*
 * Lets a logged-in user view and edit their account profile. When the view is created, it requests
 * the stored login id's user record, and mGetUserHandler fills the form fields and radio buttons
 * from it. The confirm button sends the current form values through updateUser, and mUpdateHandler
 * leaves the screen when the server reports success. Both handlers and the listeners find their
 * widgets through the shared vParent field, so the layout must be inflated before any of them
 * runs.
 */
package com.elverel.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;

import java.text.MessageFormat;
import java.util.Calendar;

public class MyElveRelAccountModifyFragment extends BaseFragment {
	/**
	 * Root of the inflated layout, assigned in onCreateView; both response handlers look up
	 * widgets from it rather than from a passed view.
	 */
	private View vParent;
	private MyElveRelActivityFragment mMainContent;
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be MyElveRelActivityFragment, or this cast throws ClassCastException.
        mMainContent = (MyElveRelActivityFragment) activity;
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         vParent = inflater.inflate(R.layout.fragment_my_elverel_account_modify, null);
        
         // initialView reads widgets from the vParent field, not from its argument, so vParent
         // must be assigned on the line above before this call.
         initialView(vParent);
         resetViewChild(vParent);
         // The request is started only after the listeners are wired, so the response handler
         // finds a fully set-up form to fill.
         checkLoginData();
         return vParent;
    }
	
	private void checkLoginData() {
		ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
		
		// With no stored login id, no request is sent and the form keeps its inflated defaults.
		if (rsm.getLoginId() != null) {
			WebServiceFunc func = new WebServiceFunc();
			func.getUserById(getActivity(), mGetUserHandler, rsm.getLoginId());
		}
	}
	
	private void initialView(View v) {
		// Returning true consumes every touch that reaches the root and is not taken by a child,
		// so it does not fall through to views behind this fragment.
		v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });   
		
		final EditText etName = (EditText) vParent.findViewById(R.id.etName);
		final EditText etBirthday = (EditText) vParent.findViewById(R.id.etBirthday);
		final EditText etEmail = (EditText) vParent.findViewById(R.id.etEmail);
		final RadioButton rbMr = (RadioButton) vParent.findViewById(R.id.rbMr);
		final RadioButton rbEmailAgree = (RadioButton) vParent.findViewById(R.id.rbEmailAgree);
		final RadioButton rbSmsAgree = (RadioButton) vParent.findViewById(R.id.rbSmsAgree);
		
		etBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog always opens at 1 January 1984 (month 0 is January), whatever the
				// birthday field already holds.
				DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Calendar cSelect = Calendar.getInstance();
						cSelect.set(Calendar.YEAR, year);
						cSelect.set(Calendar.MONTH, monthOfYear);
						cSelect.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						
						String strPattern = "{0}-{1}-{2}";
						// The year is passed as a String because MessageFormat would format an int
						// with a grouping separator (1,990); the month gets +1 because the
						// picker's months are zero-based, so year 1990, monthOfYear 4, day 7 gives
						// "1990-05-07".
						etBirthday.setText(MessageFormat.format(strPattern, 
								String.valueOf(year),
								String.format("%1$02d", monthOfYear+1),
								String.format("%1$02d", dayOfMonth)));
						
					}
				}, 1984, 0, 1);
				// The limit is one second before now, which blocks any future birthday.
				dpd.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
				dpd.show();
			}
		});
		
		Button btnAdd = (Button) vParent.findViewById(R.id.btnConfirm);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
				
				WebServiceFunc func = new WebServiceFunc();
				// Values are read at click time: gender is "M" when rbMr is checked and "G"
				// otherwise, each agreement is "1" or "0", and the birthday goes as the field's
				// text.
				func.updateUser(getActivity(), mUpdateHandler, 
						rsm.getLoginId(),
						etName.getText().toString(), 
						etEmail.getText().toString(),
						(rbMr.isChecked()?"M":"G"),
						etBirthday.getText().toString(), 
						(rbEmailAgree.isChecked()?"1":"0"), 
						(rbSmsAgree.isChecked()?"1":"0"));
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
	
	/**
	 * Because the logic comes after super.dispatchMessage, it runs on every message this handler
	 * dispatches; a non-null msg.obj is taken as a UserDO, and null means the request failed.
	 */
	private Handler mGetUserHandler = new Handler() {
		@Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.obj != null) {
            	WebServiceDO.UserDO wsdo = (WebServiceDO.UserDO)msg.obj;
            	
            	ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
            	// The stored id and name are refreshed from the server record, so the rest of the
            	// app sees the latest name.
            	rsm.addLoginId(wsdo.data.id);
            	rsm.addLoginName(wsdo.data.name);
            	
            	((EditText) vParent.findViewById(R.id.etName)).setText(wsdo.data.name);
            	((EditText) vParent.findViewById(R.id.etBirthday)).setText(wsdo.data.birthday);
            	((TextView) vParent.findViewById(R.id.tvAccount)).setText(wsdo.data.account);
            	((EditText) vParent.findViewById(R.id.etEmail)).setText(wsdo.data.email);
            	
            	// Any gender other than "M", null included, checks rbMiss.
            	if (wsdo.data.gender != null && wsdo.data.gender.equals("M"))
            		((RadioButton) vParent.findViewById(R.id.rbMr)).setChecked(true);
            	else
            		((RadioButton) vParent.findViewById(R.id.rbMiss)).setChecked(true);
            	
            	// Only "1" counts as agreement; any other value, null included, checks the
            	// disagree button. The SMS block below follows the same rule.
            	if (wsdo.data.epaperMovie != null && wsdo.data.epaperMovie.equals("1"))
            		((RadioButton) vParent.findViewById(R.id.rbEmailAgree)).setChecked(true);
            	else
            		((RadioButton) vParent.findViewById(R.id.rbEmailDisagree)).setChecked(true);
            	
            	if (wsdo.data.smsMovie != null && wsdo.data.smsMovie.equals("1"))
            		((RadioButton) vParent.findViewById(R.id.rbSmsAgree)).setChecked(true);
            	else
            		((RadioButton) vParent.findViewById(R.id.rbSmsDisagree)).setChecked(true);
            } else {
            	// Without user data the form cannot be filled, so the screen shows a network error
            	// and closes.
            	showBaseToast(getString(R.string.network_error));
            	goBackFragment();
            }
		}
	};
	
	/**
	 * Handles the update result: success closes the screen, while a failure keeps it open so the
	 * user can correct the form and retry.
	 */
	private Handler mUpdateHandler = new Handler() {
		@Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.obj != null) { 
            	WebServiceDO.BaseDO wsdo = (WebServiceDO.BaseDO)msg.obj;
            	// A returnCode of "0" means success; any other code shows the server's errorMsg.
            	if (wsdo.returnCode.equals("0")) {
            		goBackFragment();
            	} else
            		showBaseToast(wsdo.errorMsg);
            } else
            	showBaseToast(getString(R.string.network_error));
		}
	};
}
