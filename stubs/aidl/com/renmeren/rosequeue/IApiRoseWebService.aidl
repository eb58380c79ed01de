// Stand-in: the interface the device system binds on this app's API service (RoseWebApiService).
package com.renmeren.rosequeue;

interface IApiRoseWebService {
    String getSearchApi(String type, String query, int start, int end);
    void getMoveInApp(String api, String data);
    String getTempApi(String api, String data);
}
