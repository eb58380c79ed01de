/*
 * Enumerates six download states: pending, downloading, completed, error, cancelled and paused.
 */
package com.renmeren.roseweb.manager

enum class DownloadState {
    PENDING,
    DOWNLOADING,
    COMPLETED,
    ERROR,
    CANCELLED,
    PAUSED
}
