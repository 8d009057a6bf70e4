/*
 * Draws the car dashboard panel with Jetpack Compose. CarPanel collects the live reading,
 * connection, alerts, chosen metrics and player flag from DashboardModel and PlayerController.
 * carPanelContent then stacks a header with Map and Phone chips and a clock, a round RPM
 * instrument with speed and gear, a row of up to three temperature dials, and a grid of values.
 * The grid is ChosenGrid when a chosen-metrics list exists; otherwise it is ValuesGrid, built from
 * temperatures not shown as dials plus battery and fuel. A per-source set of labels that have ever
 * reported a value decides which dials and cells appear, and an active player cuts either grid to
 * one row. Each named composable method hands its update scope a recompose helper that calls it
 * again with the same arguments.
 */
package com.calrato.e46dash.ui;

import a5.NoWhenBranchMatchedException;
import a5.Pair;
import a5.TuplesKt;
import a5.Unit;

import n.BackgroundKt;
import n.ClickableKt;
import t.BoxKt;
import t.BoxScopeInstance;
import t.PaddingKt;
import t.SizeKt;
import w0.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;

import kotlin.collections.CollectionsKt;

import c1.Offset;
import c1.Size;

import d1.Brush;
import d1.Color;
import d1.StrokeCap;

import d2.TextStyle;

import kotlin.comparisons.ComparisonsKt;

import f1.DrawScope;
import f1.Stroke;

import f3.FlowExtKt;

import g0.TextKt;

import h2.FontWeight;

import j0.ComposablesKt;
import j0.Composer;
import j0.ComposerKt;
import j0.CompositionLocalMap;
import j0.RecomposeScopeImplKt;
import j0.ScopeUpdateScope;
import j0.State;
import j0.Updater;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.dashboard.Alert;
import app.dashboard.AlertSeverity;
import app.dashboard.CarState;
import app.dashboard.LinkInfo;
import app.dashboard.LowestTyre;
import app.dashboard.DashboardModel;
import app.dashboard.EngineReadings;
import app.dashboard.GaugeFormatter;
import app.dashboard.LinkState;
import app.dashboard.Metric;
import app.dashboard.Reading;
import app.dashboard.TripState;
import app.dashboard.TripStore;

import m5.Function0;
import m5.Function1;
import m5.Function2;
import m5.Function3;

import n.BorderKt;
import n.CanvasKt;

import kotlin.jvm.internal.Intrinsics;

import o2.TextOverflow;

import app.zalrotia.UnitConverter;
import app.zalrotia.Units;

import p2.Dp;

import r0.ComposableLambdaKt;

import layout.MeasurePolicy;

import app.media.PlayerController;

import kotlin.ranges.RangesKt;

import t.Arrangement;
import t.BoxScope;
import t.BoxWithConstraintsKt;
import t.BoxWithConstraintsScope;
import t.ColumnKt;
import t.ColumnScope;
import t.ColumnScopeInstance;
import t.RowKt;
import t.RowScope;
import t.RowScopeInstance;
import t.SpacerKt;

import t1.ComposeUiNode;

import w0.Alignment;

/**
 * Holds only static methods, and only the CarPanel method is public. The other composables are
 * private building blocks that CarPanel and carPanelContent call in a fixed top-to-bottom order.
 */
