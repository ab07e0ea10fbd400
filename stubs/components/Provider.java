// Stand-in for an internal of Firebase's component runtime (not served under this name here).
package components;

public interface Provider {
    Object decodeEvent(ExecutionScope scope);
}
