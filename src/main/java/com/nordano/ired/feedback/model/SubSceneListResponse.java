/*
 * Holds scene types from a list call; connection availability defaults to true.
 */
package com.nordano.ired.feedback.model;

public class SubSceneListResponse {
    public boolean success;
    public SceneType[] sceneType;
    public boolean isConnectionAvailable = true;
}
