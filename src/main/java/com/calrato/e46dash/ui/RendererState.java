/*
 * Three renderer states, STARTING, READY and NO_GL3; the constants carry no data.
 */
package com.calrato.e46dash.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RendererState {
   STARTING,
   READY,
   NO_GL3;

   private static final EnumEntries<RendererState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
