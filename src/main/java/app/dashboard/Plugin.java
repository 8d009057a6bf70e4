package app.dashboard;

import kotlin.coroutines.Continuation;

import m5.l_2;

import app.coroutines.i0_2;

/**
 * Data source; attach hands it a scope and two callbacks.
 */
public interface Plugin {
   void attach(final i0_2 scope, final l_2 onData, final l_2 onPlugins);

   Object fetchData(final Continuation continuation);

   String getName();

   void close();

   Object sendData(final Continuation continuation);
}
