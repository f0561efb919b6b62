/*
 * Thin adapter over UserSession for the older screens; it turns UserSession's empty strings into
 * null.
 */
package com.elverel.app.utility;

import android.content.Context;

import common.UserSession;

/**
 * The legacy module's name for the member's session: its login id and name are the session's
 * user id and nickname, so both generations of the app see the same login. A null id means
 * nobody is logged in.
 */
public class ReadStoreManager {
	private static final ReadStoreManager INSTANCE = new ReadStoreManager();

	public static ReadStoreManager getInstance(Context context) {
		// Returns the one shared instance whatever context is passed.
		return INSTANCE;
	}

	public void addLoginId(String loginId) {
		UserSession.setUserId(loginId);
	}

	public void addLoginName(String loginName) {
		UserSession.setNickname(loginName);
	}

	public String getLoginId() {
		String id = UserSession.getUserId();
		// UserSession gives an empty string when no id is stored, and that becomes null here.
		return id.isEmpty() ? null : id;
	}

	public String getLoginName() {
		String name = UserSession.getNickname();
		return name.isEmpty() ? null : name;
	}

	public void removeLoginData() {
		// Clears the whole session, the token included, not only the id and name.
		UserSession.reset();
	}
}
