/*
 * Caps a stack trace at 1024 frames by keeping its two ends.
 */
package app.stacktrace;

public final class MiddleStackTrimmer implements StackTrimmer {

    public final int maxFrames;

    public MiddleStackTrimmer() {
        this.maxFrames = 1024;
    }

    // Keeps frames from the start and the end and drops the middle
    @Override
    public final StackTraceElement[] trim(final StackTraceElement[] elements) {
        if (elements.length <= maxFrames) {
            return elements;
        }
        // With 1024 frames, tailCount and headCount are both 512; a 3000-frame trace keeps indices
        // 0–511 and 2488–2999.
        final int tailCount = maxFrames / 2;
        final int headCount = maxFrames - tailCount;
        final StackTraceElement[] result = new StackTraceElement[maxFrames];
        System.arraycopy(elements, 0, result, 0, headCount);
        System.arraycopy(elements, elements.length - tailCount, result, headCount, tailCount);
        return result;
    }
}
