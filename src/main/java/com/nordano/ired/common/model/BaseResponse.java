package com.nordano.ired.common.model;

/**
 * Plain success flag and message of a server reply, as sent by logout. The callers read the
 * fields directly, so they stay public.
 */
public class BaseResponse {
    public boolean success;
    public String message;
}
