/*
 * Keeps the theme choices (design, night flag, wordmark, light wavelength and map pack) in Compose
 * snapshot state so readers recompose on change, and mirrors each change into DashboardModel's
 * VehicleSettings. At class load it builds an immutable table holding a ThemeColors for every
 * design, night flag, wavelength and map style, so resolveTheme is a lookup rather than a
 * calculation. restoreSaved reads the persisted values, applies the pro check to the map pack, and
 * passes them to restore; the select methods and applyPack write state first and then persist.
 */
package com.calrato.e46dash.ui;

import androidx.compose.runtime.MutableState;
import j0.SnapshotStateKt;

import com.calrato.e46dash.entitlement.AppEntitlement;

import d1.o1_2;

import h2.k_2;

import java.util.Iterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.map.MapStyle;

import app.dashboard.DashboardModel;
import app.dashboard.VehicleSettings;

public final class ThemeSettings {
   public static final ThemeSettings INSTANCE = new ThemeSettings();
   private static final MutableState design;
   private static final MutableState night;
   private static final MutableState wordmark;
   private static final MutableState lights;
   private static final MutableState pack;
   /**
    * Read-only map from ThemeKey to ThemeColors, filled in the static block; it also holds NEON
    * entries with night set, which resolveTheme never asks for.
    */
   private static final Map resolvedThemes;

   private ThemeSettings() {
   }

   private final DesignStyle readDesign() {
      return (DesignStyle) design.getValue();
   }

   private final void writeDesign(DesignStyle value) {
      design.setValue(value);
   }

   private final boolean readNight() {
      return (Boolean) night.getValue();
   }

   private final void writeNight(boolean value) {
      night.setValue(value);
   }

   private final LogoMode readWordmark() {
      return (LogoMode) wordmark.getValue();
   }

   private final void writeWordmark(LogoMode value) {
      wordmark.setValue(value);
   }

   private final Wavelength readLights() {
      return (Wavelength) lights.getValue();
   }

   private final void writeLights(Wavelength value) {
      lights.setValue(value);
   }

   private final MapStyle readPack() {
      return (MapStyle) pack.getValue();
   }

   private final void writePack(MapStyle value) {
      pack.setValue(value);
   }

   public final boolean isClassic() {
      return this.readDesign() == DesignStyle.CLASSIC;
   }

   public final boolean isNight() {
      return this.readNight();
   }

   public final LogoMode getWordmark() {
      return this.readWordmark();
   }

   public final DesignStyle getDesign() {
      return this.readDesign();
   }

   public final Wavelength getLights() {
      return this.readLights();
   }

   public final MapStyle getPack() {
      return this.readPack();
   }

   /**
    * MapsKt.getValue throws NoSuchElementException for a missing key, but the table covers every
    * constant of all four enums, so any non-null combination is found. Example: NEON with night
    * true is looked up as NEON by day.
    */
   public final ThemeColors resolveTheme(DesignStyle d, boolean night, Wavelength lights, MapStyle theme) {
      // The night palette only exists for the classic design.
      return (ThemeColors) MapsKt.getValue(resolvedThemes, new ThemeKey(d, night && d == DesignStyle.CLASSIC, lights, theme));
   }

   /**
    * Bits 2, 4 and 8 of mask replace night, lights and theme with the current state; the design
    * argument is always used as given.
    */
   public static ThemeColors resolveTheme$default(ThemeSettings settings, DesignStyle d, boolean night, Wavelength lights, MapStyle theme, int mask, Object marker) {
      if ((mask & 2) != 0) {
         night = settings.readNight();
      }

      if ((mask & 4) != 0) {
         lights = settings.readLights();
      }

      if ((mask & 8) != 0) {
         theme = settings.readPack();
      }

      return settings.resolveTheme(d, night, lights, theme);
   }

   /**
    * Mask 8 makes the map pack come from the current state; the null passed in its place is not
    * used.
    */
   public final ThemeColors getResolvedTheme() {
      return resolveTheme$default(this, this.readDesign(), this.readNight(), this.readLights(), null, 8, null);
   }

   public static k_2 fontFamily$default(ThemeSettings settings, DesignStyle d, int mask, Object marker) {
      return settings.fontFamily((mask & 1) != 0 ? settings.readDesign() : d);
   }

