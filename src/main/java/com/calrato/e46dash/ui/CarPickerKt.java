/*
 * Renders two Compose screens for choosing a car: a summary card for the current CarProfile with a
 * button that calls onChange, and a step-by-step picker that walks a CarCatalog level by level.
 * The picker keeps one nullable string per level in its own saved state: brand, model id, body id
 * and variant code. On every composition it resolves those strings against the catalog and shows
 * the list for the first level that is still unresolved. Row taps write the next string, Back
 * clears the deepest one, and the final choice goes to onDone as generation, body, engine and a
 * mode of auto or manual. Small private helpers read and write the four states so that all the
 * click lambdas share them.
 */
package com.calrato.e46dash.ui;

import n.ClickableKt;
import t.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import t.FlowLayoutKt;
import androidx.compose.foundation.layout.FlowRowScope;
import t.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import t.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import t.SizeKt;
import androidx.compose.runtime.ComposablesKt;
import j0.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import j0.SnapshotStateKt;
import j0.Updater;
import r0.ComposableLambdaKt;
import j0.RememberSaveableKt;
import w0.Alignment;
import w0.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import t1.ComposeUiNode;
import d2.TextStyle;
import h2.FontWeight;
import o2.TextOverflow;
import p2.Dp;

import app.car.CarBody;
import app.car.CarCatalog;
import app.car.Engine;
import app.car.Generation;
import app.car.CarProfile;
import app.car.FuelType;
import app.car.Gearbox;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import m5.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Has only static members; every composable here is a static function that takes the Composer and
 * the change flags as its trailing arguments.
 */
public abstract class CarPickerKt {
    /**
     * Shared 10 dp gap for the summary row, the picker column, the header row and both axes of the
     * brand layout, so changing it moves all of them together.
     */
    private static final Arrangement.HorizontalOrVertical spacing = Arrangement.INSTANCE.l(Dp.g(10));

    /**
     * Click handler for a brand button; storing the brand makes the next composition leave the
     * brand step and list that brand's generations.
     */
    private static final Unit selectValue(String $value, MutableState<String> mutableState) {
        writeBrand(mutableState, $value);
        return Unit.INSTANCE;
    }

    /**
     * Label function used when joining a generation's bodies into its row detail, giving one name
     * per body.
     */
    private static final CharSequence labelOf(CarBody it) {
        return it.getName();
    }

    /**
     * Handler for a generation row. It stores the generation id, and when the generation has
     * exactly one body it also writes a body id from that list. The picker then skips the body
     * step and goes straight to engines; onBack mirrors this by skipping the body level for such
     * generations.
     */
    private static final Unit onModelSelected(Generation $gen, MutableState<String> mutableState, MutableState<String> mutableState2) {
        writeSeries(mutableState, $gen.getId());
        if ($gen.getBodies().size() == 1) {
            writeEngine(mutableState2, ((CarBody) CollectionsKt.first($gen.getBodies())).getId());
        }
        return Unit.INSTANCE;
    }

    /**
     * Handler for a body row; storing the body id moves the picker on to the engine list of the
     * current generation.
     */
    private static final Unit onEngineSelected(CarBody body, MutableState<String> mutableState) {
        writeEngine(mutableState, body.getId());
        return Unit.INSTANCE;
    }

    /**
     * First sort key for the engine list; engines with equal names are then ordered by
     * sortByLabel.
     */
    private static final Comparable sortByName(Engine it) {
        return it.getName();
    }

    /**
     * Second sort key, used only to order engines whose names compare equal.
     */
    private static final Comparable sortByLabel(Engine it) {
        return it.getYears();
    }

    /**
     * Handler for an engine row; it captures the generation and body resolved when the row was
     * composed and lets resolveSelection choose between finishing and asking for a gearbox.
     */
    private static final Unit chooseVariant(Generation $gen, CarBody body, Engine seat, Function4 $onDone, MutableState<String> mutableState) {
        resolveSelection($onDone, mutableState, $gen, body, seat);
        return Unit.INSTANCE;
    }

