/*
 * Holds one palette as thirty-nine immutable slots: thirty-six packed colour longs and three
 * gradient lists, each set once through a constructor. The full constructor stores every argument
 * as given. The masked constructor lets each of the ten map slots fall back to an ordinary palette
 * colour. copy$default builds a new palette by taking each slot either from an existing palette or
 * from its own argument. Nothing changes a palette after construction, so a changed palette is
 * always a new instance.
 */
package com.calrato.e46dash.ui;

import java.util.List;

import d1.o1_2;

/**
 * One resolved palette of the dash, in the order DashThemeKt builds its three: colours as packed Compose colour
 * longs, gradients as lists of colour boxes. The last ten slots are the map pack's; left out (mask bits) they take
 * the palette's own colours until ThemeSettings copies a pack in. MetricReader reads single slots of the current one.
 */
public final class ThemeColors {
    /**
     * Slot 0. Slot numbers follow field order and match the bit positions that copy$default tests,
     * with slots 32 to 38 carried in mask2.
     */
    private final long background;
    /**
     * Slot 1, one of the three list slots. The constructor keeps the caller's list object itself,
     * not a copy.
     */
    private final List<? extends o1_2> backgroundColors;
    private final long surface;
    private final long panel;
    private final long cardBackground;
    private final long line;
    private final long text;
    private final long textSecondary;
    private final long faint;
    private final long muted;
    private final long accent;
    private final long accent2;
    private final long good;
    private final long caution;
    private final long warning;
    private final long cold;
    private final long dark;
    private final long shade;
    private final long shadow;
    private final long highlight;
    private final List<? extends o1_2> foregroundColors;
    private final long title;
    private final List<? extends o1_2> pages;
    private final long link;
    private final long gridColor;
    private final long laneColor;
    private final long filament;
    private final long envGround;
    private final long envSky;
    /**
     * Slots 29 to 38 are the map colours. In the masked constructor each has a fallback slot:
     * mapAccent falls back to accent, mapSecondary to accent2 and mapBackground to background.
     */
    private final long mapAccent;
    private final long mapSecondary;
    private final long mapBackground;
    /**
     * mapLand and mapPark both fall back to surface, so without their own values the two share one
     * colour. mapWater falls back to dark, mapRoad to line, mapMajorRoad to faint, mapBuilding to
     * panel and mapLabel to textSecondary.
     */
    private final long mapLand;
    private final long mapWater;
    private final long mapRoad;
    private final long mapMajorRoad;
    private final long mapBuilding;
    private final long mapLabel;
    private final long mapPark;

    /**
     * Stores each argument unchanged, with no checks. The masked constructor and copy$default both
     * end here.
     */
    public ThemeColors(long background, List<? extends o1_2> backgroundColors, long surface, long panel,
            long cardBackground, long line, long text, long textSecondary, long faint, long muted, long accent,
            long accent2, long good, long caution, long warning, long cold, long dark, long shade, long shadow,
            long highlight, List<? extends o1_2> foregroundColors, long title, List<? extends o1_2> pages, long link,
            long gridColor, long laneColor, long filament, long envGround, long envSky, long mapAccent,
            long mapSecondary, long mapBackground, long mapLand, long mapWater, long mapRoad, long mapMajorRoad,
            long mapBuilding, long mapLabel, long mapPark) {
        this.background = background;
        this.backgroundColors = backgroundColors;
        this.surface = surface;
        this.panel = panel;
        this.cardBackground = cardBackground;
        this.line = line;
        this.text = text;
        this.textSecondary = textSecondary;
        this.faint = faint;
        this.muted = muted;
        this.accent = accent;
        this.accent2 = accent2;
        this.good = good;
        this.caution = caution;
        this.warning = warning;
        this.cold = cold;
        this.dark = dark;
        this.shade = shade;
        this.shadow = shadow;
        this.highlight = highlight;
        this.foregroundColors = foregroundColors;
        this.title = title;
        this.pages = pages;
        this.link = link;
        this.gridColor = gridColor;
        this.laneColor = laneColor;
        this.filament = filament;
        this.envGround = envGround;
        this.envSky = envSky;
        this.mapAccent = mapAccent;
        this.mapSecondary = mapSecondary;
        this.mapBackground = mapBackground;
        this.mapLand = mapLand;
        this.mapWater = mapWater;
        this.mapRoad = mapRoad;
        this.mapMajorRoad = mapMajorRoad;
        this.mapBuilding = mapBuilding;
        this.mapLabel = mapLabel;
        this.mapPark = mapPark;
    }

