/*
 * Declares the Retrofit services for member endpoints and the string constants they use.
 * RoseClient returns a plain Call, and RoseClientRx wraps each Response in an RxJava Observable.
 * Every method takes the request headers as a map, so the caller builds the headers for each
 * request. Placeholders in the URLs are filled from the path argument, and whether that value is
 * URL-encoded depends on each method's encoded flag.
 */
package com.renmeren.roseweb.network

import com.renmeren.roseweb.network.data.rosemember.RoseMemberAlbumItem
import com.renmeren.roseweb.network.data.rosemember.RoseMemberPlayListResponse
import com.renmeren.roseweb.network.data.rosemember.RoseMemberRatingData
import com.renmeren.roseweb.network.data.rosemember.RoseMemberRecentCheckData
import com.renmeren.roseweb.network.data.rosemember.RoseMemberRecentCheckResponseData
import com.renmeren.roseweb.network.data.rosemember.RoseRatingData
import com.renmeren.roseweb.network.data.rosemember.RoseRatingResponse
import com.renmeren.roseweb.network.data.rosemember.RoseResponseState

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

object RoseMemberAPI {
    /**
     * Ends with a space, so appending a token gives a value such as "Bearer abc".
     */
    const val TOKEN_TYPE = "Bearer "

    /**
     * requestPostRating uses the default encoding, so a slash in path is percent-escaped:
     * "star/list" becomes member/rating/star%2Flist.
     */
    interface RoseClient {
        // POST
        @POST("member/rating/{path}")
        fun requestPostRating(
            @HeaderMap headerMap: Map<String, String>,
            @retrofit2.http.Path("path")
            path: String,
            @Body contents: RoseRatingData
        ): Call<RoseRatingResponse>
    }

    /**
     * Each Observable emits the raw Response, so callers must check the HTTP status themselves. An
     * error status does not arrive as an Rx error.
     */
    interface RoseClientRx {
        // Rx
        @POST("member/rating/star")
        fun requestSetRating(
            @HeaderMap headerMap: Map<String, String>,
            @Query(Param.type) type: String,
            @Body rating: RoseMemberRatingData
        ): Observable<Response<RoseResponseState>>

        /**
         * encoded = true inserts path as given, so slashes stay as separators. A caller that omits
         * paging gets ?page=0&size=20.
         */
        @GET("member/playlist/{path}")
        fun requestGetPlaylistTrack(
            @HeaderMap headerMap: Map<String, String>,
            @Path(Param.path, encoded = true) path: String,
            @Query("page") page: Int = 0,
            @Query("size") size: Int = 20
        ) : Observable<Response<RoseMemberPlayListResponse>>

        /**
         * Same URL as requestPostRating, but Rx-wrapped. encoded = false escapes any slash in
         * path.
         */
        @POST("member/rating/{path}")
        fun requestGetRatingList(
            @HeaderMap headerMap: Map<String, String>,
            @Path(value = Param.path, encoded = false)
            path: String,
            @Body contents: RoseRatingData
        ): Observable<Response<RoseRatingResponse>>

        /**
         * Posts to member/{path} with path left unescaped. The body type is the rating class, but
         * the reply is parsed as an album item.
         */
        @POST("member/{path}")
        fun requestCreate(
            @HeaderMap headerMap: Map<String, String>,
            @Path(value = Param.path, encoded = true)
            path: String,
            @Body albums : RoseMemberRatingData
        ): Observable<Response<RoseMemberAlbumItem>>

        /**
         * The "/check" suffix comes after the unescaped path. For example, path "album" yields
         * member/album/check.
         */
        @POST("member/{path}/check")
        fun requestRecentCheck(
            @HeaderMap headerMap: Map<String, String>,
            @Path(value = Param.path, encoded = true)
            path: String,
            @Body album : RoseMemberRecentCheckData
        ) : Observable<Response<RoseMemberRecentCheckResponseData>>

        // 뮤직 플레이리스트 삭제
        @DELETE("${Param.member}/playlist/external")
        fun requestDeleteExternalPlaylist(
            @HeaderMap headerMap: Map<String, String>,
            @Query("playlistId") playlistId: Int,

        ) : Observable<Response<RoseResponseState>>
    }

    /**
     * Lower-case values that a caller can pass as a path argument.
     */
    object PATH {
        const val GET = "get"
        const val NEW = "new"
        const val CANCEL = "cancel"
        const val updateproperty = "updateproperty"
    }

    /**
     * Query keys, path placeholder names and other fixed strings. Retrofit matches names exactly,
     * so each value must keep its case. For example, playurl and playUrl are two different keys.
     */
    object Param {

        const val fail = "fail"
        const val success = "success"
        const val type = "type"
        const val member = "member"
        const val stranger = "stranger"
        const val star = "star"
        /**
         * The placeholder name "path" used in the URL templates above; a rename would break those
         * templates.
         */
        const val path = "path"
        const val name = "name"
        const val keyword = "keyword"
        const val memo = "memo"

        //LOGIN
        const val email = "email"
        const val password = "password"

        const val isowner = "isowner"

        const val title = "title"
        const val tags = "tags"

        const val rosetube_explore = "rosetube_explore"
        const val rosetube_home = "rosetube_home"
        const val playlist = "playlist"
        const val playlistno = "playlistno"
        const val id = "id"
        const val tracks = "tracks"
        const val favorite = "favorite"
        const val favoriteTrack = "favoriteTrack"
        const val star_fav = "star_fav"
        const val playurl = "playurl"
        const val playUrl = "playUrl"
        const val lang = "lang"
        const val url = "url"
        const val imgurl = "imgurl"
        const val range_start = "range_start"
        const val range_end = "range_end"
        const val comment = "comment"
        const val targetId = "targetId"
        const val submenu = "submenu"
        const val ids = "ids"
        const val macAddress = "macAddress"

        const val thumbup = "thumbup"
        const val album_key = "album_key"
        /**
         * Unlike the other values, forbidden and unauthorized start with a capital letter.
         */
        const val forbidden = "Forbidden"
        const val unauthorized = "Unauthorized"
        const val toshare = "toshare"
        const val accesskey = "accesskey"
        const val no = "no"
        const val coverimg = "coverimg"
        const val serial_number = "serial_number"
        const val modelname = "modelname"
        const val local_ip = "local_ip"
        const val permission = "permission"

        const val friendname = "friendname"

        const val channel_id = "channel_id"
        const val bio = "bio"
        const val profileimg = "profileimg"
        const val main_profileimg = "main_profileimg"
        const val user_no = "user_no"
        const val mac_address = "mac_address"
        const val mac = "mac"
    }
}