    /**
     * Restart lambda for CarPicker: when its scope is invalidated, Compose reruns CarPicker with
     * the same arguments, and ORing 1 into the flags forces the rerun past the skip check.
     */
    private static final Unit CarPicker$lambda$85(CarCatalog $catalog, Function4 $onDone, Function0 $onCancel, int $changed, Composer $composer, int $force) {
        CarPicker($catalog, $onDone, $onCancel, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Writing a snapshot state schedules every composition that read it to recompose, which is how
     * each click moves the picker on.
     */
    private static final void writeBrand(MutableState<String> mutableState, String str) {
        mutableState.setValue(str);
    }

    /**
     * Each choice level starts as null, meaning nothing has been picked yet; the picker treats
     * null as the cue to show that level's list.
     */
    private static final MutableState<String> newModelState() {
        return SnapshotStateKt.mutableStateOf$default(null, null, 2, null);
    }

    /**
     * Read during composition, so a later write to the model id recomposes the picker.
     */
    private static final String readModel(MutableState<String> mutableState) {
        return mutableState.getValue();
    }

    private static final void writeSeries(MutableState<String> mutableState, String str) {
        mutableState.setValue(str);
    }

    /**
     * Despite its name, this state holds the CarBody id: the picker compares it with
     * CarBody.getId.
     */
    private static final MutableState<String> newEngineState() {
        return SnapshotStateKt.mutableStateOf$default(null, null, 2, null);
    }

    private static final String readEngine(MutableState<String> mutableState) {
        return mutableState.getValue();
    }

    private static final void writeEngine(MutableState<String> mutableState, String str) {
        mutableState.setValue(str);
    }

    /**
     * Holds an engine code only after resolveSelection finds that the engine has both gearbox ids.
     */
    private static final MutableState<String> newVariantState() {
        return SnapshotStateKt.mutableStateOf$default(null, null, 2, null);
    }

    /**
     * Shows the given car, or a prompt when car is null, and a button that calls onChange. The
     * changed flags use three bits per parameter: 4 means changed and 2 unchanged for car, 32 and
     * 16 for onChange, and the lowest bit forces a run.
     */
    public static final void CarSummary(CarProfile car, Function0 onChange, Composer parentComposition, int changed) {
        int $dirty = changed;
        Composer $composer = parentComposition.startRestartGroup(1161852968);
        if ((changed & 6) == 0) {
            // When the caller sets bit 8, car is compared by instance, otherwise by value; either
            // way the result is 4 (changed) or 2 (same), ORed over the incoming flags.
            $dirty = (((changed & 8) == 0 ? $composer.changed(car) : $composer.changedInstance(car)) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            $dirty |= $composer.changedInstance(onChange) ? 32 : 16;
        }
        // 19 masks the force bit and both unchanged markers, so ($dirty & 19) equals 18 only when
        // car is 2, onChange is 16 and nothing forces a run. For example, dirty 18 skips, while 20
        // (car changed) gives 20 & 19 = 16 and runs the body.
        if ($composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // A trace event is emitted only while a trace is active; this start is paired with
                // traceEventEnd at the end of the branch.
                ComposerKt.traceEventStart(1161852968, $dirty, -1, "com.calrato.e46dash.ui.CarSummary (CarPicker.kt:33)");
            }
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.HorizontalOrVertical columnSpacing = arrangement.l(Dp.g(6));
            Modifier.Companion modifier = Modifier.Companion;
            Alignment.Companion alignment = Alignment.Companion;
            // Outer column: the title, then the car row, with 6 dp between them.
            MeasurePolicy density = ColumnKt.columnMeasurePolicy(columnSpacing, alignment.k(), $composer, 6);
            int compoundKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize = ComposedModifierKt.e($composer, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = node.getConstructor();
            // Layout nodes can only be emitted under a UI applier; invalidApplier throws
            // otherwise.
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Node pattern repeated for every layout below. On first composition a new layout node
            // is created; later compositions reuse the node at this position. Its measure policy,
            // composition locals, key hash and modifier are then pushed into it. Each
            // startReusableNode must be closed by exactly one endNode.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Composer updater = Updater.a($composer);
            Updater.b(updater, density, node.getSetMeasurePolicy());
            Updater.b(updater, localMap, node.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = node.getSetCompositeKeyHash();
            // The compound key hash is written only when inserting or when it differs from the
            // remembered one, which avoids a redundant update on every recomposition.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
                updater.updateRememberedValue(compoundKeyHash);
                updater.apply(compoundKeyHash, setCompositeKeyHash);
            }
            Updater.b(updater, modifierMaterialize, node.getSetModifier());
            Generation make;
            String makeName;
            // A null car, or a car without a make, leaves makeName null; it is passed to CardTitle
            // as the third argument.
            if (car != null && (make = car.getGeneration()) != null) {
                makeName = make.getName();
            } else {
                makeName = null;
            }
            // Title text is fixed; the make name is the only part of the title that changes with
            // car.
            ComponentsKt.CardTitle("Your BMW", null, makeName, 0L, $composer, 6, 10);
            Alignment.Vertical rowAlignment = alignment.i();
            // Row that holds the text column and the action button, spaced by the shared gap.
            MeasurePolicy density2 = RowKt.rowMeasurePolicy(spacing, rowAlignment, $composer, 54);
            int compoundKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap2 = $composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize2 = ComposedModifierKt.e($composer, modifier);
            Function0 factory2 = node.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory2);
            } else {
                $composer.useNode();
            }
            Composer updater2 = Updater.a($composer);
            Updater.b(updater2, density2, node.getSetMeasurePolicy());
            Updater.b(updater2, localMap2, node.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash2 = node.getSetCompositeKeyHash();
            if (updater2.getInserting() || !Intrinsics.areEqual(updater2.rememberedValue(), compoundKeyHash2)) {
                updater2.updateRememberedValue(compoundKeyHash2);
                updater2.apply(compoundKeyHash2, setCompositeKeyHash2);
            }
            Updater.b(updater2, modifierMaterialize2, node.getSetModifier());
            // The text column takes weight 1, so it fills the width the button leaves free.
            Modifier modifierWeight$default = RowScope.weight$default(RowScopeInstance.INSTANCE, modifier, 1.0F, false, 2, null);
            MeasurePolicy density3 = ColumnKt.columnMeasurePolicy(arrangement.e(), alignment.k(), $composer, 0);
            int compoundKeyHash3 = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap3 = $composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize3 = ComposedModifierKt.e($composer, modifierWeight$default);
            Function0 factory3 = node.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory3);
            } else {
                $composer.useNode();
            }
            Composer updater3 = Updater.a($composer);
            Updater.b(updater3, density3, node.getSetMeasurePolicy());
            Updater.b(updater3, localMap3, node.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash3 = node.getSetCompositeKeyHash();
            if (updater3.getInserting() || !Intrinsics.areEqual(updater3.rememberedValue(), compoundKeyHash3)) {
                updater3.updateRememberedValue(compoundKeyHash3);
                updater3.apply(compoundKeyHash3, setCompositeKeyHash3);
            }
            Updater.b(updater3, modifierMaterialize3, node.getSetModifier());
            String detail;
            // A missing car or engine falls back to placeholder text, so this line never shows
            // empty.
            if (car == null || (detail = car.getFullName()) == null) {
                detail = "Not chosen yet";
            }
            // MetricReader supplies the colours: readTitleColor for the main line and readMetric14
            // for the secondary line.
            MetricReader metricReader = MetricReader.INSTANCE;
            TextStyle itemTitleTextStyle = ThemeKt.bodyStyle(22.0F, metricReader.readMetric18(), FontWeight.Companion.c(), $composer, 390, 0);
            TextOverflow.Companion overflow = TextOverflow.Companion;
            g0.v_2.b(detail, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow.b(), false, 1, 0, null, itemTitleTextStyle, $composer, 0,
                    3120, 55294);
            String description;
            // Without a car or a description, the line explains what the app uses the car for.
            if (car == null || (description = car.getLabel()) == null) {
                description = "Pick your BMW so the app knows its gears, rev limit, fuel and tank.";
            }
            TextStyle subtitleTextStyle = ThemeKt.bodyStyle(16.0F, metricReader.readMetric14(), null, $composer, 6, 4);
            g0.v_2.b(description, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow.b(), false, 2, 0, null, subtitleTextStyle, $composer, 0,
                    3120, 55294);
            // Closes the inner text column, so the button that follows sits beside that column in
            // the row.
            $composer.endNode();
            // The label switches from the pick prompt to "Change" once a car exists, and the fifth
            // argument is true only when car is null. The flags shift onChange's bits from 0x70 up
            // by 12 into 0x70000, AppButton's sixth slot; for example 32 becomes 0x20000.
            ComponentsKt.AppButton(car == null ? "Pick my BMW" : "Change", null, 0L, false, car == null, onChange, $composer,
                    $dirty << 12 & 0x70000, 14);
            // Closes the row and then the outer column, in the reverse of the order they were
            // opened.
            $composer.endNode();
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed and no run is forced, so the previous output stays as it is.
            $composer.skipToGroupEnd();
        }
        // A non-null scope gets a lambda that reruns CarSummary with the same arguments when the
        // scope is invalidated.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = $composer.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope((obj, obj2) -> CarSummary$lambda$6(car, onChange, changed, (Composer) obj, (Integer) obj2));
        }
    }

