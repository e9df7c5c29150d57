/*
 * Shows the activity_shui_yin layout and adds no logic; everything it displays comes from that
 * layout.
 */
package com.edu.eduapp.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.edu.eduapp.R

class ShuiYinActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shui_yin)
    }
}
