package com.renmeren.roseweb.network.data.rosemember

/**
 * Base of the member API replies that carry grouped content.
 */
open class GroupResponseData : RoseResponseState()
