package ads2;

import callbacks.TaskHandle;

/**
 * Callback that does nothing and returns null.
 */
public final class EmptyProvider implements TaskHandle {
    /**
     * The argument is ignored.
     */
    public EmptyProvider(int i) {}

    @Override
    public Object provideNull() {
        return null;
    }
}
