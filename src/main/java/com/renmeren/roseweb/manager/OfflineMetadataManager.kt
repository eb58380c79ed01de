/*
 * Keeps one metadata.json per download directory and rewrites it whole on every change.
 * createOrUpdateInitial must run first, because the update methods throw IllegalStateException
 * when the file is absent. Every public method is @Synchronized on this object, so
 * read-modify-write cycles within one process never interleave. Writes go to a temporary file that
 * is then renamed over the target. Unreadable or blank JSON reads as an empty object, so missing
 * sections are rebuilt with defaults rather than failing.
 */
package com.renmeren.roseweb.manager

import android.content.Context
import com.renmeren.roseweb.network.symphony.SymphonyPrCall
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets
import org.json.JSONObject

object OfflineMetadataManager {

    private const val FILE_NAME = "metadata.json"

    /**
     * Every method here resolves the file path through this, so the file name lives in one place.
     */
    fun metadataFile(dashDir: File): File = File(dashDir, FILE_NAME)

    /**
     * 최초 생성 (또는 이후 다시 호출되면 기존 값과 merge 형태로 갱신)
     */
    @Synchronized
    fun createOrUpdateInitial(
        dashDir: File,
        contentId: String,
        title: String,
        subtitle: String? = null,
        durationMs: Long? = null,
        mpdUrl: String,
        thumbnailRemoteUrl: String? = null,
        totalSegments: Int? = null,
        startedAt: Long = System.currentTimeMillis()
    ) {
        // This is the only method that creates the directory; the other writers expect it to exist
        // already.
        if (!dashDir.exists()) dashDir.mkdirs()
        val file = metadataFile(dashDir)
        // When the file already exists, the call merges into it: fields the arguments leave null
        // keep their earlier values.
        val root = if (file.exists()) readJson(file) else JSONObject()

        // ---- schemaVersion ----
        root.put("schemaVersion", root.optInt("schemaVersion", 1))

        // ---- content ----
        val content = root.optJSONObject("content") ?: JSONObject()
        content.put("contentId", contentId)
        content.put("title", title)
        // Optional values are written only when they are given, so a later call that passes null
        // or blank does not erase them.
        if (!subtitle.isNullOrBlank()) content.put("subtitle", subtitle)
        if (durationMs != null) content.put("durationMs", durationMs)

        val thumb = content.optJSONObject("thumbnail") ?: JSONObject()
        if (!thumbnailRemoteUrl.isNullOrBlank()) thumb.put("remoteUrl", thumbnailRemoteUrl)
        // localPath is initialised to JSON null only once, so a path stored earlier survives later
        // calls.
        if (!thumb.has("localPath")) thumb.put("localPath", JSONObject.NULL)
        content.put("thumbnail", thumb)

        root.put("content", content)

        // ---- download ----
        val download = root.optJSONObject("download") ?: JSONObject()
        download.put("mpdUrl", mpdUrl)
        // "." means that paths in this metadata are relative to dashDir itself.
        download.put("dashDir", ".")                 // dashDir 루트 기준
        // On a re-call the stored state is kept; only a record with no state starts as
        // DOWNLOADING.
        download.put("state", download.optString("state", "DOWNLOADING")) // 기존 state 유지

        val progress = download.optJSONObject("progress") ?: JSONObject()
        // A null or non-positive total leaves any stored totalSegments unchanged.
        if (totalSegments != null && totalSegments > 0) progress.put("totalSegments", totalSegments)
        if (!progress.has("downloadedSegments")) progress.put("downloadedSegments", 0)
        // The percent is recomputed from the stored counts; for example, 30 of 120 segments gives
        // 25.
        progress.put("percent", computePercent(progress))
        download.put("progress", progress)

        // startedAt is written once, so calling again does not reset the start time that
        // markCompleted later reports.
        if (!download.has("startedAt")) download.put("startedAt", startedAt)
        if (!download.has("completedAt")) download.put("completedAt", JSONObject.NULL)
        download.put("lastUpdatedAt", System.currentTimeMillis())
        if (!download.has("error")) download.put("error", JSONObject.NULL)

        root.put("download", download)

        // ---- playback ----
        val playback = root.optJSONObject("playback") ?: JSONObject()
        // Any stored local MPD path is kept; "local.mpd" is used only when none is stored.
        playback.put("localMpdPath", playback.optString("localMpdPath", "local.mpd"))
        if (!playback.has("lastPositionMs")) playback.put("lastPositionMs", 0)
        root.put("playback", playback)

        // ---- policy ----
        val policy = root.optJSONObject("policy") ?: JSONObject()
        if (!policy.has("expireAt")) policy.put("expireAt", JSONObject.NULL)
        root.put("policy", policy)

        writeJsonAtomic(file, root)
    }

    /**
     * policy.expireAt 업데이트
     */
    @Synchronized
    fun setPolicyExpireAt(
        dashDir: File,
        expireAt: Long
    ) {
        val file = metadataFile(dashDir)
        // Unlike createOrUpdateInitial, this method requires an existing file.
        if (!file.exists()) throw IllegalStateException("metadata.json not found: ${file.absolutePath}")

        val root = readJson(file)

        val policy = root.optJSONObject("policy") ?: JSONObject()
        policy.put("expireAt", expireAt)
        root.put("policy", policy)

        val download = root.optJSONObject("download") ?: JSONObject()
        // Changing the expiry also bumps download.lastUpdatedAt.
        download.put("lastUpdatedAt", System.currentTimeMillis())
        root.put("download", download)

        writeJsonAtomic(file, root)
    }

