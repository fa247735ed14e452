/*
 * Holds a session call's outcome, message, code and uploaded image names, starting empty.
 */
package com.nordano.ired.feedback.model;

import java.util.ArrayList;
import java.util.List;

public class SessionResponse {
    public boolean success;
    public String message;
    public int code;
    public List<String> uploadedImagesList = new ArrayList<>();
}
