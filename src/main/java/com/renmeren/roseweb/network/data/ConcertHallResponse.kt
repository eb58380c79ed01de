/*
 * Empty class with no members, so instances carry no data.
 */
package com.renmeren.roseweb.network.data

class ConcertHallResponse
