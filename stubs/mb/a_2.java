// Stand-in for an internal of Firebase's event runtime (not served under this name here); no event is published.
package mb;

/** One published event. */
public final class a_2 {
}
