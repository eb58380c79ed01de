/*
 * Subtitle entry with language, url and label; as a data class it gets value equality and copy.
 */
package com.renmeren.roseweb.network.data

data class WebSymphonyPremiumSubTitle(var language: String? = null, var url: String? = null, var label: String? = null)
