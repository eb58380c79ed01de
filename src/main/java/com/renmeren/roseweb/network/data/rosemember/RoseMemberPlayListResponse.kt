/*
 * A grouped member API reply that adds no fields to GroupResponseData.
 */
package com.renmeren.roseweb.network.data.rosemember

class RoseMemberPlayListResponse : GroupResponseData()
