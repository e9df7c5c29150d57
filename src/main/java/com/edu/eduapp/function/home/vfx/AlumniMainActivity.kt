/*
 * Hosts one FragmentAlumni in a full-screen frame, with a transparent status bar and pan-style
 * keyboard handling. initListener inflates the layout and sets the binding. initView adds the
 * fragment marked as the user's own list. initBeforeContentView configures the window.
 */
package com.edu.eduapp.function.home.vfx

import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityAlumniMainBinding
import com.edu.eduapp.function.home.alumni.tab.FragmentAlumni
import com.gyf.immersionbar.ImmersionBar

class AlumniMainActivity : ViewActivity<ActivityAlumniMainBinding>() {
    override fun initView() {
        // Adds the fragment to main_content with IS_MY forced to true and INIT copied from the
        // launching intent, which defaults to false when the extra is absent.
        // commitNowAllowingStateLoss applies the transaction at once, without the state-loss
        // check.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment: Fragment = FragmentAlumni()
        val bundle = Bundle()
        bundle.putBoolean(FragmentAlumni.IS_MY, true)
        bundle.putBoolean(FragmentAlumni.INIT, intent.getBooleanExtra(FragmentAlumni.INIT, false))
        fragment.setArguments(bundle)
        fragmentTransaction.add(R.id.main_content, fragment)
        fragmentTransaction.show(fragment)
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    override fun initListener() {
        val view = layoutInflater.inflate(R.layout.activity_alumni_main, null, false)
            ?: throw NullPointerException("rootView")
        // The root is cast to FrameLayout and passed as both binding arguments, so a layout with
        // any other root type throws here.
        val root = view as FrameLayout
        setBinding(ActivityAlumniMainBinding(root, root))
    }

    override fun initBeforeContentView() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        ImmersionBar.with(this).transparentStatusBar().init()
    }
}
