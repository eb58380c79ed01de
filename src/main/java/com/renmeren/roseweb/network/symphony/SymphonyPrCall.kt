package com.renmeren.roseweb.network.symphony

import android.content.Context

import com.renmeren.roseweb.common.RoseWareSharedProvider
import com.renmeren.roseweb.common.UtilKt
import com.renmeren.roseweb.network.SymphonyPrServiceGenerator
import com.renmeren.roseweb.network.data.symphony.DownloadContextRequest
import com.renmeren.roseweb.network.data.symphony.DownloadRequest
import com.renmeren.roseweb.network.data.symphony.StorageMappingsRequest
import com.renmeren.roseweb.network.data.symphony.StorageUsagesRequest
import com.renmeren.roseweb.network.data.symphony.SymphonyPlayData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object SymphonyPrCall {

    /**
     * Rose, 다운로드 로그
     */
    fun setDownloads(pContext: Context,
                     pUserId : String?,                 /** 현재 사용 중인 symphony 유저 아이디*/
                     downloadStart: Long,                /** 다운로드 시작 시간*/
                     downloadFinish: Long,               /** 다운로드 완료 시간*/
                     pFileId: Long?){
        val client = SymphonyPrServiceGenerator.createService(SymphonyPrAPI.ClientRx::class.java)

        val devicUuid = RoseWareSharedProvider.getDeviceId(pContext)

        // With no user id there is no one to log the download for, as with the plays log.
        val symphonyPremiumUserid = pUserId ?: return

        // Fire and forget: the reply and any error are both dropped, so a failed log is lost
        // without notice.
        client.requestDownloads(DownloadRequest(devicUuid, symphonyPremiumUserid, downloadStart, downloadFinish, pFileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                })
    }

    /**
     * Rose, 다운로드 상태 로그
     */
    fun setDownloadContexts(pData: DownloadContextRequest){
        val client = SymphonyPrServiceGenerator.createService(SymphonyPrAPI.ClientRx::class.java)

        client.requestDownloadContexts(pData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                })
    }

    /**
     * Rose, 저장 장치 사용량 정보 송신
     */
    fun setStorageUsages(pContext: Context, pPath: String?){

        // A null or missing path sends nothing and reports nothing to the caller.
        if(pPath == null) return

        val client = SymphonyPrServiceGenerator.createService(SymphonyPrAPI.ClientRx::class.java)

        val dir = File(pPath)
        if(!dir.exists()) return

        // 현재 스토리지 UUID 조회
        val storageUuid = UtilKt.getStorageUuid(pContext, pPath)

        client.requestStorageUsages(
            StorageUsagesRequest().apply {
                // Sizes are in bytes as File reports them: the used space is the total less the
                // free space, and File returns 0 when it cannot tell.
                use_space = dir.totalSpace - dir.freeSpace
                total_capacity = dir.totalSpace
                this.storageUuid = storageUuid
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
            })
    }

    /**
     * Rose, 스토리지 매핑 상태 로그
     */
    fun setStorageMappings(pContext: Context, pPath: String?, pUserId: String?){
        if(pPath == null) return

        val client = SymphonyPrServiceGenerator.createService(SymphonyPrAPI.ClientRx::class.java)

        // 저장장치 폴더 존재 유무 체크 로직
        val dir = File(pPath)
        // A missing storage folder means no mapping is sent.
        if(!dir.exists()) return

        // 현재 스토리지 UUID 조회
        val storageUuid = UtilKt.getStorageUuid(pContext, pPath)

        client.requestStorageMappings(StorageMappingsRequest().apply {
                    this.storageUuid = storageUuid
                    this.symphonyPremiumUserid = pUserId
                    this.deviceUuid = RoseWareSharedProvider.getDeviceId(pContext)
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
            })
    }

    /**
     * Rose, Symphony 컨텐츠 재생에 대한 로그
     */
    fun setPlays(pData: SymphonyPlayData){
        val client = SymphonyPrServiceGenerator.createService(SymphonyPrAPI.ClientRx::class.java)

        client.requestPlays(pData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                })
    }

    /**
     *   Symphony 계정 검증
     * @param pContext
     * @param pEmail : Symphony 계정 이메일
     * @return 재생 가능 여부 (pEmail 이 null 이면 true, 실패/시간 초과 시 false)
     */
    fun devicePlayBackCheck(pContext: Context, pEmail: String?):Boolean{
        // With no account email there is nothing to verify, so playback is allowed.
        if(pEmail == null) return true

        var dept = false
        // The blocking request runs on its own thread so the caller's wait can be capped at five
        // seconds.
        val newSingleThread = Executors.newSingleThreadExecutor()
        try {
            val future = newSingleThread.submit(Callable {
                val client = SymphonyPrServiceGenerator.createService(SymphonyPrAPI.Client::class.java)
                val param = HashMap<String, String>().apply {
                    this["email"] = pEmail
                    this["deviceUuid"] = RoseWareSharedProvider.getDeviceId(pContext)
                    this["deviceName"] = RoseWareSharedProvider.getDeviceName(pContext)
                }
                val response = client.requestPlaybackCheck(param)
                val result = response.execute()
                // This shadows the outer flag; the task hands its own result back through the
                // future.
                var dept = false
                if (result.isSuccessful) {
                    val data = result.body()
                    // Only an explicit playable true allows playback; an error status, empty body
                    // or null access all give false.
                    dept = data?.access?.playable == true
                }
                dept
            })
            // Blocks the caller for up to 5 s; a timeout, request failure or interruption throws
            // and ends in the catch below.
            dept = future.get(5, TimeUnit.SECONDS)

        } catch (e: Exception) {
            dept = false
        } finally {
            // shutdown does not interrupt the running task, so after a timeout the request may
            // still finish in the background and its result is discarded.
            newSingleThread.shutdown()
        }
        return dept
    }
}
