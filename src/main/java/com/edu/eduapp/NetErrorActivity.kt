/*
 * Network-error screen: initBinding inflates the layout for the base class, and initView, which
 * reads binding, titles the screen and makes the back icon finish the activity.
 */
package com.edu.eduapp

import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityNetErrorBinding

class NetErrorActivity : ViewActivity<ActivityNetErrorBinding>() {
    override fun initView() {
        binding.titleBinding.titleText.setText(R.string.edu_net_error)
        // 关闭
        binding.titleBinding.backImage.setOnClickListener { finish() }
    }

    override fun initBinding() {
        binding = ActivityNetErrorBinding.inflate(layoutInflater)
    }
}
