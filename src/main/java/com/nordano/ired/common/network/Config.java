/*
 * Holds the path pieces, request names and form-field keys used to reach the backend. getURIV1 and
 * getURIV2 build a full URL by joining the server URL that UrlPrefixUtils picks for a prefix
 * index, a version directory and a request name. The nested classes group the field names each
 * request sends, and their spelling and letter case have to match what the server reads. Several
 * of the same strings are written out literally in GetDataService's annotations instead of being
 * read from here, so a change here does not reach that interface.
 */
package com.nordano.ired.common.network;

public class Config {


    /**
     * Directories end with a slash and the plain request names have none at the start, so
     * concatenation yields a single separator, for example "/controllers/consumerV2/" +
     * "location/search".
     */
    private static final String PORT_DIR_V2 = "/controllers/consumerV2/";
    public static final String PORT_DIR_V3 = "/IrHandler/";
    public static final String PORT_DIR_V1 = "/controllers/consumer/";
    private static final String IBEACON_BASE_URl = "/controllers/";

    /**
     * For example, getURIV2(i, WS_LOCATION_SEARCH) returns the server URL for index i followed by
     * "/controllers/consumerV2/location/search"; the index is passed unchanged to
     * UrlPrefixUtils.getServerURL, so its valid range is whatever that method accepts.
     */
    public static String getURIV2(int prefixIndex, String request) {
        return UrlPrefixUtils.getServerURL(prefixIndex) + PORT_DIR_V2 + request;
    }

    /**
     * Joins the same way as getURIV2, but with "/controllers/consumer/".
     */
    public static String getURIV1(int prefixIndex, String request) {
        return UrlPrefixUtils.getServerURL(prefixIndex) + PORT_DIR_V1 + request;
    }


    /**
     * These names go after a version directory; getURIV1(i, WS_USER_REGISTRATION) ends in
     * "/controllers/consumer/user/registration", the same path that GetDataService.userResetSignUp
     * posts to.
     */
    public static final String WS_USER_REGISTRATION = "user/registration";
    public static final String WS_USER_RESETPASSWORD = "user/resetPassword";
    public static final String WS_USER_FORGOTPASSWORD = "forgotpassword";
    public static final String WS_LOCATION_SEARCH = "location/search";


    public static final class SIGN_UP_RQ_KEY {

        public static final String FILE = "file";
        public static final String LANGUAGE = "language";
        public static final String PRIMARYEMAIL = "PrimaryEmail";
        public static final String PASSWORD = "Password";
        public static final String ISACTIVE = "IsActive";
        public static final String USERNAME = "UserName";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String FIRSTNAME = "FirstName";
        public static final String LASTNAME = "LastName";
    }

    /**
     * Capitalised keys such as "AuthToken", while REQ_KEY holds lower-case forms of some of the
     * same names; use the spelling the target call sends, since getSessionResult sends "AuthToken"
     * and userLogout sends "authToken".
     */
    public static final class RQ_KEY {
        public static final String AUTHTOKEN = "AuthToken";
        public static final String LATITUDE = "Latitude";
        public static final String LONGITUDE = "Longitude";
        public static final String EMAIL = "Email";
        public static final String PASSWORD = "Password";
        public static final String PAGENO = "pageNo";
        public static final String LASTSENTON = "LastSentOn";
        public static final String SCENE_UID = "sceneUid";
        public static final String SESSION_UID = "sessionUid";
        public static final String OUTLET_CODE = "outletCode";
    }

    /**
     * USERNAME and PASSWORD have the same spellings, "username" and "Password", that
     * GetDataService.login sends.
     */
    public static final class LOGIN_RQ_KEY {
        public static final String EMAIL = "Email";
        public static final String PASSWORD = "Password";
        public static final String USERNAME = "username";
        public static final String LANGUAGE = "language";
        public static final String APPINFO = "AppInfo";
    }


    /**
     * Lower-case keys matching the locationList calls in GetDataService: authToken, latitude,
     * longitude, pageCount and pageSize.
     */
    public static final class REQ_KEY {
        public static final String AUTHTOKEN = "authToken";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String PASSWORD="Password";
        public static final String USERNAME = "username";
        public static final String PAGE_COUNT="pageCount";
        public static final String PAGE_SIZE="pageSize";

    }

    /**
     * These go after PORT_DIR_V3; GetDataService posts to "/IrHandler/login", "/IrHandler/logout"
     * and "/IrHandler/locationList".
     */
    public static final String LOGIN = "login";

    public static final String LOGOUT = "logout";
    public static final String GET_OUTLET_LIST = "locationList";

