/*
 * Stores and reads four user settings in the private SharedPreferences file "pref", fetched
 * through RoseApp.getContext() on every call. Each setter writes one key and commits
 * synchronously. Each getter returns a fixed default when its key is absent.
 */
package com.renmeren.roseweb.common

import android.content.Context
import android.content.SharedPreferences

object SharedPrefManager {

    const val DOWNLOAD_PATH = "download_path"
    const val DOWNLOAD_SIZE = "download_size"
    const val CONTINUE_PLAY = "continue_play"
    const val SUBTITLE_LANGUAGE = "subtitle_language"

    private fun getSharedPreferences(): SharedPreferences {
        return RoseApp.getContext().getSharedPreferences("pref", Context.MODE_PRIVATE)
    }

    fun setDownloadPath(value: String) {
        getSharedPreferences().edit().run {
            putString(DOWNLOAD_PATH, value)
            commit()
        }
    }

    fun getDownloadPath() = getSharedPreferences().run {
        // Returns an empty string when no path has been stored.
        this.getString(DOWNLOAD_PATH, "")
    }

    fun setDownloadSize(value: Long) {
        getSharedPreferences().edit().run {
            putLong(DOWNLOAD_SIZE, value)
            commit()
        }
    }

    fun getDownloadSize(): Long = getSharedPreferences().run {
        // Returns 0 when no size has been stored.
        this.getLong(DOWNLOAD_SIZE, 0)
    }

    fun setContinuePlay(value: Int) {
        getSharedPreferences().edit().run {
            putInt(CONTINUE_PLAY, value)
            commit()
        }
    }

    fun getContinuePlay(): Int = getSharedPreferences().run {
        // Falls back to Define.On when the setting was never written.
        this.getInt(CONTINUE_PLAY, Define.On)
    }

    fun setSubtitleLanguage(value: String) {
        getSharedPreferences().edit().run {
            putString(SUBTITLE_LANGUAGE, value)
            commit()
        }
    }

    fun getSubtitleLanguage(): String? = getSharedPreferences().run {
        // Returns null when no language has been chosen, unlike the download path, which defaults
        // to an empty string.
        this.getString(SUBTITLE_LANGUAGE, null)
    }
}
