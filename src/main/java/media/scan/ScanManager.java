package media.scan;

/**
 * Singleton holding the scan callback and the scan running state.
 */
public final class ScanManager
{
    /** the shared instance */
    public static ScanManager instance;

    /** returns the shared ScanManager instance, creating it on first use */
    public static synchronized ScanManager getInstance()
    {
        // The instance is created lazily. The class lock keeps concurrent first calls from
        // creating two instances.
        if (instance == null)
        {
            instance = new ScanManager();
        }

        return instance;
    }

    /**
     * a callback to get scan finished result
     */
    public ScanCallback callback = null;

    /**
     * a running state flag of the scan
     */
    public static boolean running = false;


}
