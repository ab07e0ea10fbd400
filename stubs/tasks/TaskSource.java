// Stand-in for an internal of Google Play services Tasks (not served here): the side that
// completes a task. Nothing in the app starts one.
package tasks;

public final class TaskSource {
    public final Task task = new Task();

    /** The task this source completes; it keeps the failure it was given. */
    public static final class Task {
        public Exception exception;

        public void setException(Exception e) {
            exception = e;
        }
    }
}
