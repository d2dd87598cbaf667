/*
 * Shows a search field that hands its current text to onFilterTextListener on every edit,
 * including when the field is cleared.
 */
package com.galvimex.andbeinsports_v2.ui.personal.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.galvimex.andbeinsports_v2.R

class SearchControl @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.view_search, this)

        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Sends the whole text, not only the edited span, so a listener can filter from
            // scratch each time. An emptied field sends an empty string.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                onFilterTextListener?.invoke(sequence.toString())
            }
        })
    }

    /**
     * While this is null, edits are dropped and not replayed later.
     */
    var onFilterTextListener: ((String) -> Unit)? = null
}
