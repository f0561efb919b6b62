/*
 * Login screen that signs a member in by account and password or through Facebook, and also links
 * to password recovery and sign-up. Both login routes end in mLoginHandler, which exchanges the
 * returned user token for the user record through mGetUserHandler. That second handler hides the
 * keyboard and stores the user id and name. When a success handler was given, it also reports the
 * push registration id and notifies the host, then steps back out of this fragment.
 * onFragmentResume gives the host's action bar an empty title plus a member-terms link, for
 * whichever of three host activity types holds it.
 */
package com.elverel.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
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
import com.elverel.app.utility.EncryptBean;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;
import com.elverel.app.utility.WebServiceFunc;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.FaceBookAdapter;
import com.google.android.gcm.GCMRegistrar;

import org.OpenUDID.OpenUDID_manager;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginMainFragment extends BaseFragment {
private FragmentActivity mainContext;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so onFragmentResume can tell which host type it belongs to; the cast requires the
		// host to be a FragmentActivity.
		mainContext= (FragmentActivity) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_login, null);
		
		initialView(view);
		resetViewChild( view );
		
		return view;
	}

	
    
    /**
     * Supplied by the host before display. While it is null, a successful login sends no push
     * registration and no success message.
     */
    private Handler mLoginSucessHandler = null;
    
    public void setLoginHandler(Handler LoginSucessHandler) {
    	mLoginSucessHandler = LoginSucessHandler;
    }
    
	private void initialView(View v) {
		
		//避免穿透touch
 	   	v.setOnTouchListener( new View.OnTouchListener()
 	   	{

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {

				// Returning true consumes every touch on the root view, so taps on empty areas
				// cannot reach a fragment shown beneath this one.
				return true;
			}});
	   	
		final EditText etAccount= (EditText) v.findViewById(R.id.etAccount);
		final EditText etPassword= (EditText) v.findViewById(R.id.etPassword);
		
		Button btnLogin= (Button) v.findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new View.OnClickListener() {
		
			// Nothing is sent unless both fields pass. Because of &&, the password check and its
			// message run only after the account is found non-empty.
			@Override
			public void onClick(View arg0) {
				
				// 1. Check Validate
				if (  CheckEnterValidate.checkEditTextIsNotEmptyWithMessage(getActivity(), etAccount, "帳號為必填")
					&&CheckEnterValidate.checkEditTextIsNotEmptyWithMessage(getActivity(), etPassword, "密碼為必填"))
				{
					// 2. Send Login
					String strAccount= etAccount.getText().toString();
					String strPassword= etPassword.getText().toString();
					
					// 3. Input parameter
					WebServiceFunc mServiceFunc= new WebServiceFunc();
					// The password is encrypted before sending. The answer arrives later on
					// mLoginHandler, not as a return value here.
					mServiceFunc.getLogin(getActivity(), mLoginHandler, strAccount, EncryptBean.encrypt(strPassword), OpenUDID_manager.getOpenUDID());
				}
			}
		});
		
		Button btnFbLogin= (Button) v.findViewById(R.id.btnFbLogin);
		btnFbLogin.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				FaceBookAdapter fba= new FaceBookAdapter(getActivity());
				 fba.getMe(new BaseRequestListener(){

				                @Override
				                public void onComplete(final String response, final Object state) 
								{
									// The request listener's callback is posted through
									// runOnUiThread before the login request is started.
									getActivity().runOnUiThread( new Runnable() {
										
										@Override
										public void run() 
										{
											try
											{
												WebServiceFunc mServiceFunc= new WebServiceFunc();
												mServiceFunc.getLoginFromFacebook(getActivity(), mLoginHandler, getFacebookId(response));
											}
											catch (Exception e)
											{
												// A response that is not valid JSON makes
												// getFacebookId throw JSONException, which lands
												// here and shows the network-error toast.
												showBaseToast(getString(R.string.network_error));
											}
									}});
				               }						
				           }
				        , true);            
			}
		});
		
		TextView tvPasswrod= (TextView) v.findViewById(R.id.tvPasswrod);
		tvPasswrod.setOnClickListener(new View.OnClickListener()
		{
	
			@Override
			public void onClick(View v) 
			{
				WebViewFragment mwvf = new WebViewFragment();

				Bundle bundleUrl = new Bundle();
				bundleUrl.putString("LOAD_URL", GlobalParams.FORGET_MOVIE_PASSWORD);
				mwvf.setArguments(bundleUrl);
				changeAddFragment( mwvf );
			}
		});
		
		Button btnAddMember= (Button) v.findViewById(R.id.btnAddMember);
		btnAddMember.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				 SubmitFragment fragment= new SubmitFragment();
				 changeAddFragment( fragment);
				 
			}
		});
	}
	
	
	
	private String getFacebookId(String JsonValue) throws JSONException
	{
		JSONObject json= new JSONObject(JsonValue);
		// optString yields an empty string instead of throwing when "id" is absent, so such a
		// response is still sent as a login attempt.
		return json.optString("id");
	}
	
	@Override
	protected boolean onFragmentKeyDown() {
		return false;
	}
		
	@Override
	protected void onFragmentResume() {
		
		// Each host type is cast separately because each declares its own setTitle and setOther. A
		// host of any other type gets no action-bar change, and its terms link opens the same
		// page.
		if ( mainContext instanceof MyElveRelActivityFragment)
		{
			((MyElveRelActivityFragment) mainContext).setTitle("");
			((MyElveRelActivityFragment) mainContext).setOther("會員條款",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WebViewFragment mwvf = new WebViewFragment();

							Bundle bundleUrl = new Bundle();
							bundleUrl.putString("LOAD_URL", "http://www.movie-tickets.example/ms.do?action=terms&comeFromApp=Y");
							mwvf.setArguments(bundleUrl);

							changeAddFragment(mwvf);
						}
					});
		}
		
		if ( mainContext instanceof LoginActivityFragment)
		{
			((LoginActivityFragment) mainContext).setTitle("");
			((LoginActivityFragment) mainContext).setOther("會員條款",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WebViewFragment mwvf = new WebViewFragment();

							Bundle bundleUrl = new Bundle();
							bundleUrl.putString("LOAD_URL", "http://www.movie-tickets.example/ms.do?action=terms&comeFromApp=Y");
							mwvf.setArguments(bundleUrl);

							changeAddFragment(mwvf);
						}
					});
		}
		
		if ( mainContext instanceof MyRecordActivityFragment)
		{
			((MyRecordActivityFragment) mainContext).setTitle("");
			((MyRecordActivityFragment) mainContext).setOther("會員條款",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WebViewFragment mwvf = new WebViewFragment();

							Bundle bundleUrl = new Bundle();
							bundleUrl.putString("LOAD_URL", "http://www.movie-tickets.example/ms.do?action=terms&comeFromApp=Y");
							mwvf.setArguments(bundleUrl);

							changeAddFragment(mwvf);
						}
					});
		}
	}
	
	/**取lOgin**/
	 private Handler mLoginHandler= new Handler()
	 {
			@Override
			public void dispatchMessage(Message msg) 
 			{
				super.dispatchMessage(msg);
					
				// A null obj is treated as a network failure. A LoginDO with a null or empty token
				// counts as a server rejection, and its errorMsg is shown.
				if ( msg.obj != null )
				{
					WebServiceDO.LoginDO wsdo= (WebServiceDO.LoginDO) msg.obj;
					if ( wsdo.userToken != null && !wsdo.userToken.equals(""))
					{
						WebServiceFunc mServiceFunc= new WebServiceFunc();
						// Second step: the token is exchanged for the user record, which is
						// delivered to mGetUserHandler.
						mServiceFunc.getUserByToken(getActivity(), mGetUserHandler, wsdo.userToken);
					}
					else 
						showBaseToast(wsdo.errorMsg);
				}
				else
					showBaseToast(getString(R.string.network_error));
			}
			   
	 };
	 
	   /**取User**/
	 private Handler mGetUserHandler= new Handler()
	 {
			@Override
			public void dispatchMessage(Message msg) 
 			{
				super.dispatchMessage(msg);

	            // Runs before the obj check, so the keyboard is hidden on failure as well as on
	            // success.
	            View view = getActivity().getCurrentFocus();
	            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	            // With no view in focus (after a Facebook login, say) there is no keyboard to hide.
	            if (view != null)
	            	inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	                               			
				if ( msg.obj != null )
				{
					WebServiceDO.UserDO wsdo= (WebServiceDO.UserDO) msg.obj;
					showBaseToast("登入成功");
					
					//1. 儲存登入資料
					ReadStoreManager rsm= ReadStoreManager.getInstance(getActivity());
					// The stored id is read back through getLoginId for the push data below, so it
					// must be saved first.
					rsm.addLoginId(wsdo.data.id);
					rsm.addLoginName(wsdo.data.name);
					
					//2. Redirect to Main
					if ( mLoginSucessHandler != null )
					{
	                 //PushToken
	                WebServiceFunc mWebService= new WebServiceFunc();
	                // Reports the current registration id, now tied to the login id that was just
	                // stored.
	                mWebService.sendAppPushData(getActivity(), null ,
	                        GCMRegistrar.getRegistrationId(getActivity()),
	                        rsm.getLoginId(),
	                        OpenUDID_manager.getOpenUDID());
						
						
						// Forwards the same message to the host's handler; in
						// LoginActivityFragment, that finishes the activity.
						mLoginSucessHandler.sendMessage(msg);
					}
					// Runs whether or not a success handler exists, so every successful user
					// lookup leaves this fragment.
					goBackFragment();
				}
				else
					showBaseToast(getString(R.string.network_error));
			}   
	 };

}
