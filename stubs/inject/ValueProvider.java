// Stand-in for an internal of Firebase's component runtime (not served under this name here).
package inject;

/** Supplies a value when asked. */
public interface ValueProvider {
    Object get();
}
