/*
 * Builds three full-screen composable entries, each made of a box-scoped lambda that wraps an
 * inner content lambda. A box lambda passes the scope's b() and c() to ScreenSizing.scaleFactor,
 * hands the result to the theme's font-scale local, and renders its inner lambda with that value
 * in effect. The inner lambda remembers a click callback and gives it to SetupWizard,
 * QrActivationScreen or UnlockScreen. The callbacks write shared state elsewhere: they clear
 * BusyFlag, or set ToggleFlow's enabled flow or FlagHolder's flag to false. Only the box lambdas
 * have getters, so the inner ones are reached only through their box.
 */
package com.calrato.e46dash.ui;

import t.BoxWithConstraintsScope;
import j0.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import r0.ComposableLambdaKt;

import kotlin.Unit;
import m5.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class AppComposables {
    public static final AppComposables instance;
    /**
     * The inner content lambdas sit in static fields, and the box builders read them when the box
     * is composed rather than capturing them, so each box always renders the lambda currently
     * stored here.
     */
    private static Function2 clearButton;
    private static Function3 clearButtonBox;
    private static Function2 dismissButton;
    private static Function3 dismissButtonBox;
    private static Function2 closeButton;
    private static Function3 closeButtonBox;

    /**
     * Each getter returns the single lambda object built in the static initializer, so every
     * caller shares one stable instance per screen.
     */
    public final Function3 getCloseButtonBox() {
        return closeButtonBox;
    }

    public final Function3 getDismissButtonBox() {
        return dismissButtonBox;
    }

    public final Function3 getClearButtonBox() {
        return clearButtonBox;
    }

    static {
        instance = new AppComposables();
        // Each composableLambdaInstance wraps a static builder under an integer key, and the
        // matching builder passes the same key to traceEventStart. The false argument creates the
        // lambda untracked, which fits lambdas that capture no values.
        clearButton = ComposableLambdaKt.composableLambdaInstance(1935077870, false, (Function2) (composer, changed) ->
            buildClearButton((Composer) composer, (Integer) changed));
        clearButtonBox = ComposableLambdaKt.composableLambdaInstance(408645294, false, (Function3) (scope, composer, changed) ->
            buildClearButtonBox((BoxWithConstraintsScope) scope, (Composer) composer, (Integer) changed));
        dismissButton = ComposableLambdaKt.composableLambdaInstance(-917048681, false, (Function2) (composer, changed) ->
            buildDismissButton((Composer) composer, (Integer) changed));
        dismissButtonBox = ComposableLambdaKt.composableLambdaInstance(1060061015, false, (Function3) (scope, composer, changed) ->
            buildDismissButtonBox((BoxWithConstraintsScope) scope, (Composer) composer, (Integer) changed));
        closeButton = ComposableLambdaKt.composableLambdaInstance(1447299510, false, (Function2) (composer, changed) ->
            buildCloseButton((Composer) composer, (Integer) changed));
        closeButtonBox = ComposableLambdaKt.composableLambdaInstance(-870558090, false, (Function3) (scope, composer, changed) ->
            buildCloseButtonBox((BoxWithConstraintsScope) scope, (Composer) composer, (Integer) changed));
    }

    // Provides the font scale for the box size to the wrapped screen.
    private static final Unit buildClearButtonBox(
            BoxWithConstraintsScope scope, Composer composer, int changed) {
        int i;
        // A null scope throws here before the composer is touched.
        Intrinsics.checkNotNullParameter(scope, "$this$BoxWithConstraints");
        i = changed;
        // When both bits of mask 6 are clear, the caller has said nothing about the scope, so the
        // composer compares it. It records 4 if the scope changed and 2 if it did not.
        if ((changed & 6) == 0) {
            i = changed | (composer.changed(scope) ? 4 : 2);
        }
        // The composer may skip only when the bits under mask 19 equal 18. Example: changed=0 with
        // an unchanged scope gives i=2, and 2&19=2, so the body runs. Example: changed=18 leaves
        // i=18, 18&19=18, so the group can be skipped.
        if (composer.shouldExecute((i & 19) != 18, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(408645294, i, -1, "com.calrato.e46dash.ui.ComposableSingletons$AppKt.lambda$408645294.<anonymous> (App.kt:94)");
            }
            // The factor is recomputed on every execution, so a new b() or c() from the box
            // reaches the font scale the next time this lambda recomposes.
            float scaleFactor = ScreenSizing.INSTANCE.scaleFactor(scope.b(), scope.c());
            CompositionLocalKt.CompositionLocalProvider(ThemeKt.getFontScale().d(scaleFactor), clearButton, composer, ProvidedValue.$stable | 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the content emitted earlier, without providing the factor again or
            // rerunning clearButton.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same steps as buildClearButtonBox, with its own key, but it renders dismissButton under the
     * scaled font.
     */
    private static final Unit buildDismissButtonBox(
            BoxWithConstraintsScope scope, Composer composer, int changed) {
        int i;
        Intrinsics.checkNotNullParameter(scope, "$this$BoxWithConstraints");
        i = changed;
        if ((changed & 6) == 0) {
            i = changed | (composer.changed(scope) ? 4 : 2);
        }
        if (composer.shouldExecute((i & 19) != 18, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1060061015, i, -1, "com.calrato.e46dash.ui.ComposableSingletons$AppKt.lambda$1060061015.<anonymous> (App.kt:103)");
            }
            float scaleFactor = ScreenSizing.INSTANCE.scaleFactor(scope.b(), scope.c());
            CompositionLocalKt.CompositionLocalProvider(ThemeKt.getFontScale().d(scaleFactor), dismissButton, composer, ProvidedValue.$stable | 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same steps as buildClearButtonBox, with its own key, but it renders closeButton under the
     * scaled font.
     */
    private static final Unit buildCloseButtonBox(
            BoxWithConstraintsScope scope, Composer composer, int changed) {
        int i;
        Intrinsics.checkNotNullParameter(scope, "$this$BoxWithConstraints");
        i = changed;
        if ((changed & 6) == 0) {
            i = changed | (composer.changed(scope) ? 4 : 2);
        }
        if (composer.shouldExecute((i & 19) != 18, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-870558090, i, -1, "com.calrato.e46dash.ui.ComposableSingletons$AppKt.lambda$-870558090.<anonymous> (App.kt:112)");
            }
            float scaleFactor = ScreenSizing.INSTANCE.scaleFactor(scope.b(), scope.c());
            CompositionLocalKt.CompositionLocalProvider(ThemeKt.getFontScale().d(scaleFactor), closeButton, composer, ProvidedValue.$stable | 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Renders SetupWizard with a stable callback. With no scope parameter, the skip test uses mask
     * 3: the composer may skip only when the low two bits equal 2.
     */
    private static final Unit buildClearButton(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1935077870, changed, -1, "com.calrato.e46dash.ui.ComposableSingletons$AppKt.lambda$1935077870.<anonymous> (App.kt:96)");
            }
            // The callback is remembered so it is created only once.
            Object remembered = composer.rememberedValue();
            // On first composition the slot holds the Empty sentinel, so the callback is built and
            // stored. Later passes read back the same object, so SetupWizard receives an equal
            // argument each time.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0) () -> {
                    onClearClick();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(remembered);
            }
            SetupWizardKt.SetupWizard((Function0) remembered, composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Clears BusyFlag. If the flag is already false the value stays the same, and a StateFlow does
     * not emit an equal value again.
     */
    private static final Unit onClearClick() {
        BusyFlag.instance.clearFlag();
        return Unit.INSTANCE;
    }

    /**
     * Mirrors buildClearButton, but passes its remembered callback to QrActivationScreen.
     */
    private static final Unit buildDismissButton(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-917048681, changed, -1, "com.calrato.e46dash.ui.ComposableSingletons$AppKt.lambda$-917048681.<anonymous> (App.kt:105)");
            }
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0) () -> {
                    onDismissClick();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(remembered);
            }
            LicenceScreenKt.QrActivationScreen((Function0) remembered, composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets ToggleFlow's enabled flow to false. Calling it again changes nothing more.
     */
    private static final Unit onDismissClick() {
        ToggleFlow.INSTANCE.getEnabledFlow().setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    /**
     * Mirrors buildClearButton, but passes its remembered callback to UnlockScreen.
     */
    private static final Unit buildCloseButton(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1447299510, changed, -1, "com.calrato.e46dash.ui.ComposableSingletons$AppKt.lambda$1447299510.<anonymous> (App.kt:114)");
            }
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0) () -> {
                    onCloseClick();
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(remembered);
            }
            UnlockScreenKt.UnlockScreen((Function0) remembered, composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets FlagHolder's flag to false. Calling it again changes nothing more.
     */
    private static final Unit onCloseClick() {
        FlagHolder.INSTANCE.getFlag().setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
