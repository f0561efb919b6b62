/*
 * Signs a user in to the movie service by account and password or by Facebook ID, and also offers
 * guest entry, password recovery, registration and the member terms. Both sign-in paths reply to
 * mLoginHandler, which trades the returned user token for the user's details through
 * GetUserHandler. That handler stores the ID and name, re-sends push registration and reports
 * MOVIE_MEMBER_LOGIN to the handler given through setLoginHandler. Guest entry reports
 * MOVIE_NON_MEMBER_LOGIN to the same handler, so setLoginHandler must be called before that button
 * can be used.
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

public class MovieLoginFragment extends BaseFragment {
    private MovieMainActivityFragment mMainSlidingContent;

    /**
     * Values of Message.what sent to mLoginSucessHandler. They let the receiver tell a member
     * login, whose obj carries the UserDO, from guest entry, which sends no obj.
     */
    public static final int MOVIE_MEMBER_LOGIN = 0;
    public static final int MOVIE_NON_MEMBER_LOGIN = 1;

    private Handler mLoginSucessHandler = null;

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);

        // The cast is unchecked, so the host must be a MovieMainActivityFragment.
        mMainSlidingContent = ((MovieMainActivityFragment) act);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_login, null);
        initialView(view);
        resetViewChild(view);
        return view;
    }

    public void setLoginHandler(Handler LoginSucessHandler) {
        mLoginSucessHandler = LoginSucessHandler;
    }

    private void initialView(View v) {
        // 使上一層無法點擊
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // 讓上一個View無法點擊
                return true;
            }
        });

        final EditText etAccount = (EditText) v.findViewById(R.id.etAccount);
        final EditText etPassword = (EditText) v.findViewById(R.id.etPassword);
        Button btnLogin = (Button) v.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The password check runs only if the account check returns true, because &&
                // short-circuits.
                if (CheckEnterValidate.checkEditTextIsNotEmptyWithMessage(getActivity(), etAccount, "帳號為必填")
                        && (CheckEnterValidate.checkEditTextIsNotEmptyWithMessage(getActivity(), etPassword, "密碼為必填"))) {
                    String strAccount = etAccount.getText().toString();
                    String strPassword = etPassword.getText().toString();
                    // The password goes out only after EncryptBean.encrypt, together with the
                    // OpenUDID device ID. The reply arrives in mLoginHandler.
                    new WebServiceFunc().getLogin(getActivity(), mLoginHandler, strAccount, EncryptBean.encrypt(strPassword), OpenUDID_manager.getOpenUDID());
                }
            }
        });

        Button btnNonMemberLogin = (Button) v.findViewById(R.id.btnNonMemberLogin);
        btnNonMemberLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Message msg = new Message();
                msg.what = MOVIE_NON_MEMBER_LOGIN;
                // Unlike GetUserHandler, there is no null check here, so a login handler must
                // already have been set.
                mLoginSucessHandler.sendMessage(msg);
            }
        });

        TextView tvPasswrod = (TextView) v.findViewById(R.id.tvPasswrod);
        tvPasswrod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebViewFragment mwvf = new WebViewFragment();
                Bundle bundleUrl = new Bundle();
                // The recovery page address comes from GlobalParams, while the terms page address
                // is written inline in onFragmentResume.
                bundleUrl.putString("LOAD_URL", GlobalParams.FORGET_MOVIE_PASSWORD);
                mwvf.setArguments(bundleUrl);
                changeAddFragment(mwvf);
            }
        });

        Button btnFbLogin = (Button) v.findViewById(R.id.btnFbLogin);
        btnFbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FaceBookAdapter fba = new FaceBookAdapter(getActivity());
                fba.getMe(new BaseRequestListener() {
                    public void onComplete(final String response, final Object state) {

                        // The web request and any toast are posted to the UI thread instead of
                        // running directly inside the Facebook callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new WebServiceFunc().getLoginFromFacebook(
                                            getActivity(),
                                            mLoginHandler,
                                            getFacebookId(response));
                                } catch (Exception e) {
                                    showBaseToast(getString(R.string.network_error));
                                }
                            }

                        });
                    }
                }, true);

            }
        });
        Button btnAddMember = (Button) v.findViewById(R.id.btnAddMember);
        btnAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SubmitFragment mSubmit = new SubmitFragment();
                changeAddFragment(mSubmit);
            }
        });
    }

    private String getFacebookId(String JsonValue) throws JSONException {
        JSONObject myJson = new JSONObject(JsonValue);
        // optString does not throw when "id" is absent; only text that is not valid JSON throws
        // here.
        return myJson.optString("id");
    }

    private class GetUserHandler extends Handler {
        WebServiceDO.LoginDO mLoginData;

        public GetUserHandler(WebServiceDO.LoginDO LoginData) {
            super();
            this.mLoginData = LoginData;
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if (msg.obj != null) {

                WebServiceDO.UserDO wsdo = (WebServiceDO.UserDO) msg.obj;
                showBaseToast("登入成功");

                ReadStoreManager rsm = ReadStoreManager
                        .getInstance(getActivity());
                // ID and name are stored before anyone is notified, so getLoginId below already
                // returns this user.
                rsm.addLoginId(wsdo.data.id);
                rsm.addLoginName(wsdo.data.name);

                // 登入成功 處理系統PUSH註冊
                if (mLoginSucessHandler != null) {
                    // 重新做傳送push與loginID
                    WebServiceFunc wsf = new WebServiceFunc();
                    // Push registration is re-sent with the GCM registration ID, the new login ID
                    // and the device ID. The null handler means its reply is not handled.
                    wsf.sendAppPushData(getActivity(), null, GCMRegistrar
                                    .getRegistrationId(getActivity()), rsm.getLoginId(),
                            OpenUDID_manager.getOpenUDID());

                    // The member-login notice carries the UserDO as obj.
                    msg.what = MOVIE_MEMBER_LOGIN;
                    msg.obj = wsdo;
                    mLoginSucessHandler.sendMessage(msg);
                }

                // Leaves the login screen after success whether or not a login handler was set.
                goBackFragment();
            } else {
                // Null user data means the token lookup gave nothing back, and the screen stays
                // open.
                showBaseToast(getString(R.string.network_error));
            }

            // 關閉鍵盤
            View view = getActivity().getCurrentFocus();
            // Runs after both outcomes and hides the keyboard from whichever view has focus. With
            // no focused view, nothing is hidden.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private Handler mLoginHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if (msg.obj != null) {
                WebServiceDO.LoginDO wsdo = (WebServiceDO.LoginDO) msg.obj;
                // A missing or empty token is a rejected login and shows the server's errorMsg. A
                // token starts the second request for the user's details.
                if (wsdo.userToken != null && !wsdo.userToken.equals("")) {
                    new WebServiceFunc().getUserByToken(getActivity(),
                            new GetUserHandler(wsdo), wsdo.userToken);
                } else {
                    showBaseToast(wsdo.errorMsg);
                }
            } else {
                // A null payload is treated as a network failure.
                showBaseToast(getString(R.string.network_error));
            }
        }
    };

    protected void onFragmentResume() {
        // Each resume clears the title and reinstalls the header's extra button, labelled with the
        // member terms, which opens the terms page in a WebViewFragment.
        mMainSlidingContent.setTitle("");

        // 設定其他內容
        mMainSlidingContent.setOther("會員條款", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebViewFragment mwvf = new WebViewFragment();
                Bundle bundleUrl = new Bundle();
                bundleUrl
                        .putString(
                                "LOAD_URL",
                                "http://www.movietickets.example/ms.do?action=terms&comeFromApp=Y");
                mwvf.setArguments(bundleUrl);
                changeAddFragment(mwvf);
            }
        });

    }

    @Override
    protected boolean onFragmentKeyDown() {
        // Returns false, as the comment screen does, unlike the booking success screen.
        return false;
    }
}
