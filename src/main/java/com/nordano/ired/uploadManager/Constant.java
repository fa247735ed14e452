/*
 * Holds the numeric codes that the upload response checks compare against, plus a set of named
 * strings. UNAUTHORIZE, INTERNAL_SERVER_ERROR and BAD_GATEWAY are matched against the HTTP status.
 * DUPLICATE and LIMITEXCEED are matched against the code field inside a successful response body,
 * so they arrive with a 2xx status.
 */
package com.nordano.ired.uploadManager;

public class Constant {
    public static final int UNAUTHORIZE=401;
    public static final int INTERNAL_SERVER_ERROR=500;
    public static final int BAD_GATEWAY=502;
    public static final int  DUPLICATE=1505;
    public static final int  LIMITEXCEED=1519;

    public static final String ACTION_LOGOUT = "com.package.ACTION_LOGOUT";
    public static final String SCENE_NAME = "scene_name";
    public static final String SESSION_ID = "session_id";
    public static final String SCENE_ID = "scene_id";
    public static final String OUTLET_CODE = "outlet_code";
    public static final String PROGRESS_CHANGE = "progress";
    public static final String STATUS = "status";
    public static final String RESTART = "restart";
    public static final String STOP_SERVICE = "stop_service";
    public static final String DOWNLOAD_OUTLETS = "download_outlets";
    public static final String DOWNLOAD_OUTLETS_DONE = "download_outlets_done";
}
