/*
 * Makes the member item a Parcelable whose write and read sides are both empty, so an unparceled
 * copy is a fresh instance with no state.
 */
package com.renmeren.roseweb.network.data.rosemember

import android.os.Parcel
import android.os.Parcelable

/**
 * A member, as UserPickData and RoseMemberResponseData carry it; it parcels no fields.
 */
class RoseMemberItem() : Parcelable {
    /**
     * Must read exactly what writeToParcel writes, in the same order, or any later data in the
     * parcel would be misread.
     */
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoseMemberItem> {
        override fun createFromParcel(parcel: Parcel): RoseMemberItem {
            return RoseMemberItem(parcel)
        }

        override fun newArray(size: Int): Array<RoseMemberItem?> {
            return arrayOfNulls(size)
        }
    }
}
