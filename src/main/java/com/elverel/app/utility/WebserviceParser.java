/*
 * Turns the JSON text of web service replies into the matching WebServiceDO reply types, with one
 * public method per kind of reply. Every method takes the same steps: build a default Gson, create
 * an instance of the target inner class, then point the local reference at the object
 * Gson.fromJson builds from the text. No state is kept between calls, so the methods can be called
 * in any order, and one parser can serve many calls. Several reply kinds map to the same type,
 * BaseDO or MovieCommentDO, so a change to one of those types reaches every method that returns
 * it.
 */
package com.elverel.app.utility;

import com.elverel.app.utility.WebServiceDO.BannerDO;
import com.elverel.app.utility.WebServiceDO.BaseDO;
import com.elverel.app.utility.WebServiceDO.BookingRecordDO;
import com.elverel.app.utility.WebServiceDO.BookingSelectSeats;
import com.elverel.app.utility.WebServiceDO.BookingStartTrans;
import com.elverel.app.utility.WebServiceDO.CommentDO;
import com.elverel.app.utility.WebServiceDO.FindBookingRecordDO;
import com.elverel.app.utility.WebServiceDO.FindCinema;
import com.elverel.app.utility.WebServiceDO.FindCinemaMovie;
import com.elverel.app.utility.WebServiceDO.FindCinemaMovieShowtime;
import com.elverel.app.utility.WebServiceDO.FindLocationDO;
import com.elverel.app.utility.WebServiceDO.FindLocationMovieGroup;
import com.elverel.app.utility.WebServiceDO.FindMovieSession;
import com.elverel.app.utility.WebServiceDO.FindMovieShowdate;
import com.elverel.app.utility.WebServiceDO.FindMovieTrailer;
import com.elverel.app.utility.WebServiceDO.LoginDO;
import com.elverel.app.utility.WebServiceDO.MovieCommentDO;
import com.elverel.app.utility.WebServiceDO.UserDO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

/**
 * The class has no fields, and each call makes its own Gson, so one WebserviceParser instance can
 * be reused for any number of replies.
 */
public class WebserviceParser {

	/**
	 * Gson fills FindLocationDO by matching JSON keys to field names. Keys with no matching field
	 * are ignored, and fields with no key keep their Java default of null, zero or false.
	 */
	public FindLocationDO parserFindLocation(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		FindLocationDO fldo = (new WebServiceDO()).new FindLocationDO();
		// fromJson returns null for null or empty text. Malformed text raises Gson's unchecked
		// JsonSyntaxException, not the declared JSONException, so callers that catch only
		// JSONException will not see it.
		fldo = gson.fromJson(JSONData,FindLocationDO.class);
		return fldo;
	}
	
	/**
	 * Same steps as parserFindLocation, typed to FindLocationMovieGroup.
	 */
	public FindLocationMovieGroup parserFindLocationMovieGroup(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		FindLocationMovieGroup fldo = (new WebServiceDO()).new FindLocationMovieGroup();
		fldo = gson.fromJson(JSONData,FindLocationMovieGroup.class);
		return fldo;
	}
	
	/**
	 * Same conversion, typed to FindMovieShowdate. A null or empty reply gives a null result, so
	 * callers must check it before reading fields.
	 */
	public FindMovieShowdate parserFindMovieShowdate(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		FindMovieShowdate fmsdo = (new WebServiceDO()).new FindMovieShowdate();
		fmsdo = gson.fromJson(JSONData,FindMovieShowdate.class);
		return fmsdo;
	}
	
	/**
	 * Same conversion, typed to FindMovieSession.
	 */
	public FindMovieSession parserFindMovieSession(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		FindMovieSession fmsdo = (new WebServiceDO()).new FindMovieSession();
		fmsdo = gson.fromJson(JSONData,FindMovieSession.class);
		return fmsdo;
	}
	
	/**
	 * Same conversion, typed to FindCinema.
	 */
	public FindCinema parserFindCinema(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		FindCinema fmsdo = (new WebServiceDO()).new FindCinema();
		fmsdo = gson.fromJson(JSONData,FindCinema.class);
		return fmsdo;
	}
	
	/**
	 * Same conversion, typed to FindCinemaMovie.
	 */
	public FindCinemaMovie parserFindCinemaMovie(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		FindCinemaMovie fmsdo = (new WebServiceDO()).new FindCinemaMovie();
		fmsdo = gson.fromJson(JSONData,FindCinemaMovie.class);
		return fmsdo;
	}
	
	/**
	 * Same conversion, typed to FindCinemaMovieShowtime.
	 */
	public FindCinemaMovieShowtime parserFindCinemaMovieShowtime(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		FindCinemaMovieShowtime fmsdo = (new WebServiceDO()).new FindCinemaMovieShowtime();
		fmsdo = gson.fromJson(JSONData,FindCinemaMovieShowtime.class);
		return fmsdo;
	}
	
