package callbacks;

import android.content.Context;

/** A hook told something about an ad, with the context it happened in. */
public interface TwoArgCallback {
    void call(Context context, Object value);
}
