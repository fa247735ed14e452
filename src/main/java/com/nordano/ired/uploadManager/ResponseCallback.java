package com.nordano.ired.uploadManager;

/**
 * Outcome of one upload request, reported through one of the three methods.
 */
public interface ResponseCallback {

    /**
     * response is the reply's message, or for an image upload the JSON array of the uploaded
     * image uids.
     */
    void onSuccessCallback(String response);

    /**
     * The server refused the auth token; the user has to sign in again.
     */
    void onSessionExpireCallback(String response);

    /**
     * The request did not get through, or the server could not take it (a server error or the
     * upload limit), so it is tried again on a later pass.
     */
    void onNetworkFailureCallback(Throwable error);
}
