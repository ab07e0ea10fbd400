package callbacks;

/** What a guide step runs when the ad layer has told it its result. */
public interface TaskHandle {
    Object provideNull();
}
