/*
 * Parcelable item holding a content kind, a path and a title, plus a focus position and a
 * user-mode flag. Only the kind, path and title cross a Parcel, so focusPosition and isUserMode
 * come back as -1 and false. getModelString turns the kind into a display label.
 */
package com.renmeren.roseweb.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ConcertHallModeItem implements Parcelable {
    public enum TYPE {
        TRACK,
        ALBUM,
        VIDEO,
        ARTIST
    }

    TYPE modelType = TYPE.TRACK;
    String path;
    String title;
    /**
     * Stays -1 until setFocusPosition is called.
     */
    int focusPosition = -1;
    boolean isUserMode = false;

    public ConcertHallModeItem() {

    }

    /**
     * Reads in the exact order writeToParcel writes: the kind as a Serializable, then path, then
     * title; changing one side alone shifts every later field.
     */
    protected ConcertHallModeItem(Parcel in) {
        modelType = (TYPE) in.readSerializable();
        path = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(modelType);
        dest.writeString(path);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConcertHallModeItem> CREATOR = new Creator<ConcertHallModeItem>() {
        @Override
        public ConcertHallModeItem createFromParcel(Parcel in) {
            return new ConcertHallModeItem(in);
        }

        @Override
        public ConcertHallModeItem[] newArray(int size) {
            return new ConcertHallModeItem[size];
        }
    };

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    public TYPE getModelType() {
        return modelType;
    }

    public void setModelType(TYPE modelType) {
        this.modelType = modelType;
    }

    public boolean isUserMode() {
        return isUserMode;
    }

    public void setUserMode(boolean userMode) {
        isUserMode = userMode;
    }

    public String getModelString() {
        String modelString = "";
        // For example, VIDEO gives "Music Videos" and ARTIST gives "Artists".
        switch (modelType) {
            case TRACK:
                modelString = "Tracks";
                break;
            case ALBUM:
                modelString = "Albums";
                break;
            case VIDEO:
                modelString = "Music Videos";
                break;
            case ARTIST:
                modelString = "Artists";
                break;
        }
        return modelString;
    }
}
