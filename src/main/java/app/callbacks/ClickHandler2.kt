/*
 * Routes one click by index: index 0 hides a FeedbackActivity's keyboard, when its input field
 * exists, then finishes it; any other index updates a RateUsDialog's rating. The activity argument
 * must match the index, or the cast throws.
 */
package app.callbacks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.dialog2.RateUsDialog

class ClickHandler2(private val activity: Any, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val feedback = activity as FeedbackActivity
                feedback.inputEditText?.let {
                    (feedback.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(it.windowToken, 0)
                }

                feedback.finish()
            }
            else -> {
                val dialog = activity as RateUsDialog

                // Works as a toggle: a star count of 2 becomes 1, and any other count becomes 2.
                if (dialog.currentStarCount == 2) {
                    dialog.setRating(1)
                } else {
                    dialog.setRating(2)
                }
            }
        }
    }
}
