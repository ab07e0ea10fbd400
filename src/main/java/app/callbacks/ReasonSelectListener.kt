/*
 * Listener for the feedback reason list: picking any reason clears the warning and rechecks the
 * submit state.
 */
package app.callbacks

import android.view.View

class ReasonSelectListener(val activity: FeedbackActivity) : ReasonAdapter.ReasonListener{
    override fun onReasonSelected(reason: I2ReasonType?) {
        // INVISIBLE keeps the warning's layout space.
        activity.warningText?.visibility = View.INVISIBLE
        activity.updateSubmitState()
    }
}