	/**
	 * Same conversion, typed to BookingStartTrans.
	 */
	public BookingStartTrans parserBookingStartTrans(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		BookingStartTrans fmsdo = (new WebServiceDO()).new BookingStartTrans();
		fmsdo = gson.fromJson(JSONData,BookingStartTrans.class);
		return fmsdo;
	}
	
	/**
	 * Same conversion, typed to FindMovieTrailer.
	 */
	public FindMovieTrailer parserFindMovieTrailer(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		FindMovieTrailer fmsdo = (new WebServiceDO()).new FindMovieTrailer();
		fmsdo = gson.fromJson(JSONData,FindMovieTrailer.class);
		return fmsdo;
	}
	
	/**
	 * A reply that lacks some keys still yields a LoginDO, with the missing fields left at their
	 * defaults rather than raising an error.
	 */
	public LoginDO parserLogin(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		LoginDO fmsdo = (new WebServiceDO()).new LoginDO();
		fmsdo = gson.fromJson(JSONData,LoginDO.class);
		return fmsdo;
	}
	
	/**
	 * Same conversion, typed to BookingSelectSeats.
	 */
	public BookingSelectSeats parserBookingSelectSeats(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		BookingSelectSeats fmsdo = (new WebServiceDO()).new BookingSelectSeats();
		fmsdo = gson.fromJson(JSONData,BookingSelectSeats.class);
		return fmsdo;
	}
	/**
	 * Gives the same result as parserGetMovieComment for the same text, because both read into
	 * MovieCommentDO.
	 */
	public MovieCommentDO parserFindMovieComment(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		MovieCommentDO mcdo = (new WebServiceDO()).new MovieCommentDO();
		mcdo = gson.fromJson(JSONData,MovieCommentDO.class);
		return mcdo;
	}

	/**
	 * Same conversion, typed to BookingRecordDO.
	 */
	public BookingRecordDO parserGetBookingRecord(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		BookingRecordDO brdo = (new WebServiceDO()).new BookingRecordDO();
		brdo = gson.fromJson(JSONData,BookingRecordDO.class);
		return brdo;
	}
	
	/**
	 * BaseDO is also the result of parserUserUpdate, parserCancelBooking and parserAddUser. Reply
	 * keys beyond the fields BaseDO declares are dropped here.
	 */
	public BaseDO parserSendUserComment(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		BaseDO bdo = (new WebServiceDO()).new BaseDO();
		bdo = gson.fromJson(JSONData, BaseDO.class);
		return bdo;
	}
	
	/**
	 * Same conversion, typed to UserDO.
	 */
	public UserDO parserGetUserByToken(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		UserDO uo = (new WebServiceDO()).new UserDO();
		uo = gson.fromJson(JSONData, UserDO.class);
		return uo;
	}
	
	/**
	 * Same conversion, typed to CommentDO.
	 */
	public CommentDO parserCheckUserComment(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		CommentDO uo = (new WebServiceDO()).new CommentDO();
		uo = gson.fromJson(JSONData, CommentDO.class);
		return uo;
	}
	
	/**
	 * Same conversion, typed to FindBookingRecordDO, which is a different type from the
	 * BookingRecordDO of parserGetBookingRecord.
	 */
	public FindBookingRecordDO parserFindBookingRecord(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		FindBookingRecordDO uo = (new WebServiceDO()).new FindBookingRecordDO();
		uo = gson.fromJson(JSONData, FindBookingRecordDO.class);
		return uo;
	}
	
	/**
	 * Reads only the BaseDO fields of the reply, as parserSendUserComment does.
	 */
	public BaseDO parserUserUpdate(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		BaseDO uo = (new WebServiceDO()).new BaseDO();
		uo = gson.fromJson(JSONData, BaseDO.class);
		return uo;
	}
	
	/**
	 * Same conversion as parserFindMovieComment.
	 */
	public MovieCommentDO parserGetMovieComment(String JSONData) throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		MovieCommentDO uo = (new WebServiceDO()).new MovieCommentDO();
		uo = gson.fromJson(JSONData, MovieCommentDO.class);
		return uo;
	}
	
	/**
	 * Reads only the BaseDO fields of the reply.
	 */
	public BaseDO parserCancelBooking(String JSONData)throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		BaseDO bdo = (new WebServiceDO()).new BaseDO();
		bdo = gson.fromJson(JSONData,BaseDO.class);
		return bdo;
	}
	
	/**
	 * Reads only the BaseDO fields of the reply.
	 */
	public BaseDO parserAddUser(String JSONData)throws JSONException{
		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		BaseDO bdo = (new WebServiceDO()).new BaseDO();
		bdo = gson.fromJson(JSONData,BaseDO.class);
		return bdo;
	}
	
    /**
     * Same conversion, typed to BannerDO.
     */
    public BannerDO parserFindingBanner(String JSONData)throws JSONException{
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.create();
        BannerDO bdo = (new WebServiceDO()).new BannerDO();
        bdo = gson.fromJson(JSONData,BannerDO.class);
        return bdo;
    }
}
