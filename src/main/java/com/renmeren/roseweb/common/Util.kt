/*
 * Helpers for passing data to other apps as JSON files under an external-storage folder, for
 * building request headers, and for launching activities. setDataFile names a file after the
 * current millisecond time, creates it through makeFileCheck and fills it with Gson JSON through
 * writeMusicDataFile. gotoPlayListAdd then sends only that file name as an intent extra, and
 * readTextFile parses the named file and deletes it. The other helpers keep no shared state and
 * check the device model, play type, activity state and storage volume, or start and raise the
 * video player task.
 */
package com.renmeren.roseweb.common

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.util.Log
import com.renmeren.roseweb.network.data.RoseTrackItem
import com.renmeren.roseweb.network.data.WebStramArtistItem
import com.renmeren.roseweb.ui.activity.VideoPlayerActivity
import com.renmeren.roseweb.utils.Utils
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.Type
import java.security.MessageDigest
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.Locale
import javax.crypto.spec.SecretKeySpec

class UtilKt {
    companion object {
        const val APP_EQ = "com.renmeren.roseequalizer"
        const val APP_QUEUE = "com.renmeren.rosequeue"

        val MUSIC_DATA_PATH: String
            get() {
                // The path is rebuilt on every read, and its text decides the base: when it
                // contains "null", the fixed fallback is used.
                val path = Environment.getExternalStorageDirectory().absolutePath

                val dataPath = if(path.contains("null")) "storage/emulated/0"
                                else path

                return "$dataPath/ROSE_WARE"
            }

        /**
         * Returns the bare timestamp name, without folder or ".json", or null when the write
         * fails. Two calls in the same millisecond get the same name, so the later write replaces
         * the earlier file.
         */
        fun setDataFile(data : Any):String? {
            val fileName = System.currentTimeMillis().toString()
            makeFileCheck(MUSIC_DATA_PATH, fileName)
            val isSuccess = writeMusicDataFile(MUSIC_DATA_PATH, fileName, data)

            return if(isSuccess) fileName
                    else null
        }

        /**
         * mkdir creates only the last folder level. Returns true only when this call created the
         * file, and false when it already existed or creation failed; setDataFile ignores the
         * result, because FileWriter creates the file anyway.
         */
        fun makeFileCheck(startPath : String= MUSIC_DATA_PATH, path: String) : Boolean{
            val file = File(startPath)
            if (!file.exists()) {
                file.mkdir()
            }

            val planFile = File(startPath, "$path.json")

            if (!planFile.exists()) {
                try {
                    return planFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return false
        }

        /**
         * Synchronized on the companion, so writes from different threads run one at a time.
         * FileWriter truncates any existing content. Returns false on an IOException, or on a
         * ConcurrentModificationException raised when obj changes while Gson walks it; that second
         * case is swallowed without a log.
         */
        @Synchronized
        fun writeMusicDataFile(startPath : String= MUSIC_DATA_PATH, path: String, obj: Any?) : Boolean {
            try {
                val gson = Gson()
                val json = gson.toJson(obj)

                val filePath = "$startPath/$path.json"

                BufferedWriter(FileWriter(filePath)).use { writer ->
                    writer.write(json)
                    writer.flush()
                }
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ConcurrentModificationException) {
            }
            return false
        }

        // Reads the data file into the given type and deletes the file afterwards
        fun <T> readTextFile(path: String, item: T, obj: Type): T {
            // item is the default: it comes back when the file is missing or parsing throws one of
            // the caught exceptions.
            var json: T = item
            val gson = Gson()

            val filePath = "$MUSIC_DATA_PATH/$path.json"
            val file = File(filePath)
            try {
                if (file.exists()) {
                    FileReader(file).use { reader ->
                        json = gson.fromJson(reader, obj)
                    }

                    Log.d("UtilKt","readTextFile : $path, delete success")
                } else {
                    return item
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JsonIOException) {
                e.printStackTrace()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            } finally {
                // The delete runs even after a parse failure, so each data file can be read at
                // most once.
                if(file.exists())
                    file.delete()
            }

            return json
        }

        /**
         * Authorization is added only when isAccessKey is true and a context is given.
         * Accept-Language uses Locale.toString, for example "en_US".
         */
        fun getRoseMemberHeaderMap(pContext: Context?, isAccessKey: Boolean = true): HashMap<String, String> {
            val headers: HashMap<String, String> = HashMap()

            if(isAccessKey) {
                pContext?.let { context ->
                    headers["Authorization"] = "Bearer ${RoseWareSharedProvider.getRoseAccessKey(context)}"
                }
            }
            headers["User-Agent"] = "set-com.renmeren.roseweb.symphonypremium-5.11.04"
            headers["Accept-Language"] = Locale.getDefault().toString()

            return headers
        }

        /**
         * Nothing is caught here, so malformed JSON throws to the caller.
         */
        fun <T> setTransfromClass(data: String, classOfT: Class<T>):T {
            return Gson().fromJson(data, classOfT)
        }

        fun isActivityFinish(pContext: Context):Boolean{
            var isFinish : Boolean = false
            // The cast throws ClassCastException for a context that is not an Activity.
            val activity:Activity =  pContext as Activity
            // True only when the activity is both destroyed and finishing.
            if(activity.isDestroyed && activity.isFinishing){
                isFinish=true
            }

            return isFinish
        }

        fun isEqVisibleCheck(): Boolean {
            // The equalizer is hidden only on these two models.
            return when (Build.MODEL) {
                "RS150T", "RS150" -> false
                else -> true
            }
        }

        /**
         * Returns null for a path that does not exist, and "internal" when no volume or no volume
         * UUID is found.
         */
        fun getStorageUuid(context: Context, pPath: String): String? {
            val file = File(pPath)
            if (file.exists()) {
                val storageManager =
                        context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                val volume = storageManager.getStorageVolume(file)
                return volume?.uuid ?: "internal"
            }

            return null
        }

        fun getArtistInfo(pArr:ArrayList<WebStramArtistItem>?):String{
            var artist_name:String =""
            // Joins the names with commas, then drops the trailing comma: "A" and "B" give "A,B".
            // A null or empty list gives "".
            pArr?.let { artistArr ->
                if( artistArr.size > 0){
                    artistArr.forEach {
                        artist_name = artist_name.plus(it.artist_name).plus(",")
                    }
                    artist_name = artist_name.substring(0, artist_name.length-1)
                }
            }
            return artist_name
        }

        /**
         * Does nothing when the queue app is missing or the data file cannot be written. The
         * receiving activity gets only the file name, which it must read from the shared folder.
         */
        fun gotoPlayListAdd(pContext: Context, pArr:ArrayList<RoseTrackItem>, play_type:String){
            if(Utils.isAppInstalled(pContext, APP_QUEUE)){
                setDataFile(pArr)?.let { fileName ->
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.putExtra("playlist_type", play_type)
                    intent.putExtra("playlist_arr", fileName)
                    intent.component = ComponentName(APP_QUEUE, "$APP_QUEUE.ui.activity.TotalPlaylistActivity")
                    pContext.startActivity(intent)
                }
            }
        }

        fun isMediaTrack(pPlayType:String?) : Boolean{
            // SYMPHONY, SYMPHONY_PREMIUM and CONCERT_HALL_VIDEO count as non-media; null and every
            // other value give true.
            return when(pPlayType){
                "SYMPHONY",
                "SYMPHONY_PREMIUM"-> false
                "CONCERT_HALL_VIDEO"-> false
                else-> true
            }
        }

        fun taskFrontCheck(pContext: Context, isPlay:Boolean?=null){
            val systemService = pContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTaskInfoList = systemService.getRunningTasks(Int.MAX_VALUE)
            var isTaskTop = false
            if(runningTaskInfoList.size > 0){
                // The first task whose base or top activity is VideoPlayerActivity is brought to
                // the front, and the loop stops there.
                for (baseRunningTaskInfo in runningTaskInfoList) {
                    if (baseRunningTaskInfo.baseActivity?.className.equals(VideoPlayerActivity::class.java.canonicalName)
                        || baseRunningTaskInfo.topActivity?.className.equals(VideoPlayerActivity::class.java.canonicalName)) {
                        systemService.moveTaskToFront(baseRunningTaskInfo.id, 0)
                        isTaskTop = true
                        break
                    }
                }
            }

            // With no such task, a new player is started. isShow is always true, and isPlay is
            // added only when it is not null.
            if(!isTaskTop){
                val intent = Intent(pContext, VideoPlayerActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                isPlay?.let{
                    intent.putExtra("isPlay", it)
                }

                intent.putExtra("isShow", true)
                pContext.startActivity(intent)
            }
        }


        fun getDeviceKey(): SecretKeySpec {
            val md = MessageDigest.getInstance("SHA-256")
            // A SHA-256 digest is already 32 bytes, so copyOf keeps it whole. The input is fixed,
            // so each call returns an equal key.
            val key = md.digest("DEVICE_KEY_PLACEHOLDER".toByteArray()).copyOf(32)
            return SecretKeySpec(key, "AES")
        }
    }
}
