package com.elverel.app.ui.elverel.activities

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import util.DateFormatter

/** A field's focus, told apart by index. 1: the search box opens the keyboard with focus and closes it without. */
class FocusChangeHandler(private val editText: EditText, private val index: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            DateFormatter.showKeyboard(editText)
        } else {
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }
}
