// Stand-in for an internal of Firebase's component runtime (not served under this name here): a
// set filled from providers once it is first read. Nothing in the app creates one.
package adapter;

import java.util.HashSet;
import java.util.Set;

import inject.ValueProvider;

public final class PdfPageAdapter {
    /** The values, once read; null before. */
    public Set<Object> values;
    /** Providers added before the first read. */
    public final Set<ValueProvider> pendingProviders = new HashSet<>();
}
