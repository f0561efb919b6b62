/*
 * Builds and sends the app's web-service requests, one public method per remote function, and
 * returns nothing to the caller. Each method creates a WebServiceConnect from the caller's Context
 * and Handler, then fills a new WebServiceDO.WebServiceFuncDO with a function name, the method
 * value 1, a parser type and a URL from GlobalParams. addBasicParams always runs first, so every
 * request begins with the same time, token and version entries, and the call-specific parameters
 * follow. The filled descriptor is then passed to WebServiceConnect.execute, and any reply reaches
 * the caller only through that connection and the Handler it was given. The class keeps no mutable
 * state, so calls do not affect each other.
 */
package com.elverel.app.utility;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.elverel.app.GlobalParams;

import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds only two static constants and no instance fields, so one instance can serve any number of
 * calls, and a new instance per request behaves the same; every method builds its own connection
 * and descriptor.
 */
public class WebServiceFunc {
	
	/**
	 * Sent unchanged as the "version" parameter of every request through addBasicParams, so
	 * changing it changes what every endpoint called from here receives.
	 */
	public static final String WS_VERSION = "1234567890";
	/**
	 * Never sent by itself: addBasicParams only puts it in front of the timestamp and sends the
	 * output of EncryptBean.encrypt for that combined string as the token.
	 */
	public static final String MD5_KEY = "YOUR_MD5_KEY";
		
	
	//--- 共用參數 ---//
	private void addBasicParams(List<NameValuePair> lstValue) {
		// Reads the clock once per request, so each request gets its own timestamp even when
		// several are sent back to back.
		Calendar cNow = Calendar.getInstance();
		// The millisecond count becomes plain decimal text, for example 1000 ms gives "1000", and
		// that exact text is used for both the time and the token.
		String strTimeNow = String.valueOf(cNow.getTimeInMillis());
		lstValue.add(new BasicNameValuePair("time", strTimeNow));
		// The token is derived from the same strTimeNow string that is sent as "time", which keeps
		// the pair consistent; with key K and time "1000" the encrypted input is "K1000". Reading
		// the clock a second time here could make the two values disagree.
		lstValue.add(new BasicNameValuePair("token", EncryptBean.encrypt(MD5_KEY + strTimeNow)));
		// The three common entries are always time, token, version, in that order, because every
		// public method calls this before adding its own parameters.
		lstValue.add(new BasicNameValuePair("version", WS_VERSION));
	}
	
	/***
	 * 讀取門市清單
	 * @param context
	 * @param WSHandler 
	 * @return 不需要回傳值
	 */
	public void getFindLocation(Context context, Handler WSHandler) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// The connection is built with true and a status text here, as in most methods; only
		// sendAppPushData and cancelSeats use the three-argument form with false and no text.
		wscWSFuncDO.FuncName = "FindLocation";
		// Every request built in this class sets WebServiceMethod to 1; a new request that needs
		// another value has to set it explicitly rather than rely on a default.
		wscWSFuncDO.WebServiceMethod = 1;
		// FuncName, ParserType and WebServiceUrl are set together for each request, so all three
		// must be changed together when an endpoint changes.
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Find_Location;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_LOCATION;
		// Appends to the descriptor's own lstParams, which must already be a list when the
		// descriptor is constructed, because nothing in this class creates it; a list with no
		// other entries after this call means the request carries only time, token and version.
		addBasicParams(wscWSFuncDO.lstParams);		
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 讀取電影院上映電影清單
	 * @param context
	 * @param WSHandler 
	 * @param LocationId
	 * @return 不需要回傳值
	 */
	public void getFindLocationMovieGroup(Context context, Handler WSHandler, String LocationId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Function name, parser and URL all refer to the location's movie group list, kept
		// distinct from the cinema-based listing in getFindCinemaMovie.
		wscWSFuncDO.FuncName = "FindLocationMovieGroup";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Find_Location_Movie_Group;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_LOCATION_MOVIE_GROUP;
		addBasicParams(wscWSFuncDO.lstParams);
		// Added after the common entries, so locationId is the fourth parameter; a null LocationId
		// is not checked here and goes straight into the pair.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("locationId", LocationId));	
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}

