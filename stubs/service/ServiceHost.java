// Stand-in for the Flutter plug-in host (the engine is not here): no service is ever running.
package service;

public final class ServiceHost {
    public void stop() {
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static ServiceHost current;
    }
}