    /**
     * 세그먼트 다운로드 진행 업데이트
     */
    @Synchronized
    fun updateProgress(
        dashDir: File,
        downloadedSegments: Int,
        totalSegments: Int? = null,
        state: String = "DOWNLOADING"
    ) {
        val file = metadataFile(dashDir)
        val root = readJsonOrThrow(file)

        val download = root.optJSONObject("download") ?: JSONObject()
        // The state is overwritten on each call, with "DOWNLOADING" as the default argument.
        download.put("state", state)

        val progress = download.optJSONObject("progress") ?: JSONObject()
        if (totalSegments != null && totalSegments > 0) progress.put("totalSegments", totalSegments)
        // The count is not clamped here; computePercent caps the result, so 130 of 120 still shows
        // 100.
        progress.put("downloadedSegments", downloadedSegments)
        progress.put("percent", computePercent(progress))
        download.put("progress", progress)

        download.put("lastUpdatedAt", System.currentTimeMillis())
        // Each progress update clears any error message left by markFailed.
        download.put("error", JSONObject.NULL)

        root.put("download", download)
        writeJsonAtomic(file, root)
    }

    /**
     * 다운로드 완료 처리
     */
    @Synchronized
    fun markCompleted(pContext: Context, dashDir: File, pUserId: String?, pFileId: Long?) {
        val file = metadataFile(dashDir)
        val root = readJsonOrThrow(file)

        val now = System.currentTimeMillis()

        val download = root.optJSONObject("download") ?: JSONObject()
        download.put("state", "COMPLETED")

        val progress = download.optJSONObject("progress") ?: JSONObject()
        // totalSegments 있으면 downloadedSegments를 그에 맞춰 완료 처리
        val total = progress.optInt("totalSegments", -1)
        // If the total is known, the count is forced up to it; otherwise only the percent becomes
        // 100 and the count stays as it was.
        if (total > 0) {
            progress.put("downloadedSegments", total)
            progress.put("percent", 100)
        } else {
            progress.put("percent", 100) // totalSegments를 못 알면, 최소한 100으로 표시
        }
        download.put("progress", progress)

        download.put("completedAt", now)
        download.put("lastUpdatedAt", now)
        download.put("error", JSONObject.NULL)
        root.put("download", download)

        // The file is persisted before the remote report, so the COMPLETED state is saved even if
        // setDownloads throws.
        writeJsonAtomic(file, root)

        // 다운로드 시작/완료 시각 전달
        val startedAt = download.optLong("startedAt", 0L)
        SymphonyPrCall.setDownloads(pContext, pUserId, startedAt, now, pFileId)
    }

    /**
     * Stores the state string "FAILED" with the message; it remains until updateProgress or
     * markCompleted overwrites the state.
     */
    @Synchronized
    fun markFailed(dashDir: File, errorMessage: String) {
        val file = metadataFile(dashDir)
        val root = readJsonOrThrow(file)

        val download = root.optJSONObject("download") ?: JSONObject()
        download.put("state", "FAILED")
        download.put("error", errorMessage)
        download.put("lastUpdatedAt", System.currentTimeMillis())
        root.put("download", download)

        writeJsonAtomic(file, root)
    }

    /**
     * 재생 위치 저장
     */
    @Synchronized
    fun setLastPositionMs(dashDir: File, positionMs: Long) {
        val file = metadataFile(dashDir)
        val root = readJsonOrThrow(file)

        val playback = root.optJSONObject("playback") ?: JSONObject()
        playback.put("lastPositionMs", positionMs)
        root.put("playback", playback)

        val download = root.optJSONObject("download") ?: JSONObject()
        // Saving a playback position also bumps download.lastUpdatedAt.
        download.put("lastUpdatedAt", System.currentTimeMillis())
        root.put("download", download)

        writeJsonAtomic(file, root)
    }

    /**
     * Returns null only when no file exists; an unreadable file yields an empty object instead.
     */
    @Synchronized
    fun readMetadata(dashDir: File): JSONObject? {
        val file = metadataFile(dashDir)
        return if (file.exists()) readJson(file) else null
    }

    // -------------------- helpers --------------------

    private fun computePercent(progress: JSONObject): Int {
        val total = progress.optInt("totalSegments", 0)
        val done = progress.optInt("downloadedSegments", 0)
        // A missing or zero total returns 0, which avoids dividing by zero.
        if (total <= 0) return 0
        // The multiplication is done in Double so done*100 cannot overflow Int; the result is
        // truncated, so 1 of 3 gives 33.
        return ((done * 100.0) / total).toInt().coerceIn(0, 100)
    }

    private fun readJsonOrThrow(file: File): JSONObject {
        if (!file.exists()) throw IllegalStateException("metadata.json not found: ${file.absolutePath}")
        return readJson(file)
    }

    private fun readJson(file: File): JSONObject {
        return try {
            val txt = file.readText(StandardCharsets.UTF_8)
            // An empty or whitespace-only file is treated as an empty object.
            if (txt.isBlank()) JSONObject() else JSONObject(txt)
        } catch (_: Exception) {
            JSONObject()
        }
    }

    /**
     * atomic write: 임시파일 → rename
     */
    private fun writeJsonAtomic(file: File, root: JSONObject) {
        // The temporary file sits in the same directory, which keeps the rename on one filesystem.
        val tmp = File(file.parentFile, "${file.name}.tmp")
        val json = root.toString(2) // pretty print
        FileOutputStream(tmp).use { os ->
            os.write(json.toByteArray(StandardCharsets.UTF_8))
        }
        // The target is removed first, because File.renameTo's behaviour when the target exists
        // depends on the platform.
        if (file.exists()) file.delete()
        if (!tmp.renameTo(file)) {
            // rename 실패 시 fallback
            tmp.copyTo(file, overwrite = true)
            tmp.delete()
        }
    }
}
