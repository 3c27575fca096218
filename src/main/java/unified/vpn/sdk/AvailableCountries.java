/*
 * Gson-mapped pair of lists, countries and private groups, whose getters never return null.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AvailableCountries {

    /**
     * Stays null when Gson reads JSON that lacks the key, despite the non-null constructor.
     */
    @Nullable
    @SerializedName("countries")
    private List<Country> countries;

    @Nullable
    @SerializedName("private_groups")
    private List<PrivateGroup> privateGroups;

    public AvailableCountries(@NonNull List<Country> countries, @NonNull List<PrivateGroup> privateGroups) {
        this.countries = countries;
        this.privateGroups = privateGroups;
    }

    @NonNull
    public List<Country> getCountries() {
        // Null yields a fresh mutable empty list; otherwise the caller gets a read-only view over
        // the stored list, so writes through it throw UnsupportedOperationException.
        if (countries == null) return new ArrayList<>();
        return Collections.unmodifiableList(countries);
    }

    @NonNull
    public List<PrivateGroup> getPrivateGroups() {
        // Same null handling as getCountries.
        if (privateGroups == null) return new ArrayList<>();
        return Collections.unmodifiableList(privateGroups);
    }

    @Override
    @NonNull
    public String toString() {
        return "AvailableCountries{" +
                "countries=" + countries +
                "privateGroups=" + privateGroups +
                '}';
    }

}
