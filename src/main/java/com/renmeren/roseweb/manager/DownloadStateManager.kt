package com.renmeren.roseweb.manager

import com.renmeren.roseweb.network.data.WebStreamTrackItem
import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide in-memory registry keyed by track_id; entries are lost when the process ends.
 */
object DownloadStateManager {
    // 트랙 ID를 키로 사용하는 맵
    private val downloadMap = ConcurrentHashMap<String, DownloadStatusInfo>()

    /**
     * INIT 및 UPDATE 통합 함수
     * 주어진 ID가 기존 맵에 있으면 갱신, 없으면 새로 생성합니다.
     */
    fun initOrUpdate(
        pItem: WebStreamTrackItem?,
        state: DownloadState,
        progress: Int = 0,
        progressFloat: Float = 0f
    ) {
        // A null item or null track_id is ignored and nothing is stored.
        val id = pItem?.track_id ?: return

        // id가 담긴 객체를 가져오되, 없으면 새로 만듦
        val status = downloadMap[id] ?: DownloadStatusInfo(id, state, pItem, progress, progressFloat)

        // 기존 정보 갱신
        status.apply {
            // An existing entry is changed in place, so objects already returned by getStatus or
            // getAllStatuses see the new values.
            this.state = state
            this.progress = progress
            this.progressFloat = progressFloat
            this.item = pItem
        }

        // 맵에 저장 (새로 만든 객체 포함)
        downloadMap[id] = status
    }

    /**
     * ID로 상태 조회
     */
    fun getStatus(id: String): DownloadStatusInfo? = downloadMap[id]

    /**
     * ID로 아이템 조회
     */
    fun getItem(id: String): WebStreamTrackItem? = downloadMap[id]?.item

    /**
     * 모든 상태 객체 리스트 반환 (개별 상태 수정 가능)
     */
    fun getAllStatuses(): List<DownloadStatusInfo> = downloadMap.values.toList()

    /**
     * 맵에서 제거
     */
    fun removeStatus(id: String) {
        downloadMap.remove(id)
    }

    fun getDownloadId(): String? {
        // Returns the first DOWNLOADING entry; map iteration order is unspecified when several are
        // downloading.
        return getAllStatuses().find { it.state == DownloadState.DOWNLOADING }?.id
    }
}
