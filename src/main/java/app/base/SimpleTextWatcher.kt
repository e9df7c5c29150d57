package app.base

import android.text.Editable
import android.text.TextWatcher

abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // The Editable is nullable, so a null one reaches onTextUpdated as the text "null".
        onTextUpdated(editable.toString())
    }

    abstract fun onTextUpdated(text: String)
}
