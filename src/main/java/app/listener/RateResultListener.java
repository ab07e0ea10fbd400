package app.listener;

/** Told how the rate dialog ended: closed without a rating (onDismiss), or rated (onComplete). */
public interface RateResultListener {
    void onDismiss();

    void onComplete();
}
