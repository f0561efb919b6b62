/*
 * Holds static values shared across the movie module. The list of time slots is built once when
 * the class loads. Every web-service address is concatenated from ApiConfig.baseUrl at class
 * initialisation, so each is fixed from then on.
 */
package com.elverel.app;

import com.elverel.app.api.ApiConfig;
import com.elverel.app.utility.WebServiceDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Values the legacy movie module shares: the screen size the ViewAdjuster scales to, the home
 * banner, the special-device flag, the half-hour time slots of the search screens and the
 * addresses of the web service (all under the one server setting, ApiConfig.baseUrl).
 */
public class GlobalParams {
	/**
	 * Defaults to false here; nothing in this class changes it.
	 */
	public static boolean isDebug = false;

	/**
	 * Zero until assigned, since Java initialises unset static ints to zero.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;

	/** The last home banner the server sent; the movie search screen shows its movie items. */
	public static WebServiceDO.BannerDO BANNER_DATA;

	public static boolean IS_SPECIAL_DEVICE = false;
	public static String IS_SPECIAL_DEVICE_FILE = "";

	/** "07:00", "07:30" ... "23:30", "00:00" ... "06:30": a show day runs until 06:30. */
	public static List<String> SeletTimeArray = new ArrayList<String>();
	static {
		// Each slot is a half-hour index shifted by 14 and wrapped at 48. i=0 gives 14, "07:00";
		// i=33 gives 47, "23:30"; i=34 wraps to 0, "00:00"; i=47 gives 13, "06:30".
		for (int i = 0; i < 48; i++) {
			int iHalfHours = (14 + i) % 48;
			SeletTimeArray.add(String.format("%1$02d:%2$s", iHalfHours / 2, iHalfHours % 2 == 0 ? "00" : "30"));
		}
	}

	/**
	 * Read once when GlobalParams is initialised, so a later change to ApiConfig.baseUrl does not
	 * reach any address below.
	 */
	private static final String WS = ApiConfig.baseUrl + "legacy/";

	public static String URL_FIND_LOCATION = WS + "FindLocation";
	public static String URL_FIND_LOCATION_MOVIE_GROUP = WS + "FindLocationMovieGroup";
	public static String URL_FIND_MOVIE_GROUP_SHOWDATE = WS + "FindMovieGroupShowdate";
	public static String URL_FIND_MOVIE_SESSION = WS + "FindMovieSession";
	public static String URL_BOOKING_START_TRANS = WS + "BookingStartTrans";
	public static String URL_FIND_CINEMA = WS + "FindCinema";
	public static String URL_FIND_CINEMA_MOVIE = WS + "FindCinemaMovie";
	public static String URL_FIND_MOVIE_SHOWDATE = WS + "FindMovieShowdate";
	public static String URL_FIND_MOVIE_SHOWTIME = WS + "FindMovieShowtime";
	public static String URL_FIND_MOVIE_TRAILER = WS + "FindMovieTrailer";
	public static String URL_LOGIN = WS + "Login";
	public static String URL_BOOKING_SELECT_SEATS = WS + "BookingSelectSeats";
	public static String URL_FIND_MOVIE_COMMENT = WS + "FindMovieComment";
	public static String URL_SEND_USER_COMMENT = WS + "SendUserComment";
	public static String URL_GET_BOOKING_RECORD = WS + "GetBookingRecord";
	public static String URL_FIND_BOOKING_RECORD = WS + "FindBookingRecord";
	public static String URL_GET_USER_BY_TOKEN = WS + "GetUserByToken";
	public static String URL_CHECK_USER_COMMENT = WS + "CheckUserComment";
	public static String URL_UPDATE_USER = WS + "UpdateUser";
	public static String URL_GET_MOVIE_COMMENT = WS + "GetMovieComment";
	public static String URL_CANCEL_BOOKING_RECORD = WS + "CancelBookingRecord";
	public static String URL_ADD_USER = WS + "AddUser";
	public static String URL_FIND_HOME_PAGE_BANNER = WS + "FindHomePageBanner";
	public static String URL_SEND_APP_PUSH_DATA = WS + "SendAppPushData";
	public static String URL_CANCEL_SEATS = WS + "CancelSeats";
	/**
	 * The {0} stays in the string; callers must put in the value themselves.
	 */
	public static String URL_VIDEO_THUMBNAIL = WS + "img/video_{0}.png";

	/** Payment page: {0} time, {1} token, {2} user id, {3} transaction, {4} session, {5} ticket
	 * count, {6} selected seats, {7} seat indexes, {8} third party, {9} grid seat indexes, {10} model. */
	public static String URL_MOVIE_PAYMENT = WS + "MoviePayment?time={0}&token={1}&userId={2}&transactionId={3}"
			+ "&sessionId={4}&ticketCount={5}&selectSeats={6}&seatIdxList={7}&thirdParty={8}&gridSeatIdxList={9}&model={10}";

	public static String FORGET_MOVIE_PASSWORD = WS + "page/forget_password";
	public static String MOVIE_ORDER_RULE = WS + "page/order_rule";
}
