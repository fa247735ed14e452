package com.nordano.ired.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Payload of FullScreenImageActivity, put in its intent as the Parcelable extra
 * "image_list_model": the images of one scene and the one to open first.
 */
public class FullScreenImageModel implements Parcelable {

    private int mPosition;
    private List<FullScreenImageItemModel> mImages;

    public FullScreenImageModel() {
    }

    /**
     * Mirrors writeToParcel: the position first, then the image list.
     */
    protected FullScreenImageModel(Parcel in) {
        mPosition = in.readInt();
        mImages = in.createTypedArrayList(FullScreenImageItemModel.CREATOR);
    }

    public static final Creator<FullScreenImageModel> CREATOR = new Creator<FullScreenImageModel>() {
        @Override
        public FullScreenImageModel createFromParcel(Parcel in) {
            return new FullScreenImageModel(in);
        }

        @Override
        public FullScreenImageModel[] newArray(int size) {
            return new FullScreenImageModel[size];
        }
    };

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public List<FullScreenImageItemModel> getImages() {
        return mImages;
    }

    public void setImages(List<FullScreenImageItemModel> images) {
        mImages = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null list is written as null and read back as null, which the screen shows as no pages.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPosition);
        dest.writeTypedList(mImages);
    }
}