public abstract class CarPanel {
    /**
     * Shows one labelled value: the label on top, then a row with the value in a 21-size number
     * style, the unit after a single space in textSecondary, and an optional detail after two
     * spaces in textMuted. Bit 0x10 of $default makes color fall back to textPrimary and bit 0x20
     * makes detail null. tempCell and batteryCell pass 32, so they never show a detail. fuelCell
     * and ChosenGrid pass 0 and supply both color and detail.
     */
    private static final void Cell(String label, String value, String unit, Modifier modifier, long color, String detail,
            Composer $composer, int $changed, int $default) {
        int $dirty = $changed;
        Composer $composer2 = $composer.A(-687096201);
        if (($changed & 6) == 0) {
            $dirty = ($composer2.O(label) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.O(value) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.O(unit) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer2.O(modifier) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            // With bit 0x10 of $default set, the color slot gets 8192 without consulting the
            // composer, because the passed color is replaced by the default further down anyway.
            $dirty |= ($default & 0x10) == 0 && $composer2.n(color) ? 16384 : 8192;
        }
        // The detail slot is filled with 0x30000 when the default bit is set. Otherwise the slot
        // is filled from the composer check, unless the caller already reported it. shownDetail
        // starts as the passed value in every branch and is only nulled later.
        int detailDefault = $default & 0x20;
        String shownDetail;
        if (detailDefault != 0) {
            $dirty |= 0x30000;
            shownDetail = detail;
        } else if ((0x30000 & $changed) == 0) {
            shownDetail = detail;
            $dirty |= $composer2.O(detail) ? 131072 : 65536;
        } else {
            shownDetail = detail;
        }
        if ($composer2.j((0x12493 & $dirty) != 74898, $dirty & 1)) {
            $composer2.z();
            if (($changed & 1) != 0 && !$composer2.v()) {
                $composer2.f();
                if (($default & 0x10) != 0) {
                    $dirty &= ~0xe000;
                }
            } else {
                // Defaults are resolved here. A call with $default of 0x30 ends up with
                // textPrimary text and no detail, whatever color and detail were passed.
                if (($default & 0x10) != 0) {
                    color = DashColors.INSTANCE.textPrimary();
                    $dirty &= ~0xe000;
                }
                if (detailDefault != 0) {
                    shownDetail = null;
                }
            }
            $composer2.L();
            if (ComposerKt.H()) {
                ComposerKt.P(-687096201, $dirty, -1, "com.calrato.e46dash.ui.Cell (CarPanel.kt:287)");
            }
            Modifier columnModifier = PaddingKt.j(modifier, 0.0F, Dp.g(3), 1, null);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical top = arrangement.e();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy columnPolicy = ColumnKt.a(top, alignment.k(), $composer2, 0);
            int columnKey = ComposablesKt.a($composer2, 0);
            CompositionLocalMap columnLocals = $composer2.u();
            Modifier columnMaterialized = ComposedModifierKt.e($composer2, columnModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.a();
            if ($composer2.M() == null) {
                ComposablesKt.c();
            }
            $composer2.D();
            if ($composer2.s()) {
                $composer2.F(columnFactory);
            } else {
                $composer2.w();
            }
            Composer columnUpdater = Updater.a($composer2);
            Updater.b(columnUpdater, columnPolicy, node.c());
            Updater.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetKey = node.b();
            if (columnUpdater.s() || !Intrinsics.areEqual(columnUpdater.k(), columnKey)) {
                columnUpdater.C(columnKey);
                columnUpdater.i(columnKey, columnSetKey);
            }
            Updater.b(columnUpdater, columnMaterialized, node.d());
            ColumnScopeInstance column = ColumnScopeInstance.INSTANCE;
            // $dirty & 0xe hands Cell's own label slot straight to Label, so Label sees the same
            // changed bits that Cell computed for that string.
            ComponentsKt.Label(label, null, 0L, 0.0F, $composer2, $dirty & 0xe, 14);
            Alignment.Vertical bottom = alignment.a();
            Modifier.Companion companion = Modifier.Companion;
            MeasurePolicy rowPolicy = RowKt.b(arrangement.d(), bottom, $composer2, 48);
            int rowKey = ComposablesKt.a($composer2, 0);
            CompositionLocalMap rowLocals = $composer2.u();
            Modifier rowMaterialized = ComposedModifierKt.e($composer2, companion);
            Function0 rowFactory = node.a();
            if ($composer2.M() == null) {
                ComposablesKt.c();
            }
            $composer2.D();
            if ($composer2.s()) {
                $composer2.F(rowFactory);
            } else {
                $composer2.w();
            }
            Composer rowUpdater = Updater.a($composer2);
            Updater.b(rowUpdater, rowPolicy, node.c());
            Updater.b(rowUpdater, rowLocals, node.e());
            Function2 rowSetKey = node.b();
            if (rowUpdater.s() || !Intrinsics.areEqual(rowUpdater.k(), rowKey)) {
                rowUpdater.C(rowKey);
                rowUpdater.i(rowKey, rowSetKey);
            }
            Updater.b(rowUpdater, rowMaterialized, node.d());
            RowScopeInstance row = RowScopeInstance.INSTANCE;
            // $dirty >> 9 & 0x70 moves Cell's color slot (bits 12 to 14) down to bits 3 to 5,
            // which is the slot numberStyle receives its color in. For example, 16384 (color
            // changed) shifted by 9 is 32.
            TextStyle valueStyle = ThemeKt.numberStyle(21.0F, color, FontWeight.Companion.c(), null, $composer2,
                    $dirty >> 9 & 0x70 | 0x186, 8);
            TextOverflow.Companion overflow = TextOverflow.Companion;
            TextKt.b(value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow.e(), false, 1, 0, null,
                    valueStyle, $composer2, $dirty >> 3 & 0xe, 3120, 55294);
            // The unit is always printed, even when empty. An empty unit leaves a lone space after
            // the value.
            String unitText = " " + unit;
            DashColors colors = DashColors.INSTANCE;
            TextStyle unitStyle = ThemeKt.bodyStyle(14.0F, colors.textSecondary(), null, $composer2, 6, 4);
            float gap = 2;
            TextKt.b(unitText, PaddingKt.l(companion, 0.0F, 0.0F, 0.0F, Dp.g(gap), 7, null), 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 1, 0, null, unitStyle, $composer2, 48, 3072, 57340);
            // The detail text is added only for a non-null detail. Both branches open with P and
            // close with B, so the calls stay paired whether or not a detail is shown.
            if (shownDetail != null) {
                $composer2.P(862794649);
                String detailText = "  " + shownDetail;
                TextStyle detailStyle = ThemeKt.bodyStyle(14.0F, colors.textMuted(), null, $composer2, 6, 4);
                int clip = overflow.b();
                TextKt.b(detailText, PaddingKt.l(companion, 0.0F, 0.0F, 0.0F, Dp.g(gap), 7, null), 0L, 0L, null, null,
                        null, 0L, null, null, 0L, clip, false, 1, 0, null, detailStyle, $composer2, 48, 3120, 55292);
                $composer2.B();
            } else {
                $composer2.P(862940721);
                $composer2.B();
            }
            $composer2.K();
            $composer2.K();
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer2.f();
        }
        ScopeUpdateScope updateScope = $composer2.R();
        if (updateScope != null) {
            // The resolved color and detail are captured for the restart. The original $default is
            // also passed, so the default bits still apply to whichever branch the restart takes.
            long finalColor = color;
            String finalDetail = shownDetail;
            updateScope.updateScope((nextComposer, force) -> recomposeCell(label, value, unit, modifier, finalColor,
                    finalDetail, $changed, $default, (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Calls Cell again with the captured arguments, forcing the low bit of the changed flags on
     * through changed | 1 before RecomposeScopeImplKt.a handles them.
     */
    private static final Unit recomposeCell(String label, String value, String unit, Modifier modifier, long color,
            String detail, int changed, int defaults, Composer composer, int force) {
        Cell(label, value, unit, modifier, color, detail, composer, RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Lays out the metrics chosen in the settings, two per row, each built by GaugeFormatter from
     * the current reading, trip, fuel, odometer and lowest tyre pressure.
     */
    private static final void ChosenGrid(List chosen, CarState reading, Modifier modifier, boolean compact,
            Composer $composer, int $changed) {
        int $dirty = $changed;
        Composer $composer2 = $composer.A(1209684993);
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer2.O(chosen) : $composer2.q(chosen)) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= (($changed & 0x40) == 0 ? $composer2.O(reading) : $composer2.q(reading)) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.O(modifier) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer2.d(compact) ? 2048 : 1024;
        }
        if ($composer2.j(($dirty & 0x493) != 1170, $dirty & 1)) {
            if (ComposerKt.H()) {
                ComposerKt.P(1209684993, $dirty, -1, "com.calrato.e46dash.ui.ChosenGrid (CarPanel.kt:267)");
            }
            DashboardModel model = DashboardModel.INSTANCE;
            // Trip, fuel price and odometer are collected as State objects here, but their values
            // are read inside the metric loop below. Tyre sensors are remembered once per pass.
            State tripState = FlowExtKt.c(model.getTripFlow(), null, null, null, $composer2, 0, 7);
            State fuelState = FlowExtKt.c(model.getPriceFlow(), null, null, null, $composer2, 0, 7);
            State odometerState = FlowExtKt.c(TripStore.INSTANCE.getOdometerFlow(), null, null, null, $composer2, 0, 7);
            List pressures = TyreUi.rememberTyreSensors($composer2, 0);
            MeasurePolicy columnPolicy = ColumnKt.a(Arrangement.INSTANCE.l(Dp.g(2)), Alignment.Companion.k(),
                    $composer2, 6);
            int columnKey = ComposablesKt.a($composer2, 0);
            CompositionLocalMap columnLocals = $composer2.u();
            Modifier columnMaterialized = ComposedModifierKt.e($composer2, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.a();
            if ($composer2.M() == null) {
                ComposablesKt.c();
            }
            $composer2.D();
            if ($composer2.s()) {
                $composer2.F(columnFactory);
            } else {
                $composer2.w();
            }
            Composer columnUpdater = Updater.a($composer2);
            Updater.b(columnUpdater, columnPolicy, node.c());
            Updater.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetKey = node.b();
            if (columnUpdater.s() || !Intrinsics.areEqual(columnUpdater.k(), columnKey)) {
                columnUpdater.C(columnKey);
                columnUpdater.i(columnKey, columnSetKey);
            }
            Updater.b(columnUpdater, columnMaterialized, node.d());
            ColumnScopeInstance column = ColumnScopeInstance.INSTANCE;
            $composer2.P(1146437505);
            // Compact mode keeps only the first two chosen metrics, so at most one row is drawn.
            // Otherwise the list is split into pairs: five metrics give rows of 2, 2 and 1. An
            // empty list draws no rows at all. The compact flag comes from the player state in
            // carPanelContent.
            for (List pair : (List<List>) CollectionsKt.chunked(compact ? CollectionsKt.take(chosen, 2) : chosen, 2)) {
                Modifier rowModifier = SizeKt.g(Modifier.Companion, 0.0F, 1, null);
                MeasurePolicy rowPolicy = RowKt.b(Arrangement.INSTANCE.d(), Alignment.Companion.l(), $composer2, 0);
                int rowKey = ComposablesKt.a($composer2, 0);
                CompositionLocalMap rowLocals = $composer2.u();
                Modifier rowMaterialized = ComposedModifierKt.e($composer2, rowModifier);
                ComposeUiNode.Companion rowNode = ComposeUiNode.Companion;
                Function0 rowFactory = rowNode.a();
                if ($composer2.M() == null) {
                    ComposablesKt.c();
                }
                $composer2.D();
                if ($composer2.s()) {
                    $composer2.F(rowFactory);
                } else {
                    $composer2.w();
                }
                Composer rowUpdater = Updater.a($composer2);
                Updater.b(rowUpdater, rowPolicy, rowNode.c());
                Updater.b(rowUpdater, rowLocals, rowNode.e());
                Function2 rowSetKey = rowNode.b();
                if (rowUpdater.s() || !Intrinsics.areEqual(rowUpdater.k(), rowKey)) {
                    rowUpdater.C(rowKey);
                    rowUpdater.i(rowKey, rowSetKey);
                }
                Updater.b(rowUpdater, rowMaterialized, rowNode.d());
                RowScopeInstance row = RowScopeInstance.INSTANCE;
                $composer2.P(-1471593549);
                // Every value used to build a Reading is re-read for each metric, including
                // lowestTyre over the remembered sensors. Units and currency are also taken fresh
                // from DashboardModel settings for each cell.
                for (Metric metric : (List<Metric>) pair) {
                    GaugeFormatter formatter = GaugeFormatter.INSTANCE;
                    TripState trip = readUnitState(tripState);
                    Float fuelAmount = readFuelState(fuelState).getPrice();
                    Double odometerKm = readDoubleState(odometerState);
                    LowestTyre lowest = TyreUi.lowestTyre(pressures);
                    DashboardModel dashboard = DashboardModel.INSTANCE;
                    // buildReadingWithDefaults returns the value text, the unit, a tone and an
                    // optional sub line. These map onto Cell's value, unit, color via
                    // Palette.toColor, and detail.
                    Reading shown = GaugeFormatter.buildReadingWithDefaults(formatter, metric, reading, trip, fuelAmount,
                            odometerKm, lowest, dashboard.getSettings().getUnits(),
                            dashboard.getSettings().getCurrency(), null, 256, null);
                    // Cell is called with flags 0 and $default 0, so it checks every argument
                    // itself and uses the given color and sub line rather than its defaults.
                    Cell(metric.getLabel(), shown.getValue(), shown.getUnit(),
                            RowScope.b(row, Modifier.Companion, 1.0F, false, 2, null), Palette.toColor(shown.getTone()),
                            shown.getSub(), $composer2, 0, 0);
                }
                $composer2.B();
                // A single leftover metric is followed by a Spacer built with the same row
                // modifier as a cell, so the last row still has two slots.
                if (pair.size() == 1) {
                    $composer2.P(-1471582357);
                    SpacerKt.a(RowScope.b(row, Modifier.Companion, 1.0F, false, 2, null), $composer2, 0);
                } else {
                    $composer2.P(1625613138);
                }
                $composer2.B();
                $composer2.K();
            }
            $composer2.B();
            $composer2.K();
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer2.f();
        }
        ScopeUpdateScope updateScope = $composer2.R();
        if (updateScope != null) {
            updateScope.updateScope((nextComposer, force) -> recomposeChosenGrid(chosen, reading, modifier, compact,
                    $changed, (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * These readers cast State values to the types ChosenGrid uses. A value of another type would
     * throw ClassCastException, while null passes through the cast unchanged.
     */
    private static final TripState readUnitState(State state) {
        return (TripState) state.getValue();
    }

    private static final DashboardModel.FuelPrice readFuelState(State state) {
        return (DashboardModel.FuelPrice) state.getValue();
    }

    private static final Double readDoubleState(State state) {
        return (Double) state.getValue();
    }

    /**
     * Restarts ChosenGrid with the captured arguments and the low changed bit forced on.
     */
    private static final Unit recomposeChosenGrid(List chosen, CarState reading, Modifier modifier, boolean compact,
            int changed, Composer composer, int force) {
        ChosenGrid(chosen, reading, modifier, compact, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Fills its space with a BoxWithConstraints and hands the reading to instrumentContent. The
     * reading is the only argument; font scale, units and redline are looked up inside the content
     * lambda, which sizes the gauge from the constraint scope it receives.
     */
    private static final void Instrument(CarState reading, Composer $composer, int $changed) {
        Composer $composer2 = $composer.A(1768217755);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer2.O(reading) : $composer2.q(reading)) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if ($composer2.j(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.H()) {
                ComposerKt.P(1768217755, $dirty, -1, "com.calrato.e46dash.ui.Instrument (CarPanel.kt:156)");
            }
            BoxWithConstraintsKt.a(SizeKt.e(Modifier.Companion, 0.0F, 1, null), Alignment.Companion.e(), false,
                    ComposableLambdaKt.d(153334513, true,
                    (Function3) (boxScope, contentComposer, contentFlags) -> instrumentContent(reading,
                    (BoxWithConstraintsScope) boxScope, (Composer) contentComposer, (Integer) contentFlags), $composer2,
                    54), $composer2, 3126, 4);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer2.f();
        }
        ScopeUpdateScope updateScope = $composer2.R();
        if (updateScope != null) {
            updateScope.updateScope((nextComposer, force) -> recomposeInstrument(reading, $changed,
                    (Composer) nextComposer, (Integer) force));
        }
    }

    private static final Unit instrumentContent(CarState reading, BoxWithConstraintsScope $this$BoxWithConstraints,
            Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
        if (($changed & 6) == 0) {
            $changed |= $composer.O($this$BoxWithConstraints) ? 4 : 2;
        }
        if ($composer.j(($changed & 0x13) != 18, $changed & 1)) {
            if (ComposerKt.H()) {
                ComposerKt.P(153334513, $changed, -1, "com.calrato.e46dash.ui.Instrument.<anonymous> (CarPanel.kt:158)");
            }
            float scale = ((Number) $composer.p(ThemeKt.getFontScale())).floatValue();
            Units units = DashboardModel.INSTANCE.getSettings().getUnits();
            // gaugeSize is the smaller of the two Dp values read from the constraint scope: 360
            // and 240 give 240. Every size in the instrument and its readout derives from this one
            // number.
            float gaugeSize = ((Dp) ComparisonsKt.minOf(Dp.d($this$BoxWithConstraints.b()),
                    Dp.d($this$BoxWithConstraints.c()))).l();
            Number redline = EngineReadings.INSTANCE.getRedlineRpm();
            boolean atRedline;
            // A missing redline turns the warning off entirely, and a missing rpm counts as 0.
            // With a redline of 6500, a null rpm gives false and an rpm of exactly 6500 gives
            // true, because the test is >=.
            if (redline != null) {
                float redlineValue = redline.floatValue();
                Float rpm = reading.getRpm();
                atRedline = (rpm != null ? rpm.floatValue() : 0.0F) >= redlineValue;
            } else {
                atRedline = false;
            }
            Modifier.Companion companion = Modifier.Companion;
            Modifier boxModifier = SizeKt.m(companion, gaugeSize);
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy boxPolicy = BoxKt.g(alignment.o(), false);
            int boxKey = ComposablesKt.a($composer, 0);
            CompositionLocalMap boxLocals = $composer.u();
            Modifier boxMaterialized = ComposedModifierKt.e($composer, boxModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 boxFactory = node.a();
            if ($composer.M() == null) {
                ComposablesKt.c();
            }
            $composer.D();
            if ($composer.s()) {
                $composer.F(boxFactory);
            } else {
                $composer.w();
            }
            Composer boxUpdater = Updater.a($composer);
            Updater.b(boxUpdater, boxPolicy, node.c());
            Updater.b(boxUpdater, boxLocals, node.e());
            Function2 boxSetKey = node.b();
            if (boxUpdater.s() || !Intrinsics.areEqual(boxUpdater.k(), boxKey)) {
                boxUpdater.C(boxKey);
                boxUpdater.i(boxKey, boxSetKey);
            }
            Updater.b(boxUpdater, boxMaterialized, node.d());
            BoxScope box = BoxScopeInstance.INSTANCE;
            Float gaugeValue = reading.getRpm();
            var gaugeModifier = SizeKt.e(companion, 0.0F, 1, null);
            // atRedline is copied into redlineReached so the readout lambda captures a single
            // local, which is then passed on as instrumentReadout's atRedline.
            boolean redlineReached = atRedline;
            ComponentsKt.RpmGauge(gaugeValue, gaugeModifier, 0.0F, null, false,
                    (m5.p_2<androidx.compose.runtime.Composer, Integer, Object>) ComposableLambdaKt.d(-846440173, true,
                    (Function2) (readoutComposer, readoutFlags) -> instrumentReadout(gaugeSize, scale, reading, units,
                    redlineReached, (Composer) readoutComposer, (Integer) readoutFlags), $composer, 54)::invoke, $composer,
                    221232, 12);
            // The gear label size follows the gauge, is divided by font scale, and is clamped to
            // 22..46. At scale 1: gauge 240 gives 36, gauge 400 gives 60 cut to 46, and gauge 100
            // gives 15 raised to 22.
            float labelSize = RangesKt.coerceIn(0.15F * gaugeSize / scale, 22.0F, 46.0F);
            String gear = ReadingFormat.gearLabel(reading);
            // Sport mode colors the gear label accent and passes Color.g(accent) as the third
            // style argument; otherwise the label uses textMuted and null. isSportMode is
            // evaluated twice, once for each argument.
            TextStyle gearStyle = ThemeKt.bigStyle(labelSize,
                    ReadingFormat.isSportMode(reading) ? DashColors.INSTANCE.accent() : DashColors.INSTANCE.textMuted(),
                    ReadingFormat.isSportMode(reading) ? Color.g(DashColors.INSTANCE.accent()) : null,
                    FontWeight.Companion.d(), $composer, 3072, 0);
            int ellipsis = TextOverflow.Companion.e();
            // The gear text is placed with the box alignment from alignment.b(), with a padding
            // argument of 1 percent of gaugeSize, so it stays proportional to the dial.
            TextKt.b(gear,
                    PaddingKt.l(box.align(companion, alignment.b()), 0.0F, 0.0F, 0.0F, Dp.g(gaugeSize * 0.01F), 7,
                    null), 0L, 0L, null, null, null, 0L, null, null, 0L, ellipsis, false, 1, 0, null, gearStyle,
                    $composer, 0, 3120, 55292);
            $composer.K();
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer.f();
        }
        return Unit.INSTANCE;
    }

    /**
     * Centre content of the RPM gauge, stacked top to bottom: speed in a large style, the speed
     * unit, a gap of 3 times the font scale, then the rpm line. gaugeSize, scale, units and
     * atRedline are computed once by instrumentContent and captured in the lambda. The column's
     * padding argument is 4 percent of gaugeSize.
     */
    private static final Unit instrumentReadout(float gaugeSize, float scale, CarState reading, Units units,
            boolean atRedline, Composer $composer, int $changed) {
        if ($composer.j(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.H()) {
                ComposerKt.P(-846440173, $changed, -1,
                        "com.calrato.e46dash.ui.Instrument.<anonymous>.<anonymous>.<anonymous> (CarPanel.kt:164)");
            }
            Alignment.Horizontal center = Alignment.Companion.g();
            Modifier.Companion companion = Modifier.Companion;
            Modifier columnModifier = PaddingKt.l(companion, 0.0F, 0.0F, 0.0F, Dp.g(0.04F * gaugeSize), 7, null);
            MeasurePolicy columnPolicy = ColumnKt.a(Arrangement.INSTANCE.e(), center, $composer, 48);
            int columnKey = ComposablesKt.a($composer, 0);
            CompositionLocalMap columnLocals = $composer.u();
            Modifier columnMaterialized = ComposedModifierKt.e($composer, columnModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.a();
            if ($composer.M() == null) {
                ComposablesKt.c();
            }
            $composer.D();
            if ($composer.s()) {
                $composer.F(columnFactory);
            } else {
                $composer.w();
            }
            Composer columnUpdater = Updater.a($composer);
            Updater.b(columnUpdater, columnPolicy, node.c());
            Updater.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetKey = node.b();
            if (columnUpdater.s() || !Intrinsics.areEqual(columnUpdater.k(), columnKey)) {
                columnUpdater.C(columnKey);
                columnUpdater.i(columnKey, columnSetKey);
            }
            Updater.b(columnUpdater, columnMaterialized, node.d());
            ColumnScopeInstance column = ColumnScopeInstance.INSTANCE;
            // Speed text size is 0.29 of the gauge divided by font scale, clamped to 34..92. At
            // scale 1: gauge 240 gives 69.6, gauge 100 gives 29 raised to 34, and gauge 400 gives
            // 116 cut to 92.
            float speedSize = RangesKt.coerceIn(0.29F * gaugeSize / scale, 34.0F, 92.0F);
            String speed = GaugeFormatter.INSTANCE.formatSpeed(reading.getSpeedKmh(), units);
            DashColors colors = DashColors.INSTANCE;
            TextStyle speedStyle = ThemeKt.bigStyle(speedSize, colors.textPrimary(), Color.g(colors.accent()), null,
                    $composer, 0, 8);
            TextKt.b(speed, null, 0L, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.e(), false, 1,
                    0, null, speedStyle, $composer, 0, 3120, 55294);
            // The unit string comes from ReadingFormat.speedUnit, which takes both the reading and
            // the units setting. It may therefore differ from the units passed to formatSpeed only
            // through the reading.
            TextKt.b(ReadingFormat.speedUnit(reading, units), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 1, 0, null, ThemeKt.bodyStyle(14.0F, colors.textSecondary(), null, $composer, 6, 4),
                    $composer, 0, 3072, 57342);
            SpacerKt.a(SizeKt.h(companion, Dp.g(3 * scale)), $composer, 0);
            Number rpm = reading.getRpm();
            String rpmText;
            // rpm is truncated to int and formatted with Locale.US, so the grouping separator is
            // always a comma whatever the device locale: 7100.8 becomes "7,100 rpm". A missing rpm
            // shows "-- rpm". The line switches to the danger color when atRedline is true.
            if (rpm != null) {
                Object[] args = new Object[1];
                float rpmValue = rpm.floatValue();
                Locale locale = Locale.US;
                args[0] = (int) rpmValue;
                rpmText = String.format(locale, "%,d rpm", Arrays.copyOf(args, 1));
                Intrinsics.checkNotNullExpressionValue(rpmText, "format(...)");
            } else {
                rpmText = "-- rpm";
            }
            TextKt.b(rpmText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                    ThemeKt.numberStyle(14.0F, atRedline ? colors.danger() : colors.textSecondary(),
                    FontWeight.Companion.d(), null, $composer, 390, 8), $composer, 0, 3072, 57342);
            $composer.K();
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer.f();
        }
        return Unit.INSTANCE;
    }

    /**
     * Restarts Instrument with the same reading and the low changed bit forced on.
     */
    private static final Unit recomposeInstrument(CarState reading, int changed, Composer composer, int force) {
        Instrument(reading, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Header row: a pill holding the Map and Phone chips, a spacer that takes the free width, a
     * connection dot, and the clock unless the classic theme is on. The row's size argument is 34
     * times the font scale, so the header grows with text scaling.
     */
    private static final void PanelHeader(LinkInfo connection, boolean showPhone, Function1 onSelect,
            Composer $composer, int $changed) {
        int $dirty = $changed;
        Composer $composer2 = $composer.A(460755457);
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer2.O(connection) : $composer2.q(connection)) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.d(showPhone) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.q(onSelect) ? 256 : 128;
        }
        if ($composer2.j(($dirty & 0x93) != 146, $dirty & 1)) {
            if (ComposerKt.H()) {
                ComposerKt.P(460755457, $dirty, -1, "com.calrato.e46dash.ui.PanelHeader (CarPanel.kt:116)");
            }
            // now comes from HeaderClock.rememberClock and is shown in 24-hour "HH:mm" form in the
            // default locale, for example 14:05. The SimpleDateFormat is built only when the
            // stored slot holds the Composer.Companion.a() marker; after that, the stored object
            // is reused.
            long now = HeaderClock.rememberClock($composer2, 0);
            Object cachedFormat = $composer2.k();
            Composer.Companion composerCompanion = Composer.Companion;
            if (cachedFormat == composerCompanion.a()) {
                cachedFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                $composer2.C(cachedFormat);
            }
            DateFormat format = (SimpleDateFormat) cachedFormat;
            float scale = ((Number) $composer2.p(ThemeKt.getFontScale())).floatValue();
            Modifier.Companion companion = Modifier.Companion;
            Modifier rowModifier = SizeKt.h(SizeKt.g(companion, 0.0F, 1, null), Dp.g(34 * scale));
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Vertical centerVertically = alignment.i();
            Arrangement arrangement = Arrangement.INSTANCE;
            MeasurePolicy rowPolicy = RowKt.b(arrangement.d(), centerVertically, $composer2, 48);
            int rowKey = ComposablesKt.a($composer2, 0);
            CompositionLocalMap rowLocals = $composer2.u();
            Modifier rowMaterialized = ComposedModifierKt.e($composer2, rowModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 rowFactory = node.a();
            if ($composer2.M() == null) {
                ComposablesKt.c();
            }
            $composer2.D();
            if ($composer2.s()) {
                $composer2.F(rowFactory);
            } else {
                $composer2.w();
            }
            Composer rowUpdater = Updater.a($composer2);
            Updater.b(rowUpdater, rowPolicy, node.c());
            Updater.b(rowUpdater, rowLocals, node.e());
            Function2 rowSetKey = node.b();
            if (rowUpdater.s() || !Intrinsics.areEqual(rowUpdater.k(), rowKey)) {
                rowUpdater.C(rowKey);
                rowUpdater.i(rowKey, rowSetKey);
            }
            Updater.b(rowUpdater, rowMaterialized, node.d());
            RowScopeInstance row = RowScopeInstance.INSTANCE;
            Modifier chipsClip = ClipKt.clip(companion, ComponentsKt.pillShape());
            DashColors colors = DashColors.INSTANCE;
            Modifier chipsModifier = PaddingKt.h(BackgroundKt.d(chipsClip, colors.surface(), null, 2, null),
                    Dp.g(2));
            MeasurePolicy chipsPolicy = RowKt.b(arrangement.d(), alignment.l(), $composer2, 0);
            int chipsKey = ComposablesKt.a($composer2, 0);
            CompositionLocalMap chipsLocals = $composer2.u();
            Modifier chipsMaterialized = ComposedModifierKt.e($composer2, chipsModifier);
            Function0 chipsFactory = node.a();
            if ($composer2.M() == null) {
                ComposablesKt.c();
            }
            $composer2.D();
            if ($composer2.s()) {
                $composer2.F(chipsFactory);
            } else {
                $composer2.w();
            }
            Composer chipsUpdater = Updater.a($composer2);
            Updater.b(chipsUpdater, chipsPolicy, node.c());
            Updater.b(chipsUpdater, chipsLocals, node.e());
            Function2 chipsSetKey = node.b();
            if (chipsUpdater.s() || !Intrinsics.areEqual(chipsUpdater.k(), chipsKey)) {
                chipsUpdater.C(chipsKey);
                chipsUpdater.i(chipsKey, chipsSetKey);
            }
            Updater.b(chipsUpdater, chipsMaterialized, node.d());
            // Map is highlighted exactly when Phone is not, so one of the two chips is always
            // shown as selected.
            boolean mapSelected = !showPhone;
            int phoneBits = $dirty & 0x70;
            int selectBits = $dirty & 0x380;
            // The click lambdas capture both showPhone and onSelect. They are rebuilt when the
            // showPhone slot of $dirty is 32 or the onSelect slot is 256, the values set above
            // when d(showPhone) or q(onSelect) returned true. Otherwise the stored lambda is
            // reused.
            int mapInvalid = (selectBits == 256 ? 1 : 0) | (phoneBits == 32 ? 1 : 0);
            Object mapClick = $composer2.k();
            if (mapInvalid != 0 || mapClick == composerCompanion.a()) {
                mapClick = (Function0) () -> selectMap(showPhone, onSelect);
                $composer2.C(mapClick);
            }
            ToggleChip("Map", mapSelected, (Function0) mapClick, $composer2, 6);
            int phoneInvalid = (phoneBits == 32 ? 1 : 0) | (selectBits == 256 ? 1 : 0);
            Object phoneClick = $composer2.k();
            if (phoneInvalid != 0 || phoneClick == composerCompanion.a()) {
                phoneClick = (Function0) () -> selectPhone(showPhone, onSelect);
                $composer2.C(phoneClick);
            }
            ToggleChip("Phone", showPhone, (Function0) phoneClick, $composer2, phoneBits | 6);
            $composer2.K();
            SpacerKt.a(RowScope.b(row, companion, 1.0F, false, 2, null), $composer2, 0);
            // Only the color half of the connectionStatus pair is drawn. Its status text is not
            // shown anywhere in the header.
            ComponentsKt.Dot(((Color) connectionStatus(connection).a()).u(), Dp.g(8), $composer2, 48, 0);
            // In the classic theme the clock is left out entirely. Otherwise the time is prefixed
            // with two spaces to separate it from the dot.
            if (!ThemeSettings.INSTANCE.isClassic()) {
                $composer2.P(-64301688);
                TextKt.b("  " + format.format(new Date(now)), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 1, 0, null, ThemeKt.numberStyle(19.0F, colors.textPrimary(), FontWeight.Companion.d(),
                        null, $composer2, 390, 8), $composer2, 0, 3072, 57342);
            } else {
                $composer2.P(-64212315);
            }
            $composer2.B();
            $composer2.K();
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer2.f();
        }
        ScopeUpdateScope updateScope = $composer2.R();
        if (updateScope != null) {
            updateScope.updateScope((nextComposer, force) -> recomposePanelHeader(connection, showPhone, onSelect,
                    $changed, (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Tapping Map reports false to onSelect only when Phone is currently shown, so tapping the
     * chip that is already selected fires nothing.
     */
    private static final Unit selectMap(boolean showPhone, Function1 onSelect) {
        if (showPhone) {
            onSelect.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }

    /**
     * Reports true only when switching away from Map. showPhone here is the value captured when
     * the lambda was built, which is why PanelHeader rebuilds the lambdas when showPhone changes.
     */
    private static final Unit selectPhone(boolean showPhone, Function1 onSelect) {
        if (!showPhone) {
            onSelect.invoke(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }

    /**
     * Restarts PanelHeader with the captured connection, chip state and handler.
     */
    private static final Unit recomposePanelHeader(LinkInfo connection, boolean showPhone, Function1 onSelect,
            int changed, Composer composer, int force) {
        PanelHeader(connection, showPhone, onSelect, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * A dial for one temperature: a canvas arc that fills most of a column, the value under it,
     * and the label at the bottom. The tone is textMuted for a missing value, coldColor strictly
     * below getCold, danger strictly above getHot, and accent in between. Both the arc and the
     * value text start from this tone.
     */
    private static final void TempDial(TempReading temp, Modifier modifier, Composer $composer, int $changed) {
        int $dirty = $changed;
        Composer $composer2 = $composer.A(709413380);
        if (($changed & 6) == 0) {
            $dirty = ($composer2.O(temp) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.O(modifier) ? 32 : 16;
        }
        if ($composer2.j(($dirty & 0x13) != 18, $dirty & 1)) {
            if (ComposerKt.H()) {
                ComposerKt.P(709413380, $dirty, -1, "com.calrato.e46dash.ui.TempDial (CarPanel.kt:200)");
            }
            String label = temp.getLabel();
            Float value = temp.getValue();
            float min = temp.getLo();
            float max = temp.getHi();
            float low = temp.getCold();
            float high = temp.getHot();
            long color;
            if (value == null) {
                color = DashColors.INSTANCE.textMuted();
            } else if (value < low) {
                color = DashColors.INSTANCE.coldColor();
            } else if (value > high) {
                color = DashColors.INSTANCE.danger();
            } else {
                color = DashColors.INSTANCE.accent();
            }
            // The fill fraction maps the value from getLo..getHi onto 0..1 and clamps it. With lo
            // 40, hi 120 and value 90 it is 50 / 80 = 0.625. A value of 30 gives -0.125, clamped
            // to 0. A missing value uses lo and gives 0, but then only the track is drawn.
            float fraction = RangesKt.coerceIn(((value != null ? value.floatValue() : min) - min) / (max - min), 0.0F,
                    1.0F);
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Horizontal center = alignment.g();
            MeasurePolicy columnPolicy = ColumnKt.a(Arrangement.INSTANCE.e(), center, $composer2, 48);
            int columnKey = ComposablesKt.a($composer2, 0);
            CompositionLocalMap columnLocals = $composer2.u();
            Modifier columnMaterialized = ComposedModifierKt.e($composer2, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.a();
            if ($composer2.M() == null) {
                ComposablesKt.c();
            }
            $composer2.D();
            if ($composer2.s()) {
                $composer2.F(columnFactory);
            } else {
                $composer2.w();
            }
            Composer columnUpdater = Updater.a($composer2);
            Updater.b(columnUpdater, columnPolicy, node.c());
            Updater.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetKey = node.b();
            if (columnUpdater.s() || !Intrinsics.areEqual(columnUpdater.k(), columnKey)) {
                columnUpdater.C(columnKey);
                columnUpdater.i(columnKey, columnSetKey);
            }
            Updater.b(columnUpdater, columnMaterialized, node.d());
            ColumnScopeInstance column = ColumnScopeInstance.INSTANCE;
            Modifier.Companion companion = Modifier.Companion;
            Modifier dialModifier = SizeKt.g(ColumnScope.b(column, companion, 1.0F, false, 2, null), 0.0F, 1, null);
            MeasurePolicy boxPolicy = BoxKt.g(alignment.e(), false);
            int boxKey = ComposablesKt.a($composer2, 0);
            CompositionLocalMap boxLocals = $composer2.u();
            Modifier boxMaterialized = ComposedModifierKt.e($composer2, dialModifier);
            Function0 boxFactory = node.a();
            if ($composer2.M() == null) {
                ComposablesKt.c();
            }
            $composer2.D();
            if ($composer2.s()) {
                $composer2.F(boxFactory);
            } else {
                $composer2.w();
            }
            Composer boxUpdater = Updater.a($composer2);
            Updater.b(boxUpdater, boxPolicy, node.c());
            Updater.b(boxUpdater, boxLocals, node.e());
            Function2 boxSetKey = node.b();
            if (boxUpdater.s() || !Intrinsics.areEqual(boxUpdater.k(), boxKey)) {
                boxUpdater.C(boxKey);
                boxUpdater.i(boxKey, boxSetKey);
            }
            Updater.b(boxUpdater, boxMaterialized, node.d());
            BoxScopeInstance box = BoxScopeInstance.INSTANCE;
            Modifier canvasModifier = SizeKt.e(companion, 0.0F, 1, null);
            // The draw lambda captures value, fraction and color. It is rebuilt when any of the
            // three is reported different, and otherwise taken from the stored slot, so unchanged
            // dials reuse one lambda.
            boolean invalid = $composer2.O(value) | $composer2.l(fraction) | $composer2.n(color);
            Object onDraw = $composer2.k();
            if (invalid || onDraw == Composer.Companion.a()) {
                long arcColor = color;
                onDraw = (Function1) drawScope -> drawTempArc(value, fraction, arcColor, (DrawScope) drawScope);
                $composer2.C(onDraw);
            }
            CanvasKt.a(canvasModifier, (Function1) onDraw, $composer2, 6);
            // A missing value shows "--" with no degree sign. Otherwise the formatFloat$default
            // text gets a degree sign appended, and the unit letter is left to the dial's context.
            String valueText = value == null ? "--" : ThemeKt.formatFloat$default(value, 0, 1, null) + "\u00b0";
            if (value == null) {
                color = DashColors.INSTANCE.textMuted();
            } else {
                DashColors colors = DashColors.INSTANCE;
                // When Color.m(color, accent) holds, the number is drawn in textPrimary instead.
                // Only the cold and danger tones carry over to the text, and an in-range reading
                // shows neutral text under an accent arc.
                if (Color.m(color, colors.accent())) {
                    color = colors.textPrimary();
                }
            }
            FontWeight.Companion weight = FontWeight.Companion;
            TextStyle valueStyle = ThemeKt.numberStyle(19.0F, color, weight.c(), null, $composer2, 390, 8);
            TextOverflow.Companion overflow = TextOverflow.Companion;
            int ellipsis = overflow.e();
            TextKt.b(valueText, PaddingKt.l(companion, 0.0F, Dp.g(4), 0.0F, 0.0F, 13, null), 0L, 0L, null, null, null,
                    0L, null, null, 0L, ellipsis, false, 1, 0, null, valueStyle, $composer2, 48, 3120, 55292);
            $composer2.K();
            TextStyle labelStyle = ThemeKt.bodyStyle(14.0F, DashColors.INSTANCE.textSecondary(), weight.c(),
                    $composer2, 390, 0);
            TextKt.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow.b(), false, 1, 0, null,
                    labelStyle, $composer2, 0, 3120, 55294);
            $composer2.K();
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer2.f();
        }
        ScopeUpdateScope updateScope = $composer2.R();
        if (updateScope != null) {
            updateScope.updateScope((nextComposer, force) -> recomposeTempDial(temp, modifier, $changed,
                    (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Paints the dial onto the canvas: a track in colors.track at 70 percent of the stroke width,
     * then, for a non-null value, the value arc over it. All geometry derives from the smaller of
     * the two floats packed in the value c() returns. The stroke is 6.5 percent of that, but at
     * least 2.5.
     */
    private static final Unit drawTempArc(Float value, float fraction, long color, DrawScope $this$Canvas) {
        Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
        float min = Math.min(Float.intBitsToFloat((int) ($this$Canvas.c() >> 32)),
                Float.intBitsToFloat((int) ($this$Canvas.c() & 0xffffffffL)));
        // Worked example with both halves 100: stroke is 6.5, diameter is 100 - 13 = 87, left is
        // (100 - 87) / 2 = 6.5, and top is 6.5 + 0.6 * 6.5 = 10.4. With halves of 30, the stroke
        // of 1.95 is raised to 2.5 and the diameter is 25.
        float stroke = RangesKt.coerceAtLeast(0.065F * min, 2.5F);
        float two = 2;
        float diameter = min - stroke * two;
        // Both halves of the packed long hold the same diameter. The low int is masked with
        // 0xffffffffL so that its sign-extended bits cannot overwrite the high half; topLeft below
        // is packed the same way.
        long arcSize = Size.d((long) Float.floatToRawIntBits(diameter) << 32
                | Float.floatToRawIntBits(diameter) & 0xffffffffL);
        float left = (Float.intBitsToFloat((int) ($this$Canvas.c() >> 32)) - Float.intBitsToFloat((int) (arcSize >> 32)))
                / two;
        // The vertical offset adds 0.6 of a stroke on top of centring, pushing the arc box down
        // inside the canvas.
        float top = (Float.intBitsToFloat((int) ($this$Canvas.c() & 0xffffffffL))
                - Float.intBitsToFloat((int) (arcSize & 0xffffffffL))) / two + 0.6F * stroke;
        long topLeft = Offset.e((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL);
        DashColors colors = DashColors.INSTANCE;
        StrokeCap.Companion cap = StrokeCap.Companion;
        // Background track over the full 240 degree sweep
        DrawScope.r0($this$Canvas, colors.track(), 150.0F, 240.0F, false, topLeft, arcSize, 0.0F,
                new Stroke(stroke * 0.7F, 0.0F, cap.b(), 0, null, 26, null), null, 0, 832, null);
        if (value != null) {
            // The sweep is 240 times the fraction, with a floor of 0.02, so any present value
            // shows at least 4.8 of the 240 span. A fraction of 0.625 gives 150.
            float sweep = 240.0F * RangesKt.coerceIn(fraction, 0.02F, 1.0F);
            // Color.m is tested against accent and danger. When both are false, meaning the cold
            // tone, the arc uses a plain Stroke of the full stroke width. Otherwise drawNeonArc
            // gets the stroke and twice the stroke as its last two arguments.
            if (!Color.m(color, colors.accent()) && !Color.m(color, colors.danger())) {
                DrawScope.r0($this$Canvas, color, 150.0F, sweep, false, topLeft, arcSize, 0.0F,
                        new Stroke(stroke, 0.0F, cap.b(), 0, null, 26, null), null, 0, 832, null);
            } else {
                ComponentsKt.drawNeonArc($this$Canvas, color, 150.0F, sweep, topLeft, arcSize, stroke, stroke * 2.0F);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Restarts TempDial with the same reading and modifier.
     */
    private static final Unit recomposeTempDial(TempReading temp, Modifier modifier, int changed, Composer composer,
            int force) {
        TempDial(temp, modifier, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * A pill-shaped clickable label used for the Map and Phone chips. Selection changes the
     * background from Color.Companion.d() to a Color.k tint of accent with 0.18, the text color
     * from textSecondary to accent, and the weight from weight.c() to weight.e(). In the classic
     * theme, a selected chip also gets an accent border from BorderKt.f. onClick goes to
     * ClickableKt.e unchanged.
     */
    private static final void ToggleChip(String text, boolean selected, Function0 onClick, Composer $composer,
            int $changed) {
        int $dirty = $changed;
        Composer $composer2 = $composer.A(-2137221570);
        if (($changed & 6) == 0) {
            $dirty = ($composer2.O(text) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.d(selected) ? 32 : 16;
        }
        // $dirty2 fills the onClick slot only when the caller left it unreported. The restart
        // lambda below still passes the caller's original $changed, not $dirty2.
        int $dirty2 = ($changed & 0x180) == 0 ? $dirty | ($composer2.q(onClick) ? 256 : 128) : $dirty;
        if ($composer2.j(($dirty2 & 0x93) != 146, $dirty2 & 1)) {
            if (ComposerKt.H()) {
                ComposerKt.P(-2137221570, $dirty2, -1, "com.calrato.e46dash.ui.ToggleChip (CarPanel.kt:135)");
            }
            Modifier companion = Modifier.Companion;
            Modifier chipModifier = PaddingKt.i(ClickableKt.e(BackgroundKt.d(ClipKt.clip(companion,
                    ComponentsKt.pillShape()), selected ? Color.k(DashColors.INSTANCE.accent(), 0.18F, 0.0F, 0.0F, 0.0F,
                    14, null) : Color.Companion.d(), null, 2,
                    null).then(selected && ThemeSettings.INSTANCE.isClassic() ? BorderKt.f(companion, Dp.g(2),
                    DashColors.INSTANCE.accent(), ComponentsKt.pillShape()) : companion), false, null, null, onClick, 7,
                    null), Dp.g(14), Dp.g(6));
            MeasurePolicy boxPolicy = BoxKt.g(Alignment.Companion.e(), false);
            int boxKey = ComposablesKt.a($composer2, 0);
            CompositionLocalMap boxLocals = $composer2.u();
            Modifier boxMaterialized = ComposedModifierKt.e($composer2, chipModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 boxFactory = node.a();
            if ($composer2.M() == null) {
                ComposablesKt.c();
            }
            $composer2.D();
            if ($composer2.s()) {
                $composer2.F(boxFactory);
            } else {
                $composer2.w();
            }
            Composer boxUpdater = Updater.a($composer2);
            Updater.b(boxUpdater, boxPolicy, node.c());
            Updater.b(boxUpdater, boxLocals, node.e());
            Function2 boxSetKey = node.b();
            if (boxUpdater.s() || !Intrinsics.areEqual(boxUpdater.k(), boxKey)) {
                boxUpdater.C(boxKey);
                boxUpdater.i(boxKey, boxSetKey);
            }
            Updater.b(boxUpdater, boxMaterialized, node.d());
            BoxScopeInstance box = BoxScopeInstance.INSTANCE;
            DashColors colors = DashColors.INSTANCE;
            long textColor = selected ? colors.accent() : colors.textSecondary();
            FontWeight.Companion weight = FontWeight.Companion;
            TextKt.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                    ThemeKt.bodyStyle(15.0F, textColor, selected ? weight.e() : weight.c(), $composer2, 6, 0),
                    $composer2, $dirty2 & 0xe, 3072, 57342);
            $composer2.K();
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer2.f();
        }
        ScopeUpdateScope updateScope = $composer2.R();
        if (updateScope != null) {
            updateScope.updateScope((nextComposer, force) -> recomposeToggleChip(text, selected, onClick, $changed,
                    (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Restarts ToggleChip with the captured text, selection and click handler.
     */
    private static final Unit recomposeToggleChip(String text, boolean selected, Function0 onClick, int changed,
            Composer composer, int force) {
        ToggleChip(text, selected, onClick, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Grid used when no chosen-metrics list exists: up to two leftover temperatures from rest,
     * then battery, then fuel if fuelVisible, laid out two per row. compact falls back to false
     * when bit 0x10 of $default is set; carPanelContent passes 0, so the player flag always
     * decides it.
     */
    private static final void ValuesGrid(CarState reading, List rest, boolean fuelVisible, Modifier modifier,
            boolean compact, Composer $composer, int $changed, int $default) {
        int $dirty = $changed;
        Composer $composer2 = $composer.A(-211061805);
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer2.O(reading) : $composer2.q(reading)) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= (($changed & 0x40) == 0 ? $composer2.O(rest) : $composer2.q(rest)) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.d(fuelVisible) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer2.O(modifier) ? 2048 : 1024;
        }
        int compactDefault = $default & 0x10;
        if (compactDefault != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= $composer2.d(compact) ? 16384 : 8192;
        }
        if ($composer2.j(($dirty & 0x2493) != 9362, $dirty & 1)) {
            if (compactDefault != 0) {
                compact = false;
            }
            if (ComposerKt.H()) {
                ComposerKt.P(-211061805, $dirty, -1, "com.calrato.e46dash.ui.ValuesGrid (CarPanel.kt:236)");
            }
            Units units = DashboardModel.INSTANCE.getSettings().getUnits();
            Float rpm = reading.getRpm();
            // The engine counts as running above 400 rpm, with a missing rpm treated as 0. The
            // battery is low below 12.2 and fuel below 12 percent, and a missing value is never
            // low. These flags are computed once per pass and captured by the cell lambdas.
            boolean engineRunning = (rpm != null ? rpm.floatValue() : 0.0F) > 400.0F;
            Float battery = reading.getBatteryV();
            boolean batteryLow = battery != null && battery < 12.2F;
            boolean fuelLow = reading.getFuelLevelPct() != null && reading.getFuelLevelPct() < 12.0F;
            $composer2.P(-966918304);
            List cells = CollectionsKt.createListBuilder();
            $composer2.P(-966916852);
            // Only the first two entries of rest become cells. rest is raw, so an element that is
            // not a TempReading would fail at the cast in this loop.
            for (TempReading temp : (List<TempReading>) CollectionsKt.take(rest, 2)) {
                cells.add(ComposableLambdaKt.d(705566606, true,
                        (Function3) (cellModifier, cellComposer, cellFlags) -> tempCell(temp, units,
                        (Modifier) cellModifier, (Composer) cellComposer, ((Integer) cellFlags).intValue()), $composer2,
                        54));
            }
            $composer2.B();
            // The flags are copied into separately named locals before being captured, and each
            // lambda receives them as plain booleans.
            boolean lowBattery = batteryLow;
            boolean running = engineRunning;
            cells.add(ComposableLambdaKt.d(391787207, true,
                    (Function3) (cellModifier, cellComposer, cellFlags) -> batteryCell(battery, lowBattery, running,
                    (Modifier) cellModifier, (Composer) cellComposer, ((Integer) cellFlags).intValue()), $composer2,
                    54));
            if (fuelVisible) {
                $composer2.P(-736207256);
                boolean lowFuel = fuelLow;
                cells.add(ComposableLambdaKt.d(1706942796, true,
                        (Function3) (cellModifier, cellComposer, cellFlags) -> fuelCell(reading, lowFuel, units,
                        (Modifier) cellModifier, (Composer) cellComposer, ((Integer) cellFlags).intValue()), $composer2,
                        54));
                $composer2.B();
            } else {
                $composer2.P(-1347200210);
                $composer2.B();
            }
            // The cell lambdas are collected in display order: temperatures, battery, then
            // optional fuel. compact trimming and pairing below work on this order.
            List allCells = CollectionsKt.build(cells);
            $composer2.B();
            MeasurePolicy columnPolicy = ColumnKt.a(Arrangement.INSTANCE.l(Dp.g(2)), Alignment.Companion.k(),
                    $composer2, 6);
            int columnKey = ComposablesKt.a($composer2, 0);
            CompositionLocalMap columnLocals = $composer2.u();
            Modifier columnMaterialized = ComposedModifierKt.e($composer2, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.a();
            if ($composer2.M() == null) {
                ComposablesKt.c();
            }
            $composer2.D();
            if ($composer2.s()) {
                $composer2.F(columnFactory);
            } else {
                $composer2.w();
            }
            Composer columnUpdater = Updater.a($composer2);
            Updater.b(columnUpdater, columnPolicy, node.c());
            Updater.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetKey = node.b();
            if (columnUpdater.s() || !Intrinsics.areEqual(columnUpdater.k(), columnKey)) {
                columnUpdater.C(columnKey);
                columnUpdater.i(columnKey, columnSetKey);
            }
            Updater.b(columnUpdater, columnMaterialized, node.d());
            ColumnScopeInstance column = ColumnScopeInstance.INSTANCE;
            $composer2.P(548068467);
            // Compact mode keeps the last two cells: battery and fuel when fuel is visible, or the
            // last temperature and battery when it is not. Without compact, two temperatures with
            // fuel give four cells in two full rows, and two temperatures without fuel give three
            // cells, the last row holding battery and a spacer.
            for (List pair : (List<List>) CollectionsKt.chunked(compact ? CollectionsKt.takeLast(allCells, 2) : allCells, 2)) {
                Modifier rowModifier = SizeKt.g(Modifier.Companion, 0.0F, 1, null);
                MeasurePolicy rowPolicy = RowKt.b(Arrangement.INSTANCE.d(), Alignment.Companion.l(), $composer2, 0);
                int rowKey = ComposablesKt.a($composer2, 0);
                CompositionLocalMap rowLocals = $composer2.u();
                Modifier rowMaterialized = ComposedModifierKt.e($composer2, rowModifier);
                ComposeUiNode.Companion rowNode = ComposeUiNode.Companion;
                Function0 rowFactory = rowNode.a();
                if ($composer2.M() == null) {
                    ComposablesKt.c();
                }
                $composer2.D();
                if ($composer2.s()) {
                    $composer2.F(rowFactory);
                } else {
                    $composer2.w();
                }
                Composer rowUpdater = Updater.a($composer2);
                Updater.b(rowUpdater, rowPolicy, rowNode.c());
                Updater.b(rowUpdater, rowLocals, rowNode.e());
                Function2 rowSetKey = rowNode.b();
                if (rowUpdater.s() || !Intrinsics.areEqual(rowUpdater.k(), rowKey)) {
                    rowUpdater.C(rowKey);
                    rowUpdater.i(rowKey, rowSetKey);
                }
                Updater.b(rowUpdater, rowMaterialized, rowNode.d());
                RowScopeInstance row = RowScopeInstance.INSTANCE;
                $composer2.P(-857843995);
                Iterator iterator = pair.iterator();
                // Each cell lambda is invoked with the same row modifier and flags 0, so every
                // cell computes its own changed bits for that modifier.
                while (iterator.hasNext()) {
                    ((Function3) iterator.next()).invoke(RowScope.b(row, Modifier.Companion, 1.0F, false, 2, null),
                            $composer2, 0);
                }
                $composer2.B();
                // As in ChosenGrid, a lone cell in the last row is followed by a Spacer with the
                // cell modifier, keeping two slots per row.
                if (pair.size() == 1) {
                    $composer2.P(-857841731);
                    SpacerKt.a(RowScope.b(row, Modifier.Companion, 1.0F, false, 2, null), $composer2, 0);
                } else {
                    $composer2.P(-823263936);
                }
                $composer2.B();
                $composer2.K();
            }
            $composer2.B();
            $composer2.K();
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer2.f();
        }
        ScopeUpdateScope updateScope = $composer2.R();
        if (updateScope != null) {
            // compact may have been reset to false by the default bit above, and that resolved
            // value is what the restart captures.
            boolean finalCompact = compact;
            updateScope.updateScope((nextComposer, force) -> recomposeValuesGrid(reading, rest, fuelVisible, modifier,
                    finalCompact, $changed, $default, (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Cell for a temperature that is not shown as a dial. The value is formatted in the chosen
     * units, the unit text comes from UnitConverter, and the color is coldColor when the value is
     * at or below getCold. This test is inclusive, unlike TempDial's strict one, so a reading
     * exactly at getCold is cold here but accent on a dial.
     */
    private static final Unit tempCell(TempReading temp, Units units, Modifier m, Composer $composer,
            int $changed) {
        Intrinsics.checkNotNullParameter(m, "m");
        if (($changed & 6) == 0) {
            $changed = ($composer.O(m) ? 4 : 2) | $changed;
        }
        if ($composer.j(($changed & 0x13) != 18, $changed & 1)) {
            if (ComposerKt.H()) {
                ComposerKt.P(705566606, $changed, -1,
                        "com.calrato.e46dash.ui.ValuesGrid.<anonymous>.<anonymous>.<anonymous> (CarPanel.kt:244)");
            }
            // $changed << 9 & 0x1c00 moves this lambda's slot for m into the range Cell keeps for
            // its modifier. For example, 4 becomes 2048, the value Cell itself sets for a changed
            // modifier. $default 32 forces Cell's null detail.
            Cell(temp.getLabel(), GaugeFormatter.INSTANCE.formatTemperature(temp.getValue(), units),
                    UnitConverter.INSTANCE.getTemperatureUnit(units), m,
                    temp.getValue() != null && temp.getValue().floatValue() <= temp.getCold()
                    ? DashColors.INSTANCE.coldColor() : DashColors.INSTANCE.textPrimary(), null, $composer,
                    $changed << 9 & 0x1c00, 32);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer.f();
        }
        return Unit.INSTANCE;
    }

    /**
     * Battery voltage at one decimal. The color is danger when the battery is low while the engine
     * runs, warning when it is low with the engine off, and textPrimary otherwise: 11.9 at 800 rpm
     * is danger, and 11.9 at 0 rpm is warning.
     */
    private static final Unit batteryCell(Float voltage, boolean low, boolean running, Modifier m, Composer $composer,
            int $changed) {
        Intrinsics.checkNotNullParameter(m, "m");
        if (($changed & 6) == 0) {
            $changed = ($composer.O(m) ? 4 : 2) | $changed;
        }
        if ($composer.j(($changed & 0x13) != 18, $changed & 1)) {
            if (ComposerKt.H()) {
                ComposerKt.P(391787207, $changed, -1,
                        "com.calrato.e46dash.ui.ValuesGrid.<anonymous>.<anonymous> (CarPanel.kt:247)");
            }
            String valueText = ThemeKt.formatFloat(voltage, 1);
            long color;
            if (low && running) {
                color = DashColors.INSTANCE.danger();
            } else {
                DashColors colors = DashColors.INSTANCE;
                color = low ? colors.warning() : colors.textPrimary();
            }
            // Adding 0x186 fills Cell's label slot with 6 and its unit slot with 0x180, so Cell
            // skips its own checks for the constant "Battery" and "V" strings and still checks
            // value and modifier.
            Cell("Battery", valueText, "V", m, color, null, $composer, $changed << 9 & 0x1c00 | 0x186, 32);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer.f();
        }
        return Unit.INSTANCE;
    }

    /**
     * Fuel level in percent, with an estimated volume as the detail. litres is percent / 100 times
     * getFuelTankL: 40 percent of a tank value of 60 is 24, shown after "≈ " with the volume unit.
     * With no level or no tank size the detail stays null, and Cell shows only the percentage.
     */
    private static final Unit fuelCell(CarState reading, boolean low, Units units, Modifier m,
            Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(m, "m");
        if (($changed & 6) == 0) {
            $changed = ($composer.O(m) ? 4 : 2) | $changed;
        }
        if ($composer.j(($changed & 0x13) != 18, $changed & 1)) {
            if (ComposerKt.H()) {
                ComposerKt.P(1706942796, $changed, -1,
                        "com.calrato.e46dash.ui.ValuesGrid.<anonymous>.<anonymous> (CarPanel.kt:250)");
            }
            Number level = reading.getFuelLevelPct();
            String detail = null;
            Number litres;
            if (level != null) {
                float percent = level.floatValue();
                Number capacity = EngineReadings.INSTANCE.getFuelTankL();
                if (capacity != null) {
                    litres = percent / 100.0F * capacity.floatValue();
                } else {
                    litres = null;
                }
            } else {
                litres = null;
            }
            String valueText = ThemeKt.formatFloat$default(reading.getFuelLevelPct(), 0, 1, null);
            DashColors colors = DashColors.INSTANCE;
            long color = low ? colors.warning() : colors.textPrimary();
            if (litres != null) {
                float amount = litres.floatValue();
                detail = "\u2248 " + GaugeFormatter.INSTANCE.formatVolume(amount, units) + " "
                        + UnitConverter.INSTANCE.getVolumeUnit(units);
            }
            // $default 0 keeps both the warning-or-primary color and the detail, unlike the
            // battery and temperature cells, which pass 32.
            Cell("Fuel", valueText, "%", m, color, detail, $composer, $changed << 9 & 0x1c00 | 0x186, 0);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer.f();
        }
        return Unit.INSTANCE;
    }

    /**
     * Restarts ValuesGrid with the captured arguments and the original $default bits.
     */
    private static final Unit recomposeValuesGrid(CarState reading, List rest, boolean fuelVisible,
            Modifier modifier, boolean compact, int changed, int defaults, Composer composer, int force) {
        ValuesGrid(reading, rest, fuelVisible, modifier, compact, composer, RecomposeScopeImplKt.a(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Maps the link state to a dot color and a status text. Connected shows positive, except when
     * the source equals "Simulator", which shows warning with "Demo data". Connecting shows
     * warning. ERROR and IDLE share "No car data" but use danger and warning respectively. A null
     * state throws NullPointerException at the switch, and an unlisted value throws
     * NoWhenBranchMatchedException.
     */
    private static final Pair connectionStatus(LinkInfo connection) {
        LinkState state = connection.getState();
        switch (state) {
            case CONNECTED:
                if (Intrinsics.areEqual(connection.getSource(), "Simulator")) {
                    return TuplesKt.a(Color.g(DashColors.INSTANCE.warning()), "Demo data");
                }
                return TuplesKt.a(Color.g(DashColors.INSTANCE.positive()), "Car connected");
            case CONNECTING:
                return TuplesKt.a(Color.g(DashColors.INSTANCE.warning()), "Connecting to car\u2026");
            case ERROR:
                return TuplesKt.a(Color.g(DashColors.INSTANCE.danger()), "No car data");
            case IDLE:
                return TuplesKt.a(Color.g(DashColors.INSTANCE.warning()), "No car data");
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Builds the five temperature readings in a fixed order: Coolant, Engine oil, Gearbox, Intake
     * air, Outside. Each has its value from the reading and four float bounds. The order matters,
     * because carPanelContent always keeps the first entry as the first dial and takes the first
     * three when nothing has been seen yet. A fresh list is built on each call.
     */
    private static final List tempReadings(CarState reading) {
        return CollectionsKt.listOf(new TempReading[]{
                new TempReading("Coolant", reading.getCoolantC(), 40.0F, 120.0F, 60.0F, 108.0F),
                new TempReading("Engine oil", reading.getOilC(), 40.0F, 150.0F, 60.0F, 130.0F),
                new TempReading("Gearbox", reading.getAtfC(), 20.0F, 130.0F, 40.0F, 110.0F),
                new TempReading("Intake air", reading.getIntakeC(), -10.0F, 80.0F, -100.0F, 65.0F),
                new TempReading("Outside", reading.getAmbientC(), -15.0F, 45.0F, 3.0F, 100.0F)});
    }

    /**
     * Entry point for the panel. Each $default bit selects a fallback: bit 1 gives
     * Modifier.Companion, bit 2 leaves showPhone false, and bit 4 installs a stored no-op
     * selection handler. The classic theme paints the fromDisplayItemDefault brush; otherwise a
     * two-stop gradient runs from backgroundTop to backgroundBottom.
     */
    public static final void CarPanel(Modifier modifier, boolean showPhone, Function1 onSelect, Composer $composer,
            int $changed, int $default) {
        int $dirty = $changed;
        Composer $composer2 = $composer.A(-522145163);
        int modifierDefault = $default & 1;
        Modifier panelModifier;
        if (modifierDefault != 0) {
            $dirty = $changed | 6;
            panelModifier = modifier;
        } else if (($changed & 6) == 0) {
            panelModifier = modifier;
            $dirty = ($composer2.O(modifier) ? 4 : 2) | $changed;
        } else {
            panelModifier = modifier;
        }
        int phoneDefault = $default & 2;
        if (phoneDefault != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            $dirty |= $composer2.d(showPhone) ? 32 : 16;
        }
        int selectDefault = $default & 4;
        Function1 selectHandler;
        if (selectDefault != 0) {
            $dirty |= 0x180;
            selectHandler = onSelect;
        } else if (($changed & 0x180) == 0) {
            selectHandler = onSelect;
            $dirty |= $composer2.q(onSelect) ? 256 : 128;
        } else {
            selectHandler = onSelect;
        }
        // phoneShown starts false, which is also the value kept when bit 2 of $default is set and
        // the caller's showPhone is ignored.
        boolean phoneShown = false;
        if ($composer2.j(($dirty & 0x93) != 146, $dirty & 1)) {
            if (modifierDefault != 0) {
                panelModifier = Modifier.Companion;
            }
            if (phoneDefault == 0) {
                phoneShown = showPhone;
            }
            // The default handler is created only when the stored slot holds the
            // Composer.Companion.a() marker, so the same no-op lambda is reused on later passes.
            if (selectDefault != 0) {
                Object cachedHandler = $composer2.k();
                if (cachedHandler == Composer.Companion.a()) {
                    cachedHandler = (Function1) selected -> ignoreSelection((Boolean) selected);
                    $composer2.C(cachedHandler);
                }
                selectHandler = (Function1) cachedHandler;
            }
            if (ComposerKt.H()) {
                ComposerKt.P(-522145163, $dirty, -1, "com.calrato.e46dash.ui.CarPanel (CarPanel.kt:61)");
            }
            DashboardModel model = DashboardModel.INSTANCE;
            // Only the reading is unwrapped here and passed by value into the content lambda.
            // Connection, alerts, chosen metrics and player state are passed as State objects and
            // read inside carPanelContent.
            CarState reading = (CarState) FlowExtKt.c(model.getReading(), null, null, null, $composer2, 0, 7)
                    .getValue();
            State connectionState = FlowExtKt.c(model.getConnection(), null, null, null, $composer2, 0, 7);
            State alertsState = FlowExtKt.c(model.getAlerts(), null, null, null, $composer2, 0, 7);
            State chosenState = FlowExtKt.c(model.getChosenMetrics(), null, null, null, $composer2, 0, 7);
            State playerState = FlowExtKt.c(PlayerController.INSTANCE.getActive(), null, null, null, $composer2, 0, 7);
            Brush background;
            if (ThemeSettings.INSTANCE.isClassic()) {
                background = DashThemeKt.fromDisplayItemDefault(null, 1, null);
            } else {
                Brush.Companion brushes = Brush.Companion;
                Color[] gradient = new Color[2];
                DashColors palette = DashColors.INSTANCE;
                gradient[0] = Color.g(palette.backgroundTop());
                gradient[1] = Color.g(palette.backgroundBottom());
                background = Brush.Companion.b(brushes, CollectionsKt.listOf(gradient), 0.0F, 0.0F, 0, 14, null);
            }
            Modifier backgroundModifier = BackgroundKt.b(panelModifier, background, null, 0.0F, 6, null);
            Function1 handler = selectHandler;
            boolean phone = phoneShown;
            BoxWithConstraintsKt.a(backgroundModifier, null, false,
                    ComposableLambdaKt.d(1564744907, true,
                    (Function3) (boxScope, contentComposer, contentFlags) -> carPanelContent(phone, handler, reading,
                    connectionState, alertsState, chosenState, playerState, (BoxWithConstraintsScope) boxScope,
                    (Composer) contentComposer, (Integer) contentFlags), $composer2, 54), $composer2, 3072, 6);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
            // The resolved values are written back to the parameters so the update scope below
            // captures them instead of the raw arguments.
            showPhone = phone;
            selectHandler = handler;
        } else {
            $composer2.f();
        }
        ScopeUpdateScope updateScope = $composer2.R();
        if (updateScope != null) {
            Modifier finalModifier = panelModifier;
            boolean finalShowPhone = showPhone;
            Function1 finalHandler = selectHandler;
            updateScope.updateScope((nextComposer, force) -> recomposeCarPanel(finalModifier, finalShowPhone,
                    finalHandler, $changed, $default, (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Default selection handler. It ignores the value, so chip taps change nothing unless the
     * caller supplies onSelect.
     */
    private static final Unit ignoreSelection(boolean selected) {
        return Unit.INSTANCE;
    }

    /**
     * These readers cast State values to the types carPanelContent uses, throwing
     * ClassCastException for another type.
     */
    private static final LinkInfo readConnection(State state) {
        return (LinkInfo) state.getValue();
    }

    private static final List readAlerts(State state) {
        return (List) state.getValue();
    }

    private static final List readChosenMetrics(State state) {
        return (List) state.getValue();
    }

    /**
     * Unboxes the player flow's value. A null value would throw NullPointerException here.
     */
    private static final boolean readShowPlayer(State state) {
        return (Boolean) state.getValue();
    }

    /**
     * Lays out the panel column, top to bottom: the header; the instrument box with the first
     * alert; a hairline; the dial row; a hairline; the grid; and, when the player is active, a
     * hairline and the MiniPlayer. narrow is true when c() of the constraint scope is below 400
     * times font scale. It only switches the dial row's size argument between 92 and 104 times
     * scale.
     */
    private static final Unit carPanelContent(boolean showPhone, Function1 onSelect, CarState reading,
            State connectionState, State alertsState, State chosenState, State playerState,
            BoxWithConstraintsScope $this$BoxWithConstraints, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
        if (($changed & 6) == 0) {
            $changed |= $composer.O($this$BoxWithConstraints) ? 4 : 2;
        }
        if ($composer.j(($changed & 0x13) != 18, $changed & 1)) {
            if (ComposerKt.H()) {
                ComposerKt.P(1564744907, $changed, -1, "com.calrato.e46dash.ui.CarPanel.<anonymous> (CarPanel.kt:72)");
            }
            float scale = ((Number) $composer.p(ThemeKt.getFontScale())).floatValue();
            int narrow = Dp.f($this$BoxWithConstraints.c(), Dp.g(400 * scale)) < 0 ? 1 : 0;
            Modifier.Companion companion = Modifier.Companion;
            Modifier fill = SizeKt.e(companion, 0.0F, 1, null);
            float startPadding = Dp.g(18);
            float endPadding = Dp.g(20);
            float topPadding = Dp.g(10);
            float small = 4;
            Modifier columnModifier = PaddingKt.k(fill, startPadding, topPadding, endPadding, Dp.g(small));
            Arrangement.Vertical topArrangement = Arrangement.INSTANCE.e();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy columnPolicy = ColumnKt.a(topArrangement, alignment.k(), $composer, 0);
            int columnKey = ComposablesKt.a($composer, 0);
            CompositionLocalMap columnLocals = $composer.u();
            Modifier columnMaterialized = ComposedModifierKt.e($composer, columnModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.a();
            if ($composer.M() == null) {
                ComposablesKt.c();
            }
            $composer.D();
            if ($composer.s()) {
                $composer.F(columnFactory);
            } else {
                $composer.w();
            }
            Composer columnUpdater = Updater.a($composer);
            Updater.b(columnUpdater, columnPolicy, node.c());
            Updater.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetKey = node.b();
            if (columnUpdater.s() || !Intrinsics.areEqual(columnUpdater.k(), columnKey)) {
                columnUpdater.C(columnKey);
                columnUpdater.i(columnKey, columnSetKey);
            }
            Updater.b(columnUpdater, columnMaterialized, node.d());
            ColumnScopeInstance column = ColumnScopeInstance.INSTANCE;
            PanelHeader(readConnection(connectionState), showPhone, onSelect, $composer, LinkInfo.ZERO);
            Modifier boxModifier = SizeKt.g(ColumnScope.b(column, companion, 1.0F, false, 2, null), 0.0F, 1, null);
            MeasurePolicy boxPolicy = BoxKt.g(alignment.e(), false);
            int boxKey = ComposablesKt.a($composer, 0);
            CompositionLocalMap boxLocals = $composer.u();
            Modifier boxMaterialized = ComposedModifierKt.e($composer, boxModifier);
            Function0 boxFactory = node.a();
            if ($composer.M() == null) {
                ComposablesKt.c();
            }
            $composer.D();
            if ($composer.s()) {
                $composer.F(boxFactory);
            } else {
                $composer.w();
            }
            Composer boxUpdater = Updater.a($composer);
            Updater.b(boxUpdater, boxPolicy, node.c());
            Updater.b(boxUpdater, boxLocals, node.e());
            Function2 boxSetKey = node.b();
            if (boxUpdater.s() || !Intrinsics.areEqual(boxUpdater.k(), boxKey)) {
                boxUpdater.C(boxKey);
                boxUpdater.i(boxKey, boxSetKey);
            }
            Updater.b(boxUpdater, boxMaterialized, node.d());
            BoxScope box = BoxScopeInstance.INSTANCE;
            Instrument(reading, $composer, CarState.$stable);
            // Only the first alert in the list is shown, as a pill whose boolean flag is true for
            // the WARNING level. An empty list shows no pill, and both branches keep P and B
            // paired.
            Alert alert = (Alert) CollectionsKt.firstOrNull(readAlerts(alertsState));
            if (alert == null) {
                $composer.P(-1042629445);
                $composer.B();
            } else {
                $composer.P(-1042629444);
                ComponentsKt.Pill(alert.getShortText(), ComponentsKt.levelColor(alert.getLevel()),
                        alert.getLevel() == AlertSeverity.WARNING,
                        PaddingKt.l(box.align(companion, alignment.m()), 0.0F, Dp.g(small), 0.0F, 0.0F, 13, null),
                        $composer, 0, 0);
                $composer.B();
            }
            $composer.K();
            ComponentsKt.Hairline(null, false, 0L, $composer, 0, 7);
            // Labels of the readings this car has reported; reset when the data source changes
            boolean sourceChanged = $composer.O(readConnection(connectionState).getSource());
            Object cachedSeen = $composer.k();
            if (sourceChanged || cachedSeen == Composer.Companion.a()) {
                cachedSeen = new HashSet<>();
                $composer.C(cachedSeen);
            }
            // seen is the stored HashSet for the current source. Entries are only added during a
            // pass, never removed.
            HashSet seen = (HashSet) cachedSeen;
            // Labels accumulate: once a temperature, the battery or the fuel level has had a
            // value, it stays in seen for as long as the source is unchanged. A value that later
            // goes null keeps its dial or cell, which then shows its missing-value form.
            for (TempReading temp : (List<TempReading>) tempReadings(reading)) {
                if (temp.getValue() != null) {
                    seen.add(temp.getLabel());
                }
            }
            if (reading.getBatteryV() != null) {
                seen.add("Battery");
            }
            if (reading.getFuelLevelPct() != null) {
                seen.add("Fuel");
            }
            List temps = tempReadings(reading);
            List dials;
            // With nothing seen, the first three temperatures become dials. Otherwise the first
            // entry is always kept and joined by the seen ones, capped at three. For example, seen
            // {Intake air, Outside, Battery} gives Coolant, Intake air, Outside, even though
            // Coolant itself has not reported.
            if (seen.isEmpty()) {
                dials = CollectionsKt.take(temps, 3);
            } else {
                List first = CollectionsKt.listOf(temps.get(0));
                Iterable others = CollectionsKt.drop(temps, 1);
                Collection present = new ArrayList<>();
                for (Object other : others) {
                    if (seen.contains(((TempReading) other).getLabel())) {
                        present.add(other);
                    }
                }
                dials = CollectionsKt.take(CollectionsKt.plus(first, present), 3);
            }
            Modifier dialsModifier = PaddingKt.j(SizeKt.h(SizeKt.g(Modifier.Companion, 0.0F, 1, null),
                    Dp.g((narrow != 0 ? 92 : 104) * scale)), 0.0F, Dp.g(8), 1, null);
            MeasurePolicy dialsPolicy = RowKt.b(Arrangement.INSTANCE.c(), Alignment.Companion.l(), $composer, 6);
            int dialsKey = ComposablesKt.a($composer, 0);
            CompositionLocalMap dialsLocals = $composer.u();
            Modifier dialsMaterialized = ComposedModifierKt.e($composer, dialsModifier);
            ComposeUiNode.Companion dialsNode = ComposeUiNode.Companion;
            Function0 dialsFactory = dialsNode.a();
            if ($composer.M() == null) {
                ComposablesKt.c();
            }
            $composer.D();
            if ($composer.s()) {
                $composer.F(dialsFactory);
            } else {
                $composer.w();
            }
            Composer dialsUpdater = Updater.a($composer);
            Updater.b(dialsUpdater, dialsPolicy, dialsNode.c());
            Updater.b(dialsUpdater, dialsLocals, dialsNode.e());
            Function2 dialsSetKey = dialsNode.b();
            if (dialsUpdater.s() || !Intrinsics.areEqual(dialsUpdater.k(), dialsKey)) {
                dialsUpdater.C(dialsKey);
                dialsUpdater.i(dialsKey, dialsSetKey);
            }
            Updater.b(dialsUpdater, dialsMaterialized, dialsNode.d());
            RowScopeInstance row = RowScopeInstance.INSTANCE;
            $composer.P(-984307562);
            Iterator dialIterator = dials.iterator();
            while (dialIterator.hasNext()) {
                TempDial((TempReading) dialIterator.next(), RowScope.b(row, Modifier.Companion, 1.0F, false, 2, null),
                        $composer, 0);
            }
            $composer.B();
            $composer.K();
            ArrayList rest = new ArrayList<>();
            Iterator tempIterator = temps.iterator();
            while (tempIterator.hasNext()) {
                TempReading temp = (TempReading) tempIterator.next();
                // rest holds every temperature that is not already a dial and has been seen, or
                // all of them before anything is seen. With an empty seen set, rest is Intake air
                // and Outside. dials holds the same instances as temps, so contains matches them
                // whatever TempReading's equals does.
                if (!dials.contains(temp) && (seen.contains(temp.getLabel()) || seen.isEmpty())) {
                    rest.add(temp);
                }
            }
            ComponentsKt.Hairline(null, false, 0L, $composer, 0, 7);
            List chosen = readChosenMetrics(chosenState);
            // A non-null chosen list, even an empty one, selects ChosenGrid; only null falls back
            // to ValuesGrid. Both grids take the player flag as compact, so an active player
            // limits either grid to one row.
            if (chosen != null) {
                $composer.P(2122769796);
                ChosenGrid(chosen, reading,
                        PaddingKt.l(SizeKt.g(Modifier.Companion, 0.0F, 1, null), 0.0F, Dp.g(6), 0.0F, Dp.g(small), 5,
                        null), readShowPlayer(playerState), $composer, CarState.$stable << 3 | 0x180);
                $composer.B();
            } else {
                $composer.P(2122773601);
                // Fuel is shown when nothing has been seen yet, or when fuel has reported a level
                // for this source.
                ValuesGrid(reading, rest, seen.isEmpty() || seen.contains("Fuel"),
                        PaddingKt.l(SizeKt.g(Modifier.Companion, 0.0F, 1, null), 0.0F, Dp.g(6), 0.0F, Dp.g(small), 5,
                        null), readShowPlayer(playerState), $composer, CarState.$stable | 0xc00, 0);
                $composer.B();
            }
            // The player flag is read a third time here. When it is true, a hairline and the
            // MiniPlayer follow the grid; otherwise the empty branch keeps P and B paired.
            if (readShowPlayer(playerState)) {
                $composer.P(1381657821);
                ComponentsKt.Hairline(null, false, 0L, $composer, 0, 7);
                NowPlayingUiKt.MiniPlayer(PaddingKt.l(SizeKt.g(Modifier.Companion, 0.0F, 1, null), 0.0F, Dp.g(6), 0.0F,
                        Dp.g(2), 5, null), Dp.g(42), true, $composer, 438, 0);
                $composer.B();
            } else {
                $composer.P(1381815425);
                $composer.B();
            }
            $composer.K();
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            $composer.f();
        }
        return Unit.INSTANCE;
    }

    /**
     * Restarts CarPanel with the resolved modifier, showPhone and handler, and passes the original
     * $default so the default bits are applied again on the restart.
     */
    private static final Unit recomposeCarPanel(Modifier modifier, boolean showPhone, Function1 onSelect, int changed,
            int defaults, Composer composer, int force) {
        CarPanel(modifier, showPhone, onSelect, composer, RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
