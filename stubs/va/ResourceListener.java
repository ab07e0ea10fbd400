// Stand-in for a library internal (not served here): told when a resource is released, which
// FileHelper implements.
package va;

public interface ResourceListener {
    void onRelease();
}
