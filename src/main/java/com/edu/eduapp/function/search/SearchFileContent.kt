/*
 * Screen that shows one friend's chat file items in a vertical list. initData reads the logged-in
 * imAccount from LoginPrefs and the friendId intent extra, builds the adapter tagged with that
 * friend, and starts FileContentLoader in a coroutine; initView then sets the title, wires the
 * back button to finish, and attaches that adapter to the list.
 */
package com.edu.eduapp.function.search

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.edu.eduapp.R
import com.edu.eduapp.adapter.FileContentAdapter
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivitySearchFileContentBinding

import app.util.prefs.LoginPrefs
import app.search.content.FileContentLoader

import kotlinx.coroutines.launch

class SearchFileContent : ViewActivity<ActivitySearchFileContentBinding>() {
    @JvmField
    var imAccount: String? = null
    var friendId: String? = null
    var fileContentAdapter: FileContentAdapter? = null

    private fun onBackClick(view: View?) {
        finish()
    }

    override fun initView() {
        binding.titleLayout.titleText.setText(R.string.chat_file)
        binding.titleLayout.backImage.setOnClickListener { view: View? ->
            onBackClick(view)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // This attaches whatever fileContentAdapter holds at this moment, so initData must run
        // before initView or the list gets no adapter.
        binding.recyclerView.adapter = fileContentAdapter
    }

    override fun initViewBinding() {
        binding = ActivitySearchFileContentBinding.inflate(layoutInflater)
    }

    override fun initData() {
        imAccount = LoginPrefs.getString(this, "imAccount")
        friendId = intent.getStringExtra("friendId")
        fileContentAdapter = FileContentAdapter(this)
        fileContentAdapter?.userId = friendId
        launch {
            FileContentLoader(this@SearchFileContent).load()
        }
    }
}
