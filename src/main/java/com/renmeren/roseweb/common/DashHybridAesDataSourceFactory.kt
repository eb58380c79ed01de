/*
 * Supplies media3 with a DataSource that routes each opened URI by file name. Names containing
 * "init", and names not ending in .m4s, go to a plain FileDataSource. A .m4s name is swapped for
 * the .enc file of the same name inside dashDir and handed to DashHybridAesDataSource with the
 * rewritten URI. The wrapper keeps the chosen upstream between open() and close(), forwards reads
 * to it and reports transfer events for itself.
 */
package com.renmeren.roseweb.common

import android.net.Uri
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import java.io.File
import java.io.FileNotFoundException
import javax.crypto.spec.SecretKeySpec
import kotlin.text.contains
import kotlin.text.endsWith
import kotlin.text.replace

class DashHybridAesDataSourceFactory(
    private val key: SecretKeySpec,
    private val dashDir: File
) : DataSource.Factory {

    override fun createDataSource(): DataSource = HybridAesDataSource()

    /**
     * Inner so each instance reads the factory's key and dashDir; a new one is made per
     * createDataSource() call.
     */
    inner class HybridAesDataSource : BaseDataSource(false) {
        private var upstream: DataSource? = null

        override fun open(dataSpec: DataSpec): Long {
            val path = dataSpec.uri.path.orEmpty()
            val fileName = File(path).name

            when {
                // Checked before the .m4s case, so a name such as init.m4s is read plain.
                fileName.contains("init") -> {
                    upstream = FileDataSource()
                    transferInitializing(dataSpec)
                    val length = upstream!!.open(dataSpec)
                    transferStarted(dataSpec)
                    return length
                }
                fileName.endsWith(".m4s") -> {
                    // Media segments are stored encrypted under the same name with an .enc extension
                    val encName = fileName.replace(".m4s", ".enc")
                    // Only the file name is kept, so the encrypted file is looked up in dashDir
                    // rather than next to the requested path.
                    val encFile = File(dashDir, encName)
                    if (!encFile.exists()) {
                        throw FileDataSource.FileDataSourceException(FileNotFoundException("Encrypted segment not found: $encFile"))
                    }

                    val newSpec = dataSpec.withUri(Uri.fromFile(encFile))
                    upstream = DashHybridAesDataSource(key)
                    transferInitializing(newSpec)
                    val length = upstream!!.open(newSpec)
                    transferStarted(newSpec)
                    return length
                }
                else -> {
                    upstream = FileDataSource()
                    transferInitializing(dataSpec)
                    val length = upstream!!.open(dataSpec)
                    transferStarted(dataSpec)
                    return length
                }
            }
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            val read = upstream!!.read(buffer, offset, length)
            // Only positive counts are reported, so C.RESULT_END_OF_INPUT is returned without
            // being counted.
            if (read > 0) {
                bytesTransferred(read)
            }
            return read
        }

        override fun getUri() = upstream?.uri

        override fun close() {
            try {
                upstream?.close()
            } finally {
                upstream = null
                transferEnded()
            }
        }
    }
}
