/*
 * The four states a data link can report: IDLE, CONNECTING, CONNECTED or ERROR.
 */
package app.dashboard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LinkState {
   IDLE,
   CONNECTING,
   CONNECTED,
   ERROR;

   private static final EnumEntries<LinkState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