    /** Each bit set in mask (slots 0-31) or mask2 (slots 32-38) leaves that slot at its default. */
    public ThemeColors(long background, List<? extends o1_2> backgroundColors, long surface, long panel,
            long cardBackground, long line, long text, long textSecondary, long faint, long muted, long accent,
            long accent2, long good, long caution, long warning, long cold, long dark, long shade, long shadow,
            long highlight, List<? extends o1_2> foregroundColors, long title, List<? extends o1_2> pages, long link,
            long gridColor, long laneColor, long filament, long envGround, long envSky, long mapAccent,
            long mapSecondary, long mapBackground, long mapLand, long mapWater, long mapRoad, long mapMajorRoad,
            long mapBuilding, long mapLabel, long mapPark, int mask, int mask2, Object marker) {
        // Only bits 29 to 31 of mask and bits 0 to 6 of mask2 are read, each choosing between a
        // map argument and an ordinary palette argument. Bit 31 is Java's int sign bit, so any
        // negative mask sets mapBackground to background. Example: mask 0 with mask2 0x5 gives
        // mapLand = surface and mapRoad = line, while the other eight map slots keep their own
        // arguments.
        this(background, backgroundColors, surface, panel, cardBackground, line, text, textSecondary, faint, muted,
                accent, accent2, good, caution, warning, cold, dark, shade, shadow, highlight, foregroundColors, title,
                pages, link, gridColor, laneColor, filament, envGround, envSky,
                (mask & 0x20000000) != 0 ? accent : mapAccent, (mask & 0x40000000) != 0 ? accent2 : mapSecondary,
                (mask & 0x80000000) != 0 ? background : mapBackground, (mask2 & 0x1) != 0 ? surface : mapLand,
                (mask2 & 0x2) != 0 ? dark : mapWater, (mask2 & 0x4) != 0 ? line : mapRoad,
                (mask2 & 0x8) != 0 ? faint : mapMajorRoad, (mask2 & 0x10) != 0 ? panel : mapBuilding,
                (mask2 & 0x20) != 0 ? textSecondary : mapLabel, (mask2 & 0x40) != 0 ? surface : mapPark);
    }

