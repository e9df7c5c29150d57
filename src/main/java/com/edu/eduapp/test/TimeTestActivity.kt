/*
 * Reads two numeric times typed into the screen and shows DateUtils' relative description of the
 * first time measured against the second. onCreate inflates the binding and wires the lookTime
 * button to the companion method. That method reads the binding through the activity passed to it.
 */
package com.edu.eduapp.test

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.util3.DateUtils
import app.util.AppUtils
import com.edu.eduapp.databinding.TestTimeLayoutBinding

class TimeTestActivity:AppCompatActivity() {
    lateinit var binding : TestTimeLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TestTimeLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.lookTime.setOnClickListener {
            TimeTestActivity.showTimeDifference(this, it)
        }
    }
    companion object {
        //时间调试方法
        @JvmStatic fun showTimeDifference(activity: TimeTestActivity, view:View) {
            // Blank or non-numeric input makes toLong throw NumberFormatException, which is caught
            // here so a toast appears instead of a result.
            try {
                val messageTime: Long = AppUtils.getTrimmedText(activity.binding.messageTime).toLong()
                val nowTime: Long = AppUtils.getTrimmedText(activity.binding.nowTime).toLong()
                val time = DateUtils.formatDateRelativeTo(messageTime, nowTime)
                activity.binding.showTime.text = time
            } catch (exception: Exception) {
                AppUtils.showToast("数据格式错误")
            }
        }
    }

}
