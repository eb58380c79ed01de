/*
 * Holds a single nullable realType string, null until set.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseRealTypeInfo {
    var realType : String? = null
}
