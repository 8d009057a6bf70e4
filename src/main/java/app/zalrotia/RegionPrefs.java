/*
 * Immutable value holding a profile's region settings: country code, currency, fuel price, fuel
 * type and live-price flag. copy and copy$default build changed instances, and the mask
 * constructor supplies defaults: EUR, E10, no country, no price, not live. equals, hashCode and
 * toString compare and print all five fields.
 */
package app.zalrotia;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RegionPrefs {

    private final String country;

    private final String currency;

    private final Float fuelPrice;

    private final String fuelType;

    private final boolean livePrice;

    public RegionPrefs(String str, String str2, Float f, String str3, boolean z) {
        this.country = str;
        this.currency = str2;
        this.fuelPrice = f;
        this.fuelType = str3;
        this.livePrice = z;
    }

    public static RegionPrefs copy$default(RegionPrefs regionPrefs, String str, String str2, Float f, String str3, boolean z, int i, Object obj) {
        // Each set bit in i keeps the current field instead of the argument: 1 country, 2
        // currency, 4 fuelPrice, 8 fuelType, 16 livePrice. With i = 20, fuelPrice and livePrice
        // are kept and the other three come from the arguments.
        if ((i & 1) != 0) {
            str = regionPrefs.country;
        }
        if ((i & 2) != 0) {
            str2 = regionPrefs.currency;
        }
        if ((i & 4) != 0) {
            f = regionPrefs.fuelPrice;
        }
        if ((i & 8) != 0) {
            str3 = regionPrefs.fuelType;
        }
        if ((i & 16) != 0) {
            z = regionPrefs.livePrice;
        }
        return regionPrefs.copy(str, str2, f, str3, z);
    }

    public final RegionPrefs copy(String country, String currency, Float fuelPrice, String fuelType, boolean livePrice) {
        return new RegionPrefs(country, currency, fuelPrice, fuelType, livePrice);
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final Float getFuelPrice() {
        return this.fuelPrice;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegionPrefs)) {
            return false;
        }
        RegionPrefs regionPrefs = (RegionPrefs) obj;
        if (!Intrinsics.areEqual(this.country, regionPrefs.country)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currency, regionPrefs.currency)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.fuelPrice, (Object) regionPrefs.fuelPrice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fuelType, regionPrefs.fuelType)) {
            return false;
        }
        return this.livePrice == regionPrefs.livePrice;
    }

    public final String getFuelType() {
        return this.fuelType;
    }

    public final boolean getLivePrice() {
        return this.livePrice;
    }

    public int hashCode() {
        String str = this.country;
        // country and fuelPrice may be null and then hash as 0, but currency and fuelType are
        // dereferenced directly, so instances are expected to carry non-null values there.
        int hashCode = (((str == null ? 0 : str.hashCode()) * 31) + this.currency.hashCode()) * 31;
        Float f = this.fuelPrice;
        return ((((hashCode + (f == null ? 0 : f.hashCode())) * 31) + this.fuelType.hashCode()) * 31) + Boolean.hashCode(this.livePrice);
    }

    public String toString() {
        return "RegionPrefs(country=" + this.country + ", currency=" + this.currency + ", fuelPrice=" + this.fuelPrice + ", fuelType=" + this.fuelType + ", livePrice=" + this.livePrice + ")";
    }

    public /* synthetic */ RegionPrefs(String str, String str2, Float f, String str3, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Uses the same bit layout as copy$default, but here set bits pick the fixed defaults.
        // Mask 16 from LegacySettingsMigrator keeps the first four arguments and sets livePrice to
        // false.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? "EUR" : str2, (i & 4) != 0 ? null : f, (i & 8) != 0 ? "E10" : str3, (i & 16) != 0 ? false : z);
    }
}