    /**
     * Reruns CarSummary for its restart scope, ORing 1 into the flags to force it to run.
     */
    private static final Unit CarSummary$lambda$6(CarProfile $car, Function0 $onChange, int $changed, Composer $composer, int $force) {
        CarSummary($car, $onChange, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * One clickable list entry with a bold label, a secondary detail line and a hairline below.
     * The flags use the same three-bit slots: label 4/2, detail 32/16, onClick 256/128.
     */
    private static final void PickRow(String label, String detail, Function0 onClick, Composer parentComposition, int changed) {
        int $dirty = changed;
        Composer $composer = parentComposition.startRestartGroup(-528527274);
        if ((changed & 6) == 0) {
            $dirty = ($composer.changed(label) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            $dirty |= $composer.changed(detail) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            $dirty |= $composer.changedInstance(onClick) ? 256 : 128;
        }
        // 147 is the force bit plus the unchanged markers 2, 16 and 128, which sum to 146. The
        // body is skipped only when all three arguments report unchanged and no run is forced.
        if ($composer.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-528527274, $dirty, -1, "com.calrato.e46dash.ui.PickRow (CarPicker.kt:129)");
            }
            Modifier.Companion modifier = Modifier.Companion;
            Modifier modifierClickable = ClickableKt.e(SizeKt.j(SizeKt.g(modifier, 0.0F, 1, null), Dp.g(52), 0.0F, 2, null), false, null, null,
                    onClick, 7, null);
            // The same value feeds the content padding and the Hairline modifier below, so text
            // and divider stay aligned if it is changed.
            float horizontalPadding = 12;
            Modifier modifierPadding = PaddingKt.i(modifierClickable, Dp.g(horizontalPadding), Dp.g(8));
            MeasurePolicy density = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.b(), Alignment.Companion.k(), $composer, 6);
            int compoundKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize = ComposedModifierKt.e($composer, modifierPadding);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = node.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Composer updater = Updater.a($composer);
            Updater.b(updater, density, node.getSetMeasurePolicy());
            Updater.b(updater, localMap, node.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = node.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
                updater.updateRememberedValue(compoundKeyHash);
                updater.apply(compoundKeyHash, setCompositeKeyHash);
            }
            Updater.b(updater, modifierMaterialize, node.getSetModifier());
            MetricReader metricReader = MetricReader.INSTANCE;
            TextStyle title = ThemeKt.bodyStyle(18.0F, metricReader.readMetric18(), FontWeight.Companion.c(), $composer, 390, 0);
            TextOverflow.Companion overflow = TextOverflow.Companion;
            // $dirty & 14 forwards label's own change bits as the first-argument flags, so the
            // inner call can skip when label is unchanged.
            g0.v_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow.b(), false, 1, 0, null, title, $composer,
                    $dirty & 14, 3120, 55294);
            TextStyle meta = ThemeKt.bodyStyle(16.0F, metricReader.readMetric14(), null, $composer, 6, 4);
            // $dirty >> 3 & 14 moves detail's bits from slot 1 down to slot 0; for instance 32
            // becomes 4, reported as changed.
            g0.v_2.b(detail, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow.b(), false, 1, 0, null, meta, $composer,
                    $dirty >> 3 & 14, 3120, 55294);
            // Closes the text column before the divider, so the Hairline is emitted after the
            // column rather than inside it.
            $composer.endNode();
            ComponentsKt.Hairline(PaddingKt.l(modifier, Dp.g(horizontalPadding), 0.0F, 0.0F, 0.0F, 14, null), false, 0L, $composer,
                    6, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = $composer.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope((obj, obj2) -> PickRow$lambda$10(label, detail, onClick, changed, (Composer) obj, (Integer) obj2));
        }
    }

