/*
 * Holds one nullable URL string, nested as WebStreamPlayableData.INFO.
 */
package com.renmeren.roseweb.network.data

class INFO {
    var URL: String? = null
}
