package com.nordano.ired.common.model;

/**
 * Plain success flag and message of a server reply, as sent by logout, whose caller reads the
 * fields directly; the replies that carry more extend it and are read through the getters.
 */
public class BaseResponse {
    public boolean success;
    public String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
