/*
 * Renders the licence screens with Jetpack Compose: a settings panel that reports the licence
 * state, imports a picked licence file and offers the request routes, and a full screen that shows
 * the activation request as a QR code or falls back to a manual file route. LicencePanel and
 * QrActivationScreen are the public entry points. QrActivationContent chooses between QrBody,
 * ManualBody and Centred, and QrBody draws through QrCanvas and drawQr. Licence data comes from
 * the shared LicenceRepository singleton, and feedback lives in remembered MutableState strings
 * that start null. Each composable records changed parameters, may skip its body, and restarts
 * through a public bridge and a private restart method.
 */
package com.calrato.e46dash.ui;

import a5.NoWhenBranchMatchedException;
import kotlin.Pair;
import a5.Result;
import a5.ResultKt;
import a5.Unit;

import android.content.Context;
import android.net.Uri;

import t.BoxKt;
import t.BoxScopeInstance;
import t.OffsetKt;
import t.PaddingKt;
import t.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.d_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import c.ActivityResultRegistryKt;
import c.ManagedActivityResultLauncher;

import c1.Offset;
import c1.Size;

import d1.Color;

import d2.TextStyle;

import f.OpenDocument;

import f1.DrawScope;

import f3.FlowExtKt;

import g0.TextKt;

import h2.FontWeight;

import j0.ComposablesKt;
import j0.Composer;
import j0.ComposerKt;
import j0.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import j0.RecomposeScopeImplKt;
import j0.ScopeUpdateScope;
import j0.SnapshotStateKt;
import j0.State;
import j0.Updater;

import java.io.File;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import app.licence.ActivationLinkBuilder;
import app.licence.ActivationResult;
import app.licence.LicenceRepository;
import app.licence.LicenceProblem;
import app.licence.LicenceRequest;
import app.licence.LicenceState;
import app.licence.LicenceStatusKt;
import app.licence.QrMatrix;
import com.calrato.e46dash.entitlement.AppEntitlement;

import m5.Function0;
import m5.Function1;
import m5.Function2;
import m5.Function3;

import n.CanvasKt;
import n.ScrollKt;

import kotlin.jvm.internal.Intrinsics;

import o2.TextOverflow;

import androidx.compose.ui.unit.Density;
import p2.Dp;

import r0.ComposableLambdaKt;

import layout.MeasurePolicy;

import t.Arrangement;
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

import kotlin.text.StringsKt;

import w0.Alignment;

/**
 * Holds only static members and is declared abstract, so it is never instantiated; every
 * composable and handler here is reached as a static call.
 */
public abstract class LicenceScreenKt {
    // Vertical spacing shared by the licence panels.
    private static final Arrangement.HorizontalOrVertical panelArrangement = Arrangement.INSTANCE.l(SpacingTokens.INSTANCE.getSmallSpacing());

    /**
     * Writes the message kept by ManualBody. Setting a MutableState makes every composable that
     * read it recompose, so the hint under the write button appears without any further call.
     */
    private static final void setFileStatus(MutableState status, String message) {
        status.setValue(message);
    }

    /**
     * Click handler for the button in ManualBody. It asks the repository for the licence file and
     * reports either that file's absolute path or, when the repository returns null, that the
     * licence check is not running. It returns Unit so it can stand as the body of a Function0.
     */
    private static final Unit manualWriteRequestFile(MutableState status) {
        File file = LicenceRepository.INSTANCE.getLicenceFile();
        setFileStatus(status, file == null ? "The licence check is not running." : "Written to " + file.getAbsolutePath());
        return Unit.INSTANCE;
    }

