/*
 * Holds three Compose content lambdas that are created once at class load and handed out through
 * the singleton's getters, so the same instance is reused across recompositions. Two of them draw
 * a "Cancel" button whose click disconnects ScreenMirror; the third draws a hint text for entering
 * a phone address. Each content function follows one pattern: skip when the composer reports
 * nothing to redo, otherwise emit the UI between optional trace markers.
 */
package com.calrato.e46dash.ui;

import j0.Composer;
import androidx.compose.runtime.ComposerKt;
import r0.ComposableLambdaKt;

import kotlin.Unit;
import m5.Function0;
import kotlin.jvm.functions.Function2;

import adb.ScreenMirror;

public final class PhoneScreenSingletons {
   public static final PhoneScreenSingletons INSTANCE = new PhoneScreenSingletons();
   /**
    * The integer given to composableLambdaInstance is the group key, and the content function
    * reports the same key to traceEventStart, so the two must be changed together.
    */
   private static Function2 cancelButtonComposable = ComposableLambdaKt.composableLambdaInstance(-817651372, false,
         (Function2) (composer, changed) -> cancelButtonContent((Composer) composer, (Integer) changed));
   private static Function2 cancelButtonAltComposable = ComposableLambdaKt.composableLambdaInstance(1535137459, false,
         (Function2) (composer, changed) -> cancelButtonAltContent((Composer) composer, (Integer) changed));
   private static Function2 addressHintComposable = ComposableLambdaKt.composableLambdaInstance(-140883102, false,
         (Function2) (composer, changed) -> addressHintContent((Composer) composer, (Integer) changed));

   public final Function2 getCancelButtonComposable() {
      return cancelButtonComposable;
   }

   public final Function2 getCancelButtonAltComposable() {
      return cancelButtonAltComposable;
   }

   public final Function2 getAddressHintComposable() {
      return addressHintComposable;
   }

   /**
    * The low bits of changed carry the caller's change information; when shouldExecute returns
    * false, skipToGroupEnd keeps the previously emitted button instead of redrawing it.
    */
   private static final Unit cancelButtonContent(Composer composer, int changed) {
      if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         composer.skipToGroupEnd();
      } else {
         // Trace start and end run only while tracing is active and must stay paired around the
         // emitted UI.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-817651372, changed, -1, "com.calrato.e46dash.ui.ComposableSingletons$PhoneScreenKt.lambda$-817651372.<anonymous> (PhoneScreen.kt:111)");
         }

         long cancelColor = MetricReader.INSTANCE.readMetric14();
         // The click handler is stored in the composition on the first run and read back
         // afterwards, so AppButton receives the identical Function0 on each recomposition rather
         // than a new one.
         Object onCancel = composer.rememberedValue();
         if (onCancel == Composer.Companion.getEmpty()) {
            onCancel = (Function0) PhoneScreenSingletons::cancelButtonAction;
            composer.updateRememberedValue(onCancel);
         }

         ComponentsKt.AppButton("Cancel", null, cancelColor, false, false, (Function0) onCancel, composer, 196614, 26);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   /**
    * Both cancel actions do the same thing: disconnect ScreenMirror and return Unit as the
    * Function0 result.
    */
   private static final Unit cancelButtonAction() {
      ScreenMirror.INSTANCE.disconnect();
      return Unit.INSTANCE;
   }

   /**
    * Same as cancelButtonContent except for its group key and its own remembered handler, which
    * also disconnects ScreenMirror.
    */
   private static final Unit cancelButtonAltContent(Composer composer, int changed) {
      if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1535137459, changed, -1, "com.calrato.e46dash.ui.ComposableSingletons$PhoneScreenKt.lambda$1535137459.<anonymous> (PhoneScreen.kt:115)");
         }

         long cancelColor = MetricReader.INSTANCE.readMetric14();
         Object onCancel = composer.rememberedValue();
         if (onCancel == Composer.Companion.getEmpty()) {
            onCancel = (Function0) PhoneScreenSingletons::cancelButtonAltAction;
            composer.updateRememberedValue(onCancel);
         }

         ComponentsKt.AppButton("Cancel", null, cancelColor, false, false, (Function0) onCancel, composer, 196614, 26);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }

   private static final Unit cancelButtonAltAction() {
      ScreenMirror.INSTANCE.disconnect();
      return Unit.INSTANCE;
   }

   private static final Unit addressHintContent(Composer composer, int changed) {
      if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-140883102, changed, -1, "com.calrato.e46dash.ui.ComposableSingletons$PhoneScreenKt.lambda$-140883102.<anonymous> (PhoneScreen.kt:398)");
         }

         // Draws the fixed hint text using ThemeKt.bodyStyle at size 13; the other styling
         // parameters are passed as zero or null.
         g0.v_2.b("Phone address, e.g. 192.168.43.1:5555", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeKt.bodyStyle(13.0F, 0L, null, composer, 6, 6), composer, 6, 0, 65534);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }
}
