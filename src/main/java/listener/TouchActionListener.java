package listener;

/** Told of each touch on a document page: the MotionEvent action and the reader's mode. */
public interface TouchActionListener {
    void onTouchAction(int action, int mode);
}
