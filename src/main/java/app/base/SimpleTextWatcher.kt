/*
 * Lets subclasses react to edits by overriding only onTextUpdated; the before-change and on-change
 * callbacks stay empty.
 */
package app.base

import android.text.Editable
import android.text.TextWatcher

abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null editable arrives as the text "null".
        onTextUpdated(editable.toString())
    }

    abstract fun onTextUpdated(text: String)
}