    /**
     * Reruns PickRow with forced flags when its restart scope is invalidated.
     */
    private static final Unit PickRow$lambda$10(String $label, String $detail, Function0 $onClick, int $changed, Composer $composer, int $force) {
        PickRow($label, $detail, $onClick, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Maps the fuel enum to the lower-case word shown in engine subtitles; a value outside the
     * four listed cases throws NoWhenBranchMatchedException.
     */
    private static final String fuelLabel(FuelType $this$fuelLabel) {
        switch ($this$fuelLabel) {
            case PETROL:
                return "petrol";
            case DIESEL:
                return "diesel";
            case HYBRID:
                return "hybrid";
            case ELECTRIC:
                return "electric";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * All navigation state lives in four saveable strings. Each composition rebuilds generation,
     * body and picked from the catalog using those strings, then renders a header with breadcrumbs
     * and buttons, and then exactly one step. onDone receives generation, body, engine and a mode
     * string; onCancel goes straight to the Cancel button.
     */
    public static final void CarPicker(CarCatalog catalog, Function4 onDone, Function0 onCancel, Composer parentComposition, int changed) {
        int $dirty = changed;
        Composer $composer = parentComposition.startRestartGroup(1615509136);
        if ((changed & 6) == 0) {
            // When the caller sets bit 8, catalog is compared by instance, otherwise by value,
            // giving 4 for changed or 2 for same.
            $dirty = (((changed & 8) == 0 ? $composer.changed(catalog) : $composer.changedInstance(catalog)) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            $dirty |= $composer.changedInstance(onDone) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            $dirty |= $composer.changedInstance(onCancel) ? 256 : 128;
        }
        // Runs unless catalog, onDone and onCancel all report unchanged (2, 16 and 128) and no
        // force bit is set.
        if ($composer.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1615509136, $dirty, -1, "com.calrato.e46dash.ui.CarPicker (CarPicker.kt:61)");
            }
            // An empty inputs array means the saved value is never reset by input changes, only by
            // explicit writes.
            Object[] brandInputs = new Object[0];
            // The factory lambda is itself remembered, so the same Function0 instance is passed on
            // every recomposition.
            Object brandInit = $composer.rememberedValue();
            if (brandInit == Composer.Companion.getEmpty()) {
                brandInit = (Function0) () -> newBrandState();
                $composer.updateRememberedValue(brandInit);
            }
            // rememberSaveable keeps the brand across activity recreation through saved instance
            // state. The three states below follow the same pattern, each taking its own slot in
            // call order, so the order of these calls must not change.
            MutableState<String> brandHolder = (MutableState<String>) RememberSaveableKt.rememberSaveable(brandInputs, null, null, (Function0) brandInit,
                    $composer, 0, 6);
            Object[] modelInputs = new Object[0];
            Object modelInit = $composer.rememberedValue();
            if (modelInit == Composer.Companion.getEmpty()) {
                modelInit = (Function0) () -> newModelState();
                $composer.updateRememberedValue(modelInit);
            }
            MutableState<String> modelIdHolder = (MutableState<String>) RememberSaveableKt.rememberSaveable(modelInputs, null, null,
                    (Function0) modelInit, $composer, 0, 6);
            Object[] engineInputs = new Object[0];
            Object engineInit = $composer.rememberedValue();
            if (engineInit == Composer.Companion.getEmpty()) {
                engineInit = (Function0) () -> newEngineState();
                $composer.updateRememberedValue(engineInit);
            }
            // Holds a CarBody id: it is matched against getId of the generation's bodies below.
            MutableState<String> bodyIdHolder = (MutableState<String>) RememberSaveableKt.rememberSaveable(engineInputs, null, null,
                    (Function0) engineInit, $composer, 0, 6);
            Object[] variantInputs = new Object[0];
            Object variantInit = $composer.rememberedValue();
            if (variantInit == Composer.Companion.getEmpty()) {
                variantInit = (Function0) () -> newVariantState();
                $composer.updateRememberedValue(variantInit);
            }
            // Holds the engine code; it is written only when the chosen engine has both gearbox
            // ids.
            MutableState<String> variantCodeHolder = (MutableState<String>) RememberSaveableKt.rememberSaveable(variantInputs, null, null,
                    (Function0) variantInit, $composer, 0, 6);
            // When getGeneration returns null, body and picked also stay null and the generation
            // list is shown.
            Generation generation = catalog.getGeneration(readModel(modelIdHolder));
            CarBody body;
            // Labelled block: a body whose id equals the stored body id exits early. If none
            // matches, body falls back to a value taken from the generation's body list, or to
            // null when there is no generation.
            lookup: {
                if (generation != null) {
                    Iterable bodies = generation.getBodies();
                    if (bodies != null) {
                        Iterator iterator = bodies.iterator();
                        Object found;
                        do {
                            if (!iterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = iterator.next();
                        } while (!Intrinsics.areEqual(((CarBody) found).getId(), readEngine(bodyIdHolder)));
                        body = (CarBody) found;
                        if (body != null) {
                            break lookup;
                        }
                    }
                }
                List bodyList;
                if (generation != null && (bodyList = generation.getBodies()) != null) {
                    body = (CarBody) CollectionsKt.singleOrNull(bodyList);
                } else {
                    body = null;
                }
            }
            Iterable engines;
            Engine picked;
            // picked is the first engine of the generation whose code equals the stored variant
            // code, else null; a match routes the picker to the gearbox step.
            if (generation != null && (engines = generation.getEngines()) != null) {
                Iterator iterator = engines.iterator();
                Object found;
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                } while (!Intrinsics.areEqual(((Engine) found).getCode(), readVariant(variantCodeHolder)));
                picked = (Engine) found;
            } else {
                picked = null;
            }
            Modifier.Companion modifier = Modifier.Companion;
            Alignment.Companion alignment = Alignment.Companion;
            // Picker column: the header row first, then the hint or list for the current step.
            MeasurePolicy density = ColumnKt.columnMeasurePolicy(spacing, alignment.k(), $composer, 6);
            int compoundKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize = ComposedModifierKt.e($composer, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 factory = node.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Composer updater = Updater.a($composer);
            Updater.b(updater, density, node.getSetMeasurePolicy());
            Updater.b(updater, localMap, node.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = node.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compoundKeyHash)) {
                updater.updateRememberedValue(compoundKeyHash);
                updater.apply(compoundKeyHash, setCompositeKeyHash);
            }
            Updater.b(updater, modifierMaterialize, node.getSetModifier());
            // The brand is read once for the breadcrumb; the branches below read it again through
            // readBrand.
            String brand = readBrand(brandHolder);
            // The generation code is the text between the parentheses of its full name.
            String fullName;
            String afterParenthesis;
            String generationCode;
            // Any missing piece along the way, or an empty result, leaves generationCode null.
            if (generation == null || (fullName = generation.getName()) == null
                    || (afterParenthesis = StringsKt.substringAfter(fullName, '(', "")) == null
                    || (generationCode = StringsKt.substringBefore(afterParenthesis, ')', afterParenthesis)) == null || generationCode.length() == 0) {
                generationCode = null;
            }
            String bodyName;
            // The body name is used only when the generation offers more than one body, because a
            // single body was filled in automatically. Example: a generation with one body gives
            // size 1, so shownBody and bodyName are both null.
            if (body != null) {
                List bodyList;
                int size;
                if (generation != null && (bodyList = generation.getBodies()) != null) {
                    size = bodyList.size();
                } else {
                    size = 0;
                }
                CarBody shownBody;
                if (size > 1) {
                    shownBody = body;
                } else {
                    shownBody = null;
                }
                if (shownBody != null) {
                    bodyName = shownBody.getName();
                } else {
                    bodyName = null;
                }
            } else {
                bodyName = null;
            }
            // Breadcrumb parts, in order: brand, generation code, body name and engine name.
            List crumbs = CollectionsKt.listOfNotNull(new String[]{brand, generationCode, bodyName, picked != null ? picked.getName() : null});
            MeasurePolicy density2 = RowKt.rowMeasurePolicy(spacing, alignment.i(), $composer, 54);
            int compoundKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap2 = $composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterialize2 = ComposedModifierKt.e($composer, modifier);
            Function0 factory2 = node.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory2);
            } else {
                $composer.useNode();
            }
            Composer updater2 = Updater.a($composer);
            Updater.b(updater2, density2, node.getSetMeasurePolicy());
            Updater.b(updater2, localMap2, node.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash2 = node.getSetCompositeKeyHash();
            if (updater2.getInserting() || !Intrinsics.areEqual(updater2.rememberedValue(), compoundKeyHash2)) {
                updater2.updateRememberedValue(compoundKeyHash2);
                updater2.apply(compoundKeyHash2, setCompositeKeyHash2);
            }
            Updater.b(updater2, modifierMaterialize2, node.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // With no crumbs the header shows a fixed prompt; otherwise the parts are joined by a
            // single right-pointing angle quote between spaces, so three parts read "a › b › c".
            // The weight lets the title take the width the buttons leave.
            ComponentsKt.CardTitle(crumbs.isEmpty() ? "Pick your BMW" : CollectionsKt.joinToString(crumbs, " \u203a ", "", "", -1, "...", null),
                    RowScope.weight$default(rowScope, modifier, 1.0F, false, 2, null), null, 0L, $composer, 0, 12);
            // Back appears only after a brand is chosen, since at the brand step there is nothing
            // to undo.
            if (readBrand(brandHolder) != null) {
                // The two branches use different replace-group keys, so the slots for Back stay
                // apart from the empty alternative and showing or hiding Back does not shift later
                // remembered values.
                $composer.startReplaceGroup(-2100069998);
                long color = MetricReader.INSTANCE.readMetric14();
                // The Back lambda captures generation and all four holders, so it is rebuilt when
                // any of them differs from the last composition; otherwise the remembered instance
                // is reused.
                boolean invalid = $composer.changed(variantCodeHolder) | $composer.changed(bodyIdHolder) | $composer.changedInstance(generation)
                        | $composer.changed(modelIdHolder) | $composer.changed(brandHolder);
                Object backAction = $composer.rememberedValue();
                if (invalid || backAction == Composer.Companion.getEmpty()) {
                    Function0 back = () -> onBack(generation, variantCodeHolder, bodyIdHolder, modelIdHolder, brandHolder);
                    $composer.updateRememberedValue(back);
                    backAction = back;
                }
                ComponentsKt.AppButton("Back", null, color, false, false, (Function0) backAction, $composer, 6, 26);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-677326068);
                $composer.endReplaceGroup();
            }
            long cancelColor = MetricReader.INSTANCE.readMetric14();
            // onCancel's bits (mask 384) shift up by 9 into 0x70000, AppButton's sixth slot, and 6
            // marks the literal label as static; for example 256 becomes 0x20000.
            ComponentsKt.AppButton("Cancel", null, cancelColor, false, false, onCancel, $composer, $dirty << 9 & 0x70000 | 6, 26);
            // Closes the header row; the step content below goes straight into the picker column.
            $composer.endNode();
            // Exactly one step is shown, chosen by the first unresolved level in this order:
            // brand, generation, body, engine, gearbox.
            if (readBrand(brandHolder) == null) {
                $composer.startReplaceGroup(-667773579);
                ComponentsKt.Hint("Which BMW is it? Every BMW from the mid-1990s on, with its engines and gearboxes.", null, 0L,
                        $composer, 6, 6);
                // Brand buttons are produced by brandButtons, passed as a content lambda that
                // receives a FlowRowScope. The lambda is remembered under key 816190813 and
                // captures catalog and brandHolder.
                FlowLayoutKt.a(null, spacing, spacing, null, 0, 0,
                        ComposableLambdaKt.rememberComposableLambda(816190813, true,
                        (Function3) (obj, obj2, obj3) -> brandButtons(catalog, brandHolder, (FlowRowScope) obj, (Composer) obj2,
                        (Integer) obj3), $composer, 54), $composer, 1573296, 57);
                $composer.endReplaceGroup();
            } else if (generation == null) {
                $composer.startReplaceGroup(-667416149);
                // The stored brand string is the series key for listing generations; checkNotNull
                // holds because this branch runs only when readBrand was non-null above.
                String series = readBrand(brandHolder);
                Intrinsics.checkNotNull(series);
                for (Generation gen : (List<Generation>) catalog.getGenerationsBySeries(series)) {
                    String title = gen.getName();
                    // The detail reads the generation name, a middle dot, then its body names
                    // joined by commas, for example "name · A, B".
                    StringBuilder builder = new StringBuilder().append(gen.getId()).append(" \u00b7 ");
                    List bodies = gen.getBodies();
                    // Remembered per loop iteration, so each row keeps and reuses its own label
                    // function.
                    Object bodyLabel = $composer.rememberedValue();
                    if (bodyLabel == Composer.Companion.getEmpty()) {
                        bodyLabel = (Function1) obj -> labelOf((CarBody) obj);
                        $composer.updateRememberedValue(bodyLabel);
                    }
                    String detail = builder.append(CollectionsKt.joinToString(bodies, ", ", "", "", -1, "...", (Function1) bodyLabel))
                            .toString();
                    // Each row's handler is rebuilt only when the holders or that generation
                    // instance change.
                    boolean invalid = $composer.changed(modelIdHolder) | $composer.changedInstance(gen) | $composer.changed(bodyIdHolder);
                    Object onPick = $composer.rememberedValue();
                    if (invalid || onPick == Composer.Companion.getEmpty()) {
                        onPick = (Function0) () -> onModelSelected(gen, modelIdHolder, bodyIdHolder);
                        $composer.updateRememberedValue(onPick);
                    }
                    PickRow(title, detail, (Function0) onPick, $composer, 0);
                }
                $composer.endReplaceGroup();
            } else if (body == null) {
                $composer.startReplaceGroup(-667131414);
                for (CarBody b : (List<CarBody>) generation.getBodies()) {
                    String titleb = b.getName();
                    String sub = b.getId();
                    // Each body row's handler is rebuilt only when the body holder or that body
                    // instance changes.
                    boolean invalid = $composer.changed(bodyIdHolder) | $composer.changedInstance(b);
                    Object onPick = $composer.rememberedValue();
                    if (invalid || onPick == Composer.Companion.getEmpty()) {
                        onPick = (Function0) () -> onEngineSelected(b, bodyIdHolder);
                        $composer.updateRememberedValue(onPick);
                    }
                    PickRow(titleb, sub, (Function0) onPick, $composer, 0);
                }
                $composer.endReplaceGroup();
            } else if (picked == null) {
                $composer.startReplaceGroup(-666973562);
                // Engine step: engines are listed sorted by name, with ties broken by label.
                List engineList = generation.getEngines();
                // Both selectors are remembered once, so the comparator is built from the same
                // instances on every composition.
                Object byName = $composer.rememberedValue();
                if (byName == Composer.Companion.getEmpty()) {
                    byName = (Function1) obj -> sortByName((Engine) obj);
                    $composer.updateRememberedValue(byName);
                }
                Function1 nameSelector = (Function1) byName;
                Object byLabel = $composer.rememberedValue();
                if (byLabel == Composer.Companion.getEmpty()) {
                    byLabel = (Function1) obj -> sortByLabel((Engine) obj);
                    $composer.updateRememberedValue(byLabel);
                }
                // The sorted copy is built fresh on each composition; the generation's own list is
                // not reordered.
                for (Engine seat : (List<Engine>) CollectionsKt.sortedWith(engineList, ComparisonsKt.compareBy(nameSelector, (Function1) byLabel))) {
                    String title3 = seat.getName();
                    String bodyText = body.getName();
                    Number power = seat.getPowerKw();
                    // The subtitle parts are body text, power, label and fuel word, joined by a
                    // middle dot. Power is truncated to a whole number before " kW", so 141.9
                    // shows as "141 kW".
                    String subtitle = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{bodyText,
                            power != null ? (int) power.floatValue() + " kW" : null, seat.getYears(), fuelLabel(seat.getFuelType())}),
                            " \u00b7 ", "", "", -1, "...", null);
                    // ($dirty & 112) == 32 is true when onDone reports changed, so a new onDone
                    // rebuilds every row handler, as do changes to the holder, generation, body or
                    // engine.
                    boolean invalid = $composer.changed(variantCodeHolder) | ($dirty & 112) == 32 | $composer.changedInstance(generation)
                            | $composer.changedInstance(body) | $composer.changedInstance(seat);
                    Object onPick = $composer.rememberedValue();
                    if (invalid || onPick == Composer.Companion.getEmpty()) {
                        // body is assigned on several paths and so is not effectively final; this
                        // copy lets the lambda capture it.
                        CarBody rowBody = body;
                        Function0 choose = () -> chooseVariant(generation, rowBody, seat, onDone, variantCodeHolder);
                        $composer.updateRememberedValue(choose);
                        onPick = choose;
                    }
                    PickRow(title3, subtitle, (Function0) onPick, $composer, 0);
                }
                $composer.endReplaceGroup();
            } else {
                // Gearbox step, reached when the stored variant code matches an engine of the
                // generation.
                $composer.startReplaceGroup(-666720323);
                ComponentsKt.Hint("Automatic or manual?", null, 0L, $composer, 6, 6);
                // getBodyCode is looked up as the automatic gearbox id and getMesh as the manual
                // one; an id that is null or absent from getGearboxes gives no option.
                String autoId = picked.getAutoCode();
                Gearbox autoGearbox;
                Pair autoOption;
                if (autoId != null && (autoGearbox = (Gearbox) catalog.getGearboxes().get(autoId)) != null) {
                    autoOption = TuplesKt.to("auto", autoGearbox);
                } else {
                    autoOption = null;
                }
                String manualId = picked.getManualCode();
                Gearbox manualGearbox;
                Pair manualOption;
                if (manualId != null && (manualGearbox = (Gearbox) catalog.getGearboxes().get(manualId)) != null) {
                    manualOption = TuplesKt.to("manual", manualGearbox);
                } else {
                    manualOption = null;
                }
                // Options are offered in a fixed order: automatic, then manual.
                for (Pair option : (List<Pair>) CollectionsKt.listOfNotNull(new Pair[]{autoOption, manualOption})) {
                    String mode = (String) option.getFirst();
                    Gearbox gearbox = (Gearbox) option.getSecond();
                    String label;
                    // onDone receives the mode string, "auto" or "manual", not the displayed
                    // label.
                    if (Intrinsics.areEqual(mode, "auto")) {
                        label = "Automatic";
                    } else {
                        label = "Manual";
                    }
                    String description = gearbox.getName();
                    // The handler depends on onDone, the resolved generation, body, engine and the
                    // mode; a change in any of them rebuilds it.
                    boolean invalid = ($dirty & 112) == 32 | $composer.changedInstance(generation) | $composer.changedInstance(body)
                            | $composer.changedInstance(picked) | $composer.changed(mode);
                    Object onPick = $composer.rememberedValue();
                    if (invalid || onPick == Composer.Companion.getEmpty()) {
                        CarBody rowBody = body;
                        Function0 choose = () -> chooseTransmission(onDone, generation, rowBody, picked, mode);
                        $composer.updateRememberedValue(choose);
                        onPick = choose;
                    }
                    PickRow(label, description, (Function0) onPick, $composer, 0);
                }
                $composer.endReplaceGroup();
            }
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = $composer.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // A non-null scope reruns CarPicker with the same arguments when invalidated.
            scopeUpdateScopeEndRestartGroup.updateScope((obj, obj2) -> CarPicker$lambda$85(catalog, onDone, onCancel, changed, (Composer) obj, (Integer) obj2));
        }
    }

