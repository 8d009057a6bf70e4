/*
 * Holds a country with its code, display name, currency code and a liveFuel flag, together with a
 * fixed table of 18 countries. Companion.findByCode scans that table and returns the first entry
 * whose code matches, ignoring case. equals and hashCode cover all four fields, so two instances
 * built with the same values compare equal.
 */
package app.zalrotia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * A country and its currency, for the fuel-price prefill.
 *
 * liveFuel is set for Belgium and the Netherlands only.
 */
public final class Country {

    public Country(@NonNull String code, @NonNull String name, @NonNull String currency,
            boolean liveFuel) {
        this.code = code;
        this.name = name;
        this.currency = currency;
        this.liveFuel = liveFuel;
    }

    @NonNull private final String code;

    @NonNull private final String name;

    @NonNull private final String currency;

    private final boolean liveFuel;

    public static final Companion Companion = new Companion(null);
    /**
     * The list order is the order callers see. BE and NL are the only entries with liveFuel set,
     * and the currency codes here are the ones UnitConverter has symbols for.
     */
    private static final List<Country> COUNTRIES = CollectionsKt.listOf(
            new Country("BE", "Belgium", "EUR", true),
            new Country("NL", "Netherlands", "EUR", true),
            new Country("DE", "Germany", "EUR", false),
            new Country("FR", "France", "EUR", false),
            new Country("LU", "Luxembourg", "EUR", false),
            new Country("AT", "Austria", "EUR", false),
            new Country("IE", "Ireland", "EUR", false),
            new Country("ES", "Spain", "EUR", false),
            new Country("IT", "Italy", "EUR", false),
            new Country("GB", "United Kingdom", "GBP", false),
            new Country("PL", "Poland", "PLN", false),
            new Country("CZ", "Czechia", "CZK", false),
            new Country("SE", "Sweden", "SEK", false),
            new Country("NO", "Norway", "NOK", false),
            new Country("DK", "Denmark", "DKK", false),
            new Country("HU", "Hungary", "HUF", false),
            new Country("CH", "Switzerland", "CHF", false),
            new Country("US", "United States", "USD", false));

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NonNull
        public final List<Country> getCountries() {
            // Delegates to the static accessor, so both paths return the same list instance.
            return Country.getCountries();
        }

        @Nullable
        public final Country findByCode(@Nullable String countryCode) {
            // Linear scan in table order. For example, "be" or "BE" returns Belgium. A null code
            // matches nothing, because every entry's code is non-null, so the method returns null.
            for (Country country : getCountries()) {
                if (StringsKt.equals(country.getCode(), countryCode, true)) {
                    return country;
                }
            }
            return null;
        }
    }

    @NonNull
    public static List<Country> getCountries() {
        return COUNTRIES;
    }

    @NonNull public String getCode() {
        return code;
    }

    @NonNull public String getName() {
        return name;
    }

    @NonNull public String getCurrency() {
        return currency;
    }

    public boolean isLiveFuel() {
        return liveFuel;
    }

    public int hashCode() {
        // Folds the fields in declaration order with the usual ×31 step, over the same four fields
        // that equals compares, so equal countries hash alike.
        return (((((code.hashCode() * 31) + name.hashCode()) * 31) + currency.hashCode()) * 31) + Boolean.hashCode(liveFuel);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Country)) {
            return false;
        }
        Country country = (Country) obj;
        // Strings are compared by value and the flag by ==, so a copy of an entry equals the
        // table's own instance.
        return Intrinsics.areEqual(code, country.code) && Intrinsics.areEqual(name, country.name) && Intrinsics.areEqual(currency, country.currency) && liveFuel == country.liveFuel;
    }

    @NonNull public String toString() {
        return "Country(code=" + code + ", name=" + name + ", currency=" + currency + ", liveFuel=" + liveFuel + ")";
    }
}