    /**
     * Re-entry point used when Compose restarts ManualBody's scope. It sets the lowest bit of the
     * original $changed and passes it through updateChangedFlags, so the rerun does not simply
     * skip its body. The force argument is not used.
     */
    private static final Unit restartManualBody(LicenceRequest request, ActivationResult result, int $changed, Composer composer, int force) {
        ManualBody(request, result, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Full-screen activation view: a header row with the title, the repository status text and a
     * Close button that calls onClose, above a constrained box that fills the remaining height and
     * decides what to show. The request is read from LicenceRepository on the first composition
     * and kept, and the activation result is derived from it.
     */
    public static final void QrActivationScreen(Function0 onClose, Composer composer, int $changed) {
        Intrinsics.checkNotNullParameter(onClose, "onClose");
        Composer $composer = composer.startRestartGroup(2134906165);
        int $dirty;
        // When the caller has not already reported onClose's state, the composer is asked whether
        // this lambda instance differs from the last one, and the answer is folded into $dirty for
        // the skip check below.
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer.changedInstance(onClose) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        // The body runs unless the flags show that nothing changed; in that case skipToGroupEnd
        // keeps the previous output. The trace calls do work only while a composition trace is
        // being recorded.
        if ($composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2134906165, $dirty, -1, "com.calrato.e46dash.ui.QrActivationScreen (LicenceScreen.kt:125)");
            }
            // The request is read only on the first composition. Later recompositions get the
            // remembered object, so a request that changes in the repository afterwards is not
            // seen here until this screen leaves composition and is composed again.
            Object rememberedRequest = $composer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            if (rememberedRequest == composerCompanion.getEmpty()) {
                rememberedRequest = LicenceRepository.INSTANCE.getRequest();
                $composer.updateRememberedValue(rememberedRequest);
            }
            LicenceRequest licenceRequest = (LicenceRequest) rememberedRequest;
            // The result is rebuilt whenever the composer sees a different request, or on the
            // first pass. A null request stores a null result, which QrActivationContent then
            // turns into the centred not-running message.
            boolean requestChanged = $composer.changed(licenceRequest);
            Object rememberedResult = $composer.rememberedValue();
            if (requestChanged || rememberedResult == composerCompanion.getEmpty()) {
                if (licenceRequest != null) {
                    rememberedResult = ActivationLinkBuilder.INSTANCE.createResult(licenceRequest);
                } else {
                    rememberedResult = null;
                }
                $composer.updateRememberedValue(rememberedResult);
            }
            ActivationResult activationResult = (ActivationResult) rememberedResult;
            // Density is read here, outside the box, and captured by the content lambda, which
            // hands it to buildPanel together with the symbol size.
            float density = ((Density) $composer.consume(CompositionLocalsKt.getLocalDensity())).getDensity();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier screenModifier = PaddingKt.j(SizeKt.e(modifierCompanion, 0.0f, 1, null), Dp.g(20.0f), 0.0f, 2, null);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical top = arrangement.getTop();
            Alignment.Companion alignmentCompanion = Alignment.Companion;
            // Emits the outer column node. The same pattern repeats for every layout node in this
            // file: create the node on first insertion or reuse the existing one, then push the
            // measure policy, composition locals, composite key hash and modifier into it. The key
            // hash is applied only when inserting or when it differs from the remembered one. Each
            // startReusableNode must be matched by exactly one endNode, with nested nodes closed
            // in reverse order.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, alignmentCompanion.getStart(), $composer, 0);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap columnLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier($composer, screenModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 columnConstructor = nodeCompanion.getConstructor();
            // A composer without an applier cannot emit nodes, so invalidApplier fails here rather
            // than letting a broken tree be built.
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(columnConstructor);
            } else {
                $composer.useNode();
            }
            Composer columnUpdater = Updater.a($composer);
            Updater.b(columnUpdater, columnPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(columnUpdater, columnLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setColumnKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, setColumnKeyHash);
            }
            Updater.b(columnUpdater, columnModifier, nodeCompanion.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            Modifier headerModifier = SizeKt.h(SizeKt.g(modifierCompanion, 0.0f, 1, null), Dp.g(54.0f));
            Alignment.Vertical centerVertically = alignmentCompanion.getCenterVertically();
            // The header items are centred vertically. Title, gap and status text sit at the
            // start, and the weighted spacer further down takes the leftover width, which pushes
            // the Close button to the end of the row.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), centerVertically, $composer, 48);
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap rowLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier($composer, headerModifier);
            Function0 rowConstructor = nodeCompanion.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(rowConstructor);
            } else {
                $composer.useNode();
            }
            Composer rowUpdater = Updater.a($composer);
            Updater.b(rowUpdater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(rowUpdater, rowLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setRowKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                rowUpdater.updateRememberedValue(rowKeyHash);
                rowUpdater.apply(rowKeyHash, setRowKeyHash);
            }
            Updater.b(rowUpdater, rowModifier, nodeCompanion.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            MetricReader palette = MetricReader.INSTANCE;
            TextKt.b("Licence activation", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ThemeKt.bodyStyle(17.0f, palette.readMetric20(), FontWeight.Companion.e(), $composer, 390, 0), $composer, 6, 0, 65534);
            SpacerKt.Spacer(SizeKt.p(modifierCompanion, Dp.g(16)), $composer, 6);
            // The status text from the repository is shown beside the title in a monospaced style
            // and is read on every run of this body.
            TextKt.b(LicenceRepository.INSTANCE.getStatusText(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ThemeKt.monoStyle(18.0f, palette.readMetric14(), null, $composer, 6, 4), $composer, 0, 0, 65534);
            SpacerKt.Spacer(RowScope.weight$default(rowScope, modifierCompanion, 1.0f, false, 2, null), $composer, 0);
            ComponentsKt.AppButton("Close", null, palette.readMetric14(), false, false, onClose, $composer, $dirty << 15 & 0x70000 | 6, 26);
            // Closes the header row only; the outer column stays open until the endNode after
            // BoxWithConstraints.
            $composer.endNode();
            // The weighted box takes the column's remaining height below the header. Its content
            // is a remembered composable lambda that captures activationResult, licenceRequest and
            // density and forwards each call through bridgeQrActivationContent.
            BoxWithConstraintsKt.BoxWithConstraints(ColumnScope.weight$default(columnScope, SizeKt.g(modifierCompanion, 0.0f, 1, null), 1.0f, false, 2, null),
                    null, false,
                    ComposableLambdaKt.rememberComposableLambda(206067713, true,
                    (Function3) (boxScope, boxComposer, boxChanged) -> bridgeQrActivationContent(activationResult, licenceRequest, density,
                    (BoxWithConstraintsScope) boxScope, (Composer) boxComposer, (Integer) boxChanged), $composer, 54), $composer, 3072, 6);
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        // endRestartGroup gives a scope only when something inside this group can trigger a rerun;
        // the lambda then lets Compose call this function again with the same onClose and original
        // flags.
        ScopeUpdateScope restartScope = $composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((restartComposer, force) -> bridgeQrActivationScreen(onClose, $changed, (Composer) restartComposer, (Integer) force));
        }
    }

    /**
     * Body of the constrained box. It first builds a layout panel for a successful result, then
     * picks exactly one of three branches: no request gives the centred not-running text, a
     * Success with a valid panel gives QrBody, and every other case falls back to ManualBody. For
     * example a Failure result, or a Success whose panel reports isValid as false, both land in
     * ManualBody.
     */
    private static final Unit QrActivationContent(ActivationResult result, LicenceRequest request, float density, BoxWithConstraintsScope $this$BoxWithConstraints, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
        if (($changed & 6) == 0) {
            $changed |= $composer.changed($this$BoxWithConstraints) ? 4 : 2;
        }
        if ($composer.shouldExecute(($changed & 0x13) != 18, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(206067713, $changed, -1,
                        "com.calrato.e46dash.ui.QrActivationScreen.<anonymous>.<anonymous> (LicenceScreen.kt:139)");
            }
            // panel stays null for a Failure and for a null result. A result that is neither
            // Success nor Failure throws NoWhenBranchMatchedException instead of being ignored.
            QrPanel panel = null;
            if (result != null) {
                if (result instanceof ActivationResult.Success) {
                    // buildPanel receives two values read from the BoxWithConstraints scope, the
                    // module count of the symbol and the density captured in QrActivationScreen.
                    panel = LayoutFactory.INSTANCE.buildPanel($this$BoxWithConstraints.b(), $this$BoxWithConstraints.c(), ((ActivationResult.Success) result).getSymbol().getSize(), density);
                } else if (!(result instanceof ActivationResult.Failure)) {
                    throw new NoWhenBranchMatchedException();
                }
            }
            // Each branch opens a replace group with its own key, so switching branches replaces
            // the old subtree instead of reusing its remembered state; the status message inside
            // ManualBody, for instance, starts fresh after a switch.
            if (request == null) {
                $composer.startReplaceGroup(462586954);
                Centred("The licence check is not running, so there is nothing to show.", $composer, 6);
                $composer.endReplaceGroup();
            } else if (result instanceof ActivationResult.Success && panel != null && panel.isValid()) {
                $composer.startReplaceGroup(462592340);
                QrBody((ActivationResult.Success) result, panel, $composer, ActivationResult.Success.$stable | QrPanel.$stable << 3);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(462596858);
                // request is known to be non-null in this branch, which ManualBody relies on when
                // it reads the device code.
                ManualBody(request, result, $composer, LicenceRequest.$stable);
                $composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit restartQrActivationScreen(Function0 onClose, int $changed, Composer composer, int force) {
        QrActivationScreen(onClose, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Lays out a successful result as a top-start box that holds the QR canvas and a scrolling
     * text column, each placed from the QrPanel values: the canvas from the QR left, top and side,
     * the column from the text left, the same QR top and the text width. The column carries the
     * scanning instructions, the activation host and path, the device code and an offline note.
     */
    private static final void QrBody(ActivationResult.Success result, QrPanel panel, Composer composer, int $changed) {
        int $dirty = $changed;
        Composer $composer = composer.startRestartGroup(-60882937);
        // Depending on a flag from the caller, each argument is compared either with changed or
        // with changedInstance, and the outcome is recorded in $dirty before the skip check.
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer.changed(result) : $composer.changedInstance(result)) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= (($changed & 0x40) == 0 ? $composer.changed(panel) : $composer.changedInstance(panel)) ? 32 : 16;
        }
        if ($composer.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-60882937, $dirty, -1, "com.calrato.e46dash.ui.QrBody (LicenceScreen.kt:158)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier boxModifier = SizeKt.e(modifierCompanion, 0.0f, 1, null);
            Alignment.Companion alignmentCompanion = Alignment.Companion;
            MeasurePolicy boxPolicy = BoxKt.g(alignmentCompanion.getTopStart(), false);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap boxLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier($composer, boxModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 boxConstructor = nodeCompanion.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(boxConstructor);
            } else {
                $composer.useNode();
            }
            Composer boxUpdater = Updater.a($composer);
            Updater.b(boxUpdater, boxPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(boxUpdater, boxLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setBoxKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, setBoxKeyHash);
            }
            Updater.b(boxUpdater, boxMaterialized, nodeCompanion.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            QrCanvas(result.getSymbol(),
                    SizeKt.m(OffsetKt.b(modifierCompanion, Dp.g(panel.getQrLeftDp()), Dp.g(panel.getQrTopDp())), Dp.g(panel.getQrSideDp())),
                    $composer, QrMatrix.$stable);
            // The text column shares the canvas's top value, so the text starts level with the
            // code, and it scrolls vertically so long text on a short screen stays reachable.
            Modifier textModifier = ScrollKt.verticalScroll$default(SizeKt.p(OffsetKt.b(modifierCompanion,
                    Dp.g(panel.getTextLeftDp()), Dp.g(panel.getQrTopDp())), Dp.g(panel.getTextWidthDp())),
                    ScrollKt.rememberScrollState(0, $composer, 0, 1), false, null, false, 14, null);
            // panelArrangement gives the column the same item spacing as the other licence panels.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(panelArrangement, alignmentCompanion.getStart(), $composer, 6);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap columnLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier($composer, textModifier);
            Function0 columnConstructor = nodeCompanion.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(columnConstructor);
            } else {
                $composer.useNode();
            }
            Composer columnUpdater = Updater.a($composer);
            Updater.b(columnUpdater, columnPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(columnUpdater, columnLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setColumnKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, setColumnKeyHash);
            }
            Updater.b(columnUpdater, columnMaterialized, nodeCompanion.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            MetricReader palette = MetricReader.INSTANCE;
            TextKt.b("Scan this with your phone", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, ThemeKt.bodyStyle(19.0f, palette.readMetric20(), FontWeight.Companion.e(), $composer, 390, 0), $composer, 6, 0, 65534);
            TextKt.b("The link carries this unit's request, so the shop has everything it needs. Your phone opens it in the browser, no app to install.",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ThemeKt.bodyStyle(16.0f, palette.readMetric20(), null, $composer, 6, 4), $composer, 0, 0, 65534);
            // Shows the activation host without its scheme, followed by the activation path;
            // removePrefix returns the string unchanged if it does not start with that scheme.
            TextKt.b(StringsKt.removePrefix("https://activate.example", "https://") + "/activation", null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeKt.monoStyle(17.0f, palette.readMetric15(), null, $composer, 6, 4), $composer, 0, 0,
                    65534);
            ComponentsKt.Label("Device code", null, 0L, 0.0f, $composer, 6, 14);
            // The device code comes from the successful result, not from the request, and is shown
            // large in a monospaced style.
            TextKt.b(result.getDeviceCode(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ThemeKt.monoStyle(26.0f, palette.readMetric20(), null, $composer, 6, 4), $composer, 0, 0, 65534);
            ComponentsKt.Hint("Nothing is sent from this unit, and the licence that comes back is checked here, offline, exactly as a file from a USB stick would be.",
                    null, 0L, $composer, 6, 6);
            // The first endNode closes the text column and the second closes the outer box, in the
            // reverse order of opening.
            $composer.endNode();
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((restartComposer, force) -> bridgeQrBody(result, panel, $changed, (Composer) restartComposer, (Integer) force));
        }
    }

    private static final Unit restartQrBody(ActivationResult.Success result, QrPanel panel, int $changed, Composer composer, int force) {
        QrBody(result, panel, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws the symbol into a Canvas with the given modifier. The draw lambda is remembered and
     * rebuilt only when the matrix is reported changed; since it captures the matrix, reusing an
     * old lambda after a new matrix arrived would keep drawing the old code.
     */
    private static final void QrCanvas(QrMatrix matrix, Modifier modifier, Composer composer, int $changed) {
        Composer $composer = composer.startRestartGroup(-966156563);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer.changed(matrix) : $composer.changedInstance(matrix)) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changed(modifier) ? 32 : 16;
        }
        if ($composer.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-966156563, $dirty, -1, "com.calrato.e46dash.ui.QrCanvas (LicenceScreen.kt:188)");
            }
            // invalid covers both ways the matrix can count as changed: through the change bits
            // already recorded in $dirty, or, when the caller asked for an identity comparison,
            // through changedInstance.
            boolean invalid = ($dirty & 0xe) == 4 || ($dirty & 8) != 0 && $composer.changedInstance(matrix);
            Object onDraw = $composer.rememberedValue();
            if (invalid || onDraw == Composer.Companion.getEmpty()) {
                onDraw = (Function1) drawScope -> bridgeDrawQr(matrix, (DrawScope) drawScope);
                $composer.updateRememberedValue(onDraw);
            }
            // Only the modifier's change bits are shifted into place and passed on to Canvas; the
            // matrix reaches it solely through the captured lambda.
            CanvasKt.Canvas(modifier, (Function1) onDraw, $composer, $dirty >> 3 & 0xe);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((restartComposer, force) -> bridgeQrCanvas(matrix, modifier, $changed, (Composer) restartComposer, (Integer) force));
        }
    }

    /**
     * Paints the whole canvas once with a background colour, then one filled rectangle per dark
     * module of the matrix, scanning row by row. Light modules are not drawn, so they show the
     * background. Rows reuse the module size computed from the width, so the code fills the canvas
     * height only when the canvas is square.
     */
    private static final Unit drawQr(QrMatrix matrix, DrawScope $this$Canvas) {
        Intrinsics.checkNotNullParameter($this$Canvas, "$this$Canvas");
        DrawScope.V($this$Canvas, Color.Companion.f(), 0L, 0L, 0.0f, null, null, 0, 126, null);
        // Width of one module: the canvas width (high 32 bits of the packed size) over the module count.
        float module = Float.intBitsToFloat((int) ($this$Canvas.c() >> 32)) / matrix.getSize();
        // Example: a 300 px wide canvas and a 25-module matrix give module = 12. A matrix of size
        // zero makes the float division yield an infinite or NaN value instead of throwing, and
        // the loops then run zero times, so only the background is painted.
        int size = matrix.getSize();
        for (int y = 0; y < size; y++) {
            // The inner bound is read from getSize again, so the matrix is treated as square:
            // every row has as many modules as there are rows.
            int rowSize = matrix.getSize();
            for (int x = 0; x < rowSize; x++) {
                if (matrix.isDark(x, y)) {
                    LayoutFactory layoutFactory = LayoutFactory.INSTANCE;
                    // bandSpan turns a module index into a start and a length. Columns and rows
                    // use the same function and the same module size, so a module at (x, y) takes
                    // its left and width from x and its top and height from y.
                    Pair columnSpan = layoutFactory.bandSpan(x, module);
                    float left = ((Number) columnSpan.component1()).floatValue();
                    float width = ((Number) columnSpan.component2()).floatValue();
                    Pair rowSpan = layoutFactory.bandSpan(y, module);
                    float top = ((Number) rowSpan.component1()).floatValue();
                    float height = ((Number) rowSpan.component2()).floatValue();
                    long moduleColor = Color.Companion.a();
                    // Offset and Size pack two floats into one long: first in the high bits, second in the low bits.
                    long leftBits = Float.floatToRawIntBits(left);
                    // Masking the top bits with 0xffffffffL stops sign extension:
                    // floatToRawIntBits returns an int, and a negative float's bits widened to
                    // long would otherwise fill the high half where left belongs.
                    long topLeft = Offset.e(Float.floatToRawIntBits(top) & 0xffffffffL | leftBits << 32);
                    long widthBits = Float.floatToRawIntBits(width);
                    // The size is packed the same way, width in the high half and height in the
                    // low half, with the same mask guarding the low half.
                    DrawScope.V($this$Canvas, moduleColor, topLeft,
                            Size.d(Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32), 0.0f, null, null,
                            0, 120, null);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart entry for QrCanvas; it reruns with the same matrix and modifier and the lowest flag
     * bit set, and ignores force.
     */
    private static final Unit restartQrCanvas(QrMatrix matrix, Modifier modifier, int $changed, Composer composer, int force) {
        QrCanvas(matrix, modifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public forwarders, one per lambda in this file. The lambdas call these rather than the
     * private methods, and each returns whatever its private target returns without adding any
     * logic.
     */
    public static Unit bridgeLicencePanel(int $changed, Composer composer, int force) {
        return restartLicencePanel($changed, composer, force);
    }

    public static Unit bridgeQrCanvas(QrMatrix matrix, Modifier modifier, int $changed, Composer composer, int force) {
        return restartQrCanvas(matrix, modifier, $changed, composer, force);
    }

    public static Unit bridgeManualBody(LicenceRequest request, ActivationResult result, int $changed, Composer composer, int force) {
        return restartManualBody(request, result, $changed, composer, force);
    }

    public static Unit bridgeCentred(String text, int $changed, Composer composer, int force) {
        return restartCentred(text, $changed, composer, force);
    }

    public static Unit bridgeQrBody(ActivationResult.Success result, QrPanel panel, int $changed, Composer composer, int force) {
        return restartQrBody(result, panel, $changed, composer, force);
    }

    public static Unit bridgeQrActivationScreen(Function0 onClose, int $changed, Composer composer, int force) {
        return restartQrActivationScreen(onClose, $changed, composer, force);
    }

    public static Unit bridgeQrActivationContent(ActivationResult result, LicenceRequest request, float density, BoxWithConstraintsScope scope, Composer composer, int $changed) {
        return QrActivationContent(result, request, density, scope, composer, $changed);
    }

    /**
     * Carries the picker result together with the Context and status state that the LicencePanel
     * lambda captured.
     */
    public static Unit bridgeLicenceFilePicked(Context context, MutableState status, Uri uri) {
        return onLicenceFilePicked(context, status, uri);
    }

    public static Unit bridgeDrawQr(QrMatrix matrix, DrawScope drawScope) {
        return drawQr(matrix, drawScope);
    }

    /**
     * Shows one message centred in a box that fills the available space, with padding around the
     * text and a secondary colour. It is used when there is no request, so the screen has nothing
     * else to draw.
     */
    private static final void Centred(String text, Composer composer, int $changed) {
        Composer $composer = composer.startRestartGroup(-819717384);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer.changed(text) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if ($composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-819717384, $dirty, -1, "com.calrato.e46dash.ui.Centred (LicenceScreen.kt:232)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier boxModifier = SizeKt.e(modifierCompanion, 0.0f, 1, null);
            MeasurePolicy boxPolicy = BoxKt.g(Alignment.Companion.getCenter(), false);
            int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap boxLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier($composer, boxModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 boxConstructor = nodeCompanion.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(boxConstructor);
            } else {
                $composer.useNode();
            }
            Composer boxUpdater = Updater.a($composer);
            Updater.b(boxUpdater, boxPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(boxUpdater, boxLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setBoxKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                boxUpdater.updateRememberedValue(boxKeyHash);
                boxUpdater.apply(boxKeyHash, setBoxKeyHash);
            }
            Updater.b(boxUpdater, boxMaterialized, nodeCompanion.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // The style, overflow mode and padding are fixed here; only the text itself is a
            // parameter and drives the change check.
            TextStyle style = ThemeKt.bodyStyle(16.0f, MetricReader.INSTANCE.readMetric14(), null, $composer, 6, 4);
            int overflow = TextOverflow.Companion.e();
            TextKt.b(text, PaddingKt.h(modifierCompanion, Dp.g(24)), 0L, 0L, null, null, null, 0L, null,
                    null, 0L, overflow, false, 0, 0, null, style, $composer, $dirty & 0xe | 0x30, 48, 63484);
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((restartComposer, force) -> bridgeCentred(text, $changed, (Composer) restartComposer, (Integer) force));
        }
    }

    private static final Unit restartCentred(String text, int $changed, Composer composer, int force) {
        Centred(text, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Settings card for the licence. It observes the repository's licence state, keeps one status
     * message for file actions, and registers a document picker whose result goes to
     * onLicenceFilePicked. What else it shows depends on two flags: whether paid features are
     * unlocked and whether the repository is active.
     */
    public static final void LicencePanel(Composer composer, int $changed) {
        Composer $composer = composer.startRestartGroup(542714479);
        if ($composer.shouldExecute($changed != 0, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(542714479, $changed, -1, "com.calrato.e46dash.ui.LicencePanel (LicenceScreen.kt:64)");
            }
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            LicenceRepository manager = LicenceRepository.INSTANCE;
            // collectAsStateWithLifecycle turns the repository's state flow into Compose State, so
            // a newly imported licence recomposes this panel; collection follows the lifecycle of
            // the current owner.
            State licenceState = FlowExtKt.collectAsStateWithLifecycle(manager.getLicenceState(), null, null, null, $composer, 0, 7);
            Object rememberedStatus = $composer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            if (rememberedStatus == composerCompanion.getEmpty()) {
                // The status text starts null, which hides the message hint until a write or an
                // import sets it. Being remembered, it survives recomposition but not the panel
                // leaving composition.
                rememberedStatus = SnapshotStateKt.mutableStateOf$default(null, null, 2, null);
                $composer.updateRememberedValue(rememberedStatus);
            }
            MutableState status = (MutableState) rememberedStatus;
            OpenDocument contract = new OpenDocument();
            // The picker callback is rebuilt when a different Context instance arrives, because it
            // captures the context it will read the file with; status needs no key since it is the
            // same remembered object each time.
            boolean contextChanged = $composer.changedInstance(context);
            Object onPicked = $composer.rememberedValue();
            if (contextChanged || onPicked == composerCompanion.getEmpty()) {
                onPicked = (Function1) uri -> bridgeLicenceFilePicked(context, status, (Uri) uri);
                $composer.updateRememberedValue(onPicked);
            }
            // Registers the OpenDocument contract with the activity result registry. The launcher
            // is later handed to openLicencePicker when the import button is pressed.
            ManagedActivityResultLauncher launcher = ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, (Function1) onPicked, $composer, 0);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier panelModifier = ScrollKt.verticalScroll$default(PaddingKt.j(SizeKt.e(modifierCompanion,
                    0.0f, 1, null), Dp.g(4), 0.0f, 2, null), ScrollKt.rememberScrollState(0, $composer, 0, 1), false, null, false, 14, null);
            Arrangement.HorizontalOrVertical spacing = panelArrangement;
            Alignment.Companion alignmentCompanion = Alignment.Companion;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spacing, alignmentCompanion.getStart(), $composer, 6);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap columnLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier($composer, panelModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 columnConstructor = nodeCompanion.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(columnConstructor);
            } else {
                $composer.useNode();
            }
            Composer columnUpdater = Updater.a($composer);
            Updater.b(columnUpdater, columnPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(columnUpdater, columnLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setColumnKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, setColumnKeyHash);
            }
            Updater.b(columnUpdater, columnMaterialized, nodeCompanion.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // Paid by a licence file, or Pro by an activation key: the description comes from the
            // licence state alone.
            boolean paid = LicenceStatusKt.isPaid(getLicenceState(licenceState)) || AppEntitlement.INSTANCE.isPro();
            // The title badge uses the combined paid flag computed above, not the licence state
            // alone.
            ComponentsKt.CardTitle("Licence", null, paid ? "paid" : "not paid", 0L, $composer, 6, 10);
            String description = LicenceStatusKt.describe(getLicenceState(licenceState));
            MetricReader palette = MetricReader.INSTANCE;
            TextStyle descriptionStyle = ThemeKt.bodyStyle(17.0f, palette.readMetric20(), FontWeight.Companion.c(), $composer, 390, 0);
            MutableState panelStatus = status;
            TextKt.b(description, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, $composer, 0, 0, 65534);
            Alignment.Vertical centerVertically = alignmentCompanion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, $composer, 48);
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap rowLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier($composer, modifierCompanion);
            Function0 rowConstructor = nodeCompanion.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(rowConstructor);
            } else {
                $composer.useNode();
            }
            Composer rowUpdater = Updater.a($composer);
            Updater.b(rowUpdater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(rowUpdater, rowLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setRowKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                rowUpdater.updateRememberedValue(rowKeyHash);
                rowUpdater.apply(rowKeyHash, setRowKeyHash);
            }
            Updater.b(rowUpdater, rowMaterialized, nodeCompanion.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            ComponentsKt.Label("Device code", null, 0L, 0.0f, $composer, 6, 14);
            // The row pairs the Device code label with the repository status text, with two
            // leading spaces as the gap between them.
            TextKt.b("  " + manager.getStatusText(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ThemeKt.monoStyle(22.0f, palette.readMetric20(), null, $composer, 6, 4), $composer, 0, 0, 65534);
            $composer.endNode();
            // The hint about the missing seller key appears only when the repository reports it is
            // not active. The empty else group keeps the group structure the same in both cases.
            if (!manager.isActive()) {
                $composer.startReplaceGroup(622671850);
                ComponentsKt.Hint("This build carries no seller key, so it cannot accept any licence yet. Everything below still works; the file it makes is what the shop needs.",
                        null, palette.readMetric17(), $composer, 6, 2);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(622855401);
                $composer.endReplaceGroup();
            }
            // When paid, only the offline hint is shown; the request buttons and their explanation
            // appear only in the not-paid branch.
            if (paid) {
                $composer.startReplaceGroup(622893283);
                ComponentsKt.Hint("Paid features are unlocked. The licence is a signed file on this unit and is checked here, offline; nothing about it is sent anywhere.",
                        null, 0L, $composer, 6, 6);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(623084739);
                TextKt.b("No internet in the car? This unit makes its own request, and your phone carries it to the shop:",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ThemeKt.bodyStyle(16.0f, palette.readMetric20(), null, $composer, 6, 4), $composer, 6, 0, 65534);
                // The two buttons sit in a row spaced by panelArrangement, and each takes weight
                // 1, so they share the row's width equally.
                MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(spacing, alignmentCompanion.getTop(), $composer, 6);
                int buttonRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
                CompositionLocalMap buttonRowLocalMap = $composer.getCurrentCompositionLocalMap();
                Modifier buttonRowMaterialized = ComposedModifierKt.materializeModifier($composer, modifierCompanion);
                Function0 buttonRowConstructor = nodeCompanion.getConstructor();
                if ($composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                $composer.startReusableNode();
                if ($composer.getInserting()) {
                    $composer.createNode(buttonRowConstructor);
                } else {
                    $composer.useNode();
                }
                Composer buttonRowUpdater = Updater.a($composer);
                Updater.b(buttonRowUpdater, buttonRowPolicy, nodeCompanion.getSetMeasurePolicy());
                Updater.b(buttonRowUpdater, buttonRowLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
                Function2 setButtonRowKeyHash = nodeCompanion.getSetCompositeKeyHash();
                if (buttonRowUpdater.getInserting() || !Intrinsics.areEqual(buttonRowUpdater.rememberedValue(), buttonRowKeyHash)) {
                    buttonRowUpdater.updateRememberedValue(buttonRowKeyHash);
                    buttonRowUpdater.apply(buttonRowKeyHash, setButtonRowKeyHash);
                }
                Updater.b(buttonRowUpdater, buttonRowMaterialized, nodeCompanion.getSetModifier());
                d_2 showModifier = RowScope.weight$default(rowScope, modifierCompanion, 1.0f, false, 2, null);
                // The show handler captures nothing, so it is remembered without a key and created
                // once.
                Object onShow = $composer.rememberedValue();
                if (onShow == composerCompanion.getEmpty()) {
                    onShow = (Function0) () -> showActivationCode();
                    $composer.updateRememberedValue(onShow);
                }
                ComponentsKt.AppButton("Show activation code", showModifier, 0L, false, true, (Function0) onShow, $composer, 221190, 12);
                d_2 writeModifier = RowScope.weight$default(rowScope, modifierCompanion, 1.0f, false, 2, null);
                // The write handler captures panelStatus; because that state object is itself
                // remembered, a keyless remember still points at the right state.
                Object onWrite = $composer.rememberedValue();
                if (onWrite == composerCompanion.getEmpty()) {
                    MutableState writeStatus = panelStatus;
                    onWrite = (Function0) () -> writeRequestFile(writeStatus);
                    $composer.updateRememberedValue(onWrite);
                }
                ComponentsKt.AppButton("Write request file", writeModifier, 0L, false, false, (Function0) onWrite, $composer, 196614, 28);
                $composer.endNode();
                ComponentsKt.Hint("The QR code holds the whole request, so the phone needs internet and this unit does not. If the request is too big for a code that would scan, the screen says so and gives you the code and the file instead.",
                        null, 0L, $composer, 6, 6);
                $composer.endReplaceGroup();
            }
            d_2 importModifier = SizeKt.r(modifierCompanion, Dp.g(240), 0.0f, 2, null);
            ManagedActivityResultLauncher pickLauncher = launcher;
            // The import handler is rebuilt when the launcher instance changes, so a new
            // registration is the one that gets launched.
            boolean launcherChanged = $composer.changedInstance(pickLauncher);
            Object onImport = $composer.rememberedValue();
            if (launcherChanged || onImport == composerCompanion.getEmpty()) {
                onImport = (Function0) () -> openLicencePicker(pickLauncher);
                $composer.updateRememberedValue(onImport);
            }
            ComponentsKt.AppButton("Import a licence file", importModifier, 0L, false, false, (Function0) onImport, $composer, 54, 28);
            // A null status opens an empty group and a set one is shown as a hint. The two group
            // keys differ, so the branches keep separate slots, and both are closed by the single
            // endReplaceGroup below.
            String message = getPanelStatus(panelStatus);
            if (message == null) {
                $composer.startReplaceGroup(624067624);
            } else {
                $composer.startReplaceGroup(624067625);
                ComponentsKt.Hint(message, null, palette.readMetric20(), $composer, 0, 2);
                Unit shown = Unit.INSTANCE;
            }
            $composer.endReplaceGroup();
            // LocalContext is read again to show the absolute path of the app's internal files
            // directory in the hint.
            ComponentsKt.Hint("The files live in "
                    + ((Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).getFilesDir().getAbsolutePath()
                    + ". A licence file pasted onto a USB stick can be picked with the button above.", null, 0L, $composer, 0,
                    6);
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((restartComposer, force) -> bridgeLicencePanel($changed, (Composer) restartComposer, (Integer) force));
        }
    }

    /**
     * Unwraps the collected state; reading it during composition registers the read, so a new
     * emission recomposes the reader.
     */
    private static final LicenceState getLicenceState(State state) {
        return (LicenceState) state.getValue();
    }

    private static final String getPanelStatus(MutableState status) {
        return (String) status.getValue();
    }

    private static final void setPanelStatus(MutableState status, String message) {
        status.setValue(message);
    }

    /**
     * Handles the document picker result. A null uri, which OpenDocument delivers when nothing is
     * chosen, does nothing and leaves the status message as it was. Otherwise the file is read in
     * full, handed to the repository, and the outcome is turned into one status line.
     */
    private static final Unit onLicenceFilePicked(Context context, MutableState status, Uri uri) {
        if (uri == null) {
            return Unit.INSTANCE;
        }
        LicenceState imported = null;
        Object readResult;
        // Reads the whole picked file; any failure leaves the bytes null.
        try {
            Result.Companion resultCompanion = Result.Companion;
            // openInputStream can return null; that case leaves content null without attempting a
            // read.
            InputStream stream = context.getContentResolver().openInputStream(uri);
            byte[] content;
            if (stream == null) {
                content = null;
            } else {
                try {
                    // closeFinally closes the stream on both outcomes: on a read error the
                    // exception is then rethrown to the outer catch, and on success the stream is
                    // closed with no cause.
                    content = ByteStreamsKt.readBytes(stream);
                } catch (Throwable readError) {
                    CloseableKt.closeFinally(stream, readError);
                    throw readError;
                }
                CloseableKt.closeFinally(stream, null);
            }
            readResult = Result.b(content);
        } catch (Throwable error) {
            Result.Companion resultCompanion = Result.Companion;
            readResult = Result.b(ResultKt.createFailure(error));
        }
        byte[] bytes = (byte[]) (Result.f(readResult) ? null : readResult);
        LicenceRepository manager = LicenceRepository.INSTANCE;
        // The state is captured before submitting, so the comparison below can tell whether the
        // repository's state moved.
        LicenceState previous = (LicenceState) manager.getLicenceState().getValue();
        if (bytes != null) {
            // submitLicence runs only with readable bytes; otherwise imported stays null.
            imported = manager.submitLicence(bytes);
        }
        String message;
        // The checks run in this order: unreadable bytes, then a null import result (the licence
        // check is not running), then a refusal (state unchanged), then success.
        if (bytes == null) {
            message = "That file could not be read.";
        } else if (imported == null) {
            message = "The licence check is not running.";
        } else if (Intrinsics.areEqual(imported, previous) && manager.getProblem() != null) {
            LicenceProblem problem = manager.getProblem();
            String reason;
            if ((reason = problem.getMessage()) == null) {
                reason = "That file was refused.";
            }
            message = reason + " The licence on this unit is unchanged.";
        } else {
            // An accepted file, even the same licence again, is described as the licence now held.
            message = LicenceStatusKt.describe(imported);
        }
        setPanelStatus(status, message);
        return Unit.INSTANCE;
    }

    /**
     * Sets the shared ToggleFlow enabled flow to true; whatever collects that flow decides what
     * happens next. Nothing in this file sets it back to false.
     */
    private static final Unit showActivationCode() {
        ToggleFlow.INSTANCE.getEnabledFlow().setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    /**
     * Same report as the ManualBody handler, but written into the panel's own status state, so the
     * message appears under the panel's buttons.
     */
    private static final Unit writeRequestFile(MutableState status) {
        File file = LicenceRepository.INSTANCE.getLicenceFile();
        setPanelStatus(status, file == null ? "The licence check is not running." : "Written to " + file.getAbsolutePath());
        return Unit.INSTANCE;
    }

    /**
     * Opens the system document picker with three MIME types; the last matches any type, so a
     * licence file with an unexpected type can still be chosen.
     */
    private static final Unit openLicencePicker(ManagedActivityResultLauncher launcher) {
        launcher.launch(new String[]{"application/json", "text/plain", "*/*"});
        return Unit.INSTANCE;
    }

    /**
     * Restart entry for LicencePanel, which has no parameters besides its flags; force is ignored.
     */
    private static final Unit restartLicencePanel(int $changed, Composer composer, int force) {
        LicencePanel(composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Fallback body when no QR is shown: a large device code, a reason line, a button that reports
     * the request file path, its status message and instructions for the USB route. The reason
     * depends on the result: a Failure reports the request's text length, and anything else, a
     * Success whose panel was not valid in the calls made from QrActivationContent, says the
     * screen is too small.
     */
    private static final void ManualBody(LicenceRequest request, ActivationResult result, Composer composer, int $changed) {
        int $dirty = $changed;
        Composer $composer = composer.startRestartGroup(-1351810437);
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer.changed(request) : $composer.changedInstance(request)) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= (($changed & 0x40) == 0 ? $composer.changed(result) : $composer.changedInstance(result)) ? 32 : 16;
        }
        if ($composer.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1351810437, $dirty, -1, "com.calrato.e46dash.ui.ManualBody (LicenceScreen.kt:205)");
            }
            // This status state belongs to ManualBody alone, separate from LicencePanel's, so a
            // message written here is shown only on this screen.
            Object rememberedStatus = $composer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            if (rememberedStatus == composerCompanion.getEmpty()) {
                rememberedStatus = SnapshotStateKt.mutableStateOf$default(null, null, 2, null);
                $composer.updateRememberedValue(rememberedStatus);
            }
            MutableState status = (MutableState) rememberedStatus;
            Modifier bodyModifier = ScrollKt.verticalScroll$default(PaddingKt.j(SizeKt.e(Modifier.Companion,
                    0.0f, 1, null), Dp.g(4), 0.0f, 2, null), ScrollKt.rememberScrollState(0, $composer, 0, 1), false, null, false, 14, null);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(panelArrangement, Alignment.Companion.getStart(), $composer, 6);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap columnLocalMap = $composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier($composer, bodyModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 columnConstructor = nodeCompanion.getConstructor();
            if ($composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(columnConstructor);
            } else {
                $composer.useNode();
            }
            Composer columnUpdater = Updater.a($composer);
            Updater.b(columnUpdater, columnPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(columnUpdater, columnLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setColumnKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, setColumnKeyHash);
            }
            Updater.b(columnUpdater, columnMaterialized, nodeCompanion.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            ComponentsKt.CardTitle("Activation code", null, null, 0L, $composer, 6, 14);
            // request must not be null here; QrActivationContent calls this only after ruling out
            // a null request.
            String code = request.getDeviceCode();
            MetricReader palette = MetricReader.INSTANCE;
            TextKt.b(code, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ThemeKt.monoStyle(46.0f, palette.readMetric20(), FontWeight.Companion.c(), $composer, 390, 0), $composer, 0, 0, 65534);
            // Example: a Failure whose getTextLength is 900 shows "This request is 900 characters,
            // over the 665 …", and the text goes on to say the file still holds the whole request.
            if (result instanceof ActivationResult.Failure) {
                $composer.startReplaceGroup(-1716716516);
                TextKt.b("This request is " + ((ActivationResult.Failure) result).getTextLength()
                        + " characters, over the 665 a code on this screen can hold and still be scanned, so no QR is shown. Nothing was cut: the request is complete in the file.",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ThemeKt.bodyStyle(16.0f, palette.readMetric20(), null, $composer, 6, 4), $composer, 0, 0, 65534);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-1716378337);
                TextKt.b("This screen is too small to show a code that would scan. The file route works anyway.", null,
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ThemeKt.bodyStyle(16.0f, palette.readMetric20(), null, $composer, 6, 4), $composer, 6, 0, 65534);
                $composer.endReplaceGroup();
            }
            // The handler captures the remembered status, so a keyless remember keeps pointing at
            // the right state.
            Object onWrite = $composer.rememberedValue();
            if (onWrite == composerCompanion.getEmpty()) {
                onWrite = (Function0) () -> manualWriteRequestFile(status);
                $composer.updateRememberedValue(onWrite);
            }
            ComponentsKt.AppButton("Write licence-request.json", null, 0L, false, true, (Function0) onWrite, $composer, 221190, 14);
            // A null message opens an empty group; a set one is shown as a hint, and both branches
            // close at the single endReplaceGroup that follows.
            String message = getFileStatus(status);
            if (message == null) {
                $composer.startReplaceGroup(-1715984080);
            } else {
                $composer.startReplaceGroup(-1715984079);
                ComponentsKt.Hint(message, null, palette.readMetric20(), $composer, 0, 2);
            }
            $composer.endReplaceGroup();
            ComponentsKt.Hint("Copy the file onto a USB stick (Setup \u2192 Licence \u2192 Write request file shows where it is), send it from a computer with internet, and pick the signed licence that comes back with Import a licence file.",
                    null, 0L, $composer, 6, 6);
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((restartComposer, force) -> bridgeManualBody(request, result, $changed, (Composer) restartComposer, (Integer) force));
        }
    }

    /**
     * Reads the message written by manualWriteRequestFile; null until the write button has been
     * pressed at least once.
     */
    private static final String getFileStatus(MutableState status) {
        return (String) status.getValue();
    }
}
