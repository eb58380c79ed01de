/*
 * Enqueues a Retrofit call with a RequestEvent that passes the result to a listener without
 * inspecting it: every response, including 4xx and 5xx, reaches onResponse, and network failures
 * reach onFailure with the original call and throwable.
 */
package com.renmeren.roseweb.network;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceGenerator {
    private static Interceptor mLogInterceptor;

    private static OkHttpClient.Builder httpClient;
    public Context mContext;

    public ServiceGenerator(Context context) {
        this.mContext = context;
    }

    public static void request(Call call, Context context, RequestEvent requestEvent) {
        requestEvent.setContext(context);
        call.enqueue(requestEvent);
    }

    public static class RequestEvent implements Callback {
        private Context mContext;
        private onListener mListener;

        public RequestEvent(onListener listener) {
            this.mListener = listener;
        }

        public void setContext(Context context) {
            this.mContext = context;
        }

        @Override
        public void onResponse(Call call, Response response) {
            // With no listener, both callbacks drop the result silently.
            if (mListener != null) {
                mListener.onResponse(response);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            if(mListener != null) {
                mListener.onFailure(call, t);
            }
        }

        /**
         * Status codes are left to the implementer to check, unlike the member generator's
         * listener.
         */
        public interface onListener {
            void onResponse(Response response);
            void onFailure(Call call, Throwable t);
        }

    }
}
