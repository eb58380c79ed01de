/*
 * Declares the Retrofit endpoints of the Symphony premium API and chooses its base host. Client
 * returns a blocking Call, which the playback check runs on a worker thread with a five-second
 * limit. ClientRx returns Observables for the fire-and-forget log posts, each wrapped in Response,
 * so a non-2xx status arrives as a value rather than as an error.
 */
package com.renmeren.roseweb.network.symphony

import com.renmeren.roseweb.common.Define
import com.renmeren.roseweb.network.data.symphony.DownloadContextRequest
import com.renmeren.roseweb.network.data.symphony.DownloadRequest
import com.renmeren.roseweb.network.data.rosemember.RoseResponseState
import com.renmeren.roseweb.network.data.symphony.StorageMappingsRequest
import com.renmeren.roseweb.network.data.symphony.StorageUsagesRequest
import com.renmeren.roseweb.network.data.symphony.SymphonyMyBoxResponse
import com.renmeren.roseweb.network.data.symphony.SymphonyPlayBackCheckData
import com.renmeren.roseweb.network.data.symphony.SymphonyPlayData

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

object SymphonyPrAPI {
    /**
     * JvmField exposes this as a plain static field to Java callers; the host is fixed per build
     * by Define.IS_DEV, unless the system property symphony.api.url names another one first.
     */
    @JvmField
    val API_REST_URL = System.getProperty("symphony.api.url") ?: if (Define.IS_DEV) "https://dev-api.symphony.live" else "https://premium-api.symphony.live"

    /**
     * Synchronous calls: execute() blocks, so it must run off the Android main thread.
     */
    interface Client {
        /**
         * The path has no leading slash, so it resolves under the base URL's path.
         */
        @POST("api/devices/playback-check")
        fun requestPlaybackCheck(@Body param: Map<String, String>): Call<SymphonyPlayBackCheckData>
    }

    interface ClientRx {
        /**
         * Only this log call reads a MyBox reply; the other four expect RoseResponseState.
         */
        @POST("api/logs/downloads")
        fun requestDownloads (
                @Body data: DownloadRequest
        ): Observable<Response<SymphonyMyBoxResponse>>

        @POST("api/logs/download-contexts")
        fun requestDownloadContexts (
            @Body data: DownloadContextRequest
        ): Observable<Response<RoseResponseState>>

        @POST("api/logs/plays")
        fun requestPlays (
            @Body data: SymphonyPlayData
        ): Observable<Response<RoseResponseState>>

        @POST("api/logs/storage-usages")
        fun requestStorageUsages (
            @Body data: StorageUsagesRequest
        ): Observable<Response<RoseResponseState>>

        @POST("api/logs/storage-mappings")
        fun requestStorageMappings (
            @Body data: StorageMappingsRequest
        ): Observable<Response<RoseResponseState>>
    }
}
