/*
 * Groups the request description and the result shapes that web-service calls fill in. PARSER_TYPE
 * selects the parse step a call needs. WebServiceFuncDO carries the URL, method switch, parser
 * type and form parameters for one call. The remaining nested classes hold parsed fields, mostly
 * as strings, with their lists created empty rather than null. Every nested class is an inner,
 * non-static class, so each instance needs an enclosing WebServiceDO and is created as outer.new
 * Inner().
 */
package com.elverel.app.utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 套件路徑：com.elverel.app.utility.WebServiceDO.java
 * 套件功能：名稱	WebService處理類別的物件集合，將回傳的結果都整合在此類別內
 */
public class WebServiceDO implements Serializable {

	/**
	 * Read by the switch in WebServiceConnect.doInBackground to pick the WebserviceParser method
	 * for a response.
	 */
	public enum PARSER_TYPE {
		parser_Find_Location,
		parser_Find_Location_Movie_Group,
		parser_Find_Movie_Group_Showdate,
		parser_Find_Movie_Session,
		parser_Booking_Start_Trans,
		parser_Find_Cinema,
		parser_Find_Cinema_Movie,
		parser_Find_Movie_Showdate,
		parser_Find_Movie_Showtime,
		parser_Find_Movie_Trailer,
		parser_Login,
		parser_Booking_Select_Seats,
		parser_Movie_Comment,
		parser_Send_User_Comment,//留言送出
		parser_Get_Booking_Record,//取得購票記錄
		parser_Find_Booking_Record,//查詢購票記錄
		parser_Get_User_By_Token,//取得會員資料
		parser_Check_User_Comment,//檢查用戶是否有留言權
		parser_Update_User,//更新會員
		parser_Get_Movie_Comment,//取得電影留言
		parser_Cancel_Booking_Record,//取消訂位
		parser_Add_User,//新增用戶
		parser_Find_Home_Page_Banner,//查詢輪播廣告
		/**
		 * For this type WebServiceConnect puts the raw response string itself in msg.obj instead
		 * of a parsed object.
		 */
		parser_Send_Push_Data,
		parser_Cancel_Seats
	};//Enum

	/**
	 * WebServiceConnect reads only WebServiceUrl, WebServiceMethod, ParserType and lstParams from
	 * it; FuncName is not read there.
	 */
	public class WebServiceFuncDO {
		public String FuncName;       //名稱
		public String WebServiceUrl; //執行接口
		/**
		 * The default 0 selects the HttpWebRequest path in WebServiceConnect. Callers must set a
		 * non-zero value to get the Apache POST with its 30-second timeouts.
		 */
		public int WebServiceMethod = 0;
		public PARSER_TYPE ParserType; //解析型別
		/**
		 * Starts empty rather than null, so a call with no parameters still sends an empty form
		 * body on the POST path; setting it to null sends none.
		 */
		public List<NameValuePair> lstParams = new ArrayList<NameValuePair>(); //帶入參數

		public WebServiceFuncDO() {
		}// WebServiceFuncDO
	}// Class WebServiceFuncDO

	/**
	 * Status fields shared by the Find* results and BookingStartTrans. As an inner class, each
	 * serialized instance also carries its enclosing WebServiceDO, which is Serializable as well.
	 */
	public class BaseDO implements Serializable {
		public String errorMsg;//錯誤說明
		public String returnCode;
		public String version;
		
		public BaseDO() {
		}// BaseDO
	}// BaseDO
	
	/**
	 * Does not extend BaseDO, so a banner result has no returnCode or errorMsg.
	 */
	public class BannerDO {
		public String version;
		public String eventTitle;
		public String eventWording;
		public DataDO data;
		
		public class DataDO{
			/**
			 * All five placement lists start empty rather than null.
			 */
			public List<SubBannerDO> top = new ArrayList<WebServiceDO.BannerDO.SubBannerDO>();
			public List<SubBannerDO> left = new ArrayList<WebServiceDO.BannerDO.SubBannerDO>();
			public List<SubBannerDO> right = new ArrayList<WebServiceDO.BannerDO.SubBannerDO>();
			public List<SubBannerDO> bottom = new ArrayList<WebServiceDO.BannerDO.SubBannerDO>();
			public List<SubBannerDO> movie = new ArrayList<WebServiceDO.BannerDO.SubBannerDO>();
		}//DataDO
		
