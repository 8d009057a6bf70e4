/*
 * Maps a body identifier, and in a few cases the series name, to two separate results: a string
 * model key and a BodyStyle silhouette. It also formats a colon-separated key from a silhouette, a
 * bake string and five float amounts. The two mapping methods do not call each other. Each
 * switches on the hash of bodyId, confirms the match with equals, and sends unknown ids to a fixed
 * default.
 */
package com.calrato.e46dash.ui;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class CarBodyMapper {
   public static final CarBodyMapper INSTANCE = new CarBodyMapper();

   private CarBodyMapper() {
   }

   /**
    * A non-null explicitKey is returned unchanged and bodyId is ignored. Matching is exact and
    * case-sensitive, so "Touring" falls through to hatch_f40. Several ids share a key: convertible
    * and roadster give convertible_m8, suv and suv-coupe give gt_f34, and fastback shares
    * gran_coupe with Gran Coupé saloons.
    */
   public final String resolveModelKey(String series, String bodyId, String explicitKey) {
      Intrinsics.checkNotNullParameter(series, "series");
      Intrinsics.checkNotNullParameter(bodyId, "bodyId");
      if (explicitKey != null) {
         return explicitKey;
      } else {
         // A hash hit alone is not trusted, because different strings can share a hash; if equals
         // fails, the case breaks to the default below.
         switch(bodyId.hashCode()) {
         case -1134367094:
            if (bodyId.equals("touring")) {
               return "touring_e91";
            }
            break;
         case -1083358075:
            if (bodyId.equals("convertible")) {
               return "convertible_m8";
            }
            break;
         case -919071611:
            if (bodyId.equals("suv-coupe")) {
               return "gt_f34";
            }
            break;
         case -909705744:
            if (bodyId.equals("saloon")) {
               // This check runs before the series prefix test, so "8 Series Gran Coupé" gives
               // gran_coupe, "5 Series" gives saloon_mid and "3 Series" gives saloon_compact. The
               // contains test is case-sensitive and needs the accented é.
               if (StringsKt.contains(series, "Gran Coupé", false)) {
                  return "gran_coupe";
               }

               if (StringsKt.startsWith(series, "5", false) || StringsKt.startsWith(series, "7", false)) {
                  return "saloon_mid";
               }

               return "saloon_compact";
            }
            break;
         case -581503506:
            if (bodyId.equals("roadster")) {
               return "convertible_m8";
            }
            break;
         case 108339:
            if (bodyId.equals("mpv")) {
               return "hatch_f40";
            }
            break;
         case 114260:
            if (bodyId.equals("suv")) {
               return "gt_f34";
            }
            break;
         case 94851390:
            if (bodyId.equals("coupe")) {
               return "coupe_sport";
            }
            break;
         case 969035587:
            if (bodyId.equals("fastback")) {
               return "gran_coupe";
            }
         }

         // Reached for mpv-free unknown ids and for hash collisions that fail equals.
         return "hatch_f40";
      }
   }

   /**
    * Unlike resolveModelKey, this method has no override and knows hatch5, hatch3 and compact (all
    * HATCH). Any unmatched id yields SALOON, not a hatch style.
    */
   public final BodyStyle classifySilhouette(String series, String bodyId) {
      Intrinsics.checkNotNullParameter(series, "series");
      Intrinsics.checkNotNullParameter(bodyId, "bodyId");
      Object style;
      switch(bodyId.hashCode()) {
      case -1134367094:
         if (bodyId.equals("touring")) {
            style = BodyStyle.TOURING;
            return (BodyStyle)style;
         }
         break;
      case -1083358075:
         if (bodyId.equals("convertible")) {
            style = BodyStyle.CABRIO;
            return (BodyStyle)style;
         }
         break;
      case -919071611:
         if (bodyId.equals("suv-coupe")) {
            style = BodyStyle.SAC;
            return (BodyStyle)style;
         }
         break;
      case -909705744:
         if (bodyId.equals("saloon")) {
            if (StringsKt.contains(series, "Gran Coupé", false)) {
               style = BodyStyle.GRAN_COUPE;
            } else {
               style = BodyStyle.SALOON;
            }

            return (BodyStyle)style;
         }
         break;
      case -581503506:
         if (bodyId.equals("roadster")) {
            style = BodyStyle.ROADSTER;
            return (BodyStyle)style;
         }
         break;
      case 108339:
         if (bodyId.equals("mpv")) {
            style = BodyStyle.MPV;
            return (BodyStyle)style;
         }
         break;
      case 114260:
         if (bodyId.equals("suv")) {
            style = BodyStyle.SAV;
            return (BodyStyle)style;
         }
         break;
      case 94851390:
         if (bodyId.equals("coupe")) {
            // The case-sensitive "i8" prefix picks WEDGE; every other coupe series gives COUPE.
            if (StringsKt.startsWith(series, "i8", false)) {
               style = BodyStyle.WEDGE;
            } else {
               style = BodyStyle.COUPE;
            }

            return (BodyStyle)style;
         }
         break;
      case 969035587:
         if (bodyId.equals("fastback")) {
            style = BodyStyle.GRAN_COUPE;
            return (BodyStyle)style;
         }
         break;
      case -1224399883:
         if (bodyId.equals("hatch5")) {
            style = BodyStyle.HATCH;
            return (BodyStyle)style;
         }
         break;
      case -1224399885:
         if (bodyId.equals("hatch3")) {
            style = BodyStyle.HATCH;
            return (BodyStyle)style;
         }
         break;
      case 950483747:
         if (bodyId.equals("compact")) {
            style = BodyStyle.HATCH;
            return (BodyStyle)style;
         }
      }

      style = BodyStyle.SALOON;
      return (BodyStyle)style;
   }

   public final String buildArchKey(BodyStyle silhouette, String bake, float windowTintAmt, float chromeAmt, float wheelsTint, float badgeAmt, float decalAmt) {
      Intrinsics.checkNotNullParameter(silhouette, "silhouette");
      Intrinsics.checkNotNullParameter(bake, "bake");
      StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
      Locale locale = Locale.US;
      Object[] args = new Object[]{"arch:", silhouette.name(), bake, windowTintAmt, chromeAmt, wheelsTint, badgeAmt, decalAmt};
      // Locale.US keeps '.' as the decimal mark whatever the device locale is. The first two %s
      // join "arch:" and the enum name with no colon between them. For example, COUPE with bake
      // "day" and amounts 0.5, 1, 0, 0.25 and 0.1234 gives
      // "arch:COUPE:day:0.500:1.000:0.000:0.250:0.123". Amounts that differ by less than the third
      // decimal can produce the same key.
      String key = String.format(locale, "%s%s:%s:%.3f:%.3f:%.3f:%.3f:%.3f", Arrays.copyOf(args, args.length));
      Intrinsics.checkNotNullExpressionValue(key, "format(...)");
      return key;
   }
}
