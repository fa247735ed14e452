/*
 * Gson target for the home reply whose records are LocationModel items; the list starts empty and
 * pageCount starts at 0, so omitted keys keep those values.
 */
package com.nordano.ired.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserHomeModel {

    @SerializedName("success")
    public Boolean success;

    @SerializedName("records")
    public List<LocationModel> locations = new ArrayList<>();

    @SerializedName("message")
    public String message;

    @SerializedName("pageCount")
    public Integer pageCount = 0;

}
