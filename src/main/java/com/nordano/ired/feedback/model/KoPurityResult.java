/*
 * Holds a result's success flag, message and raw JSON data.
 */
package com.nordano.ired.feedback.model;

import org.json.JSONObject;

public class KoPurityResult {
    public String message;
    public JSONObject data;
    public boolean success;
}
