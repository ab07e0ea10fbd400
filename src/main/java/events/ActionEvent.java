package events;

/**
 * Asks the open screens to act; action 1 closes the image picker once editing has started, 2
 * closes the camera when the crop screen is left.
 */
public final class ActionEvent {
    public final int action;

    public ActionEvent(int action) {
        this.action = action;
    }
}
