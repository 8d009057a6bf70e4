/*
 * Reads engine and tank figures from the shared DashboardModel: the car profile's redline, raw or
 * rounded, and the tank size in litres.
 */
package app.dashboard;

import app.car.CarProfile;

public final class EngineReadings {
   public static final EngineReadings INSTANCE = new EngineReadings();

   private EngineReadings() {
   }

   public final Float getRedlineRpm() {
      CarProfile profile = DashboardModel.INSTANCE.getProfile().getValue();
      Float value;
      if (profile != null) {
         value = profile.getRedlineRpm();
      } else {
         value = null;
      }

      return value;
   }

   /**
    * Returns 7000 both when no profile is loaded and when the profile has no rounded redline, so
    * callers always get a number.
    */
   public final float getRedline() {
      CarProfile profile = DashboardModel.INSTANCE.getProfile().getValue();
      Float result;
      if (profile != null) {
         Float rounded = profile.getRoundedRedlineRpm();
         if (rounded != null) {
            result = rounded;
            return result;
         }
      }

      result = 7000.0F;
      return result;
   }

   public final Float getFuelTankL() {
      return DashboardModel.INSTANCE.getTankLitres();
   }
}
