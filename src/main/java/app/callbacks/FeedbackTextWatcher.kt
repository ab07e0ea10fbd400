/*
 * TextWatcher for the feedback text field. Only the after-change callback acts; the two callbacks
 * before and during a change do nothing.
 */
package app.callbacks

import android.text.Editable
import android.text.TextWatcher

class FeedbackTextWatcher(val activity: FeedbackActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // The submit state is rechecked after every edit.
        activity.updateSubmitState()
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
}