   /**
    * Returns DashThemeKt.getTypography() for CLASSIC and null for every other design.
    */
   public final k_2 fontFamily(DesignStyle d) {
      if (d == DesignStyle.CLASSIC) {
         return DashThemeKt.getTypography();
      }

      return null;
   }

   /**
    * Writes the observed snapshot state, then saves the constant's name so restore can match it
    * back.
    */
   public final void selectDesign(DesignStyle d) {
      this.writeDesign(d);
      DashboardModel.INSTANCE.getSettings().setDesign(d.name());
   }

   public final void selectNight(boolean enabled) {
      this.writeNight(enabled);
      DashboardModel.INSTANCE.getSettings().setClassicNight(enabled);
   }

   public final void selectWordmark(LogoMode v) {
      this.writeWordmark(v);
      DashboardModel.INSTANCE.getSettings().setBootLogo(v.name());
   }

   /**
    * Lights are persisted as their nanometre value, not by name; restore matches that number back
    * against the Wavelength entries.
    */
   public final void selectLights(Wavelength v) {
      this.writeLights(v);
      DashboardModel.INSTANCE.getSettings().setLightsOrangeNm(v.getNanometers());
   }

   /**
    * A non-default pack without the pro entitlement is replaced by the default before anything is
    * written, so both the state and the saved setting hold the default.
    */
   public final void applyPack(MapStyle v) {
      if (v.isNonDefault() && !AppEntitlement.INSTANCE.isPro()) {
         v = MapStyle.Companion.getDefault();
      }

      this.writePack(v);
      DashboardModel.INSTANCE.getSettings().setMapThemePack(v.getId());
   }

   /**
    * Stores the flag only as the map buildings setting; the night state and the theme table are
    * left untouched.
    */
   public final void setNightPreference(boolean enabled) {
      DashboardModel.INSTANCE.getSettings().setMapBuildings3d(enabled);
   }

   /**
    * Applies the same pro check as applyPack to the saved map pack before restoring, because
    * restore itself writes whatever pack its id yields.
    */
   public final void restoreSaved() {
      VehicleSettings settings = DashboardModel.INSTANCE.getSettings();
      MapStyle.Companion companion = MapStyle.Companion;
      MapStyle stored = companion.fromId(settings.getMapThemePack());
      MapStyle allowed = stored.isNonDefault() && !AppEntitlement.INSTANCE.isPro() ? companion.getDefault() : stored;
      INSTANCE.restore(settings.getDesign(), settings.getClassicNight(), settings.getBootLogo(), settings.getLightsOrangeNm(), allowed.getId());
   }

   /**
    * Restores state only and writes nothing back to settings. Unknown or null saved names fall
    * back to NEON and WORDMARK, and a nanometre value with no matching Wavelength falls back to
    * the default; each search takes the first exact match by name or number.
    */
   public final void restore(String saved, boolean classicNight, String logo, int nanometers, String packId) {
      DesignStyle savedDesign = null;
      Iterator designs = DesignStyle.getEntries().iterator();
      while (designs.hasNext()) {
         DesignStyle candidate = (DesignStyle) designs.next();
         if (candidate.name().equals(saved)) {
            savedDesign = candidate;
            break;
         }
      }

      this.writeDesign(savedDesign == null ? DesignStyle.NEON : savedDesign);
      this.writeNight(classicNight);
      this.writePack(MapStyle.Companion.fromId(packId));

      LogoMode savedLogo = null;
      Iterator logos = LogoMode.getEntries().iterator();
      while (logos.hasNext()) {
         LogoMode candidate = (LogoMode) logos.next();
         if (candidate.name().equals(logo)) {
            savedLogo = candidate;
            break;
         }
      }

      this.writeWordmark(savedLogo == null ? LogoMode.WORDMARK : savedLogo);

      Wavelength savedLights = null;
      Iterator wavelengths = Wavelength.getEntries().iterator();
      while (wavelengths.hasNext()) {
         Wavelength candidate = (Wavelength) wavelengths.next();
         if (candidate.getNanometers() == nanometers) {
            savedLights = candidate;
            break;
         }
      }

      this.writeLights(savedLights == null ? Wavelength.Companion.getDefault() : savedLights);
   }

   static {
      // These initial values hold until restore or a select method runs: NEON, day, WORDMARK, and
      // the default wavelength and map pack.
      design = SnapshotStateKt.mutableStateOf$default(DesignStyle.NEON, null, 2, null);
      night = SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);
      wordmark = SnapshotStateKt.mutableStateOf$default(LogoMode.WORDMARK, null, 2, null);
      lights = SnapshotStateKt.mutableStateOf$default(Wavelength.Companion.getDefault(), null, 2, null);
      pack = SnapshotStateKt.mutableStateOf$default(MapStyle.Companion.getDefault(), null, 2, null);

