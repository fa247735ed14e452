package com.nordano.ired.common.model;

/**
 * Reply of the login call. The same shape is also parsed by hand from an error body, so a refused
 * login carries its message here as well. authToken is sent with every later request.
 */
public class LoginResponse extends BaseResponse {
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    /**
     * Only logged, so the token is left out.
     */
    @Override
    public String toString() {
        return "LoginResponse{success=" + success + ", message=" + message + "}";
    }
}
