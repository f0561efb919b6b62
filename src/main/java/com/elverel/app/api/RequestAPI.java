/*
 * Builds one RequestParameter per backend operation and hands it, with the caller's listener, to
 * one of two private dispatchers. Each public method picks the HTTP verb and body style through a
 * RequestParameter factory, fills a UrlConfig template or appends a path to ApiConfig.baseUrl, and
 * usually attaches the user token as a header before adding body fields. The dispatchers first ask
 * AppController whether the network is up. When offline, they call the listener at once with
 * NO_INTERNET; otherwise a RequestConnectTask makes the call and later reports through the same
 * listener. The class keeps no state, so one instance can serve any number of calls.
 */
package com.elverel.app.api;

import android.os.AsyncTask;

import com.elverel.app.AppController;

import a9.GroupData;

import java.text.MessageFormat;
import java.util.ArrayList;

import x8.MemberInfo;

import movietype.MovieType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class RequestAPI {
    /**
     * Header name that carries the caller's user token; methods without a token parameter send no
     * such header.
     */
    public static final String X_FTC_AUTHORIZATION = "X-Ftc-Authorization";

    public RequestAPI() {
    }

    /**
     * Uses AsyncTask.execute, which on current Android runs tasks one after another on the shared
     * serial executor, so a request started here waits behind every earlier task queued the same
     * way. Offline, the listener is invoked synchronously on the calling thread, so it must be
     * non-null here even though the task itself tolerates a null listener.
     */
    private void executeRequest(RequestParameter parameter,
            OnRequestAPIListener requestAPIListener) {
        AppController app= AppController.getInstance();
        if(app.isNetworkConnected()){
            RequestConnectTask connTask = new RequestConnectTask(requestAPIListener);
            connTask.execute(parameter);
        } else{
            RequestResult requestResult = new RequestResult();
            requestResult.setResultCode(RequestResult.NO_INTERNET);
            requestAPIListener.onResponse(requestResult);
        }
    }

    /**
     * Same connectivity check, but the task runs on AsyncTask.THREAD_POOL_EXECUTOR, so several
     * requests can be in flight together and their listeners may fire in any order.
     */
    private void executeRequestOnNewThread(RequestParameter parameter,
            OnRequestAPIListener requestAPIListener) {
        AppController app= AppController.getInstance();
        if(app.isNetworkConnected()){
            RequestConnectTask connTask = new RequestConnectTask(requestAPIListener);
            connTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parameter);
        } else{
            RequestResult requestResult = new RequestResult();
            requestResult.setResultCode(RequestResult.NO_INTERNET);
            requestAPIListener.onResponse(requestResult);
        }
    }

    /**
     * MessageFormat writes the integer 0 as "0" into the list template's single placeholder.
     */
    public void getActiveJoinedHistoryByUserToken(String userToken,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestGetMethod(MessageFormat.format(UrlConfig.API_FIND_MAKEFRIEND_ACTIVITYLIST, 0));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void getCinemaSeatMap(
            String sessionId, String tickets, String couponNum, OnRequestAPIListener onRequestAPIListener
    ) {
        // This URL is the base URL plus a fixed path, and no authorization header is attached.
        RequestParameter parameter = RequestParameter.requestPostMethodWithJSONParam(ApiConfig.baseUrl + "new_service/orders/booking_start_trans");
        parameter.addBodyParam("session_id", sessionId);
        parameter.addBodyParam("tickets", tickets);
        // A null, empty or whitespace-only coupon leaves coupon_num out; for example "  " trims to
        // "" and is skipped, while " A1 " passes the check and is sent untrimmed.
        if (couponNum != null && !couponNum.trim().isEmpty()) {
            parameter.addBodyParam("coupon_num", couponNum);
        }
        executeRequest(parameter, onRequestAPIListener);
    }

    public void getFinishedGroupsByUserToken(String userToken,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestGetMethod(MessageFormat.format(UrlConfig.API_FIND_MAKEFRIEND_ACTIVITYLIST, 1));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void getFinishedJoinedHistoryByUserToken(String userToken,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestGetMethod(MessageFormat.format(UrlConfig.API_FIND_MAKEFRIEND_ACTIVITYLIST, 1));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void getGroupCommentByUserTokenAndGroupId(String userToken,
            String messageId,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestGetMethod(MessageFormat.format(UrlConfig.API_ACTIVITY_MESSAGE, messageId));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void getGroupMessageByGroupId(String userToken, String groupId,
            OnRequestAPIListener requestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestGetMethod(MessageFormat.format(UrlConfig.API_ACTIVITY_CHATROOM, groupId));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        // Goes through executeRequest, so it queues on the serial executor instead of the thread
        // pool.
        executeRequest(parameter, requestAPIListener);
    }

    public void getMakeFriendGroupsByUserToken(String userToken,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestGetMethod(UrlConfig.API_FIND_MAKEFRIEND_ACTIVITY);
        // userToken must be non-null because equals is called on it. An empty token sends the
        // request with no authorization header, and any other value, even whitespace, is sent as
        // is.
        if (!userToken.equals("")) {
            parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        }
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void getMakeFriendUserByUserToken(String userToken,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter.requestGetMethod(UrlConfig.API_MAKE_FRIEND_USER_DETAIL);
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void getMovieTime(String cinemaId, String movieGroupId,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPostMethod(ApiConfig.baseUrl + "movie/service/find_movie_time.php");
        parameter.addBodyParam("cinemaId", cinemaId);
        parameter.addBodyParam("mgId", movieGroupId);
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void getNotificationsByUserToken(String userToken,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestGetMethod(MessageFormat.format(UrlConfig.API_ACTIVITY_NOTIFY, 1));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void getOnGoingGroupsByUserToken(String userToken,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestGetMethod(
                        MessageFormat.format(UrlConfig.API_FIND_MAKEFRIEND_ACTIVITYLIST, 0));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  addGroupByUserTokenAndGroupId(String userToken,
            GroupData params,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPostMethodWithJSONParam(UrlConfig.API_NEW_GROUP);
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);

        // toBodyParams on GroupData decides which fields the JSON body carries; this method adds
        // none of its own.
        parameter.addAllBodyParams(params.toBodyParams());
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  deleteGroupByUserTokenAndGroupId( String userToken,
            String groupId,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPutMethodWithJSONParam(
                        MessageFormat.format(UrlConfig.API_ACTIVITY_DELETE_CHATROOM, groupId, "1"));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        parameter.addBodyParam("", "");
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  editGroupByUserTokenAndGroupId(String userToken,
            Long groupId,
            GroupData params,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPutMethodWithJSONParam(
                        MessageFormat.format(UrlConfig.API_EDIT_GROUP, String.valueOf(groupId)));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        parameter.addAllBodyParams(params.toBodyParams());
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  uploadGroupImageByUserTokenAndGroupId(String userToken,
            Long groupId, String imageData, int height, int width,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPostMethodWithJSONParam(
                        MessageFormat.format(UrlConfig.API_ACTIVITY_UPLOAD_IMAGE,
                                String.valueOf(groupId)));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        // Dimensions travel as decimal strings, e.g. 640 becomes "640".
        parameter.addBodyParam("resize_height", String.valueOf(height));
        parameter.addBodyParam("resize_width", String.valueOf(width));
        // imageData must be bare base64 text, since the data-URI prefix is added here.
        parameter.addBodyParam("file", "data:image/jpg;base64," + imageData);
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  createGroupMessage(String userToken, String groupId,
            String groupMessage,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter.requestPostMethodWithJSONParam(
                MessageFormat.format(UrlConfig.API_ACTIVITY_UPDATE_CHATROOM, groupId));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        parameter.addBodyParam("message", groupMessage);
        parameter.addBodyParam("app_id", "1");
        executeRequest(parameter, onRequestAPIListener);
    }

    public void  addGroupMessageByUserTokenAndGroupId(String userToken,
            String groupId,
            String groupMessage,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPostMethodWithJSONParam(UrlConfig.API_NEW_ACTIVITY_MESSAGE);
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        parameter.addBodyParam("activity_id", groupId);
        parameter.addBodyParam("message", groupMessage);
        parameter.addBodyParam("app_id", "1");
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  replyGroupMessageByUserTokenAndGroupId(String userToken,
            String groupId, String preMid,
            String message,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPostMethodWithJSONParam(UrlConfig.API_ACTIVITY_REPLYMESSAGE);
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        parameter.addBodyParam("activity_id", groupId);
        // preMid is forwarded unchanged as pre_mid alongside the new message text.
        parameter.addBodyParam("pre_mid", preMid);
        parameter.addBodyParam("message", message);
        parameter.addBodyParam("app_id", "1");
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  deleteGroupMessageByUserTokenAndMessageId(String userToken,
            String messageId,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter.requestPutMethod(
                MessageFormat.format(UrlConfig.API_ACTIVITY_MESSAGE, messageId));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        parameter.addBodyParam("", "");
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    /**
     * This and the four methods after it send the same PUT to the group's settings URL. They
     * differ only in the appl_status string and in whether target_uid is included.
     */
    public void  applyJoinGroup(String userToken, String groupId,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPutMethodWithJSONParam(
                        MessageFormat.format(UrlConfig.API_ACTIVITY_CHATROOM_SETTINGS, groupId));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        parameter.addBodyParam("appl_status", "1");
        parameter.addBodyParam("app_id", "1");
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  cancelGroupApplication(String userToken, String groupId,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPutMethodWithJSONParam(
                        MessageFormat.format(UrlConfig.API_ACTIVITY_CHATROOM_SETTINGS, groupId));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        parameter.addBodyParam("appl_status", "3");
        parameter.addBodyParam("app_id", "1");
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  acceptJoinGroupRequest(String userToken, String targetUid,
            String groupId, OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPutMethodWithJSONParam(
                        MessageFormat.format(UrlConfig.API_ACTIVITY_CHATROOM_SETTINGS, groupId));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        // Only the accept and deny methods, which take targetUid, send target_uid.
        parameter.addBodyParam("target_uid", targetUid);
        parameter.addBodyParam("appl_status", "2");
        parameter.addBodyParam("app_id", "1");
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  denyJoinGroupRequest(String userToken, String targetUid,
            String groupId, OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPutMethodWithJSONParam(
                        MessageFormat.format(UrlConfig.API_ACTIVITY_CHATROOM_SETTINGS, groupId));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        parameter.addBodyParam("target_uid", targetUid);
        parameter.addBodyParam("appl_status", "4");
        parameter.addBodyParam("app_id", "1");
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  quitGroupByUserTokenAndGroupId(String userToken,
            String groupId,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestPutMethodWithJSONParam(
                        MessageFormat.format(UrlConfig.API_ACTIVITY_CHATROOM_SETTINGS, groupId));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        parameter.addBodyParam("appl_status", "7");
        parameter.addBodyParam("app_id", "1");
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  createMakeFriendUser(
            String userToken, MemberInfo params,
            OnRequestAPIListener onRequestAPIListener) {
        // Instead of addBodyParam pairs, a complete JSONObject is assembled below and handed over
        // through setJsonParams. photo_url, gender and vip are fixed at "", 0 and 0 whatever
        // params holds.
        RequestParameter parameter = RequestParameter
                .requestPostMethodWithJSONParam(UrlConfig.API_ADD_USER_PROFILE);
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        JSONObject json = new JSONObject();
        try {
            json.put("nickname", params.nickname);
            json.put("photo_url", "");
            json.put("gender", 0);
            json.put("birthday", null);
            json.put("profession", params.profession);
            // The JSONArray collection constructor turns each element of interests into one array
            // entry.
            json.put("interest", new JSONArray(params.interests));
            JSONArray movieTypeArray = new JSONArray();
            // params.movieTypes must be an ArrayList of MovieType at runtime; any other type makes
            // the cast throw ClassCastException, which neither JSONException catch handles.
            for (MovieType movieType : (ArrayList<MovieType>) params.movieTypes) {
                JSONObject movieTypeJson = new JSONObject();
                // A failure on one movie type is only printed; its possibly incomplete object is
                // still appended, so mt_list keeps one entry per type.
                try {
                    movieTypeJson.put("mtid", movieType.mtid);
                    movieTypeJson.put("movie_type", movieType.movieType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                movieTypeArray.put(movieTypeJson);
            }
            json.put("mt_list", movieTypeArray);
            json.put("self_introduction", params.selfIntroduction);
            json.put("vip", 0);
            json.put("app_id", params.appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parameter.setJsonParams(json);
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  getMakeFriendUserByUserId( String userToken, String linkUserId,
            OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter
                .requestGetMethod(MessageFormat.format(UrlConfig.API_MAKE_FRIEND_USER_DETAIL_BY_ID, linkUserId));
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }

    public void  editMakeFriendPushNotificationData(
            String userToken, String token, OnRequestAPIListener onRequestAPIListener) {
        RequestParameter parameter = RequestParameter.
                requestPostMethod(UrlConfig.API_SEND_APP_PUSH_DATA_FOR_MAKEFRIEND);
        parameter.addHeader(X_FTC_AUTHORIZATION, userToken);
        parameter.addBodyParam("push_token", token);
        parameter.addBodyParam("device", "1");
        executeRequestOnNewThread(parameter, onRequestAPIListener);
    }
}
