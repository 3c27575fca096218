package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ParcelUtils {
    @NonNull
    public static final Logger log = Logger.create("DataParcel");

    /**
     * Failures while unmarshalling or reading are logged and return null. The parcel is recycled
     * on every path.
     */
    @Nullable
    public static <T extends Parcelable> T decodeParcelable(@NonNull String data, @NonNull Class<T> clazz) {
        byte[] serverBytes = Base64.decode(data, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(serverBytes, 0, serverBytes.length);
            parcel.setDataPosition(0);
            T result = parcel.readParcelable(clazz.getClassLoader());
            return result;
        } catch (Throwable exception) {
            log.error(exception);
        } finally {
            parcel.recycle();
        }
        return null;
    }

    /**
     * Written with writeParcelable so decodeParcelable's readParcelable reads the same layout.
     * Base64.DEFAULT output may contain line breaks, which decoding with DEFAULT accepts.
     */
    @NonNull
    public static String encodeParcelable(@NonNull Parcelable client) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(client, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return new String(Base64.encode(bytes, Base64.DEFAULT));
    }
}
