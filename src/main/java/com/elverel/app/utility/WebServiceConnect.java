/*
 * Runs one web-service request on a background thread and passes the outcome to a Handler as a
 * Message. Each constructor that takes a context checks connectivity at once and shows a toast
 * when offline; that stored flag decides whether doInBackground makes any request. onPreExecute
 * shows a progress dialog or makes a given view visible. doInBackground fetches the body through
 * HttpWebRequest or a POST and turns it into a result object chosen by the parser type.
 * onPostExecute closes the dialog and hands the Message on, with what holding one of the ERROR_ or
 * SUCCESS_ codes and obj the parsed result.
 */
package com.elverel.app.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elverel.app.utility.WebServiceDO.WebServiceFuncDO;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 套件路徑：com.elverel.app.utility.WebServiceConnect.java
 * 套件功能：名稱 WebService連結後回來的結果，由WebserviceParser 做解析並配回來
 */
public class WebServiceConnect extends AsyncTask<WebServiceFuncDO, Void, Message> {
	private Context context;
	private Handler handler;
	private View ProgressView;
	private String JSON_RETURN_DATA = "JSON's Data";
	private ProgressDialog pdProgress;
	/**
	 * Set once at construction from the connectivity check, so a network that comes up after the
	 * task is built is not seen.
	 */
	private boolean isConnect = false;
	private boolean isShowProgress = true; // 進度條的顯示
	private String PrgressDesc = "取得資料中..."; // 進度條動畫 訊息說明

	/**
	 * Codes placed in Message.what: ERROR_HTTP when offline or the body is null, ERROR_Parser when
	 * the request or parsing throws, and SUCCESS_GET_HTTP_DATA when a body was received.
	 */
	public static int ERROR_HTTP = 1;
	public static int ERROR_Parser = 2;
	public static int SUCCESS_GET_HTTP_DATA = 3;
	public static int SUCCESS_GET_STORE_DATA = 4;

	/**
	 * Leaves context and handler null, so no connectivity check runs and isConnect stays false.
	 * doInBackground then reports ERROR_HTTP without sending a request, and nothing receives the
	 * result.
	 */
	public WebServiceConnect() {
	}// WebServiceConnect

	/**
	 * 設置進度條顯示
	 * 
	 * @param context
	 *            doInBackground中Handler訊息傳遞設定，設定顯示進度條前後文
	 * @param handler
	 *            doInBackground中Handler訊息傳遞設定，設定一個Handler物件用來接收結果訊息
	 */
	public WebServiceConnect(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

		isConnect = checkNetworkStatus();
	}

	/**
	 * 進度條顯示設定
	 * @param context doInBackground中Handler訊息傳遞設定，設定顯示進度條前後文
	 * @param handler doInBackground中Handler訊息傳遞設定，設定一個Handler物件用來接收結果訊息
	 * @param isShowProgress 是否顯示進度條
	 */
	public WebServiceConnect(Context context, Handler handler, boolean isShowProgress) {
		this.context = context;
		this.handler = handler;
		this.isShowProgress = isShowProgress;

		isConnect = checkNetworkStatus();
	}// WebServiceConnect

	public WebServiceConnect(Context context, Handler handler, boolean isShowProgress, String desc) {
		this.context = context;
		this.handler = handler;
		this.isShowProgress = isShowProgress;
		this.PrgressDesc = desc;

		isConnect = checkNetworkStatus();
	}// WebServiceConnect

	/**
	 * Uses the given view instead of a dialog: the progress flag is forced off, so onPreExecute
	 * only makes this view visible.
	 */
	public WebServiceConnect(Context context, Handler handler, View progressView) {
		this.context = context;
		this.handler = handler;
		this.ProgressView = progressView;
		this.isShowProgress = false;

		isConnect = checkNetworkStatus();
	}// WebServiceConnect

