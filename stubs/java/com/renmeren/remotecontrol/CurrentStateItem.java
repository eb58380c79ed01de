/*
 * Holds the play-state values and writes them to a Parcel in field order, which the Parcel
 * constructor reads back in the same order, so adding or moving a field means changing both lists
 * in step. Each boolean travels as one byte, and the two string lists go through writeStringList
 * and createStringArrayList.
 */
package com.renmeren.remotecontrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for the device system's play-state parcelable, which its audio, queue and dual-screen
 * services hand between apps. It carries the members this app sets and reads, in one parcel order.
 */
public class CurrentStateItem implements Parcelable {
    private String playType;
    private String titleName;
    private String artistName;
    private String albumName;
    private ArrayList<String> thumbnail;
    private String path;
    private int repeatMode;
    private int shuffleMode;
    private int favCnt;
    private String trackInfo;
    private int buf;
    private int ui_state;
    private boolean playing;
    private String duration;
    private String curPosition;
    private String subAppCurrentData;
    private ArrayList<String> tempArr;
    private boolean hdmiOn;

    public CurrentStateItem() {
    }

    protected CurrentStateItem(Parcel in) {
        playType = in.readString();
        titleName = in.readString();
        artistName = in.readString();
        albumName = in.readString();
        thumbnail = in.createStringArrayList();
        path = in.readString();
        repeatMode = in.readInt();
        shuffleMode = in.readInt();
        favCnt = in.readInt();
        trackInfo = in.readString();
        buf = in.readInt();
        ui_state = in.readInt();
        playing = in.readByte() != 0;
        duration = in.readString();
        curPosition = in.readString();
        subAppCurrentData = in.readString();
        tempArr = in.createStringArrayList();
        hdmiOn = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playType);
        dest.writeString(titleName);
        dest.writeString(artistName);
        dest.writeString(albumName);
        dest.writeStringList(thumbnail);
        dest.writeString(path);
        dest.writeInt(repeatMode);
        dest.writeInt(shuffleMode);
        dest.writeInt(favCnt);
        dest.writeString(trackInfo);
        dest.writeInt(buf);
        dest.writeInt(ui_state);
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeString(duration);
        dest.writeString(curPosition);
        dest.writeString(subAppCurrentData);
        dest.writeStringList(tempArr);
        dest.writeByte((byte) (hdmiOn ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CurrentStateItem> CREATOR = new Creator<CurrentStateItem>() {
        @Override
        public CurrentStateItem createFromParcel(Parcel in) {
            return new CurrentStateItem(in);
        }

        @Override
        public CurrentStateItem[] newArray(int size) {
            return new CurrentStateItem[size];
        }
    };

    public String getPlayType() { return playType; }
    public void setPlayType(String playType) { this.playType = playType; }
    public String getTitleName() { return titleName; }
    public void setTitleName(String titleName) { this.titleName = titleName; }
    public void setArtistName(String artistName) { this.artistName = artistName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    public void setThumbnail(ArrayList<String> thumbnail) { this.thumbnail = thumbnail; }
    public void setPath(String path) { this.path = path; }
    public void setRepeatMode(int repeatMode) { this.repeatMode = repeatMode; }
    public void setShuffleMode(int shuffleMode) { this.shuffleMode = shuffleMode; }
    public void setFavCnt(int favCnt) { this.favCnt = favCnt; }
    public void setTrackInfo(String trackInfo) { this.trackInfo = trackInfo; }
    public int getBuf() { return buf; }
    public void setBuf(int buf) { this.buf = buf; }
    public void setUi_state(int ui_state) { this.ui_state = ui_state; }
    public boolean isPlaying() { return playing; }
    public void setPlaying(boolean playing) { this.playing = playing; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getCurPosition() { return curPosition; }
    public void setCurPosition(String curPosition) { this.curPosition = curPosition; }
    public void setSubAppCurrentData(String subAppCurrentData) { this.subAppCurrentData = subAppCurrentData; }
    public void setTempArr(ArrayList<String> tempArr) { this.tempArr = tempArr; }
    public void setHdmiOn(boolean hdmiOn) { this.hdmiOn = hdmiOn; }
}
