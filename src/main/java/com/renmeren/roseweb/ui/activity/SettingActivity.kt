/*
 * Builds a settings screen for two stored preferences: the download folder and the continue-play
 * switch, both kept in SharedPrefManager. Picking a folder is handed off to a folder activity in
 * another package. The chosen path comes back as an ACTION_SYMPHONY_PR_DOWNLOAD_PATH broadcast
 * with a "Value" extra. The receiver for that broadcast is registered in onCreate and unregistered
 * in onDestroy, so it only updates the screen while the activity exists. When a path arrives, the
 * receiver creates the directory if needed, stores the path and shows it.
 */
package com.renmeren.roseweb.ui.activity

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import com.renmeren.roseweb.common.BaseActivity
import com.renmeren.roseweb.common.Define
import com.renmeren.roseweb.common.SharedPrefManager
import com.renmeren.roseweb.databinding.ActivitySettingBinding

import java.io.File

class SettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        registerRecevicer()
    }

    override fun init() {
        binding.tvCachePathUrl.setText(SharedPrefManager.getDownloadPath())
        binding.tvCachePathSelect.setOnClickListener {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("folder_type", "SYMPHONY_DOWNLOAD")
            // The explicit component points at an activity in another app. If that activity is not
            // installed, startActivity throws ActivityNotFoundException.
            intent.component = ComponentName("com.renmeren.multiscreen.mybox", "com.renmeren.view.home.FolderActivity")
            mContext.startActivity(intent)
        }

        binding.ivContinuePlay.isSelected = SharedPrefManager.getContinuePlay() == Define.On
        binding.rlContinuePlay.setOnClickListener {

            // The new mode is derived from the stored preference rather than from the view. For
            // example, a stored On becomes Off, is saved, and then the icon is deselected.
            val mode = if (SharedPrefManager.getContinuePlay() == Define.On) Define.Off else Define.On
            SharedPrefManager.setContinuePlay(mode)
            binding.ivContinuePlay.isSelected = mode == Define.On
        }
        binding.llBack.setOnClickListener { finish() }
        binding.ivHome.setOnClickListener {
            // The home button does not navigate by itself. It broadcasts to a service action and
            // names the home command in the BR_KEY extra.
            sendBroadcast(Intent().setAction("com.renmeren.common.ACTION_ROSE_SERVICE").putExtra("BR_KEY", "com.renmeren.common.ACTION_HOME_COMMAND_EVENT"))
        }
    }


    private val mItentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_PATH" -> {
                    // A broadcast without the "Value" extra is ignored, so the stored path and the
                    // label stay unchanged.
                    intent.getStringExtra("Value")?.let {
                        File(it).let {
                            // mkdirs also creates any missing parent folders of the selected path.
                            if (!it.exists()) it.mkdirs()
                        }
                        SharedPrefManager.setDownloadPath(it)
                        binding.tvCachePathUrl.setText(it)
                    }

                }
            }
        }
    }

    private fun registerRecevicer() {
        IntentFilter().also {
            it.addAction("com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_PATH")
            mContext.registerReceiver(mItentReceiver, it)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // This unregisters on the same mContext used for registration; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        mContext.unregisterReceiver(mItentReceiver)
    }
}
