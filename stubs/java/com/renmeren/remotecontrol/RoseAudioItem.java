package com.renmeren.remotecontrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the device system's audio-player state parcelable, which its audio service sends
 * with each callback: the player state ("eof" at the end of a track), the buffered amount, the
 * screen state and the sequence number of the opened source.
 */
public class RoseAudioItem implements Parcelable {
    private String state;
    private int buf;
    private int uiState;
    private int nSeq;

    public RoseAudioItem() {
    }

    protected RoseAudioItem(Parcel in) {
        state = in.readString();
        buf = in.readInt();
        uiState = in.readInt();
        nSeq = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeInt(buf);
        dest.writeInt(uiState);
        dest.writeInt(nSeq);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoseAudioItem> CREATOR = new Creator<RoseAudioItem>() {
        @Override
        public RoseAudioItem createFromParcel(Parcel in) {
            return new RoseAudioItem(in);
        }

        @Override
        public RoseAudioItem[] newArray(int size) {
            return new RoseAudioItem[size];
        }
    };

    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public int getBuf() { return buf; }
    public int getUiState() { return uiState; }
    public int getnSeq() { return nSeq; }
    public void setnSeq(int nSeq) { this.nSeq = nSeq; }
}
