/*
 * Wraps one Facebook session for the app. The constructor restores any stored session. The
 * login-guarded actions (loginFacebook, getMe, postMessage, shareVideo, postToWall) check that
 * session first and, when it is not valid, run the login dialog. After a successful login the
 * session is saved through SessionStore and the action goes on, mostly by calling itself again so
 * that it now takes the valid-session branch. Results and failures go back through the caller's
 * BaseRequestListener. Graph requests run through AsyncFacebookRunner, while posts and shares open
 * a stream.publish dialog whose post id reaches onComplete.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.android.Facebook.DialogListener;

public class FaceBookAdapter {

	/**
	 * Used to show dialogs and, in authorize, cast to Activity, so it must be an Activity whenever
	 * a login dialog may be needed.
	 */
	private Context context;
	private Facebook facebook;
	private final static String FaceBook_Id = "YOUR_FACEBOOK_APP_ID";

	public FaceBookAdapter(Context context) {
		this.context = context;
		facebook = new Facebook(FaceBook_Id);

		// Restoring the session here lets isSessionValid pass at once for a user who logged in
		// before, so the actions skip the login dialog.
		SessionStore.restore(facebook, this.context);
	}

	/**
	 * Reads the token straight from the Facebook object, so it reflects the latest restore or
	 * login.
	 */
	public String getAccessToken() {
		return facebook.getAccessToken();
	}

	/**
	 * Shows strUrl in a Facebook web dialog without checking the session. Every dialog outcome is
	 * ignored, so the caller learns nothing about how the dialog closed.
	 */
	public void openFans(String strUrl) {

		FbDialog dialog = new FbDialog(context, strUrl,
				new DialogListener() {
					public void onFacebookError(FacebookError e) {
					}

					public void onError(DialogError e) {
					}

					public void onComplete(Bundle values) {
					}

					public void onCancel() {
					}
				});
		dialog.show();
	}

	/**
	 * Asks for the publish, stream, status and email permissions in one login. The cast throws
	 * ClassCastException when context is not an Activity.
	 */
	private void authorize(DialogListener dialogListener) {
		facebook.authorize((Activity) context, new String[] {
				"publish_stream", "publish_actions", "read_stream",
				"user_status", "email" }, dialogListener);
	}

	/**
	 * Once a valid session exists, calls brl.onComplete with an empty response string. With no
	 * session and isShowLoginDialog false, it reports onCancel without showing anything.
	 */
	public void loginFacebook(final BaseRequestListener brl,
			final boolean isShowLoginDialog) {
		if (!facebook.isSessionValid()) {
			if (isShowLoginDialog) {
				authorize(new DialogListener() {

					@Override
					public void onFacebookError(FacebookError e) {
						brl.onFacebookError(e, null);
					}

					@Override
					public void onError(DialogError e) {
						// Dialog errors are reported as a cancel, so brl cannot tell them apart
						// from the user closing the dialog.
						brl.onCancel();
					}

					@Override
					public void onComplete(Bundle values) {
						// Saving before the recursive call lets the next check find the session
						// valid. If login completes but the session is still not valid, the call
						// shows the dialog again.
						SessionStore.save(facebook, context);
						loginFacebook(brl, isShowLoginDialog);
					}

					@Override
					public void onCancel() {
						brl.onCancel();
					}
				});
			} else {
				brl.onCancel();
				return;
			}
		} else {
			brl.onComplete("", null);
		}
	}

	/**
	 * Fetches the user's profile with an asynchronous "me" request, and brl receives the Graph API
	 * reply. A failed authorization reaches brl as a Facebook error or, from the dialog, a cancel.
	 */
	public void getMe(final BaseRequestListener brl,
			final boolean isShowLoginDialog) {
		// Exceptions raised while starting the login or request are only printed, and brl then
		// gets no callback.
		try {

			if (!facebook.isSessionValid()) {
				if (isShowLoginDialog) {

					authorize(new DialogListener() {
						@Override
						public void onComplete(Bundle values) {
							SessionStore.save(facebook, context);
							getMe(brl, isShowLoginDialog);

						}

						@Override
						public void onFacebookError(FacebookError e) {
							brl.onFacebookError(e, null);
						}

						@Override
						public void onError(DialogError e) {
							brl.onCancel();
						}

						@Override
						public void onCancel() {
							brl.onCancel();
						}
					});

				} else {
					brl.onCancel();
					return;
				}

			} else {
				AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(
						facebook);
				// The "me" reply reaches brl asynchronously, after this method has returned.
				mAsyncRunner.request("me", brl);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Unlike loginFacebook and getMe, it has no option to skip the login dialog. After login it
	 * goes straight to openPostDialog instead of checking the session again.
	 */
	public void postMessage(final BaseRequestListener brl, final String link,
			final String name, final String Description,
			final String pictureUrl, final String strCaption) {

		if (!facebook.isSessionValid()) {

			authorize(new DialogListener() {
				@Override
				public void onComplete(Bundle values) {
					SessionStore.save(facebook, context);
					openPostDialog(brl, link, name, Description, pictureUrl,
							strCaption);
				}

				@Override
				public void onFacebookError(FacebookError e) {
					brl.onFacebookError(e, null);
				}

				@Override
				public void onError(DialogError e) {
					e.printStackTrace();
					brl.onCancel();
				}

				@Override
				public void onCancel() {
					brl.onCancel();
				}
			});

		} else {
			openPostDialog(brl, link, name, Description, pictureUrl, strCaption);
		}
	}

	/**
	 * If authorization fails or is cancelled, brl hears of it as from the share dialog.
	 */
	public void shareVideo(final BaseRequestListener brl,
			final String message, final String videoId) {

		if (!facebook.isSessionValid()) {

			authorize(new DialogListener() {
				@Override
				public void onComplete(Bundle values) {
					SessionStore.save(facebook, context);
					shareVideo(brl, message, videoId);
				}

				@Override
				public void onFacebookError(FacebookError e) {
					brl.onFacebookError(e, null);
				}

				@Override
				public void onError(DialogError e) {
					brl.onCancel();
				}

				@Override
				public void onCancel() {
					brl.onCancel();
				}
			});

		} else {
			try {
				Bundle params = new Bundle();
				params.putString("message", message);
				// The link, source and picture values all append videoId to fixed YouTube address
				// prefixes, so videoId must be the bare id, not a full address.
				params.putString("link", "https://www.youtube.com/watch?v="
						+ videoId);
				params.putString("source", "http://www.youtube.com/v/"
						+ videoId);
				params.putString("picture", "http://img.youtube.com/vi/"
						+ videoId + "/0.jpg");

				facebook.dialog(context, "stream.publish", params,
						new DialogListener() {
							@Override
							public void onCancel() {
								brl.onCancel();
							}

							@Override
							public void onComplete(Bundle values) {
								// Bundle.getString returns null when the dialog reply has no
								// post_id, and brl then receives that null.
								brl.onComplete(values.getString("post_id"),
										null);
							}

							@Override
							public void onError(DialogError e) {
								brl.onCancel();
							}

							@Override
							public void onFacebookError(FacebookError e) {
								brl.onFacebookError(e, null);
							}
						});
			} catch (Exception ex) {
				// Failures while opening the dialog are only printed, and brl hears nothing.
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Sends the same YouTube fields as shareVideo, but as a Graph POST to /me/feed with no dialog,
	 * so the user sees nothing before the post is made.
	 */
	public void postToWall(final BaseRequestListener brl,
			final String message, final String videoId) {

		try {

			if (!facebook.isSessionValid()) {
				authorize(new DialogListener() {
					@Override
					public void onComplete(Bundle values) {
						SessionStore.save(facebook, context);
						postToWall(brl, message, videoId);
					}

					@Override
					public void onFacebookError(FacebookError e) {
						brl.onFacebookError(e, null);
					}

					@Override
					public void onError(DialogError e) {
						e.printStackTrace();
						brl.onCancel();
					}

					@Override
					public void onCancel() {
						brl.onCancel();
					}
				});
			} else {
				Bundle params = new Bundle();
				params.putString("message", message);
				params.putString("link", "https://www.youtube.com/watch?v="
						+ videoId);
				params.putString("source", "http://www.youtube.com/v/"
						+ videoId);
				params.putString("picture", "http://img.youtube.com/vi/"
						+ videoId + "/0.jpg");

				AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(
						facebook);
				mAsyncRunner.request("/me/feed", params, "POST", brl, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does not check the session itself. postMessage calls it only after a login or with a valid
	 * session. The link and picture values are left out when null, while name and description are
	 * always put, even when null.
	 */
	public void openPostDialog(final BaseRequestListener brl,
			final String link, final String name, final String Description,
			final String pictureUrl, final String strCaption) {

		Bundle parameters = new Bundle();
		if (link != null)
			parameters.putString("link", link);
		parameters.putString("name", name);
		parameters.putString("description", Description);
		if (pictureUrl != null)
			parameters.putString("picture", pictureUrl);

		facebook.dialog(context, "stream.publish", parameters,
				new com.facebook.android.Facebook.DialogListener() {
					public void onFacebookError(FacebookError e) {
						brl.onFacebookError(e, null);
					}

					public void onError(DialogError e) {
						brl.onCancel();
					}

					public void onComplete(Bundle values) {
						brl.onComplete(values.getString("post_id"), null);
					}

					public void onCancel() {
						brl.onCancel();
					}
				});
	}

	/**
	 * brl receives the outcome of the asynchronous logout request.
	 */
	public void logoutFacebook(final BaseRequestListener brl) {

		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);

		mAsyncRunner.logout(this.context /* Context */, brl);
	}
}
