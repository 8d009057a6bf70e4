package app.dashboard;

/** Everything the dashboard can alert on. */
public enum AlertKind { COOLANT_HOT, OIL_HOT, GEARBOX_HOT, NOT_CHARGING, TYRE_LOW, COOLANT_RISING, ENGINE_COLD, LOW_FUEL, BATTERY_LOW, ICE }
