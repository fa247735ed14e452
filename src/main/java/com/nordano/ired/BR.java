/*
 * Assigns each bindable property name a fixed integer id, and DataBinderMapperImpl maps these same
 * ids back to names.
 */
package com.nordano.ired;

public class BR {
  public static final int _all = 0;

  public static final int feedbackActivity = 3;

  public static final int feedbackViewModel = 2;

  public static final int locationModel = 4;

  public static final int sceneResultViewModel = 5;

  public static final int searchViewModel = 1;
}
