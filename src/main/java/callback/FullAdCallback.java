package callback;

/**
 * The screen waiting for a full-screen ad: whether one is ready to show, that none will be shown,
 * and that the shown one was closed.
 */
public interface FullAdCallback {
    void setEditable(boolean ready);

    void setLoading(boolean loading);

    void reset();
}
