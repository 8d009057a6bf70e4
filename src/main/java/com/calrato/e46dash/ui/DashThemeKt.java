/*
 * Defines three fixed ThemeColors palettes and the app's font family, plus helpers that build
 * background and foreground brushes from a theme that ThemeSettings resolves. The palettes and
 * font are built once, when the class initializes. The brush helpers instead query ThemeSettings
 * on every call, so they follow the current design. fromDisplayItemDefault fills in the current
 * design when bit 1 of its mask is set and then delegates to fromDisplayItem.
 */
package com.calrato.e46dash.ui;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import d1.Brush;
import d1.Color;
import d1.ColorKt;
import d1.SolidColor;

import h2.FontFamily;
import h2.FontFamilyKt;
import h2.FontKt;
import h2.FontWeight;

import com.calrato.e46dash.R;

import java.util.List;

public abstract class DashThemeKt {

    /**
     * Its first color list has one entry, and both two-entry lists repeat a single color.
     * Wavelength's default color is read once, at class initialization, for two slots, so later
     * changes to that default are not picked up here.
     */
    private static final ThemeColors primaryPalette = new ThemeColors(
            ColorKt.d(4278453513L),
            CollectionsKt.listOf(Color.g(ColorKt.d(4278453513L))),
            ColorKt.d(4278848531L),
            ColorKt.d(4279309341L),
            ColorKt.d(4278848531L),
            ColorKt.d(4280494136L),
            ColorKt.d(4293915898L),
            ColorKt.d(4289640392L),
            ColorKt.d(4285298312L),
            ColorKt.d(4289640392L),
            Wavelength.Companion.getDefault().getColor(),
            ColorKt.d(4290918938L),
            ColorKt.d(4282179722L),
            ColorKt.d(4294956091L),
            ColorKt.d(4294919520L),
            ColorKt.d(4286559999L),
            ColorKt.d(4278519563L),
            ColorKt.d(4278650893L),
            ColorKt.d(4278190080L),
            Wavelength.Companion.getDefault().getColor(),
            CollectionsKt.listOf(new Color[]{Color.g(ColorKt.d(4278453513L)), Color.g(ColorKt.d(4278453513L))}),
            ColorKt.d(4293915898L),
            CollectionsKt.listOf(new Color[]{Color.g(ColorKt.d(4278453513L)), Color.g(ColorKt.d(4278453513L))}),
            ColorKt.d(4289640392L),
            ColorKt.d(4280033584L),
            ColorKt.d(4287403176L),
            ColorKt.d(4291613147L),
            ColorKt.d(4278585097L),
            ColorKt.d(4279045908L),
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            -536870912,
            127,
            null
    );

    /**
     * Unlike the primary palette, the first color list has three entries, the two-entry lists mix
     * distinct colors, and Wavelength's default color fills only one slot.
     */
    private static final ThemeColors secondaryPalette = new ThemeColors(
            ColorKt.d(4280430735L),
            CollectionsKt.listOf(new Color[]
                    {Color.g(ColorKt.d(4280168604L)), Color.g(ColorKt.d(4280363660L)), Color.g(ColorKt.d(4282000520L))}),
            ColorKt.d(4280958118L),
            ColorKt.d(4281616826L),
            ColorKt.b(855640634),
            ColorKt.d(4285564638L),
            ColorKt.d(4294967295L),
            ColorKt.d(4291483391L),
            ColorKt.d(4287865826L),
            ColorKt.d(4290368255L),
            Wavelength.Companion.getDefault().getColor(),
            ColorKt.d(4287603455L),
            ColorKt.d(4285262758L),
            ColorKt.d(4294958421L),
            ColorKt.d(4294919493L),
            ColorKt.d(4289127679L),
            ColorKt.d(4279969664L),
            ColorKt.d(4279969664L),
            ColorKt.d(4278190080L),
            ColorKt.d(4294967295L),
            CollectionsKt.listOf(new Color[]{Color.g(ColorKt.d(4283988194L)), Color.g(ColorKt.d(4282342859L))}),
            ColorKt.d(4294967295L),
            CollectionsKt.listOf(new Color[]{Color.g(ColorKt.d(4282671826L)), Color.g(ColorKt.d(4281223090L))}),
            ColorKt.d(4294967295L),
            ColorKt.d(4290035158L),
            ColorKt.d(4289313279L),
            ColorKt.d(4294112767L),
            ColorKt.d(4279245404L),
            ColorKt.d(4280957596L),
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            -536870912,
            127,
            null
    );

