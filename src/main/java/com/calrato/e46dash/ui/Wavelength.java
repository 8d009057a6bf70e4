/*
 * Lists five wavelengths from 590 to 610 nm in 5 nm steps. Each constant computes its colour as a
 * long with WavelengthColor.rgbForWavelength when it is built. The static block then searches the
 * entries for 605 and stores that match as DEFAULT, which both getDefault methods return.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Wavelength {
    NM590(590),
    NM595(595),
    NM600(600),
    NM605(605),
    NM610(610);

    private static final Wavelength DEFAULT;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final WavelengthCompanion Companion = new WavelengthCompanion(null);
    private final int nanometers;
    private final long color;

    private Wavelength(int nanometers) {
        this.nanometers = nanometers;
        // The colour is computed once per constant while the enum initializes, so WavelengthColor
        // must already work at that point, and getColor later only reads a field.
        this.color = WavelengthColor.INSTANCE.rgbForWavelength(nanometers);
    }

    public final int getNanometers() {
        return this.nanometers;
    }

    public final long getColor() {
        return this.color;
    }

    public static final class WavelengthCompanion {
        /**
         * The marker is ignored; it only selects this constructor, which forwards to the private
         * one.
         */
        public WavelengthCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private WavelengthCompanion() {
        }

        public final Wavelength getDefault() {
            return Wavelength.getDefault();
        }
    }

    public static final Wavelength getDefault() {
        return DEFAULT;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    // The default is the 605 nm entry.
    static {
        Object obj;
        // entries is assigned at its declaration, which runs before this block, so getEntries
        // already returns the full list here.
        Iterator<Object> it = getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                // If no constant had 605 nm, the search would end here and class initialization
                // would fail, leaving Wavelength unusable.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            obj = it.next();
            if (((Wavelength) obj).nanometers == 605) {
                break;
            }
        }
        DEFAULT = (Wavelength) obj;
    }
}
