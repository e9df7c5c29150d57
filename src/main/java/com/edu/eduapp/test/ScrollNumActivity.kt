/*
 * Shows a TickerView limited to the digit character list and sets it to a fixed four-digit number,
 * so the digit scrolling animation can be watched on screen.
 */
package com.edu.eduapp.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.edu.eduapp.R
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

class ScrollNumActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scroll_num)
        val tickerView = findViewById<TickerView>(R.id.tickerView)
        tickerView.setCharacterLists(TickerUtils.provideNumberList())
        tickerView.setText("6921")
    }
}
