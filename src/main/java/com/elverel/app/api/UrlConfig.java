/*
 * Holds the make-friend endpoints as string constants, each a fixed path joined to one shared
 * prefix. Patterns with {0} and {1} are templates that callers fill with MessageFormat before
 * sending. Several paths serve more than one call, and only the HTTP method tells those calls
 * apart. The class keeps no state and is only read.
 */
package com.elverel.app.api;

/**
 * The make-friend server's addresses, under the one server setting (ApiConfig.baseUrl). {0} and
 * {1} are filled in by RequestAPI with MessageFormat.
 */
public final class UrlConfig {
    /**
     * Every address below is this prefix plus a path, so all of them follow a change to
     * ApiConfig.baseUrl or to the make-friend segment.
     */
    private static final String BASE = ApiConfig.baseUrl + "makefriend/";

    /** GET: the open groups. POST: a new group. */
    public static final String API_FIND_MAKEFRIEND_ACTIVITY = BASE + "activity";
    /**
     * This is the same string as API_FIND_MAKEFRIEND_ACTIVITY; only the request's method tells a
     * new group from the list of open groups.
     */
    public static final String API_NEW_GROUP = BASE + "activity";
    /** PUT: a group's new details. */
    public static final String API_EDIT_GROUP = BASE + "activity/{0}";
    /** PUT: a group's status ({1}: 1 = deleted). */
    public static final String API_ACTIVITY_DELETE_CHATROOM = BASE + "activity/{0}/status/{1}";
    /** POST: a group's picture. */
    public static final String API_ACTIVITY_UPLOAD_IMAGE = BASE + "activity/{0}/image";
    /** GET: the member's groups, hosted or joined ({0}: 0 ongoing, 1 finished). */
    public static final String API_FIND_MAKEFRIEND_ACTIVITYLIST = BASE + "activity_list/{0}";
    /** GET: the comments of group {0}. PUT: deletes comment {0}. */
    public static final String API_ACTIVITY_MESSAGE = BASE + "message/{0}";
    /** POST: a comment on a group. */
    public static final String API_NEW_ACTIVITY_MESSAGE = BASE + "message";
    /** POST: a reply to a comment. */
    public static final String API_ACTIVITY_REPLYMESSAGE = BASE + "reply";
    /** GET: group {0}'s chat messages. */
    public static final String API_ACTIVITY_CHATROOM = BASE + "chatroom/{0}";
    /** POST: a chat message to group {0}. */
    public static final String API_ACTIVITY_UPDATE_CHATROOM = BASE + "chatroom/{0}/message";
    /** PUT: an application's status in group {0} (apply, accept, cancel, deny, quit). */
    public static final String API_ACTIVITY_CHATROOM_SETTINGS = BASE + "chatroom/{0}/settings";
    /** GET: the member's notifications ({0}: the app, 1). */
    public static final String API_ACTIVITY_NOTIFY = BASE + "notify/{0}";
    /** GET: the member's make-friend profile. */
    public static final String API_MAKE_FRIEND_USER_DETAIL = BASE + "user";
    /** GET: member {0}'s make-friend profile. */
    public static final String API_MAKE_FRIEND_USER_DETAIL_BY_ID = BASE + "user/{0}";
    /** POST: the member's new make-friend profile. */
    public static final String API_ADD_USER_PROFILE = BASE + "user/new";
    /** POST: the device's push token. */
    public static final String API_SEND_APP_PUSH_DATA_FOR_MAKEFRIEND = BASE + "push";

    /**
     * Private and empty, so the class cannot be created from outside and serves only as a holder
     * of constants.
     */
    private UrlConfig() {
    }
}
