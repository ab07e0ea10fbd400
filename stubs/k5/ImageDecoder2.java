// Stand-in for a Firebase Crashlytics internal (not served here): the receiver of analytics
// breadcrumbs, which FileHelper implements.
package k5;

import android.os.Bundle;

public interface ImageDecoder2 {
    void logBundle(Bundle bundle);
}
