// Stand-in for an internal of Firebase's event runtime (not served under this name here); no event is published.
package mb;

/** Receives published events. */
public interface b_2 {
    void a(a_2 event);
}
