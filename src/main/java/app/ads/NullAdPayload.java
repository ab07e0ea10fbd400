/*
 * Provides a TaskHandle whose only answer is null, used as a placeholder payload for ad event
 * callbacks.
 */
package app.ads;

import callbacks.TaskHandle;

public final class NullAdPayload implements TaskHandle {

    @Override
    public Object provideNull() {
        return null;
    }
}
