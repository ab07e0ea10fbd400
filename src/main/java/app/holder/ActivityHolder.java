package app.holder;

/**
 * A screen that the Flutter side may address; the one in front is kept in Instance.current.
 */
public interface ActivityHolder {
    Instance INSTANCE = Instance.INSTANCE;

    final class Instance {
        public static final Instance INSTANCE = new Instance();
        public static ActivityHolder current;

        private Instance() {
        }
    }
}