    /** copy(...): each bit set in mask (slots 0-31) or mask2 (slots 32-38) keeps that slot of colors. */
    public static ThemeColors copy$default(ThemeColors colors, long background, List<? extends o1_2> backgroundColors,
            long surface, long panel, long cardBackground, long line, long text, long textSecondary, long faint,
            long muted, long accent, long accent2, long good, long caution, long warning, long cold, long dark,
            long shade, long shadow, long highlight, List<? extends o1_2> foregroundColors, long title,
            List<? extends o1_2> pages, long link, long gridColor, long laneColor, long filament, long envGround,
            long envSky, long mapAccent, long mapSecondary, long mapBackground, long mapLand, long mapWater,
            long mapRoad, long mapMajorRoad, long mapBuilding, long mapLabel, long mapPark, int mask, int mask2,
            Object marker) {
        // A set bit keeps that slot from colors, and a clear bit takes the matching argument. For
        // example, mask 0xFFFFFBFF with mask2 0x7F clears only bit 10, which gives a copy whose
        // accent alone is replaced. The result goes through the full constructor, so map slots are
        // taken as they are and never fall back to other colours.
        return new ThemeColors((mask & 0x1) != 0 ? colors.background : background,
                (mask & 0x2) != 0 ? colors.backgroundColors : backgroundColors,
                (mask & 0x4) != 0 ? colors.surface : surface, (mask & 0x8) != 0 ? colors.panel : panel,
                (mask & 0x10) != 0 ? colors.cardBackground : cardBackground, (mask & 0x20) != 0 ? colors.line : line,
                (mask & 0x40) != 0 ? colors.text : text, (mask & 0x80) != 0 ? colors.textSecondary : textSecondary,
                (mask & 0x100) != 0 ? colors.faint : faint, (mask & 0x200) != 0 ? colors.muted : muted,
                (mask & 0x400) != 0 ? colors.accent : accent, (mask & 0x800) != 0 ? colors.accent2 : accent2,
                (mask & 0x1000) != 0 ? colors.good : good, (mask & 0x2000) != 0 ? colors.caution : caution,
                (mask & 0x4000) != 0 ? colors.warning : warning, (mask & 0x8000) != 0 ? colors.cold : cold,
                (mask & 0x10000) != 0 ? colors.dark : dark, (mask & 0x20000) != 0 ? colors.shade : shade,
                (mask & 0x40000) != 0 ? colors.shadow : shadow, (mask & 0x80000) != 0 ? colors.highlight : highlight,
                (mask & 0x100000) != 0 ? colors.foregroundColors : foregroundColors,
                (mask & 0x200000) != 0 ? colors.title : title, (mask & 0x400000) != 0 ? colors.pages : pages,
                (mask & 0x800000) != 0 ? colors.link : link, (mask & 0x1000000) != 0 ? colors.gridColor : gridColor,
                (mask & 0x2000000) != 0 ? colors.laneColor : laneColor,
                (mask & 0x4000000) != 0 ? colors.filament : filament,
                (mask & 0x8000000) != 0 ? colors.envGround : envGround,
                (mask & 0x10000000) != 0 ? colors.envSky : envSky,
                (mask & 0x20000000) != 0 ? colors.mapAccent : mapAccent,
                (mask & 0x40000000) != 0 ? colors.mapSecondary : mapSecondary,
                (mask & 0x80000000) != 0 ? colors.mapBackground : mapBackground,
                (mask2 & 0x1) != 0 ? colors.mapLand : mapLand, (mask2 & 0x2) != 0 ? colors.mapWater : mapWater,
                (mask2 & 0x4) != 0 ? colors.mapRoad : mapRoad, (mask2 & 0x8) != 0 ? colors.mapMajorRoad : mapMajorRoad,
                (mask2 & 0x10) != 0 ? colors.mapBuilding : mapBuilding,
                (mask2 & 0x20) != 0 ? colors.mapLabel : mapLabel, (mask2 & 0x40) != 0 ? colors.mapPark : mapPark);
    }

    /**
     * Each colour getter returns the stored packed long. TripScreen's slot turns such a value into
     * a Color by reading its bits as unsigned.
     */
    public long getBackground() {
        return background;
    }

    public long getSurface() {
        return surface;
    }

    public long getPanel() {
        return panel;
    }

    public long getCardBackground() {
        return cardBackground;
    }

    public long getLine() {
        return line;
    }

    public long getText() {
        return text;
    }

    public long getTextSecondary() {
        return textSecondary;
    }

    public long getFaint() {
        return faint;
    }

    public long getMuted() {
        return muted;
    }

    public long getAccent() {
        return accent;
    }

    public long getAccent2() {
        return accent2;
    }

    public long getGood() {
        return good;
    }

    public long getCaution() {
        return caution;
    }

    public long getWarning() {
        return warning;
    }

    public long getCold() {
        return cold;
    }

    public long getDark() {
        return dark;
    }

    public long getShade() {
        return shade;
    }

    public long getShadow() {
        return shadow;
    }

    public long getHighlight() {
        return highlight;
    }

    public long getTitle() {
        return title;
    }

    public long getLink() {
        return link;
    }

    public long getGridColor() {
        return gridColor;
    }

    public long getLaneColor() {
        return laneColor;
    }

    public long getFilament() {
        return filament;
    }

    public long getEnvGround() {
        return envGround;
    }

    public long getEnvSky() {
        return envSky;
    }

    /**
     * Of the ten map slots, only this one can be read through a getter here.
     */
    public long getMapSecondary() {
        return mapSecondary;
    }

    /**
     * Returns the stored list itself, the same object that the constructor received.
     */
    public List<? extends o1_2> getBackgroundColors() {
        return backgroundColors;
    }

    public List<? extends o1_2> getForegroundColors() {
        return foregroundColors;
    }

    public List<? extends o1_2> getPages() {
        return pages;
    }
}
