package com.nordano.ired.common.model;

/**
 * Reply of the sign up call. The message is shown either way, in a dialog on success and in a
 * toast otherwise.
 */
public class UserRegistrationModel extends BaseResponse {
}
