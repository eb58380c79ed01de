/*
 * Group response with favorite content entries and their media type, exposed as plain JVM fields.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseRatingData : GroupResponseData() {
    @JvmField var contents : ArrayList<FavoriteContentDto>? = null
    @JvmField var mediaType : String? = null
}
