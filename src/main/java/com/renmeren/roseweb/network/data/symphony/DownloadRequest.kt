/*
 * Immutable request holding device, user, start and finish values; only fileId may be null.
 */
package com.renmeren.roseweb.network.data.symphony

data class DownloadRequest(
        val deviceUuid: String,
        val symphonyPremiumUserid: String,
        val downloadStart: Long,
        val downloadFinish: Long,
        val fileId: Long?
)