    /**
     * Session survey names that GetDataService places after PORT_DIR_V1, for example
     * "/controllers/consumer/sessionirsurvey/start" for START_SESSION_URL.
     */
    public static final String START_SESSION_URL = "sessionirsurvey/start";
    public static final String START_SCENE_URL = "sessionirsurvey/startScene";
    public static final String UPLOAD_SCENE_URL = "sessionirsurvey/uploadImage";
    public static final String END_SESSION_URL = "sessionirsurvey/endRequest";
    public static final String SESSION_RESULT = "sessionirsurvey/kbiResultV2";

    public static final String SCENE_TYPE_YRL = "sessionirsurvey/sceneTypes";
    /**
     * UPLOAD_IMAGE_NEW and SOVI_SOCVI follow "/IrHandler/" in GetDataService's paths; SOVI_SOCVI
     * is the only request name here that starts with a slash, and getSoviSocviNew spells its path
     * with that same text.
     */
    public static final String UPLOAD_IMAGE_NEW = "uploadSessionSceneImages";
    public static final String SOVI_SOCVI = "/sessionKBIResult";
    public static final String SCENE_RESULT_NEW = "sessionirsurvey/sceneResultCategory";

    /**
     * LONGITUDE's value "longitue" is also the field name that GetDataService.requestCreateSession
     * sends, so both must change together.
     */
    public static final class REQ_CREATE_SESSION {
        public static final String AUTH_TOKEN = "authToken";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitue";
        public static final String SESSION_UID = "sessionUid";
        public static final String CLIENT_REFERENCE_ID = "clientReferenceId";
        public static final String OUTLETCODE = "outletCode";
        public static final String VISIT_DATE = "visitDate";
        public static final String LOCAL_TIME_ZONE = "localTimezone";
        public static final String ATTRIBUTES = "attributes";
        public static final String SESSTION_START_TIME = "sessionStartTime";
    }

    /**
     * TOTAL_IMAGE_COUNT maps to the "imageCount" field and ABORTED to "aborted";
     * GetDataService.requestEndSession sends both as strings.
     */
    public static final class REQ_END_SESSION {
        public static final String AUTH_TOKEN = "authToken";
        public static final String SESSION_UID = "sessionUid";
        public static final String SESSION_END_TIME = "sessionEndTime";
        public static final String TOTAL_IMAGE_COUNT = "imageCount";
        public static final String ABORTED = "aborted";
    }

    public static final class REQ_CREATE_SCENE {
        public static final String AUTH_TOKEN = "authToken";
        public static final String SESSION_UID = "sessionUid";
        public static final String SCENE_UID = "sceneUid";
        public static final String SCENE_CAPTURE_TIME = "sceneCaptureTime";
        public static final String SCENE_TYPE = "sceneType";
        public static final String SCENE_SUB_TYPE = "sceneSubType";
        public static final String IMAGE_COUNT = "imageCount";
        public static final String OUTLET_CODE = "outletCode";
        public static final String SENSOR_DATA = "sensorData";
    }

    /**
     * Mixes the names of a table, "SceneImageData", and its columns (the COLUMN_ constants) with
     * upload part names (DATA and the lower-case constants); several share a value, such as
     * COLUMN_OUTLET_CODE and outletCode.
     */
    public static final class REQ_UPLOAD_SCENE_IMAGE {
        public static final String TABLE_NAME = "SceneImageData";
        public static final String COLUMN_ID = "Id";
        public static final String COLUMN_IS_UPLOADED = "isUploaded";
        public static final String COLUMN_SESSION_UID = "sessionUid";
        public static final String COLUMN_IMAGE_SERIAL = "imageSerial";
        public static final String COLUMN_IMAGE_PATH = "imagePath";
        public static final String COLUMN_IMAGE_UID = "imageUid";
        public static final String COLUMN_OUTLET_CODE = "outletCode";
        public static final String COLUMN_SCENE_TYPE_CATEGORY = "sceneTypeCategory";
        public static final String COLUMN_SCENE_DATE_TIME = "sceneDateTime";
        public static final String COLUMN_SCENE_UID = "sceneUid";
        public static final String COLUMN_SCENE_TYPE_ID = "sceneTypeId";
        public static final String DATA = "data";
        public static final String imageSerial = "imageSerial";
        public static final String imageCaptureTime = "imageCaptureTime";
        /**
         * The value "imageUploadTIme" matches the part name that
         * GetDataService.requestUploadSceneImage sends, so the two must change together.
         */
        public static final String imageUploadTime = "imageUploadTIme";
        public static final String outletCode = "outletCode";
        public static final String imageAttributes = "imageAttributes";

    }
}
