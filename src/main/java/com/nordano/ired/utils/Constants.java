/*
 * Holds app-wide constants: broadcast action names, Bundle keys, request codes and numeric limits
 * and intervals shared across the app's screens and services.
 */
package com.nordano.ired.utils;

public class Constants {

    public static final String CCEP = "CCEP";
    public static final String COOLER = "Cooler";

    public static final int MAX_SCENE = 100;

    public static final String NO_PERMISSION = "You do not have permission to view this directory or page.";
    public static final String LOCAL_IMAGE_PREFIX = "file://";



    /**
     * Action strings for scene, session and upload events, each with a distinct value.
     */
    public interface SceneActions{

        String UPLOAD_IMAGE = "upload_image";
        String IMAGE_UPLOADED = "image_uploaded";
        String END_SESSION = "end_session";
        String AUTO_LOGIN = "auto_login";
        String AUTO_LOGIN_FAIL = "auto_login_fail";
        String START_SESSION = "start_session";
        String DUPLICATE_SESSION_UID = "duplicate_session_uid";
        String DATA_UPLOADED = "data_uploaded";

    }

    /**
     * CONNECTIVITY_CHANGE_ACTION is the action UploadAssetsService sends on the local broadcast
     * bus after every system connectivity change.
     */
    public interface CommonActions{
        String CONNECTIVITY_CHANGE_ACTION = "ebest_connectivity_change_action";
        String SESSION_EXPIRED_ACTION = "com.ebestiot.action.SESSION_EXPIRED";
    }

    /**
     * Keys shared by the sender and receiver of a Bundle. Both sides must use these constants for
     * values to match.
     */
    public interface BundleKeys {
        String SCENE_ID = "scene_id";
        String SCENE_AVAIIABLE = "scene_available";
        String SCENE_NAME = "scene_name";
        String IMAGE_LIST_MODEL = "image_list_model";
        String SESSION_ID = "session_id";
        String STATUS = "status";
        String KEY_EXIT = "key_exit";
        String OLD_SESSION_ID = "old_session_id";
        String NEW_SESSION_ID ="new_session_id";
        String OUTLET_MODEL = "outlet_model";
        String IS_IT_FROM_CHECKIN = "is_it_from_checkin";
        String SCENE_ITEM = "scene_item";
    }

    /**
     * Distinct codes, 1001 and 1002, so each result can be told apart from the other.
     */
    public interface RequestCodes{
        int CAMERA_REQUEST_CODE = 1001;
        int FEEDBACK_PAGE_REQUEST_CODE = 1002;
    }

    public static final int MIN_CHAR_LENGTH_FOR_PASSWORD = 4;
    public static final boolean LOCATION_TEST_ENABLE = false;

    public static final int BUG_FENDER_CHAR_LIMIT = 500;
    public static final int DEFAULT_SUB_SCENE_ID = 0;
    /**
     * 5 * 1000 gives 5000, and the after-uploading interval 10 * 1000 gives 10000, twice the
     * normal one.
     */
    public static final int INTERVAL_OF_RESULT_API_CALL = 5 * 1000;
    public static final int INTERVAL_OF_RESULT_API_CALL_AFTER_UPLOADING = 10 * 1000;


}
