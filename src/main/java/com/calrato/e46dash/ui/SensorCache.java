/*
 * Process-wide holder for five last-known readings: start time and duration as Long, and speed,
 * temperature and voltage as Float. Each one is null until its setter is called, and each setter
 * accepts null to clear it. Getters return the boxed value as stored, so callers must check for
 * null before unboxing.
 */
package com.calrato.e46dash.ui;

final class SensorCache {
   public static final SensorCache INSTANCE = new SensorCache();
   private static Long startTime;
   private static Float speed;
   private static Long durationMillis;
   private static Float temperature;
   private static Float voltage;

   private SensorCache() {
   }

   public final Long getStartTime() {
      return startTime;
   }

   public final void setStartTime(Long value) {
      startTime = value;
   }

   public final Float getSpeed() {
      return speed;
   }

   public final void setSpeed(Float value) {
      speed = value;
   }

   public final Long getDurationMillis() {
      return durationMillis;
   }

   public final void setDurationMillis(Long value) {
      durationMillis = value;
   }

   public final Float getTemperature() {
      return temperature;
   }

   public final void setTemperature(Float value) {
      temperature = value;
   }

   public final Float getVoltage() {
      return voltage;
   }

   public final void setVoltage(Float value) {
      voltage = value;
   }
}