	/***
	 * 讀取電影上映日期清單
	 * @param context	
	 * @param WSHandler 
	 * @param LocationId
	 * @param MovieId
	 * @return 不需要回傳值
	 */
	public void getFindMovieGroupShowdate(Context context, Handler WSHandler, String LocationId, String MovieId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Narrows getFindLocationMovieGroup's result to one movie group at one location by sending
		// both ids.
		wscWSFuncDO.FuncName = "FindMovieGroupShowdate";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Find_Movie_Group_Showdate;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_MOVIE_GROUP_SHOWDATE;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("locationId", LocationId));	
		// MovieId is sent under the key "mgId", while the cinema-based calls send their movie id
		// under "movieId"; each endpoint's key has to be kept as it is.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("mgId", MovieId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 讀取電影場次清單
	 * @param context 
	 * @param WSHandler 
	 * @param LocationId
	 * @param MovieId
	 * @param MovieDate
	 * @param sessionTimeStart
	 * @param sessionTimeEnd
	 * @param ticketCount
	 * @param SortedType
	 * @return 不需要回傳值
	 */
	public void getFindMovieSession(Context context, Handler WSHandler, String LocationId, String MovieId,
										String MovieDate, String sessionTimeStart, String sessionTimeEnd, String ticketCount, String SortedType) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "查詢中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "FindMovieGroupShowdate";
		wscWSFuncDO.WebServiceMethod = 1;
		// The parser and URL here are the session ones, used together for the session search
		// below.
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Find_Movie_Session;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_MOVIE_SESSION;
		addBasicParams(wscWSFuncDO.lstParams);
		// Seven filters follow in a fixed order after the common three, for ten entries in total;
		// all are strings, so numeric filters such as a ticket count of 2 must arrive already
		// formatted as "2".
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("locationId", LocationId));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("mgId", MovieId));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("date", MovieDate));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("sessionTimeStart", sessionTimeStart));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("sessionTimeEnd", sessionTimeEnd));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("ticketCount", ticketCount));
		// SortedType is passed through as given; this method does not check it against any list of
		// allowed values.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("sortedType", SortedType));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 讀取電影交易序號
	 * @param context 
	 * @param WSHandler 
	 * @param CinemaId
	 * @param MovieId
	 * @param SessionId
	 * @param Tickets
	 * @return 不需要回傳值
	 */
	public void getBookStartTrans(Context context, Handler WSHandler, String CinemaId, String MovieId, String SessionId,
										String Tickets) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "查詢中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Uses the same function name, parser, URL and parameter keys as getBookingStartTrans; the
		// two differ only in the status text handed to WebServiceConnect.
		wscWSFuncDO.FuncName = "BookingStartTrans";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Booking_Start_Trans;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_BOOKING_START_TRANS;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("cinemaId", CinemaId));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("movieId", MovieId));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("sessionId", SessionId));
		// The caller's Tickets value is sent under "tickets", the same key that
		// getBookingStartTrans uses for TicketCount.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("tickets", Tickets));		
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 讀取電院清單
	 * @param context 
	 * @param WSHandler 
	 * @return 不需要回傳值
	 */
	public void getFindCinema(Context context, Handler WSHandler) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Takes no filter, so the request carries only the three common entries.
		wscWSFuncDO.FuncName = "FindCinema";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Find_Cinema;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_CINEMA;
		addBasicParams(wscWSFuncDO.lstParams);
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 讀取電院上映電影清單
	 * @param context 
	 * @param WSHandler 
	 * @param CinemaId
	 * @return 不需要回傳值
	 */
	public void getFindCinemaMovie(Context context, Handler WSHandler, String CinemaId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "FindCinemaMovie";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Find_Cinema_Movie;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_CINEMA_MOVIE;
		addBasicParams(wscWSFuncDO.lstParams);
		// The single cinemaId entry selects whose listings come back; an empty or null id is not
		// checked here.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("cinemaId", CinemaId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 讀取電影上映日期清單
	 * @param context 
	 * @param WSHandler 
	 * @param CinemaId
	 * @param MovieId
	 * @return 不需要回傳值
	 */
	public void getFindCinemaMovieShowdate(Context context, Handler WSHandler, String CinemaId, String MovieId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "FindCinemaMovieShowdate";
		wscWSFuncDO.WebServiceMethod = 1;
		// The parser constant and URL use the shorter "Movie_Showdate" names even though the
		// function name includes "Cinema".
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Find_Movie_Showdate;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_MOVIE_SHOWDATE;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("cinemaId", CinemaId));	
		// cinemaId comes before movieId; both are needed to pick one film's dates at one cinema.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("movieId", MovieId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}

	
	/***
	 * 讀取電影場次清單
	 * @param context 
	 * @param WSHandler 
	 * @param CinemaId
	 * @param MovieId
	 * @param Date
	 * @return 不需要回傳值
	 */
	public void getFindCinemaMovieShowtime(Context context, Handler WSHandler, String CinemaId, String MovieId, String Date) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "FindCinemaMovieShowtime";
		wscWSFuncDO.WebServiceMethod = 1;
		// Same pattern as the showdate call, using the showtime parser and URL.
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Find_Movie_Showtime;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_MOVIE_SHOWTIME;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("cinemaId", CinemaId));	
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("movieId", MovieId));
		// Adds the chosen date as a third filter on top of the cinema and movie ids from
		// getFindCinemaMovieShowdate.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("date", Date));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 取得電影交易序號
	 * @param context 
	 * @param WSHandler 
	 * @param CinemaId
	 * @param MovieId
	 * @param SessionId
	 * @param TicketCount
	 * @return 不需要回傳值
	 */	
	public void getBookingStartTrans(Context context, Handler WSHandler, String CinemaId, String MovieId, String SessionId,
										String TicketCount) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "訂票中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// The "訂票中" status text is the only difference from getBookStartTrans; the parameter keys
		// and endpoint are the same.
		wscWSFuncDO.FuncName = "BookingStartTrans";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Booking_Start_Trans;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_BOOKING_START_TRANS;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("cinemaId", CinemaId));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("movieId", MovieId));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("sessionId", SessionId));
		// TicketCount is sent as text under "tickets", so a count of 3 must be passed in as "3".
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("tickets", TicketCount));		
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 讀取預告片清單
	 * @param context 
	 * @param WSHandler 
	 * @return 不需要回傳值
	 */
	public void getFindMovieTrailer(Context context, Handler WSHandler) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Only the common parameters are sent; the trailer list is not filtered by location,
		// cinema or movie.
		wscWSFuncDO.FuncName = "FindMovieTrailer";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Find_Movie_Trailer;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_MOVIE_TRAILER;
		addBasicParams(wscWSFuncDO.lstParams);
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 以帳號密碼登入
	 * @param context 
	 * @param WSHandler 
	 * @param ElverelAccount
	 * @param ElverelPwd
	 * @param DeviceId
	 * @return 不需要回傳值
	 */
	public void getLogin(Context context, Handler WSHandler, String ElverelAccount, String ElverelPwd, String DeviceId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "登入");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "Login";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Login;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_LOGIN;
		addBasicParams(wscWSFuncDO.lstParams);
		// The category value separates this account login from the Facebook login, which shares
		// the same function name, parser and URL.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("category", "elverel"));	
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("account", ElverelAccount));
		// ElverelPwd is placed under "hashCode" as given, whereas addUser passes its Password
		// through EncryptBean.encrypt before using the same key; this method applies no transform
		// of its own.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("hashCode", ElverelPwd));
		// deviceId is sent only on this login path, not on the Facebook login.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("deviceId", DeviceId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 以facebook登入
	 * @param context 
	 * @param WSHandler 
	 * @param FbId
	 * @return 不需要回傳值
	 */
	public void getLoginFromFacebook(Context context, Handler WSHandler, String FbId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "登入");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Shares the endpoint, function name and parser with getLogin, so replies from both logins
		// go through parser_Login.
		wscWSFuncDO.FuncName = "Login";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Login;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_LOGIN;
		addBasicParams(wscWSFuncDO.lstParams);
		// Only category and account follow the common entries; there is no hashCode or deviceId in
		// this request.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("category", "facebook"));	
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("account", FbId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 選位、訂位
	 * @param context 
	 * @param WSHandler 
	 * @param CinemaId
	 * @param MovieId
	 * @param SessionId
	 * @param TranscationId
	 * @param SeatIdxList
	 * @return 不需要回傳值
	 */		
	public void getBookingSelectSeats(Context context, Handler WSHandler, String CinemaId, String MovieId, String SessionId,
										String TranscationId, String SeatIdxList) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Carries the transaction id along with the same cinema, movie and session ids used to
		// start the booking.
		wscWSFuncDO.FuncName = "BookingSelectSeats";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Booking_Select_Seats;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_BOOKING_SELECT_SEATS;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("cinemaId", CinemaId));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("movieId", MovieId));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("sessionId", SessionId));
		// The TranscationId parameter is sent under the key "transactionId"; the same key is used
		// by cancelSeats.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("transactionId", TranscationId));		
		// The seat list travels as one string; this method neither splits nor checks it, so its
		// format is set entirely by the caller.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("seatIdxList", SeatIdxList));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}

	/***
	 * 讀取影片評價
	 * @param context 
	 * @param WSHandler 
	 * @param MgId
	 * @return 不需要回傳值
	 */	
	public void getFindMovieComment(Context context, Handler WSHandler, String MgId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "FindMovieComment";
		wscWSFuncDO.WebServiceMethod = 1;
		// parser_Movie_Comment is also used by getMovieComment, so any change to that parser
		// affects both calls.
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Movie_Comment;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_MOVIE_COMMENT;
		addBasicParams(wscWSFuncDO.lstParams);
		// Ratings are selected by movie group id only; no user id is sent.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("mgId", MgId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 送出影片評價
	 * @param context 
	 * @param WSHandler 
	 * @param userId
	 * @param mgId
	 * @param drama
	 * @param cast
	 * @param effect
	 * @param entirety
	 * @param comment
	 * @return 不需要回傳值
	 */
	public void sendUserComment(Context context, Handler WSHandler, String userId, String mgId, String drama, String cast,
										String effect, String entirety, String comment) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Sends one user's ratings and text for one movie group; checkUserComment queries the same
		// user and movie group pair.
		wscWSFuncDO.FuncName = "SendUserComment";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Send_User_Comment;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_SEND_USER_COMMENT;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("userId", userId));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("mgId", mgId));
		// drama, cast, effect and entirety are passed as strings, so each score must be formatted
		// by the caller, for example 4 as "4".
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("drama", drama));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("cast", cast));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("effect", effect));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("entirety", entirety));
		// The free-text comment is the last of the seven call-specific entries, which makes ten
		// entries in all.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("comment", comment));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	} 
	
	/***
	 * 取得訂位資料
	 * @param context 
	 * @param WSHandler 
	 * @param OrderId
	 * @return 不需要回傳值
	 */
	public void getBookingRecord(Context context, Handler WSHandler, String OrderId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "GetBookingRecord";
		wscWSFuncDO.WebServiceMethod = 1;
		// This parser and URL return a single booking; findBookingRecord uses different ones for
		// lists by user.
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Get_Booking_Record;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_GET_BOOKING_RECORD;
		addBasicParams(wscWSFuncDO.lstParams);
		// Looks up one booking by orderId, the same key cancelBookingRecord sends.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("orderId", OrderId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 取得訂位資料
	 * @param context 
	 * @param WSHandler 
	 * @param UserId
	 * @return 不需要回傳值
	 */
	public void findBookingRecord(Context context, Handler WSHandler, String UserId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "FindBookingRecord";
		wscWSFuncDO.WebServiceMethod = 1;
		// Uses its own parser and URL, separate from getBookingRecord, even though both fetch
		// booking data.
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Find_Booking_Record;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_BOOKING_RECORD;
		addBasicParams(wscWSFuncDO.lstParams);
		// Selects all records by userId instead of a single orderId.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("userId", UserId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 取得會員資料
	 * @param context 
	 * @param WSHandler 
	 * @param UserToken
	 * @return 不需要回傳值
	 */
	public void getUserByToken(Context context, Handler WSHandler, String UserToken) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "GetUserByToken";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Get_User_By_Token;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_GET_USER_BY_TOKEN;
		addBasicParams(wscWSFuncDO.lstParams);
		// The token is sent exactly as given; this method does not encrypt or check it.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("userToken", UserToken));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 取得會員資料
	 * @param context 
	 * @param WSHandler 
	 * @param UserId
	 * @return 不需要回傳值
	 */
	public void getUserById(Context context, Handler WSHandler, String UserId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Shares the function name, URL and parser with getUserByToken; the two differ only in
		// sending userId instead of userToken as the fourth entry.
		wscWSFuncDO.FuncName = "GetUserByToken";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Get_User_By_Token;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_GET_USER_BY_TOKEN;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("userId", UserId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 檢查是否已經評分
	 * @param context 
	 * @param WSHandler 
	 * @param UserId
	 * @param MgId
	 * @return 不需要回傳值
	 */
	public void checkUserComment(Context context, Handler WSHandler, String UserId, String MgId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "CheckUserComment";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Check_User_Comment;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_CHECK_USER_COMMENT;
		addBasicParams(wscWSFuncDO.lstParams);
		// userId comes before mgId; both identify the pair that sendUserComment would submit.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("userId", UserId));	
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("mgId", MgId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 更新會員資料（除了密碼）
	 * @param context 
	 * @param WSHandler 
	 * @param UserId
	 * @param Name
	 * @param Email
	 * @param Gender
	 * @param Birthday
	 * @param EpaperMovie
	 * @param SmsMovie
	 * @return 不需要回傳值
	 */
	public void updateUser(Context context, Handler WSHandler, String UserId, String Name, String Email, String Gender,
									String Birthday, String EpaperMovie, String SmsMovie) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Updates profile fields only; password changes go through updateUserPassword, which uses
		// the same function name, URL and parser.
		wscWSFuncDO.FuncName = "UpdateUser";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Update_User;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_UPDATE_USER;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("userId", UserId));	
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("name", Name));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("email", Email));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("gender", Gender));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("birthday", Birthday));
		// agreement is always "1" from this method, whereas addUser takes its Agreement value from
		// the caller.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("agreement", "1"));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("epaperMovie", EpaperMovie));
		// Nine entries are sent in total: the three common ones, userId, and five profile fields
		// plus the fixed agreement.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("smsMovie", SmsMovie));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 更新會員密碼
	 * @param context 
	 * @param WSHandler 
	 * @param UserId
	 * @param Password
	 * @param oldPassword
	 * @return 不需要回傳值
	 */
	public void updateUserPassword(Context context, Handler WSHandler, String UserId, String Password, String oldPassword) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Same endpoint as updateUser, but the request carries only userId and the two passwords,
		// with no profile fields.
		wscWSFuncDO.FuncName = "UpdateUser";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Update_User;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_UPDATE_USER;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("userId", UserId));	
		// Both passwords are passed through EncryptBean.encrypt separately before they are added,
		// so neither plain value is placed in the list.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("password", EncryptBean.encrypt(Password)));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("oldPassword", EncryptBean.encrypt(oldPassword)));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 建立會員資料
	 * @param context 
	 * @param WSHandler 
	 * @param Account
	 * @param Password
	 * @param Name
	 * @param Email
	 * @param Gender
	 * @param Birthday
	 * @param EpaperMovie
	 * @param SmsMovie
	 * @param Agreement         同意條款
	 * @return 不需要回傳值
	 */
	public void addUser(Context context, Handler WSHandler, String Account, String Password, String Name, String Email,
									String Gender, String Birthday, String EpaperMovie, String SmsMovie, String Agreement) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "AddUser";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Add_User;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_ADD_USER;
		addBasicParams(wscWSFuncDO.lstParams);
		// category "elverel" matches the value getLogin sends for account logins.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("category", "elverel"));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("account", Account));
		// The password is sent under "hashCode" after EncryptBean.encrypt, the same key getLogin
		// uses for ElverelPwd.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("hashCode", EncryptBean.encrypt(Password)));		
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("name", Name));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("email", Email));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("gender", Gender));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("birthday", Birthday));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("epaperMovie", EpaperMovie));
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("smsMovie", SmsMovie));
		// Agreement is passed through as the caller gives it, and it is the last entry of the
		// request.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("agreement", Agreement));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 取得會員電影評價
	 * @param context 
	 * @param WSHandler 
	 * @param UserId
	 * @return 不需要回傳值
	 */
	public void getMovieComment(Context context, Handler WSHandler, String UserId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "GetMovieComment";
		wscWSFuncDO.WebServiceMethod = 1;
		// Shares parser_Movie_Comment with getFindMovieComment but sends userId, not mgId.
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Movie_Comment;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_GET_MOVIE_COMMENT;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("userId", UserId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 取消訂位
	 * @param context 
	 * @param WSHandler 
	 * @param OrderId
	 * @return 不需要回傳值
	 */
	public void cancelBookingRecord(Context context, Handler WSHandler, String OrderId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取消訂票中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "CancelBookingRecord";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Cancel_Booking_Record;
		// The cancel parser and URL pair with the orderId below, the same key used by
		// getBookingRecord.
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_CANCEL_BOOKING_RECORD;
		addBasicParams(wscWSFuncDO.lstParams);
		// The order id is not checked here; an empty value is sent unchanged.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("orderId", OrderId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * FindHomePageBanner
	 * @param context 
	 * @param WSHandler 
	 * @return 不需要回傳值
	 */
	public void findHomePageBanner(Context context, Handler WSHandler) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, true, "取得資料中");
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		wscWSFuncDO.FuncName = "FindHomePageBanner";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Find_Home_Page_Banner;
		// Banner requests add one fixed entry and take no input from the caller.
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_FIND_HOME_PAGE_BANNER;
		addBasicParams(wscWSFuncDO.lstParams);
		// contentCode is always "homeTop", so this method can fetch only that content code.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("contentCode", "homeTop"));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 回傳push資訊
	 * @param context 
	 * @param WSHandler 
	 * @param PushToken			推播token
	 * @param UserId			會員id
	 * @param DeviceId			裝置id
	 * @return 不需要回傳值
	 */
	public void sendAppPushData(Context context, Handler WSHandler, String PushToken, String UserId, String DeviceId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, WSHandler, false);
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// Built with the three-argument constructor and false, with no status text, unlike the
		// data requests above.
		wscWSFuncDO.FuncName = "SendAppPushData";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Send_Push_Data;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_SEND_APP_PUSH_DATA;
		addBasicParams(wscWSFuncDO.lstParams);
		// userId is added before pushToken even though the method signature takes PushToken first;
		// the order in the list follows these add calls.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("userId", UserId));	
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("pushToken", PushToken));
		// osType is fixed to "A" for every call from this method.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("osType", "A"));		
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("deviceId", DeviceId));
		// The model text is the brand, one space, then the model; a brand "abc" and model "X1"
		// give "abc X1".
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("model", Build.BRAND + " " + Build.MODEL));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}
	
	/***
	 * 取消選位
	 * @param context 
	 * @param TranscationId
	 * @param CinemaId
	 * @return 不需要回傳值
	 */
	public void cancelSeats(Context context, String TranscationId, String CinemaId) {
		//--- 啟動網路 ---//
		WebServiceConnect wsc = new WebServiceConnect(context, null, false);
		//--- 設定 Service 參數 ---//
		WebServiceDO.WebServiceFuncDO wscWSFuncDO = (new WebServiceDO()).new WebServiceFuncDO();
		// The connection is given null instead of a Handler, so this method gives the caller no
		// Handler for the reply.
		wscWSFuncDO.FuncName = "CancelSeats";
		wscWSFuncDO.WebServiceMethod = 1;
		wscWSFuncDO.ParserType = WebServiceDO.PARSER_TYPE.parser_Cancel_Seats;
		wscWSFuncDO.WebServiceUrl = GlobalParams.URL_CANCEL_SEATS;
		addBasicParams(wscWSFuncDO.lstParams);
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("transactionId", TranscationId));	
		// The request sends the transaction id first, then the cinema id, which is the reverse of
		// the method's parameter order.
		wscWSFuncDO.lstParams.add(new BasicNameValuePair("cinemaId", CinemaId));
		//--- 送出 Service 要求 ---//
		wsc.execute(wscWSFuncDO);
	}

}
