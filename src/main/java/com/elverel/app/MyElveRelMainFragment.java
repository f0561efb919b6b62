/*
 * Root menu of the "My ElveRel" screens, placed by the host activity. The account and comment
 * entries check for a stored login id at click time. With a login id, they push their target
 * screen directly. Without one, they push LoginMainFragment with a handler that removes the login
 * screen and, given a user record, stores its id and name and then pushes the requested screen.
 */
package com.elverel.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elverel.app.utility.BaseFragment;
import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceDO;

public class MyElveRelMainFragment extends BaseFragment {
	private MyElveRelActivityFragment mMainContent;
	
	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them after the
	 * activity is rebuilt.
	 */
	public MyElveRelMainFragment() {
    }
	
	public static MyElveRelMainFragment newInstance() {
		MyElveRelMainFragment fragment = new MyElveRelMainFragment();
        return fragment;
    }
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMainContent = (MyElveRelActivityFragment) activity;
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_my_elverel_main, null);
        
         initialView(view);
         resetViewChild(view);
         
         return view;
    }
	
	private void initialView(View v) {
		((TextView) v.findViewById(R.id.tvMyAccount)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
				// Login state is checked on each click, so logging in or out elsewhere changes
				// where the entry leads.
				if (rsm.getLoginId() != null) {
					MyElveRelAccountDetailFragment fragment = new MyElveRelAccountDetailFragment();
					changeAddFragment(fragment);
				} else {
					LoginMainFragment fragment = new LoginMainFragment();
					// The login screen reports its result through this handler; a non-null msg.obj
					// is taken as the logged-in UserDO.
					fragment.setLoginHandler(new Handler() {
						@Override
				        public void dispatchMessage(Message msg) {
				            super.dispatchMessage(msg);
				            // The login screen is removed first, so a failed login returns to this
				            // menu with a toast, and a successful one pushes the account screen on
				            // top of the menu.
				            goBackFragment();
				            if (msg.obj != null) {
				            	WebServiceDO.UserDO wsdo = (WebServiceDO.UserDO)msg.obj;
				            	
				            	ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
				            	rsm.addLoginId(wsdo.data.id);
				            	rsm.addLoginName(wsdo.data.name);
				            	
				            	MyElveRelAccountDetailFragment fragment = new MyElveRelAccountDetailFragment();
				    			changeAddFragment(fragment);
				            } else {
				            	showBaseToast(getString(R.string.network_error));
				            }
						}
					});
					// The handler must be attached before the login screen is pushed, because that
					// screen reports its result through it.
					changeAddFragment(fragment);
				}
			}
		});
		
		((TextView) v.findViewById(R.id.tvMyCollect)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		
		((TextView) v.findViewById(R.id.tvMyComment)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
				if (rsm.getLoginId() != null) {
					MyElveRelCommentFragment fragment = new MyElveRelCommentFragment();
					changeAddFragment(fragment);
				} else {
					LoginMainFragment fragment = new LoginMainFragment();
					// Same login detour as the account entry, ending at the comment list instead.
					fragment.setLoginHandler(new Handler() {
						@Override
				        public void dispatchMessage(Message msg) {
				            super.dispatchMessage(msg);
				            // Removing the login screen first keeps it off the back stack, so back
				            // from the comment list returns to this menu.
				            goBackFragment();
				            if (msg.obj != null) {
				            	WebServiceDO.UserDO wsdo = (WebServiceDO.UserDO)msg.obj;
				            	
				            	ReadStoreManager rsm = ReadStoreManager.getInstance(getActivity());
				            	rsm.addLoginId(wsdo.data.id);
				            	rsm.addLoginName(wsdo.data.name);
				            	
				            	MyElveRelCommentFragment fragment = new MyElveRelCommentFragment();
				    			changeAddFragment(fragment);
				            } else {
				            	showBaseToast(getString(R.string.network_error));
				            }
						}
					});
					changeAddFragment(fragment);
				}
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
