package app.callbacks

import android.view.View

class HideListener(val activity: FeedbackActivity) : ReasonAdapter.ReasonListener{
    override fun onReasonClicked(selectedReason: ReasonType?) {
        // INVISIBLE keeps the warning's layout space.
        activity.warningText?.visibility = View.INVISIBLE
        activity.updateSubmitState()
    }
}
