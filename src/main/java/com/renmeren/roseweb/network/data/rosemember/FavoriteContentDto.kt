/*
 * Carries a clientKey and a star count, both exposed to Java as plain fields.
 */
package com.renmeren.roseweb.network.data.rosemember

class FavoriteContentDto {
    @JvmField var clientKey : String? = null
    @JvmField var star : Int = 0
}
