/*
 * Gates the biometrics menu on two locally stored CAS flags. Only when openCas and isSelfCas are
 * both true are the title and the back, fingerprint and face listeners set. Otherwise a toast is
 * shown and the screen finishes right away.
 */
package com.edu.eduapp.function.home.vmy.biometrics

import android.content.Intent
import android.view.View
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityBiometricsBinding
import com.hjq.toast.Toaster
import app.util3.CommonUtils

class BiometricsActivity : ViewActivity<ActivityBiometricsBinding>() {

    override fun initView() {
        val openCas = CommonUtils.getCasFlag(getContext(), "openCas")
        val selfCas = CommonUtils.getCasFlag(getContext(), "isSelfCas")
        // Both flags must be true. Either one false, such as openCas true and isSelfCas false,
        // closes the screen.
        if (openCas && selfCas) {
            binding.titleLayout.titleText.setText(R.string.edu_biometrics)
            binding.titleLayout.backImage.setOnClickListener(::onClick)
            binding.fingerprint.setOnClickListener(::onClick)
            binding.face.setOnClickListener(::onClick)
        } else {
            Toaster.show("暂无使用权限")
            finish()
        }
    }

    override fun initBinding() {
        binding = ActivityBiometricsBinding.inflate(layoutInflater)
    }

    /**
     * Each row opens its own setup screen, and back finishes this one.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.face -> {
                startActivity(Intent(this, OpenFaceActivity::class.java))
            }
            R.id.fingerprint -> {
                startActivity(Intent(this, OpenFingerprintActivity::class.java))
            }
            R.id.img_back -> {
                finish()
            }
        }
    }
}
