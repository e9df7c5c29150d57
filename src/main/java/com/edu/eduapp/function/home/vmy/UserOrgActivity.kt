/*
 * Shows the organization screen from ActivityUserOrgBinding, sets its title and closes when the
 * back arrow is tapped.
 */
package com.edu.eduapp.function.home.vmy

import android.view.View

import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityUserOrgBinding

/**
 * 用户组织
 */
class UserOrgActivity : ViewActivity<ActivityUserOrgBinding>() {

    override fun initView() {
        binding.titleLayout.tvTitle.setText(R.string.edu_organization)
        binding.titleLayout.imgBack.setOnClickListener(this::onClick)
    }

    override fun initBinding() {
        binding = ActivityUserOrgBinding.inflate(layoutInflater)
    }

    /**
     * Only the back arrow is handled, and it finishes the activity.
     */
    fun onClick(v: View) {
        when(v.id){
            R.id.img_back -> finish()
        }
    }
}
