/*
 * Holds a session's start and end times as plain strings.
 */
package com.nordano.ired.feedback.model;

public class SessionInfo {

    public String sessionStartTime;

    public String sessionEndTime;
}
