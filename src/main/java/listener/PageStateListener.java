package listener;

/** Told when the page being edited changes state, so that the edit bars follow. */
public interface PageStateListener {
    void onPageStateChanged(int state, int action);
}
