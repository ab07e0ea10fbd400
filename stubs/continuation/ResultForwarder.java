// Stand-in for an internal of Google Play services Tasks (not served here): passes a task's
// outcome on to a task source. Nothing in the app starts one.
package continuation;

import tasks.TaskSource;

public final class ResultForwarder {
    public final TaskSource source;

    public ResultForwarder(TaskSource source) {
        this.source = source;
    }
}
