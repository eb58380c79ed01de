/*
 * Holds one member track and lets it cross a Parcel: writeToParcel emits fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that
 * same order. Nullable and primitive fields use different Parcel calls, so any reorder, addition
 * or type change on one side must be mirrored on the other.
 */
package com.renmeren.roseweb.network.data.rosemember

import android.os.Parcel
import android.os.Parcelable

class RoseMemberTrackItem() : Parcelable {
    var id : Int? = null
    var title : String? = null
    var type : String? = null
    var sort : Int = 0
    var playlistId : Int? = null
    var favorite : Boolean = false
    var star : Int = 0
    var comment : String? = null
    var thumbnailUrl : String? = null
    var playUrl : String? = null
    var clientKey : String? = null
    var duration: Int = 0
    var albums : Array<String>? = null
    var artists : Array<String>? = null
    var data : Any? = null

    constructor(parcel: Parcel) : this() {
        // id, sort and playlistId are written with writeValue, so they are read back the same way
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        type = parcel.readString()
        // The elvis keeps sort non-null, falling back to 0 if the value read is not an Int.
        sort = parcel.readValue(Int::class.java.classLoader) as? Int ?: 0
        playlistId = parcel.readValue(Int::class.java.classLoader) as? Int
        // favorite travels as one byte, written as 1 for true and 0 for false; any non-zero byte
        // reads back as true.
        favorite = parcel.readByte() != 0.toByte()
        star = parcel.readInt()
        comment = parcel.readString()
        thumbnailUrl = parcel.readString()
        playUrl = parcel.readString()
        clientKey = parcel.readString()
        albums = parcel.createStringArray()
        artists = parcel.createStringArray()
        data = parcel.readParcelable(Any::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeValue(sort)
        parcel.writeValue(playlistId)
        parcel.writeByte(if (favorite) 1 else 0)
        parcel.writeInt(star)
        parcel.writeString(comment)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(playUrl)
        parcel.writeString(clientKey)
        parcel.writeStringArray(albums)
        parcel.writeStringArray(artists)
        parcel.writeParcelable(data as Parcelable?, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the CREATOR name to rebuild instances from a Parcel, so it must keep this
     * name.
     */
    companion object CREATOR : Parcelable.Creator<RoseMemberTrackItem> {
        override fun createFromParcel(parcel: Parcel): RoseMemberTrackItem {
            return RoseMemberTrackItem(parcel)
        }

        override fun newArray(size: Int): Array<RoseMemberTrackItem?> {

            // Each slot starts null until the caller fills it.
            return arrayOfNulls(size)
        }
    }
}
