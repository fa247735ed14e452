package com.nordano.ired.common.model;

/**
 * Reply of the forgot password call. otpPassword is the one-time code that the reset screen
 * checks on the device. It must stay an int: it travels as an int extra and is read back with
 * getInt, so an Integer would be put as a Serializable and read back as 0.
 */
public class UserForgotPasswordModel extends BaseResponse {
    private int otpPassword;

    public int getOtpPassword() {
        return otpPassword;
    }
}
