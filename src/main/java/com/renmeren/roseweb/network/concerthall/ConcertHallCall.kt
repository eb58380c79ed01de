/*
 * Requests playable data for one streaming track and reports the outcome through a listener.
 * requestGetTrack builds a Retrofit client and creates the playable call from the track id and the
 * stored user id. It then hands the call to ServiceGenerator.request, whose response and failure
 * callbacks are mapped to onSuccess or onFail.
 */
package com.renmeren.roseweb.network.concerthall

import android.content.Context

import com.renmeren.roseweb.common.RoseWareSharedProvider
import com.renmeren.roseweb.network.ServiceGenerator
import com.renmeren.roseweb.network.data.WebStreamPlayableData
import com.renmeren.roseweb.network.data.WebStreamTrackItem

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ConcertHallCall {
    companion object{
        private var getDataObservable: Disposable? = null
        fun requestGetTrack(mContext: Context, pItem: WebStreamTrackItem, pListener: ConcertHallOnCallListener?){
            val urlStr = "http://api.concerthall.example/hch/"
            // A fresh Retrofit and OkHttpClient are built on every call, with Gson parsing the
            // body; connect, read and write each time out after 5 seconds.
            val retrofit = Retrofit.Builder().baseUrl(urlStr)
                .addConverterFactory(GsonConverterFactory.create()).client(
                    OkHttpClient.Builder().run {
                        readTimeout(5, TimeUnit.SECONDS)
                        connectTimeout(5, TimeUnit.SECONDS)
                        writeTimeout(5, TimeUnit.SECONDS)
                        build()
                    }
                ).build()

            val client = retrofit.create(ConcertHallAPI.ConCertHallPlayableClient::class.java)
            // The call carries the item's track_id and the user id stored for this context; it is
            // not sent until ServiceGenerator.request runs it.
            val call = client.getPlayable(pItem.track_id, RoseWareSharedProvider.getUserId(mContext))

            ServiceGenerator.request(call, mContext, ServiceGenerator.RequestEvent(object : ServiceGenerator.RequestEvent.onListener{
                override fun onResponse(networkResponse: Response<*>?) {
                    @Suppress("UNCHECKED_CAST")
                    val data = (networkResponse as Response<WebStreamPlayableData?>).body()
                    // Only a 2xx status reaches onSuccess, which can still receive null for an
                    // empty body; a null listener drops both outcomes.
                    if (networkResponse.isSuccessful) pListener?.onSuccess(data) else pListener?.onFail()
                }
                override fun onFailure(call: Call<*>?, throwable: Throwable?) {
                    // Transport errors such as timeouts end in onFail, and the throwable is
                    // discarded.
                    pListener?.onFail()
                }
            }))
        }
    }

    interface ConcertHallOnCallListener{
        fun onSuccess(returnData: WebStreamPlayableData?)
        fun onFail()
    }
    interface OnCallListener{
        fun onSuccess(networkResponse: Response<out Any>)
        fun onFail()
    }

}
