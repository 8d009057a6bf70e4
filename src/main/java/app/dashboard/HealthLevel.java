package app.dashboard;

/** Quality band for an engine-health check read off the scan PIDs. */
public enum HealthLevel {
	/**
	 * OK, WATCH and PROBLEM grade a reading; NO_DATA means none.
	 */
	OK, WATCH, PROBLEM,
	/** No reading available. */
	NO_DATA,
}
