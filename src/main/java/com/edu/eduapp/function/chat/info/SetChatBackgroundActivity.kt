/*
 * Lets the user pick a chat background for one conversation. The choice is stored in
 * PreferenceUtils under keys that join a prefix with friendUserId and selfUserId, so initData must
 * have set both IDs before any key is built. Two entries work together: a path, which is the
 * literal "reset" when none is stored, and a boolean that says whether that path is applied.
 * Picking an image through the photo picker stores only the path and shows a preview. Tapping the
 * preview sets the flag, and each completed save sends a broadcast to the app package.
 */
package com.edu.eduapp.function.chat.info

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivitySetChatBackgroundBinding
import com.edu.eduapp.widget.photopicker.SelectModel
import com.edu.eduapp.widget.photopicker.intent.PhotoPickerIntent
import com.edu.eduapp.xmpp.util.PreferenceUtils

import app.util.AppUtils

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale

import pl.droidsonroids.gif.GifDrawable

class SetChatBackgroundActivity : ViewActivity<ActivitySetChatBackgroundBinding>() {
    private var friendUserId: String? = null
    private var selfUserId: String? = null
    /**
     * Holds "reset" after initView when no image was stored; afterwards it is replaced only by the
     * picker result or by initView reading preferences again.
     */
    private var backgroundPath: String? = null

    override fun initView() {
        backgroundPath = PreferenceUtils.getString(
            this,
            "chat_background_path" + friendUserId + selfUserId,
            "reset"
        )
        // The custom background counts as applied only when the flag is true and a real path is
        // stored. A path without the flag, meaning picked but never applied, still gets a preview
        // in customLayout while the default background stays selected.
        if (PreferenceUtils.getBoolean(
                this,
                "BACKGROUND_IS_SETTING" + friendUserId + selfUserId,
                false
            ) && backgroundPath != "reset"
        ) {
            bind.defaultBG.visibility = View.GONE
            bind.customBG.visibility = View.VISIBLE
            bind.customLayout.visibility = View.VISIBLE
            loadBackgroundImage()
        } else {
            showDefaultBackground()
            if (backgroundPath != "reset") {
                bind.customLayout.visibility = View.VISIBLE
                loadBackgroundImage()
            }
        }
    }

    // Inflates the layout binding
    override fun initListener() {
        bind = ActivitySetChatBackgroundBinding.inflate(layoutInflater)
    }

    /**
     * Code 1 applies the current path and sets the flag. Any other code only clears the flag and
     * leaves the stored path for a later preview. An empty path aborts with a toast and sends no
     * broadcast.
     */
    private fun saveBackground(operationCode: Int) {
        if (operationCode == 1) {
            if (TextUtils.isEmpty(backgroundPath)) {
                showToast(R.string.please_choose_image)
                return
            } else {
                PreferenceUtils.putString(
                    this,
                    "chat_background_path" + friendUserId + selfUserId,
                    backgroundPath
                )
                PreferenceUtils.putBoolean(
                    this,
                    "BACKGROUND_IS_SETTING" + friendUserId + selfUserId,
                    true
                )
            }
        } else {
            PreferenceUtils.putBoolean(
                this,
                "BACKGROUND_IS_SETTING" + friendUserId + selfUserId,
                false
            )
        }
        // Restricted to the app's own package, this broadcast carries Operation_Code 1 for every
        // completed save, whether it applied or cleared the background.
        val intent = Intent()
        intent.setPackage("com.edu.eduapp")
        intent.putExtra("Operation_Code", 1)
        intent.action = "com.edu.eduappQC_FINISH"
        sendBroadcast(intent)
    }

    private fun showDefaultBackground() {
        bind.defaultBG.visibility = View.VISIBLE
        bind.customBG.visibility = View.GONE
        bind.customLayout.visibility = View.GONE
    }

    /**
     * Missing files fall back to the R.drawable.fez placeholder. Names ending in gif are matched
     * case-insensitively, so /x/a.GIF goes to GifDrawable. If GifDrawable throws IOException, the
     * trace is printed and the view keeps its previous image.
     */
    private fun loadBackgroundImage() {
        val bgFile = File(backgroundPath)
        if (bgFile.exists()) {
            if (backgroundPath!!.lowercase(Locale.ROOT).endsWith("gif")) {
                try {
                    val gifFromFile = GifDrawable(bgFile)
                    bind.backgroundDrawable.setImageDrawable(gifFromFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                AppUtils.loadGifOrPicture(bind.backgroundDrawable, this, bgFile.path)
            }
        } else {
            AppUtils.loadCenterCropPicture(
                bind.backgroundDrawable,
                null,
                R.drawable.fez,
                0
            )
        }
    }

    /**
     * Request code 1 matches the picker started in onClick. The picker allows one selection, so
     * only the first path is used, and a missing extra returns silently. The path is saved but the
     * flag is not, so the chat background changes only after the preview is tapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                val photos = data.getStringArrayListExtra("select_result")?: return
                bind.customLayout.visibility = View.VISIBLE
                backgroundPath = photos[0]
                PreferenceUtils.putString(
                    this,
                    "chat_background_path" + friendUserId + selfUserId,
                    backgroundPath
                )
                loadBackgroundImage()
            } else {
                showToast(R.string.choose_fail)
            }
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            // Only the flag is cleared, so the stored path remains available for preview the next
            // time the screen opens.
            R.id.selectDefault -> {
                bind.defaultBG.visibility = View.VISIBLE
                bind.customBG.visibility = View.GONE
                saveBackground(0)
            }
            R.id.selectDrawable -> {
                // Storage permission is requested first. The picker then runs with single
                // selection, no camera, a maximum of one image and an empty preselection, and its
                // result arrives in onActivityResult.
                val PERMISSION_SD = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                AppUtils.requestPermissionsForActivity(
                    this,
                    PERMISSION_SD,
                    "\u8bfb\u53d6\u624b\u673a\u5b58\u50a8"
                ) { isGranted ->
                    if (isGranted) {
                        PhotoPickerIntent(this@SetChatBackgroundActivity).apply {
                            setSelectModel(SelectModel.SINGLE)
                            setShowCarema(false)
                            setMaxTotal(1)
                            setSelectedPaths(ArrayList())
                            startActivityForResult(this, 1)
                        }
                    } else {
                        showToast(R.string.edu_permission_not_allowed)
                    }
                }
            }

            // Tapping the preview applies the picked image as the chat background.
            R.id.backgroundDrawable -> { //使用
                bind.defaultBG.visibility = View.GONE
                bind.customBG.visibility = View.VISIBLE
                saveBackground(1)
            }

            // Reset writes "reset" and false directly, then saveBackground(0) clears the flag
            // again and sends the broadcast.
            R.id.deleteDrawable -> { //重置
                showDefaultBackground()
                PreferenceUtils.putString(
                    this,
                    "chat_background_path" + friendUserId + selfUserId,
                    "reset"
                )
                PreferenceUtils.putBoolean(
                    this,
                    "BACKGROUND_IS_SETTING" + friendUserId + selfUserId,
                    false
                )
                saveBackground(0)
            }
        }
    }

    /**
     * Supplies the two IDs that every preference key is built from. selfUserId stays null if
     * coreManager or its self is null.
     */
    override fun initData() {
        friendUserId = intent.getStringExtra("userId")
        selfUserId = coreManager?.self?.userId
    }
}
