/*
 * Immutable value describing a data link: its LinkState, a source label, a message and a rate in
 * hz, with equality and hashing over all four fields.
 */
package app.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LinkInfo {
   public static final int ZERO = 0;
   private final LinkState state;
   private final String source;
   private final String message;
   private final float hz;

   /**
    * Null state, source or message fails the Intrinsics checks, which throw before any field is
    * set.
    */
   public LinkInfo(LinkState state, String source, String message, float hz) {
      Intrinsics.checkNotNullParameter(state, "state");
      Intrinsics.checkNotNullParameter(source, "source");
      Intrinsics.checkNotNullParameter(message, "message");
      this.state = state;
      this.source = source;
      this.message = message;
      this.hz = hz;
   }

   /**
    * Each set bit of mask swaps one argument for a default: 1 gives state IDLE, 2 source "None", 4
    * an empty message and 8 hz 0; mask 12 keeps state and source but clears message and hz. marker
    * is not read.
    */
   public LinkInfo(LinkState state, String source, String message, float hz, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? LinkState.IDLE : state,
              (mask & 2) != 0 ? "None" : source,
              (mask & 4) != 0 ? "" : message,
              (mask & 8) != 0 ? 0.0F : hz);
   }

   public final float getHz() {
      return this.hz;
   }

   public final String getMessage() {
      return this.message;
   }

   public final String getSource() {
      return this.source;
   }

   public final LinkState getState() {
      return this.state;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof LinkInfo)) {
         return false;
      }
      LinkInfo that = (LinkInfo)other;
      if (this.state != that.state) {
         return false;
      }
      if (!Intrinsics.areEqual(this.source, that.source)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.message, that.message)) {
         return false;
      }
      // Float.compare makes two NaN rates equal and tells 0.0 from -0.0, matching Float.hashCode
      // in hashCode.
      return Float.compare(this.hz, that.hz) == 0;
   }

   @Override
   public int hashCode() {
      return ((this.state.hashCode() * 31 + this.source.hashCode()) * 31 + this.message.hashCode()) * 31 + Float.hashCode(this.hz);
   }

   @Override
   public String toString() {
      return "LinkInfo(state=" + this.state + ", source=" + this.source + ", message=" + this.message + ", hz=" + this.hz + ")";
   }
}
