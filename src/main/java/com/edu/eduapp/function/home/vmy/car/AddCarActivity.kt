package com.edu.eduapp.function.home.vmy.car

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.bean.CarPlateInfo
import app.home.vmy.car.AddCarCallback
import app.home.vmy.car.CarListCallback
import app.network.ApiServiceFactory
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util.prefs.LoginPrefs
import app.util3.LanguageUtil
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityAddCarBinding
import com.edu.eduapp.databinding.PublicTitleLayoutBinding
import com.github.iielse.switchbutton.SwitchView
import com.hjq.toast.Toaster
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * Adds a vehicle to "my cars": the plate's province (chosen from the server's list, sent as its
 * 1-based position), the rest of the plate and whether it is a new-energy car. On success
 * AddCarCallback posts CarAddedEvent(0), so the car list reloads, and closes the screen.
 */
class AddCarActivity : ViewActivity<ActivityAddCarBinding>() {

    /** 1-based position of the chosen province in the server's list; 0 while none is chosen. */
    var provinceId = 0

    override fun initBinding() {
        val view = layoutInflater.inflate(R.layout.misc_add_car, null, false)
        binding = ActivityAddCarBinding(
            view as LinearLayout,
            view.findViewById<QMUIRoundButton>(R.id.carSubmit),
            view.findViewById<EditText>(R.id.carNumber),
            view.findViewById<TextView>(R.id.carLabel),
            view.findViewById<SwitchView>(R.id.carEnergy),
            PublicTitleLayoutBinding.bind(view.findViewById(R.id.titleLayout))
        )
    }

    override fun initView() {
        binding.titleLayout.titleText.setText(R.string.misc_add_car)
        binding.titleLayout.backImage.setOnClickListener { finish() }
        binding.labelText.setOnClickListener { loadProvinces() }
        binding.submitButton.setOnClickListener { submit() }
    }

    override fun initListener() {
    }

    fun loadProvinces() {
        showLoadingDialog()
        Helpers.applyTransformer(
            ApiServiceFactory.getSecondaryService().getCarProvinceList(LanguageUtil.getLanguageType(this))
        ).`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(CarListCallback(this))
    }

    fun submit() {
        val number = binding.carNumberInput.text.toString().trim().uppercase()
        if (provinceId == 0) {
            Toaster.show(R.string.misc_car_province_empty)
            return
        }
        val energy = binding.switchView.isOpened()
        // A plate is a letter and 5 more characters, or 6 for a new-energy car.
        val valid = number.length == (if (energy) 7 else 6) && number[0].isLetter()
        if (!valid) {
            Toaster.show(R.string.misc_car_number_invalid)
            return
        }
        val info = CarPlateInfo()
        info.userId = LoginPrefs.getString(this, "userId")
        info.carProvinceId = provinceId.toString()
        info.plateNum = number
        info.isEnergy = if (energy) "1" else "0"
        showLoadingDialog()
        Helpers.applyTransformer(
            ApiServiceFactory.getSecondaryService().addCar(LanguageUtil.getLanguageType(this), info)
        ).`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(AddCarCallback(this))
    }

    companion object {
        /**
         * Lets the user pick the plate's province from options; the choice is shown in labelText.
         */
        @JvmStatic
        fun showCarOptions(activity: AddCarActivity, options: List<String?>?, labelText: TextView) {
            val items = options?.map { it ?: "" }?.toTypedArray() ?: return
            if (items.isEmpty() || activity.isFinishing) return
            AlertDialog.Builder(activity)
                .setTitle(R.string.misc_car_province)
                .setItems(items) { _, which ->
                    activity.provinceId = which + 1
                    labelText.text = items[which]
                    labelText.visibility = View.VISIBLE
                }
                .show()
        }
    }
}
