/*
 * Turns free-text car inputs into checked values. parseNumber normalises a decimal string, and
 * each range parser feeds its text through it, keeping the result only inside an inclusive range
 * and returning null otherwise. parseRatios splits a list and rejects it as a whole, and parseTyre
 * rebuilds a tyre size from a regex match. The class holds no state, so the single INSTANCE can be
 * shared, and LegacySettingsMigrator reuses parseNumber, parseTyre and parseRatios for the old
 * settings map.
 */
package app.zalrotia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class CarValidator {

    public static final CarValidator INSTANCE = new CarValidator();

    private CarValidator() {
    }

    // accepts a decimal comma and ignores spaces
    public final Double parseNumber(String str) {
        // Order matters: trim, then comma to dot, then every space removed, so "1 234,5" becomes
        // "1234.5" and parses to 1234.5. Text that is still not a number gives null.
        return StringsKt.toDoubleOrNull(StringsKt.replace(StringsKt.replace(StringsKt.trim(str).toString(), ',', '.', false), " ", "", false));
    }

    /**
     * A car is valid if it has a generation, or else a custom name that isBlank does not accept.
     */
    public final boolean isValidCar(CarDetails carDetails) {
        if (!carDetails.getHasGeneration()) {
            String customName = carDetails.getCustomName();
            if (customName == null || StringsKt.isBlank(customName)) {
                return false;
            }
        }
        return true;
    }

    public final Float parseFinalDrive(String str) {
        Double a2 = parseNumber(str);
        Float f = null;
        if (a2 != null) {
            double doubleValue = a2.doubleValue();
            Double valueOf = null;
            // Both bounds are inclusive: "3,46" gives 3.46f, "6" gives 6.0f and "6,5" gives null.
            // The fuel price, mass, redline and tank parsers repeat this pattern with their own
            // bounds.
            if (1.5d <= doubleValue && doubleValue <= 6.0d) {
                valueOf = a2;
            }
            if (valueOf != null) {
                f = Float.valueOf((float) valueOf.doubleValue());
            }
        }
        return f;
    }

    public final Float parseFuelPrice(String str) {
        Double a2 = parseNumber(str);
        Float f = null;
        if (a2 != null) {
            double doubleValue = a2.doubleValue();
            Double valueOf = null;
            if (0.3d <= doubleValue && doubleValue <= 5.0d) {
                valueOf = a2;
            }
            if (valueOf != null) {
                f = Float.valueOf((float) valueOf.doubleValue());
            }
        }
        return f;
    }

    public final Float parseMassKg(String str) {
        Double a2 = parseNumber(str);
        Float f = null;
        if (a2 != null) {
            double doubleValue = a2.doubleValue();
            Double valueOf = null;
            // Spaces used as thousands separators are removed first, so "1 450" is accepted as
            // 1450.0f, while "450" is below the 500 floor and gives null.
            if (500.0d <= doubleValue && doubleValue <= 4000.0d) {
                valueOf = a2;
            }
            if (valueOf != null) {
                f = Float.valueOf((float) valueOf.doubleValue());
            }
        }
        return f;
    }

    // returns null when there are more than 8 ratios or any of them is invalid
    public final List<Float> parseRatios(String str) {
        // Comma is a separator here, so a decimal comma cannot be used inside one ratio: "3,5"
        // becomes the two values 3 and 5. Splitting "4.17, 2.34" on both comma and space leaves an
        // empty token between them, which the filter below drops.
        Iterable p0 = StringsKt.split(str, new char[]{',', ';', ' '}, false, 0);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(p0, 10));
        Iterator value = p0.iterator();
        while (value.hasNext()) {
            arrayList.add(StringsKt.trim((String) value.next()).toString());
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator kt = arrayList.iterator();
        while (kt.hasNext()) {
            Object obj = kt.next();
            if (((String) obj).length() > 0) {
                arrayList2.add(obj);
            }
        }
        // Input with only separators or spaces gives an empty list, not null, so callers can tell
        // no ratios apart from bad ratios.
        if (arrayList2.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        if (arrayList2.size() > 8) {
            return null;
        }
        ArrayList arrayList3 = new ArrayList(arrayList2.size());
        Iterator value2 = arrayList2.iterator();
        while (value2.hasNext()) {
            Double a2 = parseNumber((String) value2.next());
            if (a2 == null) {
                return null;
            }
            float doubleValue = (float) a2.doubleValue();
            // The range check runs on the float with both ends inclusive, so "0.3" and "8" pass
            // while "8.1" rejects the whole list.
            if (doubleValue < 0.3f || doubleValue > 8.0f) {
                return null;
            }
            arrayList3.add(Float.valueOf(doubleValue));
        }
        return arrayList3;
    }

    public final Float parseRedline(String str) {
        Double a2 = parseNumber(str);
        Float f = null;
        if (a2 != null) {
            double doubleValue = a2.doubleValue();
            Double valueOf = null;
            if (2000.0d <= doubleValue && doubleValue <= 9000.0d) {
                valueOf = a2;
            }
            if (valueOf != null) {
                f = Float.valueOf((float) valueOf.doubleValue());
            }
        }
        return f;
    }

    public final Float parseTankL(String str) {
        Double a2 = parseNumber(str);
        Float f = null;
        if (a2 != null) {
            double doubleValue = a2.doubleValue();
            Double valueOf = null;
            if (20.0d <= doubleValue && doubleValue <= 150.0d) {
                valueOf = a2;
            }
            if (valueOf != null) {
                f = Float.valueOf((float) valueOf.doubleValue());
            }
        }
        return f;
    }

    // normalises input such as "205 / 55 16" to "205/55R16"
    public final String parseTyre(String str) {
        // find searches anywhere in the trimmed text, so "Tyre 205/55 R16 91V" matches with groups
        // 205, 55 and 16 and the trailing text is ignored. Letters between profile and rim, such
        // as R, are dropped, and the output always uses R.
        MatchResult match = new Regex("(\\d{3})\\s*/\\s*(\\d{2})\\s*[A-Za-z]*\\s*(\\d{2})").find(StringsKt.trim(str).toString(), 0);
        if (match == null) {
            return null;
        }
        MatchResult.Destructured groups = match.getDestructured();
        String str2 = (String) groups.getMatch().getGroupValues().get(1);
        String profile = (String) groups.getMatch().getGroupValues().get(2);
        String str3 = (String) groups.getMatch().getGroupValues().get(3);
        Integer width = StringsKt.toIntOrNull(str2);
        if (width == null) {
            return null;
        }
        int intValue = width;
        // Only the width is range-checked, from 125 to 355 inclusive, and profile and rim digits
        // pass through unchecked. So "100/55R16" gives null while "205/99R99" is accepted.
        if (!(125 <= intValue && intValue < 356)) {
            return null;
        }
        return str2 + "/" + profile + "R" + str3;
    }
}
