/*
 * Gson target for a paged outlet-list reply whose records are LocationModel2 items; the list and
 * pageCount start empty and 0, so absent keys leave them that way.
 */
package com.nordano.ired.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OutletListResponse {

    @SerializedName("success")
    public Boolean success;

    @SerializedName("records")
    public List<LocationModel2> locations = new ArrayList<>();

    @SerializedName("message")
    public String message;

    @SerializedName("pageCount")
    public Integer pageCount = 0;

}
