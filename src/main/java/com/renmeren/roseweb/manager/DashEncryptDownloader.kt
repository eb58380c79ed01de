/*
 * Downloads a DASH stream for offline playback: it fetches the manifest, saves init segments and
 * subtitles as-is, and writes each media segment AES-CTR encrypted behind a 24-byte header of IV
 * and expiry time. downloadAndPlayDash queues work on a single-thread executor, so downloads run
 * one at a time, and reports every state change to DownloadStateManager and as bridge broadcasts.
 * Playback and network setters flip shared volatile flags; the segment loop waits on pauseLock
 * while either one blocks it, and checkResume wakes it. cancelOrDeleteDownload marks or removes
 * state, which the loop checks before each segment, and it queues folder deletes separately.
 */
package com.renmeren.roseweb.manager

import android.content.Context
import android.content.Intent
import android.os.StatFs

import com.renmeren.roseweb.network.data.WebStreamTrackItem
import com.renmeren.roseweb.utils.LogUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Singleton, so the pause flags, the lock, the HTTP client and both executors are process-wide and
 * shared by every download and delete call.
 */
object DashEncryptDownloader {

    private const val TAG = "DashEncryptDownloader"

    /**
     * Integer codes written to the "Value" extra of every bridge broadcast so receivers can tell
     * progress updates, status events and deletions apart.
     */
    public const val BRIDGE_TYPE_DOWNLOAD_PROGRESS = 1
    public const val BRIDGE_TYPE_DOWNLOAD_EVENT = 2
    public const val BRIDGE_TYPE_PLAY_EVENT = 3
    public const val BRIDGE_TYPE_DOWNLOAD_DELETE = 4
    public const val BRIDGE_TYPE_EXPIRE_DAY_CHECK_DIALOG = 5

    /**
     * Each encrypted segment starts with a 16-byte IV followed by an 8-byte big-endian expiry
     * time, so ENC_HEADER_SIZE is 24 and the ciphertext begins at offset 24.
     */
    private const val IV_SIZE = 16
    private const val EXP_SIZE = 8
    private const val ENC_HEADER_SIZE = (IV_SIZE + EXP_SIZE).toLong()
    private const val BLOCK_SIZE = 16

    /**
     * Written from playback and connectivity callbacks on other threads and read by the download
     * loop; volatile so a change is seen without first taking pauseLock.
     */
    @Volatile
    private var isMediaPlaying = false
    @Volatile
    private var isNetworkConnected = true
    /**
     * Monitor that the download thread waits on while paused; checkResume is what notifies it.
     */
    private val pauseLock = Object()

    /**
     * Each setter calls checkResume right away, so a pause is announced at once, though the loop
     * itself only stops before its next segment.
     */
    @JvmStatic
    fun setMediaPlaying(playing: Boolean, context: Context) {
        isMediaPlaying = playing
        checkResume(context)
    }

    @JvmStatic
    fun setNetworkConnected(connected: Boolean, context: Context) {
        isNetworkConnected = connected
        checkResume(context)
    }

    /**
     * The two checks are exact complements, so each call runs exactly one: while playing or
     * offline it broadcasts "paused" for the active download id, if there is one; once both
     * conditions clear it wakes every thread in pauseLock.wait, so the loop re-tests its
     * condition.
     */
    private fun checkResume(context: Context) {
        if (isMediaPlaying || !isNetworkConnected) {
            val contentId = DownloadStateManager.getDownloadId()
            if (contentId != null) {
                context.sendBroadcast(
                    Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                        .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                        .putExtra("content_id", contentId)
                        .putExtra("status", "paused")
                )
            }
        }
        if (!isMediaPlaying && isNetworkConnected) {
            synchronized(pauseLock) {
                pauseLock.notifyAll()
            }
        }
    }

    /**
     * Built on first use and shared by downloadPlain and downloadAndEncryptSegment with OkHttp's
     * default settings.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .build()
    }

    /**
     * Each executor has a single thread, so queued downloads run strictly one after another and
     * deletes never overlap each other, though a delete can run alongside a download.
     */
    private val downloadQueueExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val deleteQueueExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Requires the content size plus a 500 MB margin; a null contentSize counts as zero. For
     * example, a 200 MB track needs more than 700 MB free, and an unknown size needs more than 500
     * MB.
     */
    private fun isStorageEnough(dir: java.io.File, fileSize: Long?): Boolean {
        val requiredBuffer = 500L * 1024L * 1024L // 500MB
        val actualSize = fileSize ?: 0L
        val safetyThreshold = actualSize + requiredBuffer

        return hasEnoughFreeSpace(dir, safetyThreshold)
    }