    // Engines with both an automatic and a manual gearbox ask which one; otherwise the choice is made directly.
    private static final void resolveSelection(Function4 $onDone, MutableState<String> mutableState, Generation $gen, CarBody body, Engine seat) {
        // When both ids are present, the engine code is stored instead of finishing; on the next
        // composition picked matches it and the gearbox step is shown.
        if (seat.getAutoCode() != null && seat.getManualCode() != null) {
            writeVariant(mutableState, seat.getCode());
            return;
        }
        // Only a manual id is present, so the choice finishes with "manual".
        if (seat.getManualCode() != null) {
            $onDone.invoke($gen, body, seat, "manual");
            return;
        }
        // Otherwise, including when neither id is set, the choice finishes with "auto".
        $onDone.invoke($gen, body, seat, "auto");
    }

    private static final MutableState<String> newBrandState() {
        return SnapshotStateKt.mutableStateOf$default(null, null, 2, null);
    }

    private static final String readBrand(MutableState<String> mutableState) {
        return mutableState.getValue();
    }

    private static final String readVariant(MutableState<String> mutableState) {
        return mutableState.getValue();
    }

    private static final void writeVariant(MutableState<String> mutableState, String str) {
        mutableState.setValue(str);
    }

    /**
     * Gearbox row handler: passes the chosen mode straight to onDone with the captured generation,
     * body and engine.
     */
    private static final Unit chooseTransmission(Function4 $onDone, Generation $gen, CarBody body, Engine seat, String $mode) {
        $onDone.invoke($gen, body, seat, $mode);
        return Unit.INSTANCE;
    }

