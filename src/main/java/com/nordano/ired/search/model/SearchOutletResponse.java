/*
 * Gson maps a success flag and a locations list from the JSON key "records"; the list starts
 * empty, so it stays non-null when that key is absent.
 */
package com.nordano.ired.search.model;

import com.google.gson.annotations.SerializedName;
import com.nordano.ired.home.model.LocationModel;

import java.util.ArrayList;
import java.util.List;

public class SearchOutletResponse {

    public boolean success;

    @SerializedName("records")
    public List<LocationModel> locations = new ArrayList<LocationModel>();

}
