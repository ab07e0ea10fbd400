package callback;

import java.util.ArrayList;

/** Progress of a conversion over the picked images, then its result. */
public interface ProgressListener {
    void onProgress(int progress);

    void onComplete(ArrayList list);
}
