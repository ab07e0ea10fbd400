// Stand-in for a Firebase internal (not served here): a parsed JSON settings object.
package bj;

import org.json.JSONException;
import org.json.JSONObject;

public final class m_2 {
    public final JSONObject json;

    public m_2(String text) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(text);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        json = parsed;
    }

    public m_2 r() {
        return this;
    }
}
