package app.consent;

/**
 * Told when the consent check has ended, with a word on how.
 */
public interface ConsentCallback {
    void onComplete(String status);
}
