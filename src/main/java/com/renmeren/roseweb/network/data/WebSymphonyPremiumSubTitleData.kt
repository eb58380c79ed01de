/*
 * Pairs a subtitle list with a currentSubtitle string; both start null.
 */
package com.renmeren.roseweb.network.data

import java.util.ArrayList

class WebSymphonyPremiumSubTitleData {

    var currentSubtitle: String? = null
    var subtitle: ArrayList<WebSymphonyPremiumSubTitle>? = null
}
