/*
 * Shows the text passed in the "result" extra and lets the user copy it to the clipboard, with a
 * toast confirming the copy.
 */
package com.edu.eduapp.function.home.vservice.scan

import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityScanResultBinding
import app.util.AppUtils

class ScanResultActivity : ViewActivity<ActivityScanResultBinding>() {

    override fun initView() {
        val result = this.intent.getStringExtra("result")
        binding.result.text = result
        binding.copy.setOnClickListener {
            AppUtils.copyToClipboard(this, result)
            AppUtils.showToast("复制成功")
        }
    }

    override fun initBinding() {
        binding = ActivityScanResultBinding.inflate(layoutInflater)
    }
}
