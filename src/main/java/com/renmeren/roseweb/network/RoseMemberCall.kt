/*
 * Sends requests to the member web service and to a separate playable-track endpoint, and reports
 * each outcome to a listener the caller supplies. Most methods build an Rx service from
 * RoseMemberServiceGenerator and attach the header map from UtilKt for the given context. They run
 * the request on the io scheduler and deliver success or failure on the Android main thread.
 * getRoseFavGroup builds a rating body and passes it to getAllAppGroupPostRating, which uses the
 * generator's callback-based request instead of Rx. requestGetTrack builds its own Retrofit client
 * with short timeouts.
 */
package com.renmeren.roseweb.network

import android.content.Context

import com.renmeren.roseweb.common.RoseWareSharedProvider
import com.renmeren.roseweb.common.UtilKt
import com.renmeren.roseweb.network.concerthall.ConcertHallAPI
import com.renmeren.roseweb.network.data.ConcertHallModeItem
import com.renmeren.roseweb.network.data.WebStreamPlayableData
import com.renmeren.roseweb.network.data.WebStreamTrackItem
import com.renmeren.roseweb.network.data.rosemember.FavoriteContentDto
import com.renmeren.roseweb.network.data.rosemember.RoseMemberRatingData
import com.renmeren.roseweb.network.data.rosemember.RoseMemberRecentCheckData
import com.renmeren.roseweb.network.data.rosemember.RoseRatingData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RoseMemberCall {
    /**
     * Holds the latest subscription from getRating or setRating; each call to either overwrites it
     * without disposing the earlier one.
     */
    private var getAllAppDataObservable: Disposable? = null
    /**
     * Subscription of the most recent setCreate call, which setCreate disposes before starting
     * another.
     */
    private var getStarDataObservable: Disposable? = null
    /**
     * Latest getRecentCheck subscription, replaced on each call without disposal.
     */
    private var getCheckObservable: Disposable? = null

    fun deleteExternalPlaylist(
        pContext: Context,
        pPlaylistId: Int,
        pListener: onCallNetworkListener?
    ) {
        // The subscription is not kept, so nothing here can cancel the delete. With a null
        // listener the result is simply dropped.
        RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
            .requestDeleteExternalPlaylist(UtilKt.getRoseMemberHeaderMap(pContext), pPlaylistId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                pListener?.onSuccess(response)
            }, {
                // Any error the stream emits, including a network failure, becomes onFail with no
                // detail passed on.
                pListener?.onFail()
            })
    }

    @JvmStatic
    fun getRoseFavGroup(
        pContext: Context,
        groupType: String,
        groupId: String,
        onCallNetworkListener: onCallNetworkListener
    ) {
        // The request body always has media type CONCERT_HALL and a contents list with exactly one
        // entry, whose clientKey is the group id.
        val data = RoseRatingData()
        data.mediaType = "CONCERT_HALL"
        val list = ArrayList<FavoriteContentDto>()
        val dto = FavoriteContentDto()
        dto.clientKey = groupId
        list.add(dto)
        data.contents = list
        // getDataType returns the TRACK type string whatever groupType holds, so this path never
        // varies.
        getAllAppGroupPostRating(
            pContext,
            getDataType(groupType),
            data,
            object : RoseMemberCall.onCallNetworkListener {
                override fun onSuccess(networkResponse: Response<*>) {
                    onCallNetworkListener.onSuccess(networkResponse)
                }

                override fun onFail() {
                    onCallNetworkListener.onFail()
                }

            })
    }

    @JvmStatic
    fun getAllAppGroupPostRating(
        pContext: Context,
        path: String,
        contents: RoseRatingData,
        pListener: onCallNetworkListener?
    ) {
        // Uses the generator's request helper rather than an Rx chain. onTotalError's code and
        // message are not passed on, so callers only learn that the request failed.
        RoseMemberServiceGenerator.request(
            RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClient::class.java)
                .requestPostRating(UtilKt.getRoseMemberHeaderMap(pContext), path, contents),
            pContext,
            RoseMemberServiceGenerator.RequestEvent(
                object : RoseMemberServiceGenerator.RequestEvent.onListener {
                    override fun onResponse(networkResponse: Response<*>) {
                        pListener?.onSuccess(networkResponse)
                    }

                    override fun onTotalError(code: Int, message: String) {
                        pListener?.onFail()
                    }
                })
        )
    }

    @JvmStatic
    fun getRating(
        pContext: Context,
        path: String,
        contents: RoseRatingData,
        pListener: onCallNetworkListener?
    ) {
        // Overwriting the field does not cancel an earlier request, so that request still
        // completes and still calls its own listener.
        getAllAppDataObservable =
            RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
                .requestGetRatingList(UtilKt.getRoseMemberHeaderMap(pContext), path, contents)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    pListener?.onSuccess(response)
                }, {
                    pListener?.onFail()
                })
    }

    @JvmStatic
    fun getRecentCheck(
        pContext: Context,
        path: String,
        data: RoseMemberRecentCheckData,
        pListener: onCallNetworkListener?
    ) {
        getCheckObservable =
            RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
                .requestRecentCheck(UtilKt.getRoseMemberHeaderMap(pContext), path, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    pListener?.onSuccess(response)
                }, {
                    pListener?.onFail()
                })
    }

    @JvmStatic
    fun setRating(
        pContext: Context,
        type: String,
        rating: RoseMemberRatingData,
        pListener: onCallNetworkListener?
    ) {
        // Shares the field with getRating, so whichever of the two ran last is the only
        // subscription referenced.
        getAllAppDataObservable =
            RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
                .requestSetRating(UtilKt.getRoseMemberHeaderMap(pContext), type, rating)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    pListener?.onSuccess(response)
                }, {
                    pListener?.onFail()
                })
    }

    @JvmStatic
    fun setCreate(
        pContext: Context,
        path: String,
        item: RoseMemberRatingData,
        pListener: onCallNetworkListener?
    ) {
        // Cancel a still pending create request before starting a new one
        getStarDataObservable?.dispose()
        getStarDataObservable =
            RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
                .requestCreate(UtilKt.getRoseMemberHeaderMap(pContext), path, item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    pListener?.onSuccess(response)
                }, {
                    pListener?.onFail()
                })
    }

    fun getPlaylistInfo(
        pContext: Context,
        pPath: String,
        pListener: onCallNetworkListener?
    ) {
        // Passes 0 for both numeric arguments of the playlist-track request.
        RoseMemberServiceGenerator.createService(RoseMemberAPI.RoseClientRx::class.java)
            .requestGetPlaylistTrack(UtilKt.getRoseMemberHeaderMap(pContext), pPath, 0, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                pListener?.onSuccess(response)
            }, {
                pListener?.onFail()
            })
    }

    /**
     * Callback pair for the member calls. onFail takes no argument, so callers cannot tell a
     * network error from a server error.
     */
    interface onCallNetworkListener {
        fun onSuccess(networkResponse: Response<*>)
        fun onFail()
    }

    /**
     * Returns TRACK's string for every input.
     */
    private fun getDataType(groupType: String): String {
        return ConcertHallModeItem.TYPE.TRACK.toString()
    }

    /**
     * Callback for requestGetTrack. onSuccess may receive null when the response has no body.
     */
    interface ConcertHallOnCallListener {
        fun onFail()
        fun onSuccess(returnData: WebStreamPlayableData?)
    }

    fun requestGetTrack(
        mContext: Context,
        pItem: WebStreamTrackItem,
        pListener: ConcertHallOnCallListener?
    ) {
        // A new client is built on every call. Read, connect and write each time out after 5
        // seconds.
        val httpClient: OkHttpClient.Builder =
            OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
        // The base URL ends in a slash, which Retrofit requires when the base URL has a path
        // segment.
        val retrofit =
            Retrofit.Builder()
                .baseUrl("https://concert-api.example/hch/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
        // Asks for the item's track_id together with the user id that RoseWareSharedProvider
        // returns for this context.
        val playable =
            retrofit.create(ConcertHallAPI.ConCertHallPlayableClient::class.java)
                .getPlayable(pItem.track_id, RoseWareSharedProvider.getUserId(mContext))

        // Goes through ServiceGenerator rather than the member generator, so failures arrive
        // through onFailure with the call and the throwable.
        ServiceGenerator.request(
            playable,
            mContext,
            ServiceGenerator.RequestEvent(object : ServiceGenerator.RequestEvent.onListener {
                override fun onResponse(networkResponse: Response<*>) {
                    // The body is cast to WebStreamPlayableData?. A null body reaches onSuccess as
                    // null, and a body of any other type would throw ClassCastException here.
                    pListener?.onSuccess(networkResponse.body() as WebStreamPlayableData?)
                }

                override fun onFailure(
                    call: Call<*>,
                    throwable: Throwable
                ) {
                    // The throwable is not passed on, so callers only see that the request failed.
                    pListener?.onFail()
                }
            })
        )
    }
}
