/*
 * Forms the base of player controllers. A subclass sets playNm in its init block, setDataStream
 * writes the data to a file named with the current millisecond time, and setQueueData passes that
 * file name to the queue service's setOpenPlaylist. When the service is missing or its binder has
 * died, a rebind broadcast is sent instead and the request is not retried. setPlayUpdate then
 * broadcasts "<playNm>_play_update".
 */
package com.renmeren.roseweb.utils

import android.content.Context
import android.content.Intent
import android.os.DeadObjectException
import android.os.RemoteException
import android.util.Log

import com.renmeren.rosequeue.IQueueService
import com.renmeren.roseweb.common.UtilKt
import com.renmeren.roseweb.service.RoseWebMediaPlayService

import java.io.File

abstract class PlayControl(val context: Context) {
    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    protected lateinit var playNm: String

    val queueService: IQueueService?
        get() = (context as RoseWebMediaPlayService).mQueueService

    @Throws(RemoteException::class)
    fun setQueueData(mode: String, data: String?, position: Int, playType: Int, shuffle: Int) {
        data?.let {
            try {
                // A null service skips the call and only requests a rebind.
                queueService?.setOpenPlaylist(mode, it, null, position, playType, shuffle) ?: run {
                    Log.d("PlayControl", "rebind command :$playNm")
                    context.sendBroadcast(Intent().setAction("com.renmeren.common.QUEUE_SERVICE_REBIND.ROSE_WEB"))
                }
            } catch (e: DeadObjectException) {
                // When the binder has died, the data file written for this request is deleted, so
                // the playlist is dropped rather than left on disk.
                File(UtilKt.MUSIC_DATA_PATH, "$data.json").let {
                    if (it.exists()) it.delete()
                }
                Log.d("PlayControl", "rebind command :$playNm")
                context.sendBroadcast(Intent().setAction("com.renmeren.common.QUEUE_SERVICE_REBIND.ROSE_WEB"))
            }
        }
    }

    open fun setDataStream(data: Any): String? {
        // Two calls within the same millisecond produce the same file name.
        val fileName = System.currentTimeMillis().toString()
        Utils.makeFileCheck(fileName)
        return if (Utils.writeMusicDataFile<Any>(fileName, data)) fileName else null
    }

    open fun setPlayUpdate(play: String) {
        // For example, playNm "CONCERT_HALL" gives the action "CONCERT_HALL_play_update".
        val intent = Intent("${play}_play_update")
        context.sendBroadcast(intent)
    }
}
