/*
 * Provides a bound service whose binder answers API calls from other apps, and announces its
 * availability with a broadcast so that clients can rebind. Both onCreate and onStartCommand
 * schedule the API_REBIND message through sendMessage, and the handler turns that message into the
 * broadcast. The handler and the stub reach the service only through mContext, which is set in
 * onCreate. In getMoveInApp's CONCERT_HALL branch, the api name and the JSON payload decide which
 * UtilKt call runs or which player broadcast is sent.
 */
package com.renmeren.roseweb.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.Log

import androidx.core.app.NotificationCompat

import com.renmeren.rosequeue.IApiRoseWebService
import com.renmeren.roseweb.R
import com.renmeren.roseweb.common.UtilKt
import com.renmeren.roseweb.network.data.WebStreamTrackItem
import com.google.gson.Gson

class RoseWebApiService : Service() {
    /**
     * A single stub instance is created with the service and handed to every client that binds.
     */
    private val mBinder = ServiceStub()
    /**
     * This is null until onCreate runs, so every use goes through a safe call.
     */
    private var mContext: Context? = null
    val API_REBIND = 1
    val API_REBIND_DELAY = 500L

    // Announces that the API service is available so clients can rebind
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only API_REBIND triggers the broadcast; any other message goes no further than the
            // base handler.
            if (msg.what == API_REBIND) {
                mContext?.sendBroadcast(Intent().setAction("com.renmeren.common.SYMPHONY_PREMIUM.api"))
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        Log.d("RoseWebApiService", "onCreate")
        // The first announcement is sent API_REBIND_DELAY (500 ms) after creation rather than
        // immediately.
        sendMessage(API_REBIND, API_REBIND_DELAY)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("RoseWebApiService", "onStartCommand")
        sendMessage(API_REBIND, API_REBIND_DELAY)
        // START_STICKY asks the system to recreate the service after it is killed, and that
        // restart schedules another announcement.
        return START_STICKY
    }

    override fun onBind(pIntent: Intent?): IBinder? {
        return mBinder
    }

    fun sendMessage(what: Int, delayed: Long) {
        // Any pending message with the same code is cleared first. For example, starts at 0 ms and
        // 300 ms give a single broadcast at 800 ms instead of two.
        handler.removeMessages(what)
        handler.sendEmptyMessageDelayed(what, delayed)
    }

    fun Notification() {
        val builder =
            NotificationCompat.Builder(this)
                .setTicker("roseWebapi")
                .setSmallIcon(R.drawable.ico_home)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(3001, builder.build());
    }

    inner class ServiceStub : IApiRoseWebService.Stub() {
        override fun getSearchApi(type: String, query: String?, start: Int, end: Int): String {
            return "";
        }

        override fun getMoveInApp(api: String, data: String) {
            mContext?.let { context ->
                if ("SYMPHONY_PREMIUM" == "SYMPHONY") {
                    UtilKt.taskFrontCheck(context, false);
                } else if ("SYMPHONY_PREMIUM" == "CONCERT_HALL") {
                    if (api.equals("video_control")) {
                        UtilKt.taskFrontCheck(context, false);
                    } else {
                        // Malformed JSON makes Gson throw here, and nothing in this method catches
                        // it.
                        val queueData: WebStreamTrackItem? = Gson().fromJson(data, WebStreamTrackItem::class.java)
                        // Only an item whose media_type is exactly "video" takes the task check
                        // path. A null parse or any other type goes to the total player broadcast.
                        if (queueData != null && queueData.media_type == "video") {
                            UtilKt.taskFrontCheck(context, null)
                        } else {
                            mContext?.sendBroadcast(Intent().setAction("com.renmeren.common.ACTION_ROSE_GO_TO_TOTAL_PLAYER"));
                        }
                    }
                }
            }
        }

        override fun getTempApi(api: String, data: String): String {
            TODO("Not yet implemented")
        }
    }

}
