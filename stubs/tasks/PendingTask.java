// Stand-in for an internal of Google Play services Tasks (not served here): a task whose result
// goes on to a continuation. Nothing in the app starts one.
package tasks;

import java.util.concurrent.Executor;

import continuation.ResultForwarder;

public interface PendingTask {
    Object continueWith(Executor executor, ResultForwarder continuation);
}
