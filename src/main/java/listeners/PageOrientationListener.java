package listeners;

/** Told when the reader was laid out again after the device turned. */
public interface PageOrientationListener {
}