		public class SubBannerDO{
			public String imgUrl;
			public String landingUrl;
		}//SubBannerDO
		
		public BannerDO() {
		}// BannerDO
	}// BannerDO

	/**
	 * The pattern for the Find* results: BaseDO status plus a data list of inner item objects.
	 */
	public class FindLocationDO extends BaseDO {
		//返回資料陣列化
		public List<LocationDO> data = new ArrayList<LocationDO>();

		public FindLocationDO() {
		}// FindLocationDO

		public class LocationDO {

			public String locationId;
			public String locationName;

			public LocationDO() {
			}// LocationDO
		}// Class LocationDO
	}// Class FindLocationDO

	public class FindLocationMovieGroup extends BaseDO {
		//返回資料陣列化
		public List<MovieDO> data = new ArrayList<MovieDO>();

		public FindLocationMovieGroup() {
		}// FindLocationMovieGroup

		public class MovieDO {
			public String mgId;
			public String mgTitle;

			public MovieDO() {
			}// MovieDO
		}// Class MovieDO
	}// Class FindLocationMovieGroup

	public class FindMovieShowdate extends BaseDO {
		//返回資料陣列化
		public List<DateDO> data = new ArrayList<DateDO>();

		public FindMovieShowdate() {
		}// FindMovieShowdate

		public class DateDO {
			public String date;

			public DateDO() {
			}// DateDO
		}// Class DateDO
	}// Class FindMovieShowdate

	public class FindMovieSession extends BaseDO {
		//返回資料陣列化
		public List<SessionDO> data = new ArrayList<SessionDO>();

		public FindMovieSession() {
		}// FindMovieSession

		/**
		 * Seat counts such as totalSeats and leftSeats are kept as strings, so callers must parse
		 * them before any arithmetic.
		 */
		public class SessionDO implements Serializable {
			public String movieId;
			public String movieTitle;
			public String movieType;
			public String sessionId;
			public String sessionTime;
			public String eventType;
			public String cinemaId;
			public String cinemaCode;
			public String cinemaName;
			public String totalSeats;
			public String leftSeats;
		}// SessionDO
	}// FindMovieSession

	public class FindCinema extends BaseDO{
		//返回資料陣列化
		public List<CinemaDO> data = new ArrayList<CinemaDO>();
		
		public FindCinema(){
		}//FindCinema
		
		public class CinemaDO{
			public String cinemaId;
			public String cinemaCode;
			public String cinemaName;
			
			public CinemaDO(){
			}//CinemaDO
		}//CinemaDO
	}//FindCinema
	
	public class FindCinemaMovie extends BaseDO{
		//返回資料陣列化
		public List<CinemaMovieDO> data = new ArrayList<CinemaMovieDO>();
		
		public FindCinemaMovie(){
		}//FindCinemaMovie
		
		public class CinemaMovieDO{
			public String movieId;
			public String movieTitle;
			public String movieType;
			
			public CinemaMovieDO(){
			}//CinemaMovieDO
		}//CinemaMovieDO
	}//FindCinemaMovie
	
	public class FindCinemaMovieShowtime extends BaseDO{
		//返回資料陣列化
		public List<CinemaMovieShowtimeDO> data = new ArrayList<CinemaMovieShowtimeDO>();
		
		public FindCinemaMovieShowtime(){
		}//FindCinemaMovieShowtime
		
		public class CinemaMovieShowtimeDO{
			public String sessionId;
			public String sessionTime;
			public String leftSeats;
			
			public CinemaMovieShowtimeDO(){
			}//CinemaMovieShowtimeDO
		}//CinemaMovieShowtimeDO
	}//FindCinemaMovieShowtime
	
	/**
	 * Its transactionId is also a field of BookingSelectSeats.
	 */
	public class BookingStartTrans extends BaseDO{
		public String transactionId;
		public SeatDataDO seatData;
		
		public BookingStartTrans(){
		}//BookingStartTrans
		
		/**
		 * Layout values such as screenWidth, xStartPos and scaleFactor arrive as strings. seats is
		 * a list of lists of SeatDO, starting empty.
		 */
		public class SeatDataDO implements Serializable{
			