	@Override
	protected void onPostExecute(Message result) {
		super.onPostExecute(result);

		try {
			// pdProgress exists only if onPreExecute created it; both checks skip a dialog that
			// was never shown or is already closed.
			if (pdProgress != null)
				if (pdProgress.isShowing())
					pdProgress.dismiss();

			// dispatchMessage runs handleMessage immediately on the UI thread instead of queueing
			// it. Any exception from it or from dismiss is caught and written to the log.
			if (handler != null)
				handler.dispatchMessage(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}// try
	}

	private boolean checkNetworkStatus() {
		// Called from the constructors, so they need a non-null context. When offline they also
		// need a thread with a Looper, such as the UI thread, for Toast.makeText.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		if (info != null && info.isConnected()) {
			return true;
		} else {
			Toast.makeText(context, "目前無網路服務，為了最佳的服務品質，建議您開啟網路連線。", Toast.LENGTH_LONG)
					.show();
			return false;
		}// if

	}// checkNetworkStatus

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		try {

			// A dialog appears only when isShowProgress is set, and the view constructor clears
			// that flag. Any exception here, for instance from a null context, is printed, and the
			// task still goes on to doInBackground.
			if (pdProgress == null)
				if (isShowProgress) {
					pdProgress = ProgressDialog.show(context, "請稍等", PrgressDesc);
				}// if

			if (ProgressView != null) {
				ProgressView.setVisibility(View.VISIBLE);
			}// if
		} catch (Exception ex) {
			ex.printStackTrace();
		}// try
	}// onPreExecute

	@Override
	protected Message doInBackground(WebServiceFuncDO... params) {

		// One Message is built per call and returned even on failure, so onPostExecute always has
		// a what code to pass on.
		Message msg = new Message();

		try {
			String value = null;
			
			if (isConnect) {
				
				// Only the first element of params is read, so the task must be executed with at
				// least one WebServiceFuncDO.
				HttpPost httppost = new HttpPost(params[0].WebServiceUrl);
				
				if (params[0].lstParams != null){
					// Form-encodes the name/value list as the UTF-8 POST body; with a null list
					// the POST carries no body.
					httppost.setEntity(new UrlEncodedFormEntity(params[0].lstParams, "UTF-8"));
				}

				HttpParams httpParameters = new BasicHttpParams();
				// Connect and read timeouts are both 30 000 ms. On the POST path a timeout is
				// thrown, caught below, and reported as ERROR_Parser.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);

				int timeoutSocket = 30000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(
						httpParameters);
				// Method 0 takes the body from HttpWebRequest alone. Any other value sends the POST
				// above and reads its response as UTF-8, then releases the client's connections.
				if (params[0].WebServiceMethod == 0) {
					value = new HttpWebRequest(params[0].WebServiceUrl,
							params[0].lstParams).getResponse();
				} else {
					HttpEntity resEntity = httpClient.execute(httppost).getEntity();
					value = EntityUtils.toString(resEntity, "UTF-8");
					httpClient.getConnectionManager().shutdown();
				}//if

				// A null body gives ERROR_HTTP. Any non-null body, even an empty one, is marked
				// success before parsing.
				if (value == null) {
					msg.what = ERROR_HTTP;
				} else {
					msg.what = SUCCESS_GET_HTTP_DATA;

					// Each parser type maps to one WebserviceParser call whose result becomes
					// msg.obj. Two types share parserFindMovieShowdate. A type with no case here,
					// such as parser_Cancel_Seats, leaves obj null while what stays
					// SUCCESS_GET_HTTP_DATA. A null ParserType throws in the switch and ends as
					// ERROR_Parser.
					switch (params[0].ParserType) {
					case parser_Find_Location:
						msg.obj = new WebserviceParser().parserFindLocation(value);
						break;
					case parser_Find_Location_Movie_Group:
						msg.obj = new WebserviceParser().parserFindLocationMovieGroup(value);
						break;
					case parser_Find_Movie_Group_Showdate:
						msg.obj = new WebserviceParser().parserFindMovieShowdate(value);
						break;
					case parser_Find_Movie_Session:
						msg.obj = new WebserviceParser().parserFindMovieSession(value);
						break;
					case parser_Find_Cinema:
						msg.obj = new WebserviceParser().parserFindCinema(value);
						break;
					case parser_Find_Cinema_Movie:
						msg.obj = new WebserviceParser().parserFindCinemaMovie(value);
						break;
					case parser_Find_Movie_Showdate:
						msg.obj = new WebserviceParser().parserFindMovieShowdate(value);
						break;
					case parser_Find_Movie_Showtime:
						msg.obj = new WebserviceParser().parserFindCinemaMovieShowtime(value);
						break;
					case parser_Booking_Start_Trans:
						msg.obj = new WebserviceParser().parserBookingStartTrans(value);
						break;
					case parser_Find_Movie_Trailer:
						msg.obj = new WebserviceParser().parserFindMovieTrailer(value);
						break;
					case parser_Login:
						msg.obj = new WebserviceParser().parserLogin(value);
						break;
					case parser_Booking_Select_Seats:
						msg.obj = new WebserviceParser().parserBookingSelectSeats(value);
						break;
					case parser_Movie_Comment:
						msg.obj = new WebserviceParser().parserFindMovieComment(value);
						break;
					case parser_Get_Booking_Record://取得購票記錄
						msg.obj = new WebserviceParser().parserGetBookingRecord(value);
						break;
					case parser_Send_User_Comment://送出電影留言
						msg.obj = new WebserviceParser().parserSendUserComment(value);
						break;
					case parser_Find_Booking_Record://查詢購票記錄
						msg.obj = new WebserviceParser().parserFindBookingRecord(value);
						break;
					case parser_Get_User_By_Token://取得會員的資料
						msg.obj = new WebserviceParser().parserGetUserByToken(value);
						break;
					case parser_Check_User_Comment://查詢會員是否具有留言權
						msg.obj = new WebserviceParser().parserCheckUserComment(value);
						break;
					case parser_Update_User://更新會員資料
						msg.obj = new WebserviceParser().parserUserUpdate(value);
						break;
					case parser_Get_Movie_Comment://查詢電影留言
						msg.obj = new WebserviceParser().parserGetMovieComment(value);
						break;
					case parser_Cancel_Booking_Record://取消訂位
						msg.obj = new WebserviceParser().parserCancelBooking(value);
						break;
					case parser_Add_User://新增用戶
						msg.obj = new WebserviceParser().parserAddUser(value);
						break;
					case parser_Find_Home_Page_Banner:
						msg.obj = new WebserviceParser().parserFindingBanner(value);//查詢輪播廣告
						break;
					case parser_Send_Push_Data://回傳原始執行結果
						msg.obj = value;
						break;
					}// switch
				}// if

			} else {
				msg.what = ERROR_HTTP;
			}// if

		} catch (Exception ex) {
			// Network and parse failures alike end here. The exception itself is dropped, so the
			// handler sees only the code and a null obj.
			msg.what = ERROR_Parser;
		}// try

		return msg;
	}// doInBackground
}// WebServiceConnect
