/*
 * Pairs a member with a list of playlists and parcels the member alone through writeToParcel and
 * the matching Parcel constructor, which CREATOR calls.
 */
package com.renmeren.roseweb.network.data.rosemember

import android.os.Parcel
import android.os.Parcelable

class UserPickData() : Parcelable{
    /**
     * Reads member from the same position writeToParcel writes it, so both sides must change
     * together.
     */
    constructor(parcel: Parcel) : this() {
        member = parcel.readParcelable(RoseMemberItem::class.java.classLoader)
    }

    var playlists : ArrayList<RoseMemberPlayListItem>? = null
    var member : RoseMemberItem? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(member, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPickData> {
        override fun createFromParcel(parcel: Parcel): UserPickData {
            return UserPickData(parcel)
        }

        override fun newArray(size: Int): Array<UserPickData?> {
            return arrayOfNulls(size)
        }
    }
}