			public String areaNum;
			public String areaCategoryCode;
			public String areaDesc;
			public String areaAltDesc;
			public String isSelectable;
			public String totalNumberOfAreas;
			public String totalNumberOfRows;
			public String screenWidth;
			public String screenHeight;
			public String xStartPos;
			public String yStartPos;
			public String scaleFactor;
			public String outputStringLength;
			public List<List<SeatDO>> seats = new ArrayList<List<SeatDO>>();
			
			public SeatDataDO(){
			}//SeatDataDO
			
			/**
			 * Unlike most fields in this file, the grid ids, status and positions are ints.
			 */
			public class SeatDO implements Serializable{
				public int gridSeatRowId;
				public int gridSeatNum;
				public int status;
				public String seatLable;
				public String rowLable;
				public int posX;
				public int posY;
				
				public SeatDO(){
				}//SeatDO
			}//SeatDO
		}//SeatDataDO
	}//BookingStartTrans
	
	/**
	 * data holds two lists of the top-level PlayDO, hotPlay and comingPlay.
	 */
	public class FindMovieTrailer extends BaseDO{
		public PlayData data;
		
		public class PlayData implements Serializable{
			public  List<PlayDO> hotPlay = new ArrayList<PlayDO>();
			public  List<PlayDO> comingPlay = new ArrayList<PlayDO>();
			
			public PlayData(){
			}//PlayData
		}//PlayData
		
		public FindMovieTrailer(){
		}//FindMovieTrailer
	}//FindMovieTrailer
	
	public class PlayDO implements Serializable{
		public String mgId;
		public String mgTitle;
		public String releaseDate;
		public String poster;
		public String videoId;
		public PlayDO(){
		}//PlayDO
	}//PlayDO
	
	/**
	 * Repeats BaseDO's returnCode and errorMsg without extending it, so it cannot be handled as a
	 * BaseDO.
	 */
	public class LoginDO{
		public String returnCode;
		public String errorMsg;
		public String userToken;
		
		public LoginDO(){
		}//LoginDO
	}//LoginDO
	
	public class BookingSelectSeats{
		public String returnCode;
		public String errorMsg;
		public String transactionId;
		/**
		 * The selected seats arrive as a single string, not a list.
		 */
		public String selectedSeats;
		
		public BookingSelectSeats(){
		}//BookingSelectSeats
	}//BookingSelectSeats
	
	public class MovieCommentDO{
		public String movieTitle;
		public String poster;
		public String releaseDate;
		public String videoId;
		/**
		 * Each CommentDO carries its own movieTitle alongside this one.
		 */
		public List<CommentDO> data = new ArrayList<WebServiceDO.CommentDO>();
		
		public MovieCommentDO(){
		}//MovieCommentDO
	}//MovieCommentDO
	
	public class CommentDO{
		public String comment;
		public String grade;
		public String userName;
		public String createTime;
		public String movieTitle;
		
		public CommentDO(){
		}//CommentDO
	}//CommentDO
	
	/**
	 * Shared by BookingRecordDO and FindBookingRecordDO. Every field, counts and prices included,
	 * is a string.
	 */
	public class RecordDO{
		public String orderId;
		public String bookingNumber;
		public String movieTitle;
		public String cinemaName;
		public String sessionDate;
		public String sessionTime;
		public String seats;
		public String ticketCount;
		public String ticketPrice;
		public String bookingFee;
		public String collectTime;
		public String postUrl;
		public String wvBookingStatus;//訂位結果
		public String isComment;//是否已留言
		public String mgId;
	}//RecordDO
	
	public class BookingRecordDO{
		public List<RecordDO> data = new ArrayList<RecordDO>();
	}//BookingRecordDO
	
	public class FindBookingRecordDO{
		public DataDO data;
		
		public class DataDO{
			/**
			 * Two separate lists with the same RecordDO shape, both starting empty.
			 */
			public List<RecordDO> newRecord = new ArrayList<WebServiceDO.RecordDO>();
			public List<RecordDO> oldRecord = new ArrayList<WebServiceDO.RecordDO>();
		}//DataDO
	}//FindBookingRecordDO
	
	public class UserDO{
		public DataDO data;
		
		/**
		 * Profile fields, flags such as smsMovie and agreement included, are all kept as strings.
		 */
		public class DataDO{
			public String id;
			public String account;
			public String name;
			public String birthday;
			public String gender;
			public String email;
			public String smsMovie;
			public String epaperMovie;
			public String agreement;
		}//DataDO
	}//UserDO
	
}// WebServiceDO
