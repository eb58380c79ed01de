/*
 * Plays concert hall queues: it writes the track list to a data file, opens it as the CONCERT_HALL
 * playlist, then broadcasts a play update.
 */
package com.renmeren.roseweb.utils

import android.content.Context
import android.os.RemoteException

import com.renmeren.roseweb.network.data.WebStreamTrackItem

class PlayConcertHallControl(context: Context) : PlayControl(context) {

    init {
        playNm = "CONCERT_HALL"
    }

    @Throws(RemoteException::class)
    fun setQueueConcertHall(item: ArrayList<WebStreamTrackItem>, position: Int, playType: Int, shuffle: Int) {
        val fileNm = setDataStream(item)
        // If the file write fails, setDataStream returns null, and neither the queue request nor
        // the update broadcast is sent.
        fileNm?.let {
            setQueueData(playNm, it, position, playType, shuffle)
            setPlayUpdate(playNm)
        }
    }
}
