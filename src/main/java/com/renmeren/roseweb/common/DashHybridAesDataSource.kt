/*
 * Serves media3 reads from local DASH segment files: a path ending in .m4s is redirected to the
 * sibling .enc file, and any other path is read as stored. For .enc files, open() reads a 24-byte
 * header holding the IV and a big-endian expiry time, and rejects expired content. It then builds
 * an AES/CTR cipher positioned at the requested byte and wraps the file in a CipherInputStream.
 * read() pulls from that stream, or straight from the RandomAccessFile when no cipher was set, and
 * counts down bytesRemaining. close() releases both handles after each open().
 */
package com.renmeren.roseweb.common

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSpec
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.math.BigInteger
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.endsWith
import kotlin.text.replace
import kotlin.text.substringAfterLast

class DashHybridAesDataSource(
    private val key: SecretKeySpec
) : BaseDataSource(false) {

    companion object {
        private const val IV_SIZE = 16
        private const val EXP_SIZE = 8
        /**
         * Plaintext offsets map to file offsets shifted by this 24-byte header.
         */
        private const val HEADER_SIZE = IV_SIZE + EXP_SIZE
        private const val BLOCK_SIZE = 16
    }

    private var uri: Uri? = null
    private var raf: RandomAccessFile? = null
    private var cipherInput: CipherInputStream? = null
    /**
     * Bytes left for the open request; C.LENGTH_UNSET means unbounded, and the 0 set by close()
     * makes read() report end of input.
     */
    private var bytesRemaining: Long = C.LENGTH_UNSET.toLong()

    override fun getUri(): Uri? = uri

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        transferInitializing(dataSpec)

        val path = uri?.path ?: throw FileNotFoundException("Uri path null")
        // Example: /d/seg-3.m4s becomes /d/seg-3.enc; a missing file fails with
        // FileNotFoundException before anything is opened.
        val file = if (path.endsWith(".m4s")) {
            val sigUrl = path.substringAfterLast("/")
            val encPath = path.replace(sigUrl, sigUrl.replace(".m4s", ".enc"))
            File(encPath).also {
                if (!it.exists()) throw FileNotFoundException("Encrypted segment not found: $it")
            }
        } else {
            File(path).also {
                if (!it.exists()) throw FileNotFoundException("Plain segment not found: $it")
            }
        }

        raf = RandomAccessFile(file, "r")
        // Decryption is chosen by the final file name, so a path passed in directly with .enc is
        // decrypted too.
        val isEnc = file.name.endsWith(".enc")

        if (!isEnc) {
            raf!!.seek(dataSpec.position)
            cipherInput = null
            bytesRemaining = if (dataSpec.length == C.LENGTH_UNSET.toLong()) {
                file.length() - dataSpec.position
            } else {
                dataSpec.length
            }
            transferStarted(dataSpec)
            return bytesRemaining
        }

        // Encrypted files start with the IV followed by an expiry timestamp in milliseconds
        val iv = ByteArray(IV_SIZE).also { raf!!.readFully(it) }
        val expB = ByteArray(EXP_SIZE).also { raf!!.readFully(it) }
        val exp = ByteBuffer.wrap(expB).long
        if (System.currentTimeMillis() > exp) {
            throw IOException("Content expired")
        }

        // CTR: the counter starts at the block that holds the position, and the key stream of
        // that block's bytes before the position is used up, so decryption starts in step.
        val savedPos = dataSpec.position
        // Each 16-byte block uses the IV plus its block index as counter; for position 100 the
        // counter is IV + 6, and takeLast keeps the low 16 bytes, dropping a sign byte or any
        // carry past 128 bits.
        val counter = BigInteger(1, iv).add(BigInteger.valueOf(savedPos / BLOCK_SIZE)).toByteArray().takeLast(IV_SIZE)
        // Left-pads with zeros when the counter came out shorter than 16 bytes.
        val ivSpec = IvParameterSpec(ByteArray(IV_SIZE - counter.size) + counter.toByteArray())
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
        // For position 100 this consumes 4 bytes of key stream, so the first decrypted byte lines
        // up with ciphertext byte 100.
        cipher.update(ByteArray((savedPos % BLOCK_SIZE).toInt()))

        // Ciphertext for plaintext position p sits at p + 24 in the file.
        var skipPos = HEADER_SIZE + savedPos
        if (skipPos > file.length()) {
            throw IOException("DataSpec.position out of range")
        }
        raf!!.seek(skipPos)

        val input = object : InputStream() {
            override fun read(): Int = raf!!.read()
            override fun read(b: ByteArray, off: Int, len: Int): Int = raf!!.read(b, off, len)
        }
        cipherInput = CipherInputStream(input, cipher)

        bytesRemaining = if (dataSpec.length == C.LENGTH_UNSET.toLong()) {
            // With no length given, the rest of the file after header and position is returned;
            // for a 1024-byte file at position 100 that is 900.
            file.length() - skipPos
        } else {
            dataSpec.length
        }

        transferStarted(dataSpec)
        return bytesRemaining
    }

    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
        if (length == 0) return 0

        // Unbounded requests read up to the caller's length; bounded ones are clipped so no more
        // than bytesRemaining is returned.
        val toRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) {
            length
        } else {
            minOf(length.toLong(), bytesRemaining).toInt()
        }

        // Plain segments have no cipher stream and are read from the file directly
        val read = cipherInput?.read(target, offset, toRead)
            ?: raf?.read(target, offset, toRead)
            ?: C.RESULT_END_OF_INPUT
        // End of input passes through without changing bytesRemaining or the transfer count.
        if (read == C.RESULT_END_OF_INPUT) return C.RESULT_END_OF_INPUT

        if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
            bytesRemaining -= read
        }
        bytesTransferred(read)
        return read
    }

    override fun close() {
        // Close errors are swallowed so both handles are released and transferEnded still runs.
        try {
            cipherInput?.close()
        } catch (_: IOException) {}
        try {
            raf?.close()
        } catch (_: IOException) {}
        cipherInput = null
        raf = null
        bytesRemaining = 0L
        transferEnded()
    }
}