    // Clears the deepest choice made so far.
    private static final Unit onBack(Generation $gen, MutableState<String> mutableState, MutableState<String> mutableState2, MutableState<String> mutableState3, MutableState<String> mutableState4) {
        // Checks run from the deepest level to the shallowest: variant, body, model, brand.
        if (readVariant(mutableState) != null) {
            writeVariant(mutableState, null);
        } else {
            // A body is cleared on its own only when the generation has more than one body. With a
            // single body it was set automatically, so the code falls through and clears model and
            // body together; for example, size 1 skips this return and reaches the model branch.
            if (readEngine(mutableState2) != null) {
                List bodies;
                int size;
                if ($gen != null && (bodies = $gen.getBodies()) != null) {
                    size = bodies.size();
                } else {
                    size = 0;
                }
                if (size > 1) {
                    writeEngine(mutableState2, null);
                    return Unit.INSTANCE;
                }
            }
            if (readModel(mutableState3) != null) {
                writeSeries(mutableState3, null);
                // Clearing the body with the model means the next generation chosen starts without
                // a body choice, unless onModelSelected fills one in.
                writeEngine(mutableState2, null);
            } else {
                // At the top level, Back clears the brand and returns to the brand buttons.
                writeBrand(mutableState4, null);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Content for the brand layout: one AppButton per catalog brand, each storing its own brand on
     * click.
     */
    private static final Unit brandButtons(CarCatalog catalog, MutableState<String> brandHolder, FlowRowScope $this$FlowRow, Composer composer, int changed) {
        // Runs unless the flags report no change and no forced run; the traced key matches the key
        // used to remember this lambda.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(816190813, changed, -1, "com.calrato.e46dash.ui.CarPicker.<anonymous>.<anonymous> (CarPicker.kt:99)");
            }
            for (String brand : (List<String>) catalog.getSortedGenerations()) {
                // Each brand's handler is rebuilt only when the holder or that brand string
                // changes; otherwise the remembered instance is reused.
                boolean invalid = composer.changed(brandHolder) | composer.changed(brand);
                Object onSelect = composer.rememberedValue();
                if (invalid || onSelect == Composer.Companion.getEmpty()) {
                    onSelect = (Function0) () -> selectValue(brand, brandHolder);
                    composer.updateRememberedValue(onSelect);
                }
                ComponentsKt.AppButton(brand, null, 0L, false, false, (Function0) onSelect, composer, 0, 30);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
