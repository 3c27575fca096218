/*
 * Converts Parcelable objects to and from Base64 text by marshalling them through a pooled Parcel,
 * so they can travel as strings. Decoding logs any failure and returns null instead of throwing.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ParcelUtils {
    @NonNull
    public static final Logger log = Logger.create("DataParcel");

    @Nullable
    public static <T extends Parcelable> T decodeParcelable(@NonNull String data, @NonNull Class<T> clazz) {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // Unmarshalling leaves the read position at the end, so rewind it before
            // readParcelable reads from the first byte.
            parcel.setDataPosition(0);
            return parcel.readParcelable(clazz.getClassLoader());
        } catch (Throwable exception) {
            log.error(exception);
        } finally {
            parcel.recycle();
        }
        return null;
    }

    @NonNull
    public static String encodeParcelable(@NonNull Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        // writeParcelable stores the class name ahead of the data, which lets decodeParcelable
        // rebuild the object with clazz's class loader.
        parcel.writeParcelable(parcelable, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return new String(Base64.encode(bytes, Base64.DEFAULT));
    }
}
