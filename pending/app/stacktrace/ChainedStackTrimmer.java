/*
 * Shortens stack traces longer than 1024 frames. It tries each configured trimmer in turn, stops
 * once a result fits, and if the result is still over the limit it cuts the middle with a
 * MiddleStackTrimmer.
 */
package app.stacktrace;

public final class ChainedStackTrimmer implements StackTrimmer {

    public final StackTrimmer[] trimmers;
    public final MiddleStackTrimmer fallback;

    public ChainedStackTrimmer(StackTrimmer... trimmers) {
        this.trimmers = trimmers;
        this.fallback = new MiddleStackTrimmer();
    }

    @Override
    public final StackTraceElement[] trim(final StackTraceElement[] elements) {
        if (elements.length <= 1024) {
            return elements;
        }

        StackTraceElement[] result = elements;
        // With an empty trimmers array the result stays the full trace, and the fallback handles
        // it.
        for (final StackTrimmer t : trimmers) {
            if (result.length <= 1024) {
                break;
            }
            // Each trimmer works on the full trace; the last result is kept
            result = t.trim(elements);
        }

        if (result.length > 1024) {
            result = fallback.trim(result);
        }

        return result;
    }
}
