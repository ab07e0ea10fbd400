// Stand-in for an internal of AndroidX's futures support (not served under this name here): the
// side that completes a future. Nothing in the app creates one.
package scheduler;

public final class EncryptHost {
    private EncryptHost() {
    }

    public interface Completer {
    }

    public static final class CompleterImpl implements Completer {
        public final Future this$0 = new Future();
    }

    /** Keeps the failure it was completed with. */
    public static final class Future {
        public Throwable exception;

        public void setException(Throwable t) {
            exception = t;
        }
    }
}
