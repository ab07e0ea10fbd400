package memory;

/**
 * The one helper the image code shares while it reads the device's free memory.
 */
public final class MemoryInfoHelper {
    public static MemoryInfoHelper instance;
}
