/*
 * Declares a Retrofit GET for track/{trackId}/playInfo.json with the customer ID as the ID_CUST
 * query, parsed into WebStreamPlayableData; encoded = true inserts both values without
 * URL-encoding.
 */
package com.renmeren.roseweb.network.concerthall;

import com.renmeren.roseweb.network.data.WebStreamPlayableData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class ConcertHallAPI {

    public interface ConCertHallPlayableClient {
        @GET("track/{trackId}/playInfo.json")
        Call<WebStreamPlayableData> getPlayable(@Path(value = "trackId", encoded = true) String trackId,
                                                    @Query(value = "ID_CUST", encoded = true) String customerId);
    }
}
