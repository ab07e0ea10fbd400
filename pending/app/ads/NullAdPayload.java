package app.ads;

import app.tasks.TaskHandle;

public final class NullAdPayload implements TaskHandle {

    @Override
    public Object getPayload() {
        return null;
    }
}
