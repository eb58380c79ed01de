/*
 * Group response shaped like RoseRatingData: favorite content list plus media type, as plain JVM
 * fields.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseRatingResponse : GroupResponseData() {
    @JvmField var contents : ArrayList<FavoriteContentDto>? = null
    @JvmField var mediaType : String? = null
}