    /**
     * Built the same way as the secondary palette: a three-entry first list, two-color lists and
     * one Wavelength slot read at class initialization.
     */
    private static final ThemeColors tertiaryPalette = new ThemeColors(
            ColorKt.d(4278651676L),
            CollectionsKt.listOf(new Color[]
                    {Color.g(ColorKt.d(4278849576L)), Color.g(ColorKt.d(4278585882L)), Color.g(ColorKt.d(4279045156L))}),
            ColorKt.d(4279179830L),
            ColorKt.d(4279707724L),
            ColorKt.b(1711936560),
            ColorKt.d(4281289854L),
            ColorKt.d(4293847518L),
            ColorKt.d(4288465136L),
            ColorKt.d(4284314520L),
            ColorKt.d(4288465136L),
            Wavelength.Companion.getDefault().getColor(),
            ColorKt.d(4285500888L),
            ColorKt.d(4283420810L),
            ColorKt.d(4294953034L),
            ColorKt.d(4293407292L),
            ColorKt.d(4287615999L),
            ColorKt.d(4278585880L),
            ColorKt.d(4278585880L),
            ColorKt.d(4278190080L),
            ColorKt.d(4293847518L),
            CollectionsKt.listOf(new Color[]{Color.g(ColorKt.d(4279247434L)), Color.g(ColorKt.d(4278917172L))}),
            ColorKt.d(4288465136L),
            CollectionsKt.listOf(new Color[]{Color.g(ColorKt.d(4279709012L)), Color.g(ColorKt.d(4279181118L))}),
            ColorKt.d(4289253620L),
            ColorKt.d(4286547092L),
            ColorKt.d(4283396008L),
            ColorKt.d(4292403954L),
            ColorKt.d(4278519834L),
            ColorKt.d(4279245888L),
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            -536870912,
            127,
            null
    );

    /**
     * A family with a single font, taken from the bundled varela_round resource.
     */
    private static final FontFamily typography =
            FontFamilyKt.a(
                    FontKt.b(R.font.varela_round, FontWeight.Companion.d(), 0, 0, 12, null)
            );

    public static final ThemeColors getPrimaryPalette() {
        return primaryPalette;
    }

    public static final ThemeColors getSecondaryPalette() {
        return secondaryPalette;
    }

    public static final ThemeColors getTertiaryPalette() {
        return tertiaryPalette;
    }

    public static final FontFamily getTypography() {
        return typography;
    }

    public static final FontWeight clampToMaxSize(FontWeight day) {
        Intrinsics.checkNotNullParameter(day, "<this>");
        // Only in classic mode, and only when the weight's j() value is below that of
        // FontWeight.Companion.d(), is the weight replaced by FontWeight.Companion.d(). It is only
        // ever raised, never lowered; outside classic mode the input is returned unchanged.
        return ThemeSettings.INSTANCE.isClassic() && day.j() < FontWeight.Companion.d().j() ? FontWeight.Companion.d() : day;
    }

    public static final Brush fromDisplayItem(DesignStyle d) {
        Intrinsics.checkNotNullParameter(d, "d");
        // Only the design is supplied. The mask 14 leaves the other resolveTheme parameters at
        // their defaults.
        java.util.List list = ThemeSettings.resolveTheme$default(ThemeSettings.INSTANCE, d, false, null, null, 14, null).getBackgroundColors();
        // An empty list skips the SolidColor branch and goes to Brush.Companion.d as well.
        if (list.size() == 1)
            return new SolidColor(((Color) list.get(0)).u(), null);
        return Brush.Companion.d(Brush.Companion, list, 0L, 0L, 0, 14, null);
    }

    public static Brush fromDisplayItemDefault(DesignStyle designStyle, int mask, Object obj) {
        // Example: a mask of 1 replaces the given design with ThemeSettings' current one; the
        // other mask bits and obj are ignored.
        if ((mask & 1) != 0)
            designStyle = ThemeSettings.INSTANCE.getDesign();
        return fromDisplayItem(designStyle);
    }

    /**
     * Built fresh on each call from the resolved theme, so it follows theme changes. Like
     * fromDisplayItem, a one-color list becomes a SolidColor; other lists go to Brush.Companion.h.
     */
    public static final Brush dashBackgroundBrush() {
        java.util.List list = ThemeSettings.INSTANCE.getResolvedTheme().getBackgroundColors();
        if (list.size() == 1)
            return new SolidColor(((Color) list.get(0)).u(), null);
        // Uses Brush.Companion.h with float zeros, where fromDisplayItem uses Brush.Companion.d
        // with long zeros.
        return Brush.Companion.h(Brush.Companion, list, 0.0f, 0.0f, 0, 14, null);
    }

    public static final Brush dashForegroundBrush() {
        // Has no single-color branch, so even one foreground color goes through Brush.Companion.h;
        // it is resolved fresh on each call.
        return Brush.Companion.h(Brush.Companion, ThemeSettings.INSTANCE.getResolvedTheme().getForegroundColors(), 0.0f, 0.0f, 0, 14, null);
    }
}
