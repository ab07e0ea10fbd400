package app.callbacks;

/**
 * A reason chip was tapped on the feedback screen: its submit button state is checked again.
 */
public final class ReasonSelectListener implements ReasonAdapter.ReasonListener {
    private final FeedbackActivity activity;

    public ReasonSelectListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReasonSelected(I2ReasonType reason) {
        activity.updateSubmitState();
    }
}
