/*
 * Holds one Compose content lambda, created once at class load and returned by the singleton's
 * getter, that draws the fixed text "Activation key".
 */
package com.calrato.e46dash.ui;

import j0.Composer;
import androidx.compose.runtime.ComposerKt;
import r0.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UnlockScreenSingletons {
   public static final UnlockScreenSingletons INSTANCE = new UnlockScreenSingletons();
   /**
    * The key given here is the same one reported to traceEventStart, so both must change together.
    */
   private static Function2 activationKeyComposable = ComposableLambdaKt.composableLambdaInstance(2108352446, false,
         (Function2) (composer, changed) -> activationKeyContent((Composer) composer, (Integer) changed));

   public final Function2 getActivationKeyComposable() {
      return activationKeyComposable;
   }

   private static final Unit activationKeyContent(Composer composer, int changed) {
      // When shouldExecute reports nothing to redo, skipToGroupEnd keeps the previous text;
      // otherwise the text is emitted between optional trace markers.
      if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2108352446, changed, -1, "com.calrato.e46dash.ui.ComposableSingletons$UnlockScreenKt.lambda$2108352446.<anonymous> (UnlockScreen.kt:153)");
         }

         g0.v_2.b("Activation key", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }
}
