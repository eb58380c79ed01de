/*
 * Builds Retrofit services for the Rose API and turns call results into a two-way success or error
 * listener. createService lazily makes one shared OkHttp builder with 20-second timeouts and
 * builds a fresh client and Retrofit from it on each call. request attaches the context to a
 * RequestEvent and enqueues the call. Retrofit then calls onResponse or onFailure, which pass each
 * outcome on as either onResponse or onTotalError.
 */
package com.renmeren.roseweb.network;

import android.content.Context;

import com.renmeren.roseweb.common.RoseApp;
import com.renmeren.roseweb.common.RoseWareSharedProvider;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RoseMemberServiceGenerator {
    private static Interceptor mLogInterceptor;

    /**
     * The base URL is read from RoseWareSharedProvider once, when the class loads, so a URL stored
     * later does not reach services created afterwards in the same process; lenient Gson accepts
     * loosely formed JSON.
     */
    private static Retrofit.Builder jsonbuild = new Retrofit.Builder()
            .baseUrl(RoseWareSharedProvider.getRoseApiUrl(RoseApp.getContext()))
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    public static OkHttpClient.Builder httpClient;
    public Context mContext;


    public static ArrayList<Call> mNetworkCallArr = new ArrayList<>();

    public RoseMemberServiceGenerator(Context context) {
        this.mContext = context;
    }

    public static <S> S createService(Class<S> serviceClass) {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder();
            httpClient.readTimeout(20, TimeUnit.SECONDS);
            httpClient.connectTimeout(20, TimeUnit.SECONDS);
            httpClient.writeTimeout(20, TimeUnit.SECONDS);
        }
        Retrofit retrofit = jsonbuild.client(httpClient.build()).build();
        return retrofit.create(serviceClass);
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
            String resCode = "", resMsg = null;
            if (mListener != null) {
                responseLog(call, null);
                try {
                    // The error body can be read only once, so it is parsed here; a JSON or read
                    // failure is printed and leaves resMsg null.
                    if (response.errorBody() != null) {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        if (!jsonObject.isNull("code")) {
                            resCode = jsonObject.getString("code");
                        }
                        if (!jsonObject.isNull("message")) {
                            resMsg = jsonObject.getString("message");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only codes 200 through 204 count as success; 205 and every 3xx, 4xx or 5xx go to
                // onTotalError with the parsed message, e.g. a 404 whose body is {"message":"Not
                // found"} gives onTotalError(404, "Not found").
                if (response.code() >= HttpURLConnection.HTTP_OK && response.code() <= HttpURLConnection.HTTP_NO_CONTENT) {
                    mListener.onResponse(response);
                } else {
                    mListener.onTotalError(response.code(), resMsg);
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            responseLog(call, t);
            if (mListener != null) {
                // Code 0 marks a transport failure that has no HTTP status, keeping it apart from
                // real status codes.
                mListener.onTotalError(0, "failed");
            }
        }

        private void responseLog(Call call, Throwable t) {
            String resMsg = "failed";

            if(t != null) {
                resMsg = "failed : " + t.getMessage();
            }

        }

        /**
         * Implemented by callers to receive either a successful response or an error code with its
         * message.
         */
        public interface onListener {
            public void onTotalError(int code, String message);

            void onResponse(Response response);
        }
    }
}
