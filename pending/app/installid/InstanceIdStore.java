/*
 * Reads instance-id data from a shared preferences file. The constructor opens that file and works
 * out a sender id. getId returns the stored id, and getFingerprint turns the stored public key
 * into a short id string. Both readers lock on the same SharedPreferences object, so they run one
 * at a time with any other code that locks it.
 */
package app.installid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import ka.AppOptions;
import ka.Callback;

public final class InstanceIdStore {
    public static final String[] SCOPES = {"*", "FCM", "GCM", ""};
    public final SharedPreferences prefs;
    public final String senderId;

    public InstanceIdStore(Callback app) {
        app.checkNotDeleted();
        Context appContext = app.applicationContext;
        prefs = appContext.getSharedPreferences("com.google.android.gms.appid", 0);
        app.checkNotDeleted();
        AppOptions appInfo = app.options;

        // An explicit sender id wins; an id is inferred from the application id only when this is
        // null.
        String inferredSenderId = appInfo.senderId;
        if (inferredSenderId == null) {
            app.checkNotDeleted();
            inferredSenderId = appInfo.applicationId;

            // Application ids of the form "1:<sender>:..." carry the sender id in the second part
            if (inferredSenderId.startsWith("1:") || inferredSenderId.startsWith("2:")) {
                String[] parts = inferredSenderId.split(":");
                if (parts.length != 4) {
                    inferredSenderId = null;
                } else {
                    inferredSenderId = parts[1];
                    if (inferredSenderId.isEmpty()) {
                        inferredSenderId = null;
                    }
                }
            }
        }
        // Holds one of four values: the explicit sender id; parts[1] of a four-part application
        // id, so "1:123:android:abc" gives "123"; the whole application id when it lacks a "1:" or
        // "2:" prefix; or null when a prefixed id does not split into exactly four parts or its
        // second part is empty.
        senderId = inferredSenderId;
    }

    public final String getId() {
        synchronized (prefs) {
            String id = prefs.getString("|S|id", null);
            return id;
        }
    }

    public final String getFingerprint() {
        synchronized (prefs) {
            String key = prefs.getString("|S||P|", null);
            if (key == null) {
               return null;
           }
           Key rawKey = null;
           try {
                // Base64 flag 8 is URL_SAFE, and the bytes must form an X.509-encoded RSA public
                // key. Any decode or parse failure leaves rawKey null, so the method returns null.
                byte[] pubKeyBytes = Base64.decode(key, 8);
                rawKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pubKeyBytes));
           } catch (IllegalArgumentException e) {
               e.toString();
           } catch (InvalidKeySpecException e2) {
               e2.toString();
           } catch (NoSuchAlgorithmException e3) {
              e3.toString();
          }
            if (rawKey == null) {
            return null;
        }
        byte[] rawPubKey = rawKey.getEncoded();
        try {
            // SHA-1 gives 20 bytes. The first byte keeps its low four bits and gets 0x7 as its
            // high nibble, so 0xA3 becomes 0x73.
            byte[] combined = MessageDigest.getInstance("SHA1").digest(rawPubKey);
            combined[0] = (byte) ((((combined[0] & 15) + 112) & 255) & 255);
            // Only the first 8 bytes are encoded, with flags 11 (URL_SAFE | NO_WRAP | NO_PADDING),
            // which gives an 11-character string.
            String encoded = Base64.encodeToString(combined, 0, 8, 11);
            return encoded;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        }
    }
}
