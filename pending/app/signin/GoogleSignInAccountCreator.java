/*
 * Rebuilds a GoogleSignInAccount from a parcel laid out as a run of tagged fields.
 * createFromParcel reads the object header to learn where the object ends. It then loops over
 * field headers, sending each by its field number to a ParcelReader call that consumes that field.
 * Finally it checks the end position before calling the account constructor. Fields absent from
 * the parcel keep their defaults of zero or null.
 */
package app.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import parceling.ParcelReader;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute data position where this object's bytes stop; the loop must not read
        // past it.
        int end = ParcelReader.readObjectHeader(parcel);
        int versionCode = 0;
        String id = null;
        String idToken = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        String serverAuthCode = null;
        String obfuscatedIdentifier = null;
        ArrayList grantedScopes = null;
        String givenName = null;
        String familyName = null;
        long expirationTimeSecs = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header, which select the field.
            // The ParcelReader helpers still get the full header. The char literals are field
            // numbers 8, 9, 10 and 12.
            switch ((char) header) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    id = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    idToken = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    email = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    displayName = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    photoUrl = ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = ParcelReader.readString(parcel, header);
                    break;
                case '\b':
                    expirationTimeSecs = ParcelReader.readLong(parcel, header);
                    break;
                case '\t':
                    obfuscatedIdentifier = ParcelReader.readString(parcel, header);
                    break;
                case '\n':
                    Parcelable.Creator<Scope> creator = Scope.CREATOR;
                    int size = ParcelReader.readSize(parcel, header);
                    int dataPosition = parcel.dataPosition();
                    // A zero-length field yields a null list, not an empty one.
                    if (size == 0) {
                        grantedScopes = null;
                        break;
                    } else {
                        grantedScopes = parcel.createTypedArrayList(creator);
                        // Moving to the field start plus its declared size skips any bytes the
                        // list reader left unread, so the next header is read at the right place.
                        parcel.setDataPosition(dataPosition + size);
                        break;
                    }
                case 11:
                    givenName = ParcelReader.readString(parcel, header);
                    break;
                case '\f':
                    familyName = ParcelReader.readString(parcel, header);
                    break;
                default:
                    // Unknown field numbers are skipped by their length, so a parcel carrying
                    // extra fields still parses.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Runs after the loop so the final position can be checked against end.
        ParcelReader.checkEnd(parcel, end);
        return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, grantedScopes, givenName, familyName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