    /**
     * StatFs needs an existing path, so it climbs to the nearest existing ancestor; a
     * not-yet-created download folder is measured through its parent. Any exception returns true,
     * so the download goes ahead.
     */
    private fun hasEnoughFreeSpace(dir: java.io.File, minRequiredBytes: Long): Boolean {
        return try {
            var targetDir = dir
            while (!targetDir.exists() && targetDir.parentFile != null) {
                targetDir = targetDir.parentFile
            }
            val stat = StatFs(targetDir.absolutePath)
            val availableBytes = stat.availableBlocksLong * stat.blockSizeLong
            // The comparison is strictly greater, so free space exactly equal to the threshold
            // counts as not enough.
            availableBytes > minRequiredBytes
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Uses only the first artist's name; a null or empty list, or a null name, yields an empty
     * string.
     */
    private fun getArtist(item: WebStreamTrackItem): String {
        val list = item.artist
        var result = ""
        if (list.isNullOrEmpty().not()) {
            result = list!![0].artist_name ?: ""
        }
        return result
    }

    /**
     * Header check only: once the length is at least 24 bytes, the long at offset 16 is always
     * readable. The ciphertext body is not verified, so a segment cut short after its header still
     * passes, which is why the resume scan also requires the index to be below the saved count.
     */
    fun isEncFileValid(file: File): Boolean {
        if (!file.exists() || file.length() < ENC_HEADER_SIZE) return false
        return try {
            RandomAccessFile(file, "r").use { raf ->
                raf.seek(IV_SIZE.toLong())
                raf.readLong()
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns right after marking the item PENDING; all network and file work runs later on
     * downloadQueueExecutor. onReady is called on that executor thread with local.mpd once the
     * content is complete. Failures never reach the caller; they end as an ERROR state plus a
     * "failed" broadcast.
     */
    @JvmStatic
    fun downloadAndPlayDash(
        context: Context,
        item: WebStreamTrackItem,
        dashDir: File,
        key: SecretKeySpec,
        onReady: (File) -> Unit
    ) {
        // Read only for the log line; the state is overwritten to PENDING just below.
        val initialState = DownloadStateManager.getStatus(item.track_id.toString())

        val contentId: String? = item.track_id.toString()

        LogUtil.logD("HJS", "DashEncryptDownloader.kt downloadAndPlayDash entry. contentId: $contentId, currentState: ${initialState?.state}")

        // Set before queueing, so a cancel that arrives while the task still waits in the queue
        // sees PENDING and simply removes the status.
        DownloadStateManager.initOrUpdate(
            item,
            DownloadState.PENDING,
            0, 0F
        )

        downloadQueueExecutor.execute {
            LogUtil.logD("HJS", "DashEncryptDownloader.kt Executor task START. contentId: $contentId")
            try {
                // A null status here means cancelOrDeleteDownload removed it while the task was
                // queued, so the task quits without touching disk.
                val stateInTask = DownloadStateManager.getStatus(item.track_id.toString())
                if (stateInTask == null) {
                    return@execute
                }

                val storageSize = item.contentSize
                // The full size is checked once, up front; inside the loop only the 500 MB margin
                // is rechecked before each segment.
                val availableEnough = isStorageEnough(dashDir, storageSize)

                if (!availableEnough) {
                    context.sendBroadcast(
                        Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                            .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                            .putExtra("content_id", item.track_id.toString())
                            .putExtra("status", "failed")
                            .putExtra("errorCode", "ERR003")
                    )
                    DownloadStateManager.initOrUpdate(item, DownloadState.ERROR, 0, 0F)
                    return@execute
                }

                // Both branches announce "downloading" at 0%. The CANCELLED branch also wipes the
                // folder, so leftover files and metadata from the cancelled run are discarded and
                // the download starts over.
                val stateNow = DownloadStateManager.getStatus(item.track_id.toString())
                if (stateNow?.state == DownloadState.CANCELLED) {
                    DownloadStateManager.initOrUpdate(item, DownloadState.DOWNLOADING, 0, 0F)
                    context.sendBroadcast(
                        Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                            .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                            .putExtra("content_id", item.track_id.toString())
                            .putExtra("status", "downloading")
                    )
                    context.sendBroadcast(
                        Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                            .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_PROGRESS)
                            .putExtra("content_id", item.track_id.toString())
                            .putExtra("progress", 0F)
                    )
                    if (dashDir.exists()) dashDir.deleteRecursively()
                } else {
                    DownloadStateManager.initOrUpdate(item, DownloadState.DOWNLOADING, 0, 0F)
                    context.sendBroadcast(
                        Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                            .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                            .putExtra("content_id", item.track_id.toString())
                            .putExtra("status", "downloading")
                    )
                    context.sendBroadcast(
                        Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                            .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_PROGRESS)
                            .putExtra("content_id", item.track_id.toString())
                            .putExtra("progress", 0F)
                    )
                }

                // The .nomedia file keeps the Android media scanner from indexing the download
                // folder; createNewFile does nothing if the file already exists.
                if (!dashDir.exists()) dashDir.mkdirs()
                File(dashDir, ".nomedia").createNewFile()
                // Read before the manifest is fetched again; it serves both the completed shortcut
                // here and the resume count further down.
                val metaJson = OfflineMetadataManager.readMetadata(dashDir)

                // Finished content skips all network work and hands the existing manifest to
                // onReady. If local.mpd is missing, the whole download runs again.
                if (metaJson?.optJSONObject("download")?.optString("state") == "COMPLETED") {
                    val localMpd = File(dashDir, "local.mpd")
                    if (localMpd.exists()) {
                        DownloadStateManager.initOrUpdate(
                            item,
                            DownloadState.COMPLETED,
                            100,
                            100F
                        )
                        onReady(localMpd)
                        return@execute
                    }
                }

                val mpdUrl = item.url.toString()
                // downloadMpd throws on connection or HTTP errors, which sends the task to the
                // catch block as a failure.
                val mpdXml = DashEncryptDownloader.downloadMpd(mpdUrl)
                val localMpd = File(dashDir, "local.mpd")
                // The raw manifest is written first and then overwritten below, once the init
                // names have been rewritten.
                localMpd.writeText(mpdXml)

                val tplPair = parseDashTemplates(mpdXml)
                val videoTpl = tplPair.video
                val audioTpl = tplPair.audio
                // Init and segment names are resolved against everything before the last slash of
                // the manifest URL.
                val baseUrl = mpdUrl.substringBeforeLast("/")

                // Representation IDs are fixed: "0" for video and "1" for audio, used the same way
                // for init names, segment names and file names.
                val rawVideoInitPath = resolveInitName(videoTpl.initialization, "0")
                val rawAudioInitPath = resolveInitName(audioTpl.initialization, "1")

                // Init segments are stored as .dash instead of .mp4, and the local manifest is
                // patched to match. If a name contains no .mp4, the replace changes nothing and
                // the manifest is left as it was.
                val newVideoInitPath = rawVideoInitPath.replace(".mp4", ".dash")
                val newAudioInitPath = rawAudioInitPath.replace(".mp4", ".dash")

                var updatedMpdXml = mpdXml

                if (rawVideoInitPath != newVideoInitPath) {
                    // Replaces every occurrence of the init path in the whole XML, not only the
                    // one inside the SegmentTemplate.
                    updatedMpdXml = updatedMpdXml.replace(rawVideoInitPath, newVideoInitPath)
                }

                if (rawAudioInitPath != newAudioInitPath) {
                    updatedMpdXml = updatedMpdXml.replace(rawAudioInitPath, newAudioInitPath)
                }
                localMpd.writeText(updatedMpdXml)


                // Subtitles are stored unencrypted as sub_<lang>.srt. A missing language becomes
                // "unknown", a null or empty url skips the entry, and an existing non-empty file
                // is reused. A failed subtitle download is not fatal: without the file,
                // addSubtitleToLocalMpd adds no entry. Two entries with the same language share
                // one file, and the second is skipped by the BaseURL check.
                item.subtitle?.forEach { subTitle ->
                    val lang = subTitle.language ?: "unknown"
                    val subUrl = subTitle.url

                    if (subUrl.isNullOrEmpty() == false) {
                        val outFileName = "sub_$lang.srt"
                        // fileInDir throws if the language would place the file outside dashDir,
                        // and that fails the whole download.
                        val subFile = fileInDir(dashDir, outFileName)

                        if (!subFile.exists() || subFile.length() == 0L) {
                            downloadPlain(subUrl, subFile)
                        }

                        addSubtitleToLocalMpd(dashDir, lang, outFileName)
                    }
                }

                val rawVideoInitUrl = "$baseUrl/$rawVideoInitPath"
                val rawAudioInitUrl = "$baseUrl/$rawAudioInitPath"
                val newVideoInitFile = fileInDir(dashDir, newVideoInitPath)
                val newAudioInitFile = fileInDir(dashDir, newAudioInitPath)

                // Init segments are saved in the clear from the raw URLs to the renamed .dash
                // files. If either fails, the IOException reaches the catch block and is reported
                // as ERR002.
                val videoInitOk = downloadPlain(rawVideoInitUrl, newVideoInitFile)
                val audioInitOk = downloadPlain(rawAudioInitUrl, newAudioInitFile)
                if (!videoInitOk || !audioInitOk) throw IOException("Init segment download failed")

                // Counted from the raw manifest. The video template drives both the count and the
                // numbering, and audio segments are fetched with the same numbers.
                val totalSeg = computeTotalSegments(mpdXml, videoTpl)

                // Expiry is 30 days from now in milliseconds (2,592,000,000 ms added). The same
                // value goes into every segment header written in this run and into the metadata
                // policy.
                val expireTime = System.currentTimeMillis() + (30L * 24 * 60 * 60 * 1000)
                // Called on every run, fresh or resumed, before any segment is downloaded.
                OfflineMetadataManager.createOrUpdateInitial(
                    dashDir = dashDir,
                    contentId = item.track_id.toString(),
                    title = item.title.toString(),
                    subtitle = getArtist(item),
                    durationMs = 0L,
                    mpdUrl = mpdUrl,
                    thumbnailRemoteUrl = item.thumbnail,
                    totalSegments = totalSeg
                )
                OfflineMetadataManager.setPolicyExpireAt(dashDir, expireTime)

                // Only the segments the metadata counts as downloaded were written whole; the next
                // one may have been cut short.
                val downloaded = metaJson?.optJSONObject("download")?.optJSONObject("progress")?.optInt("downloadedSegments") ?: 0
                // Scans from segment 0 and stops at the first index that is not both counted and
                // header-valid, deleting that index's files. For example, downloadedSegments = 10
                // with files 0–9 intact gives resume = 10 and removes any partial files at index
                // 10.
                var resume = 0
                for (index in 0 until totalSeg) {
                    val segNum = videoTpl.startNumber + index
                    val vSegPath = resolveSegmentName(videoTpl.mediaPattern, "0", segNum)
                    val aSegPath = resolveSegmentName(audioTpl.mediaPattern, "1", segNum)
                    val vDest = fileInDir(dashDir, vSegPath.replace(".m4s", ".enc"))
                    val aDest = fileInDir(dashDir, aSegPath.replace(".m4s", ".enc"))
                    if (index < downloaded && isEncFileValid(vDest) && isEncFileValid(aDest)) {
                        resume = index + 1
                    } else {
                        if (vDest.exists()) vDest.delete()
                        if (aDest.exists()) aDest.delete()
                        break
                    }
                }
                // Rewrites the stored count to the verified value, which can be lower than the old
                // count if an earlier file failed the check.
                OfflineMetadataManager.updateProgress(dashDir, resume, totalSeg)

                // Integer and float percent of the verified count; for example, resume 25 of 120
                // gives 20 and 20.83. Both are used for the PAUSED state if the loop pauses before
                // any new progress.
                var currentPercent = (resume * 100) / totalSeg
                var lastEmitPercent = (resume * 100f) / totalSeg

                // Segments are handled in order; each iteration pauses if needed, checks for
                // cancellation and free space, then fetches video and audio for one number.
                for (index in resume until totalSeg) {
                    // A pause is entered and announced once per wait, not each time wait returns;
                    // a wake-up while still blocked just waits again. An interrupt leaves the wait
                    // loop, and the segment goes ahead.
                    var paused = false
                    synchronized(pauseLock) {
                        while (isMediaPlaying || !isNetworkConnected) {
                            if (!paused) {
                                DownloadStateManager.initOrUpdate(
                                    item,
                                    DownloadState.PAUSED,
                                    currentPercent,
                                    lastEmitPercent
                                )
                                context.sendBroadcast(
                                    Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                        .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                                        .putExtra("content_id", item.track_id.toString())
                                        .putExtra("status", "paused")
                                )
                                paused = true
                            }
                            try {
                                // Releases pauseLock while waiting. Apart from spurious wake-ups,
                                // which the while loop re-tests, checkResume's notifyAll is the
                                // only wake-up in this code.
                                pauseLock.wait()
                            } catch (e: InterruptedException) {
                                break
                            }
                        }
                    }

                    // The resume is announced only if a wait actually happened and no cancel
                    // arrived meanwhile; a cancelled download falls through to the check below.
                    if (paused && DownloadStateManager.getStatus(item.track_id.toString())?.state != DownloadState.CANCELLED) {
                        DownloadStateManager.initOrUpdate(
                            item,
                            DownloadState.DOWNLOADING,
                            currentPercent,
                            lastEmitPercent
                        )
                        context.sendBroadcast(
                            Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                                .putExtra("content_id", item.track_id.toString())
                                .putExtra("status", "downloading")
                        )
                    }

                    // Cancellation is caught here, at most one segment after
                    // cancelOrDeleteDownload set it: the folder is deleted, the status removed,
                    // and a delete broadcast with status "canceled" is sent. The status is removed
                    // only if it is still CANCELLED after the delete, so a state set by another
                    // call during the delete is kept.
                    val stateInLoop = DownloadStateManager.getStatus(item.track_id.toString())
                    if (stateInLoop?.state == DownloadState.CANCELLED) {
                        if (dashDir.exists()) dashDir.deleteRecursively()
                        val currentStatus = DownloadStateManager.getStatus(item.track_id.toString())
                        if (currentStatus?.state == DownloadState.CANCELLED) {
                            DownloadStateManager.removeStatus(item.track_id.toString())
                        }

                        context.sendBroadcast(
                            Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_DELETE)
                                .putExtra("content_id", item.track_id.toString())
                                .putExtra("status", "canceled")
                        )
                        return@execute
                    }

                    // Only the 500 MB margin is rechecked before each segment. Running low
                    // mid-download ends with ERR003 and ERROR at 0%, and the files already written
                    // stay in place for a later resume.
                    if (!hasEnoughFreeSpace(dashDir, 500L * 1024L * 1024L)) {
                        context.sendBroadcast(
                            Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                                .putExtra("content_id", item.track_id.toString())
                                .putExtra("status", "failed")
                                .putExtra("errorCode", "ERR003")
                        )
                        DownloadStateManager.initOrUpdate(item, DownloadState.ERROR, 0, 0F)
                        return@execute
                    }

                    // Absolute segment number = startNumber + index; for example, startNumber 1
                    // and index 0 fetch segment 1. The same number is passed on for the IV.
                    val absSeg = videoTpl.startNumber + index
                    val vSegUrl = "$baseUrl/${resolveSegmentName(videoTpl.mediaPattern, "0", absSeg)}"
                    val aSegUrl =
                        "$baseUrl/${resolveSegmentName(audioTpl.mediaPattern, "1", absSeg)}"
                    // Stored under the resolved name with .m4s changed to .enc; fileInDir rejects
                    // any name that resolves outside dashDir.
                    val vDest = fileInDir(dashDir, resolveSegmentName(videoTpl.mediaPattern, "0", absSeg).replace(".m4s", ".enc"))
                    val aDest = fileInDir(dashDir, resolveSegmentName(audioTpl.mediaPattern, "1", absSeg).replace(".m4s", ".enc"))

                    // Video is fetched before audio. Both must succeed, or both files for this
                    // number are deleted and the run fails.
                    val videoOk = downloadAndEncryptSegment(vSegUrl, vDest, key, expireTime, absSeg, true)
                    val audioOk = downloadAndEncryptSegment(aSegUrl, aDest, key, expireTime, absSeg, false)

                    if (videoOk && audioOk) {
                        val doneSegments = index + 1

                        // Progress is emitted in steps of at least 0.1 percent, and always on the
                        // last segment. With 3000 segments each adds about 0.033%, so roughly
                        // every third segment triggers an update.
                        val donePercent = (doneSegments * 100f) / totalSeg

                        if (donePercent >= lastEmitPercent + 0.1f || doneSegments == totalSeg) {
                            // Rounded to one decimal, so broadcasts carry values like 12.3; for
                            // example, 0.1333 becomes 0.1.
                            lastEmitPercent = (Math.round(donePercent * 10f)) / 10f

                            // The metadata count is saved only when a progress step is emitted.
                            // After a crash, segments finished since the last save fail the resume
                            // scan's count check and are downloaded again.
                            OfflineMetadataManager.updateProgress(dashDir, doneSegments, totalSeg)
                            LogUtil.logD(
                                DashEncryptDownloader.TAG,
                                "[DashEncryptDownloader] symphony premium download percent = $lastEmitPercent"
                            )

                            val progressStatus = DownloadStateManager.getStatus(item.track_id.toString())
                            // A cancel that arrived during this segment suppresses the progress
                            // update; the next iteration then does the cleanup.
                            if (progressStatus?.state != DownloadState.CANCELLED) {
                                context.sendBroadcast(
                                    Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                        .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_PROGRESS)
                                        .putExtra("content_id", item.track_id.toString())
                                        .putExtra("progress", lastEmitPercent)
                                )
                                DownloadStateManager.initOrUpdate(
                                    item,
                                    DownloadState.DOWNLOADING,
                                    lastEmitPercent.toInt(),
                                    lastEmitPercent
                                )
                            }
                            // currentPercent also advances only on emission; it is the integer
                            // value used if the next wait pauses.
                            currentPercent = (doneSegments * 100) / totalSeg
                        }
                    } else {
                        // Removes both files so no half-written segment is left behind; the thrown
                        // exception then leads to the catch block.
                        if (vDest.exists()) vDest.delete()
                        if (aDest.exists()) aDest.delete()
                        throw IOException("Segment download failed at index: $absSeg")
                    }
                }

                // Reached only after every segment succeeded. The completion broadcast goes out
                // before the state and metadata are marked complete, and onReady runs last.
                context.sendBroadcast(
                    Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                        .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                        .putExtra("content_id", item.track_id.toString())
                        .putExtra("status", "completed")
                )
                DownloadStateManager.initOrUpdate(item, DownloadState.COMPLETED, 100, 100F)
                OfflineMetadataManager.markCompleted(context, dashDir, item.symphony_premium_userid, item.fileId)
                onReady(localMpd)
            } catch (e: Exception) {
                item.track_id?.let { songId ->
                    val finalState = DownloadStateManager.getStatus(songId)
                    if (finalState?.state != DownloadState.CANCELLED) {
                        val errorCode = when (e) {
                            is UnknownHostException,
                            is SocketTimeoutException,
                            is ConnectException,
                            is SocketException -> "ERR001"
                            else -> "ERR002"
                        }

                        context.sendBroadcast(
                            Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                .putExtra("Value", DashEncryptDownloader.BRIDGE_TYPE_DOWNLOAD_EVENT)
                                .putExtra("content_id", item.track_id.toString())
                                .putExtra("status", "failed")
                                .putExtra("errorCode", errorCode)
                        )
                        DownloadStateManager.initOrUpdate(item, DownloadState.ERROR, 0, 0F)
                    }
                }
            }
        }
    }

    /**
     * What happens depends on the current state. Unknown: delete the folder. PENDING: drop the
     * status so the queued task exits. DOWNLOADING or PAUSED: mark CANCELLED and let the download
     * loop delete. COMPLETED or ERROR: drop the status and delete the folder. Any other state is
     * ignored.
     */
    @JvmStatic
    fun cancelOrDeleteDownload(context: Context, contentId: String, dashDir: File) {
        val status = DownloadStateManager.getStatus(contentId)
        val targetItem = DownloadStateManager.getItem(contentId)
        if (status == null) {
            // With no tracked status the folder is deleted on deleteQueueExecutor, and the
            // "deleted" broadcast is sent only if the folder existed.
            deleteQueueExecutor.execute {
                if (dashDir.exists()) {
                    dashDir.deleteRecursively()

                    context.sendBroadcast(
                        Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                            .putExtra("Value", BRIDGE_TYPE_DOWNLOAD_DELETE)
                            .putExtra("content_id", contentId)
                            .putExtra("status", "deleted")
                    )
                }
            }
            return
        }

        when (status.state) {
            DownloadState.PENDING -> {
                LogUtil.logD(
                    "HJS",
                    "DashEncryptDownloader.kt cancelOrDeleteDownload: PENDING -> removeStatus. contentId: $contentId"
                )
                // The queued task finds no status at its first check and returns without touching
                // disk; no broadcast is sent here.
                DownloadStateManager.removeStatus(contentId)
            }

            DownloadState.DOWNLOADING, DownloadState.PAUSED -> {
                LogUtil.logD(
                    "HJS",
                    "DashEncryptDownloader.kt cancelOrDeleteDownload: Changing state to CANCELLED. contentId: $contentId, oldState: ${status.state}"
                )
                // Progress is reset to 0 here; the download thread does the folder delete and the
                // "canceled" broadcast.
                DownloadStateManager.initOrUpdate(targetItem ,DownloadState.CANCELLED, 0, 0F)
            }

            // An ERROR download has no task left to clean up after it.
            DownloadState.COMPLETED, DownloadState.ERROR -> {
                // The status is removed before the folder delete is queued, so it is already gone
                // while the delete is still pending.
                DownloadStateManager.removeStatus(contentId)
                deleteQueueExecutor.execute {
                    if (dashDir.exists()) {
                        dashDir.deleteRecursively()
                        context.sendBroadcast(
                            Intent().setAction("com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE")
                                .putExtra("Value", BRIDGE_TYPE_DOWNLOAD_DELETE)
                                .putExtra("content_id", contentId)
                                .putExtra("status", "deleted")
                        )
                    }
                }
            }

            else -> {}
        }
    }
    @JvmStatic
    fun downloadMpd(url: String): String {
        // Uses HttpURLConnection, not the shared OkHttp client. getInputStream throws for HTTP
        // error codes, so an error response surfaces as an exception, and readText decodes the
        // body as UTF-8.
        val connection = URL(url).openConnection() as HttpURLConnection

        try {
            connection.connect()
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Takes the first match anywhere in the text, not only on the root element, and returns the
     * default when the attribute is absent.
     */
    private fun extractGlobal(text: String, attr: String, default: String = ""): String =
        Regex("""$attr="([^"]+)"""").find(text)?.groupValues?.get(1) ?: default

    @JvmStatic
    fun parseDashTemplates(mpdXml: String): DashTemplatePair {
        // sessionDuration is only carried in the pair; computeTotalSegments reads the duration
        // from the XML again by itself.
        val sessionDuration = extractGlobal(mpdXml, "mediaPresentationDuration", "PT0H0M0.0S")
        // Both sets are required: a manifest without a video or an audio AdaptationSet throws
        // IllegalStateException, which the download task reports as ERR002.
        val videoSetXml = extractAdaptationSet(mpdXml, "video")
        val audioSetXml = extractAdaptationSet(mpdXml, "audio")
        val vTpl = parseTemplateFromAdaptationSet(videoSetXml, true)
        val aTpl = parseTemplateFromAdaptationSet(audioSetXml, false)
        return DashTemplatePair(sessionDuration, vTpl, aTpl)
    }

    private fun extractAdaptationSet(xml: String, contentType: String): String {
        // Needs a literal contentType attribute on the AdaptationSet tag and takes the first
        // match. Only the inner body is returned, so attributes on the AdaptationSet tag itself,
        // and templates outside it, are not seen by later parsing.
        val regex = Regex("""(?is)<AdaptationSet[^>]*contentType="$contentType"[^>]*>([\s\S]*?)</AdaptationSet>""")
        val match = regex.find(xml)
        return match?.groupValues?.get(1) ?: throw IllegalStateException("AdaptationSet for contentType=$contentType not found")
    }

    /**
     * Reads the first SegmentTemplate and the first Representation in the set. Missing attributes
     * take defaults: media $Number$.m4s, init init.mp4, and 1 for timescale, duration and
     * startNumber. Non-numeric values throw NumberFormatException. Video-only and audio-only
     * fields are left 0, empty or null for the other kind, and frameRate is kept as text.
     */
    private fun parseTemplateFromAdaptationSet(adaptationSet: String, isVideo: Boolean): SegmentTemplateInfo {
        val tplSegm = Regex("""<SegmentTemplate[^>]*/?>""").find(adaptationSet)
        if (tplSegm != null) {
            val tplStr = tplSegm.value
            val mediaPattern = extractFromTemplate(tplStr, "media", "\$Number\$.m4s")
            val initPattern = extractFromTemplate(tplStr, "initialization", "init.mp4")
            val timescale = extractFromTemplate(tplStr, "timescale", "1").toLong()
            val defaultDur = extractFromTemplate(tplStr, "duration", "1").toLong()
            val startNumber = extractFromTemplate(tplStr, "startNumber", "1").toInt()

            val repMatch = Regex("""<Representation[^>]+>""").find(adaptationSet)
            val repStr = repMatch?.value ?: ""
            val codecs = extractFromRep(repStr, "codecs", "")
            val bandwidth = extractFromRep(repStr, "bandwidth", "0").toLong()
            val width = if (isVideo) extractFromRep(repStr, "width", "0").toInt() else 0
            val height = if (isVideo) extractFromRep(repStr, "height", "0").toInt() else 0
            val frameRate = if (isVideo) extractFromRep(repStr, "frameRate", "") else ""
            val samplingRate = if (!isVideo) extractFromRep(repStr, "audioSamplingRate", "0").toInt() else null
            val channelCount = if (!isVideo) {
                // Channel count comes from the first AudioChannelConfiguration with a numeric
                // value, or null if there is none.
                Regex("""<AudioChannelConfiguration[^>]*value="(\d+)"[^>]*/?>""").find(adaptationSet)?.groupValues?.get(1)?.toInt()
            } else null

            val segmentStartTimes = mutableListOf<Long>()
            val segmentDurations = mutableListOf<Long>()
            // Expands the SegmentTimeline: each S adds r+1 entries of duration d, with start times
            // running on from t. For example, t=0 d=4000 r=2 gives starts 0, 4000 and 8000, and a
            // following S without t continues at 12000. An S without d is skipped.
            val stlMatch = Regex("""(?is)<SegmentTimeline>([\s\S]*?)</SegmentTimeline>""").find(adaptationSet)
            if (stlMatch != null) {
                val timelineXml = stlMatch.groupValues[1]
                var t = 0L
                Regex("""<S\b([^>]*)/?>""").findAll(timelineXml).forEach { mr ->
                    val attrs = mr.groupValues[1]
                    getAttr(attrs, "t")?.let { t = it.toLong() }
                    val d = getAttr(attrs, "d")?.toLong() ?: return@forEach
                    val r = getAttr(attrs, "r")?.toInt() ?: 0
                    repeat(r + 1) {
                        segmentStartTimes.add(t)
                        segmentDurations.add(d)
                        t += d
                    }
                }
            }

            return SegmentTemplateInfo(
                mediaPattern = mediaPattern,
                initialization = initPattern,
                startNumber = startNumber,
                timescale = timescale,
                duration = defaultDur,
                codecs = codecs,
                bandwidth = bandwidth,
                width = width,
                height = height,
                frameRate = frameRate,
                audioSamplingRate = samplingRate,
                channels = channelCount,
                segmentStartTimes = segmentStartTimes,
                segmentDurations = segmentDurations
            )
        } else {
            throw IllegalStateException("SegmentTemplate not found in AdaptationSet")
        }
    }

    private fun extractFromTemplate(text: String, attr: String, default: String = ""): String =
        Regex("""$attr="([^"]+)"""").find(text)?.groupValues?.get(1) ?: default

    private fun extractFromRep(text: String, attr: String, default: String = ""): String =
        Regex("""$attr="([^"]+)"""").find(text)?.groupValues?.get(1) ?: default

    private fun getAttr(text: String, attr: String): String? =
        Regex("""$attr="([^"]+)"""").find(text)?.groupValues?.get(1)

    /**
     * A non-empty timeline gives the exact count; otherwise count = ceil(total seconds / (duration
     * / timescale)). For example, PT0H3M30.5S with duration 4000 and timescale 1000 gives
     * ceil(210.5 / 4) = 53. Without mediaPresentationDuration the total is 0, and so is the count.
     */
    fun computeTotalSegments(mpdXml: String, template: SegmentTemplateInfo): Int {
        if (template.segmentStartTimes.isNotEmpty()) {
            return template.segmentStartTimes.size
        }
        val durStr = Regex("""mediaPresentationDuration="([^"]+)"""").find(mpdXml)?.groupValues?.get(1) ?: "PT0H0M0.0S"
        val totalSec = parseIsoDuration(durStr)
        val segDurSec = template.duration.toDouble() / template.timescale
        return Math.ceil(totalSec / segDurSec).toInt()
    }

    /**
     * Handles only the PT hours/minutes/seconds form, and only seconds may have a fraction;
     * missing parts count as 0. For example, PT1H2M3.5S = 3723.5. Text without PT gives 0.0.
     */
    fun parseIsoDuration(str: String): Double {
        val regex = Regex("""PT(?:(\d+)H)?(?:(\d+)M)?(?:(\d+(\.\d+)?)S)?""")
        val match = regex.find(str) ?: return 0.0
        val h = match.groupValues[1].ifEmpty { "0" }.toDouble()
        val m = match.groupValues[2].ifEmpty { "0" }.toDouble()
        val s = match.groupValues[3].ifEmpty { "0" }.toDouble()
        return h * 3600 + m * 60 + s
    }

    @JvmStatic
    fun downloadPlain(url: String, outFile: File): Boolean {
        return try {
            val request = Request.Builder()
                .url(url)
                .build()

            httpClient.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) {
                    println("downloadPlain: HTTP ${resp.code()} for $url")
                    return false
                }
                val body = resp.body() ?: return false
                FileOutputStream(outFile).use { fos ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8 * 1024)
                        while (true) {
                            val read = input.read(buffer)
                            if (read <= 0) break
                            fos.write(buffer, 0, read)
                        }
                    }
                }
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Writes outFile as IV (16 bytes) + expireAt (8 bytes) + the AES/CTR ciphertext of the body.
     * CTR needs no padding, so the ciphertext is exactly as long as the segment. segmentIndex is
     * the absolute segment number and, together with isVideo, fixes the IV. Like downloadPlain, it
     * reports failure as false and never throws.
     */
    @JvmStatic
    fun downloadAndEncryptSegment(
        segmentUrl: String,
        outFile: File,
        key: SecretKeySpec,
        expireAt: Long,
        segmentIndex: Int,
        isVideo: Boolean
    ): Boolean {
        return try {
            // OkHttp 요청
            val request = Request.Builder()
                .url(segmentUrl)
                .build()

            httpClient.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) {
                    println("HTTP ${resp.code()} for $segmentUrl")
                    return false
                }

                // body byteStream()
                val body = resp.body() ?: return false
                body.byteStream().use { inputStream ->
                    FileOutputStream(outFile).use { fos ->
                        val iv = createIv(isVideo, segmentIndex)
                        val ivSpec = IvParameterSpec(iv)

                        // [IV(16)] + [EXP(8)]
                        fos.write(iv)
                        // ByteBuffer's default byte order is big-endian, which matches
                        // RandomAccessFile.readLong in isEncFileValid.
                        fos.write(ByteBuffer.allocate(8).putLong(expireAt).array())

                        // A new Cipher is created for each segment and started with that segment's
                        // IV. Closing the CipherOutputStream finishes the cipher and also closes
                        // fos.
                        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
                        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec)

                        CipherOutputStream(fos, cipher).use { cipherOut ->
                            val buffer = ByteArray(8 * 1024)
                            while (true) {
                                val bytesRead = inputStream.read(buffer)
                                if (bytesRead <= 0) break
                                cipherOut.write(buffer, 0, bytesRead)
                            }
                        }
                    }
                }
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Adds one text AdaptationSet per subtitle file to local.mpd. It does nothing if the manifest
     * or the subtitle file is missing, or if a BaseURL with that file name is already present, so
     * repeated runs add no duplicates. The id is the absolute hash of the language string, so the
     * same language gets the same id on every run.
     */
    private fun addSubtitleToLocalMpd(dashDir: File, lang: String, subtitleFileName: String) {
        val mpdFile = File(dashDir, "local.mpd")
        if (!mpdFile.exists()) return
        if (!File(dashDir, subtitleFileName).exists()) return

        val mpdText = mpdFile.readText()
        if (mpdText.contains("<BaseURL>$subtitleFileName</BaseURL>")) return

        // Inserted before the last </Period>, so with several periods the subtitle goes into the
        // final one. A manifest without </Period> makes require throw IllegalArgumentException,
        // which fails the download as ERR002.
        val periodEnd = mpdText.lastIndexOf("</Period>")
        require(periodEnd >= 0) { "</Period> not found in MPD" }

        // Insert a text AdaptationSet right before the closing </Period>
        val subtitleSet = """
            <AdaptationSet id="${Math.abs(lang.hashCode())}" contentType="text" mimeType="application/x-subrip" lang="$lang">
                <Representation id="sub_${lang}_1" bandwidth="256">
                    <BaseURL>$subtitleFileName</BaseURL>
                </Representation>
            </AdaptationSet>

        """.trimIndent()

        mpdFile.writeText(mpdText.substring(0, periodEnd) + subtitleSet + mpdText.substring(periodEnd))
    }

    /**
     * Substitutes $RepresentationID$ and then the number. For a padded form such as $Number%05d$,
     * the digits after the 0 flag give the width, so 42 becomes 00042 and the whole $Number%05d$
     * token is replaced; a width that cannot be read adds no padding. Otherwise plain $Number$ is
     * replaced with the bare number.
     */
    private fun resolveSegmentName(mediaPattern: String, representationID: String, number: Int): String {
        var s = mediaPattern.replace("\$RepresentationID\$", representationID)
        val startMark = "\$Number%"
        val idx = s.indexOf(startMark, 0)
        if (idx >= 0) {
            val endMark = "d$"
            val endIdx = s.indexOf(endMark, idx)
            if (endIdx > idx) {
                // Width starts after the "0" flag of the %0<width>d format
                val widthStr = s.substring(idx + startMark.length + 1, endIdx)
                val width = widthStr.toIntOrNull() ?: 0
                val numStr = number.toString().padStart(width, '0')
                val fmtSpec = s.substring(idx, endIdx + endMark.length)
                s = s.replace(fmtSpec, numStr)
            }
        } else {
            s = s.replace("\$Number\$", number.toString())
        }
        return s
    }

    private fun resolveInitName(initPattern: String, representationID: String): String =
        initPattern.replace("\$RepresentationID\$", representationID)

    /**
     * Canonicalizes both paths and throws IOException for any name that resolves outside dir, such
     * as ../x. A name resolving to dir itself, such as "" or ".", is rejected too, because the
     * check needs a separator after the base. Returns the non-canonical dir/name.
     */
    private fun fileInDir(dir: File, name: String): File {
        val base = dir.canonicalFile
        val target = File(base, name).canonicalFile
        if (!target.path.startsWith(base.path + File.separator)) {
            throw IOException("Path outside download folder: $name")
        }
        return File(dir, name)
    }

    /**
     * The top byte of the first eight bytes is 1 for video or 2 for audio, and the rest of those
     * bytes are zero; the last eight bytes hold the segment number, big-endian. Video and audio of
     * the same number therefore get different IVs, and CTR mode counts up from this value block by
     * block.
     */
    private fun createIv(isVideo: Boolean, segmentIndex: Int): ByteArray {
        val iv = ByteArray(IV_SIZE)
        val bb = ByteBuffer.wrap(iv)
        bb.putLong(0, (if (isVideo) 1L else 2L) shl 56)
        bb.putLong(8, segmentIndex.toLong())
        return iv
    }
}
