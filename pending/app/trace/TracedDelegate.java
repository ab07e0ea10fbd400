/*
 * Wraps a task's provider so that each call runs inside an Android trace section named
 * sectionName.
 */
package app.trace;

import android.os.Trace;

import components.ExecutionScope;
import components.Provider;
import components.Task;

public final class TracedDelegate implements Provider {
    public final String sectionName;
    public final Task delegate;

    public TracedDelegate(String str, Task task) {
        this.sectionName = str;
        this.delegate = task;
    }

    @Override
    public Object callWithTrace(ExecutionScope executionScope) {
        try {
            Trace.beginSection(sectionName);
            return delegate.provider.callWithTrace(executionScope);
        } finally {
            Trace.endSection();
        }
    }
}
