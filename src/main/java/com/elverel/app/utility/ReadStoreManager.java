package com.elverel.app.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The legacy module's stored login: the member's id and name, kept in the app's preferences. A
 * null id means nobody is logged in.
 */
public class ReadStoreManager {
	private static final String STORE = "legacy_login";
	private static final String KEY_LOGIN_ID = "LOGIN_ID";
	private static final String KEY_LOGIN_NAME = "LOGIN_NAME";

	private final SharedPreferences mStore;

	private ReadStoreManager(Context context) {
		mStore = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}

	public static ReadStoreManager getInstance(Context context) {
		return new ReadStoreManager(context);
	}

	public void addLoginId(String loginId) {
		mStore.edit().putString(KEY_LOGIN_ID, loginId).commit();
	}

	public void addLoginName(String loginName) {
		mStore.edit().putString(KEY_LOGIN_NAME, loginName).commit();
	}

	public String getLoginId() {
		return mStore.getString(KEY_LOGIN_ID, null);
	}

	public String getLoginName() {
		return mStore.getString(KEY_LOGIN_NAME, null);
	}

	public void removeLoginData() {
		mStore.edit().remove(KEY_LOGIN_ID).remove(KEY_LOGIN_NAME).commit();
	}
}