      // Precompute every design / night / lights / map pack combination.
      Map map = MapsKt.createMapBuilder();
      for (DesignStyle style : DesignStyle.getEntries()) {
         for (Boolean nightValue : CollectionsKt.listOf(Boolean.FALSE, Boolean.TRUE)) {
            boolean isNight = nightValue;
            for (Wavelength wavelength : (Iterable<Wavelength>) Wavelength.getEntries()) {
               for (MapStyle mapStyle : (Iterable<MapStyle>) MapStyle.getEntries()) {
                  ThemeColors base;
                  // NEON always takes the primary palette whatever the night flag; CLASSIC uses
                  // the tertiary palette at night and the secondary one by day.
                  if (style == DesignStyle.NEON) {
                     base = DashThemeKt.getPrimaryPalette();
                  } else if (isNight) {
                     base = DashThemeKt.getTertiaryPalette();
                  } else {
                     base = DashThemeKt.getSecondaryPalette();
                  }

                  ThemeKey key = new ThemeKey(style, isNight, wavelength, mapStyle);
                  // The accent always becomes the wavelength colour; the highlight follows the
                  // wavelength only when o1_2.m holds for the base highlight and accent, otherwise
                  // the base highlight stays.
                  long accent = wavelength.getColor();
                  long highlight = o1_2.m(base.getHighlight(), base.getAccent()) ? wavelength.getColor() : base.getHighlight();
                  long mapLand = mapStyle.getTokens().getMapLand();
                  long mapWater = mapStyle.getTokens().getMapWater();
                  long mapRoad = mapStyle.getTokens().getMapRoad();
                  long mapMajorRoad = mapStyle.getTokens().getMapMajorRoad();
                  long mapBuilding = mapStyle.getTokens().getMapBuilding();
                  long mapLabel = mapStyle.getTokens().getMapLabel();
                  long mapPark = mapStyle.getTokens().getMapPark();
                  o1_2 accentOverride = mapStyle.getTokens().getAccentOverride();
                  // Map accent and map secondary use the map style's override when present,
                  // falling back to the wavelength colour and to the base palette's map secondary;
                  // the other map colours come straight from the style's tokens.
                  long mapAccent = accentOverride != null ? accentOverride.u() : wavelength.getColor();
                  o1_2 secondaryOverride = mapStyle.getTokens().getSecondaryOverride();
                  map.put(key, ThemeColors.copy$default(base, 0L, null, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, accent, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        highlight, null, 0L, null, 0L, 0L, 0L, 0L, 0L, 0L, mapAccent,
                        secondaryOverride != null ? secondaryOverride.u() : base.getMapSecondary(),
                        mapStyle.getTokens().getMapBackground(), mapLand, mapWater, mapRoad, mapMajorRoad, mapBuilding, mapLabel, mapPark,
                        536345599, 0, null));
               }
            }
         }
      }

      resolvedThemes = MapsKt.build(map);
   }

   /**
    * Lookup key for resolvedThemes; equals compares the enum fields by identity and hashCode
    * combines all four with factor 31, so equal keys always hash alike.
    */
   private static final class ThemeKey {
      private final DesignStyle design;
      private final boolean night;
      private final Wavelength lights;
      private final MapStyle pack;

      public ThemeKey(DesignStyle design, boolean night, Wavelength lights, MapStyle pack) {
         this.design = design;
         this.night = night;
         this.lights = lights;
         this.pack = pack;
      }

      @Override
      public String toString() {
         return "Key(design=" + this.design + ", night=" + this.night + ", lights=" + this.lights + ", pack=" + this.pack + ")";
      }

      @Override
      public int hashCode() {
         return ((this.design.hashCode() * 31 + Boolean.hashCode(this.night)) * 31 + this.lights.hashCode()) * 31 + this.pack.hashCode();
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ThemeKey)) {
            return false;
         } else {
            ThemeKey key = (ThemeKey) other;
            if (this.design != key.design) {
               return false;
            } else if (this.night != key.night) {
               return false;
            } else if (this.lights != key.lights) {
               return false;
            } else {
               return this.pack == key.pack;
            }
         }
      }
   }
}
