/*
 * Turns one raw sensor advertisement into a TyreReading, or returns null when the bytes don't fit
 * the expected layout. decode checks a fixed two-byte header, the sensor code range and the
 * pressure range, then reads single bytes and little-endian ints at fixed offsets through the
 * private helpers.
 */
package app.tyre;

import kotlin.collections.CollectionsKt;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class TyreDecoder {
   public static final TyreDecoder instance = new TyreDecoder();

   private TyreDecoder() {
   }

   /**
    * Builds an int from four bytes starting at i, with byte i as the lowest: 0x90 0xD0 0x03 0x00
    * gives 250000. A top byte of 128 or more makes the result negative.
    */
   private final int readIntLe(byte[] bytes, int i) {
      int i1 = this.unsignedByte(bytes, i);
      int i2 = this.unsignedByte(bytes, i + 1);
      int i3 = this.unsignedByte(bytes, i + 2);
      return this.unsignedByte(bytes, i + 3) << 24 | (i3 << 16 | i1 | i2 << 8);
   }

   private static final CharSequence toHex(byte[] bytes, int index) {
      StringCompanionObject companion = StringCompanionObject.INSTANCE;
      String hex = String.format(Locale.US, "%02X", Arrays.copyOf(new Object[]{instance.unsignedByte(bytes, index)}, 1));
      Intrinsics.checkNotNullExpressionValue(hex, "format(...)");
      return (CharSequence)hex;
   }

   /**
    * Masks to 0..255 so the sign bits of a negative Java byte can't spill into the shifts and ORs
    * in readIntLe.
    */
   private final int unsignedByte(byte[] bytes, int i) {
      return bytes[i] & 255;
   }

   public final TyreReading decode(byte[] data, long atMs) {
      Intrinsics.checkNotNullParameter(data, "data");
      // The last field read is byte 17, and the int at offset 12 ends at byte 15, so 18 bytes are
      // the minimum.
      if (data.length >= 18 && data[0] == 0 && data[1] == 1) {
         int sensorCode = this.unsignedByte(data, 2);
         // Codes 128..135 become sensor numbers 1..8 further down; for example, 130 gives 3.
         if (128 <= sensorCode && sensorCode < 136) {
            float kpa = (float)this.readIntLe(data, 8) / 1000.0F;
            // Raw values of 2^31 and above come out negative because the int is signed, so they
            // are rejected here along with anything above 900 kPa. For example, a raw 250000
            // passes as 250.0 kPa.
            if (!(kpa < 0.0F) && !(kpa > 900.0F)) {
               // Bytes 2..7 joined as hex form the sensor address.
               return new TyreReading(CollectionsKt.joinToString((Iterable)(new IntRange(2, 7)), (CharSequence)":", "", "", -1, "...", index -> toHex(data, (Integer)index)), sensorCode - 127, kpa, (float)this.readIntLe(data, 12) / 100.0F, RangesKt.coerceIn(this.unsignedByte(data, 16), 0, 100), this.unsignedByte(data, 17) == 1, atMs);
            } else {
               return null;
            }
         } else {
            return null;
         }
      } else {
         return null;
      }
   }
}
