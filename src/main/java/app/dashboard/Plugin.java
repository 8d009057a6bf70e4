/*
 * Contract for a data source: attach wires it into a CoroutineScope with callbacks for CarState
 * updates and LinkInfo changes, while fetchData and sendData are suspending calls that yield a
 * DtcResult.
 */
package app.dashboard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public interface Plugin {
   void attach(final CoroutineScope scope, final Function1<? super CarState, Unit> onData, final Function1<? super LinkInfo, Unit> onPlugins);

   Object fetchData(final Continuation<? super DtcResult> continuation);

   String getName();

   void close();

   Object sendData(final Continuation<? super DtcResult> continuation);
}
