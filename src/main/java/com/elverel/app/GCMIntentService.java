/*
 * Shows a status-bar notification for each incoming push message and reports this device's push
 * registration id to the server. getGCMRegistrationId either starts registration or, when an id is
 * already stored, forwards that id at once. After a fresh registration the library calls
 * onRegistered, which forwards the new id. Both paths end in setGCMRegistrationId, which posts the
 * token together with the stored login id and the OpenUDID, but only once mContext has been set by
 * one of them. onMessage copies the message extras into an intent for MainActivity, which the
 * notification opens when tapped.
 */
package com.elverel.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.elverel.app.utility.ReadStoreManager;
import com.elverel.app.utility.WebServiceFunc;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.OpenUDID.OpenUDID_manager;

/*
 * 接收服務端點push來時，會觸發onMessage()
 * 
 */
@SuppressLint("HandlerLeak")
public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * GOOGLE API Project number
	 */
	private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * These extra keys are read from the incoming push intent and reused unchanged as keys in the
	 * bundle handed to MainActivity, so both sides must agree on these strings.
	 */
	public static final String GCM_MESSAGE_TYPE = "MsgType";
	public static final String GCM_MESSAGE = "Msg";
	public static final String GCM_MESSAGE_MGID = "MgId";
	public static final String GCM_MESSAGE_ORDERID= "OrderId";

	public GCMIntentService() {
		super(GCM_SENDER_ID);
	}

	public String mRegistrationId;
	/**
	 * Set by getGCMRegistrationId or onRegistered; setGCMRegistrationId sends nothing while it is
	 * still null.
	 */
	private Context mContext; // 保存傳進來的context

	/**
	 * Registers the device with GCM, or reports the existing registration id
	 **/
	public void getGCMRegistrationId(Context context) {
		try {
			mContext = context;
			GCMRegistrar.checkDevice(mContext);
			GCMRegistrar.checkManifest(mContext);

			// An empty id means the device has no registration yet. In that case register()
			// finishes asynchronously through onRegistered rather than returning an id here.
			mRegistrationId = GCMRegistrar.getRegistrationId(mContext);
			if (mRegistrationId.equals("")) {
				GCMRegistrar.register(mContext, GCM_SENDER_ID);
			} else {
				setGCMRegistrationId(context, mRegistrationId);
			}
		} catch (Exception e) {
		}
	}

	/** 判斷是不是在front **/
	public boolean isTopActivity(Context appcontext) {
		java.lang.String PackageName = appcontext.getApplicationContext()
				.getPackageName();
		ActivityManager am = (ActivityManager) appcontext
				.getSystemService(Context.ACTIVITY_SERVICE);
		java.util.List<ActivityManager.RunningTaskInfo> mTaskInfo = am
				.getRunningTasks(1);
		// Compares the package of the top activity in the most recently running task with this
		// app's package; an empty task list yields false.
		return (mTaskInfo.size() > 0 && PackageName.equals(mTaskInfo.get(0).topActivity
				.getPackageName()));
	}

	/** Method called on receiving a message */
	@Override
	protected void onMessage(final Context context, Intent intent) {
    	String strMessage    = intent.getStringExtra(GCM_MESSAGE);
		String strMessageType= intent.getStringExtra(GCM_MESSAGE_TYPE);		
		String strMessageId  = intent.getStringExtra(GCM_MESSAGE_MGID);
		String strOrderId    = intent.getStringExtra(GCM_MESSAGE_ORDERID);

		//開activity去呼叫主程式
		Intent intentnew = new Intent(context, MainActivity.class);
		Bundle bundle = new Bundle();

		// The message type is always stored, even when null; the other three keys are added only
		// when present, so MainActivity finds them missing for absent fields.
		bundle.putString(GCM_MESSAGE_TYPE,strMessageType);

		if ( strMessage != null ) {
			bundle.putString(GCM_MESSAGE,strMessage.toString());
		}

		if ( strMessageId != null) {
			bundle.putString(GCM_MESSAGE_MGID,strMessageId.toString());
		}

		if ( strOrderId != null) {
			bundle.putString(GCM_MESSAGE_ORDERID,strOrderId.toString());
		}

		intentnew.putExtras(bundle);
		// With SINGLE_TOP, a MainActivity already at the top receives this intent instead of
		// having another instance stacked on it.
		intentnew.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_CANCEL_CURRENT with the fixed request code 0 drops the previous pending intent, so
		// a tap carries this message's extras and not an older message's.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentnew, PendingIntent.FLAG_CANCEL_CURRENT);

		NotificationManager notificationManager = (NotificationManager) GCMIntentService.this.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
		notification.setAutoCancel(true)
					.setContentTitle(context.getString(R.string.app_name))
					.setDefaults(NotificationCompat.DEFAULT_ALL)
					.setWhen(System.currentTimeMillis())
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher))
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentText(strMessage)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(strMessage))
					.setContentIntent(pendingIntent);
		// Because the id is always 0, each new push replaces the previous notification instead of
		// adding another.
		notificationManager.notify(0, notification.build());
	}


	/** Method called on Error */
	@Override
	protected void onError(Context context, String errorId) {
	
	}

	/** Method called on device registered */
	@Override
	protected void onRegistered(Context context, String registrationId) {
        mRegistrationId = registrationId; 
        // Keeps the callback's context when the instance was created by the library without
        // getGCMRegistrationId, so the check in setGCMRegistrationId lets the token through.
        if (mContext == null)
        	mContext = context;
        setGCMRegistrationId(context, mRegistrationId);
	}

	/** Method called on device unregistred */
	@Override
	protected void onUnregistered(Context context, String registrationId) {

	}

    protected void setGCMRegistrationId( Context context, String PushToken )
    {
    	if (mContext != null)
    	{
	    	ReadStoreManager rsm= ReadStoreManager.getInstance(context);
			WebServiceFunc mWebService= new WebServiceFunc();
			
	    	mWebService.sendAppPushData(context, null,
											PushToken,
											rsm.getLoginId(),
											OpenUDID_manager.getOpenUDID());
    	}
		
    }
}
