package eventkeys;

/** Stand-in for a Firebase datatransport interface that builds an event's key, which AppUtils2 implements. */
public interface EventKeyBuilder {
    String buildKey(long time, String first, String second, int kind);
}
