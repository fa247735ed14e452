package com.nordano.ired.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of the full screen image pager. It travels inside FullScreenImageModel, so it is a
 * Parcelable too.
 */
public class FullScreenImageItemModel implements Parcelable {

    /**
     * Anything Glide can load from a String, here a "file://" path of a captured picture.
     */
    public String locationImageUrl;

    public FullScreenImageItemModel() {
    }

    protected FullScreenImageItemModel(Parcel in) {
        locationImageUrl = in.readString();
    }

    public static final Creator<FullScreenImageItemModel> CREATOR = new Creator<FullScreenImageItemModel>() {
        @Override
        public FullScreenImageItemModel createFromParcel(Parcel in) {
            return new FullScreenImageItemModel(in);
        }

        @Override
        public FullScreenImageItemModel[] newArray(int size) {
            return new FullScreenImageItemModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationImageUrl);
    }
}
