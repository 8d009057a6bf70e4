/*
 * Holds a fixed service schedule and works out when one item is next due, by distance and by
 * calendar time. The status method adds each interval to the item's last logged odometer reading
 * and time, then compares the result with the current odometer and clock. The nearer limit decides
 * the state. getItems returns the same fixed-size list on every call.
 */
package app.dashboard;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The built-in service schedule and the due state of one item. */
public final class ServiceCatalog {

	public static final ServiceCatalog INSTANCE = new ServiceCatalog();

	private static final List<ServiceItem> ITEMS = Arrays.asList(
		new ServiceItem("oil", "Engine oil and filter", 15000, 12, null, null),
		new ServiceItem("inspection", "Technical inspection", null, 12, null, null),
		new ServiceItem("brakes", "Brake pads and discs check", 20000, 12, null, null),
		new ServiceItem("brake_fluid", "Brake fluid", null, 24, null, null),
		new ServiceItem("cabin_filter", "Cabin (pollen) filter", 15000, 12, null, null),
		new ServiceItem("air_filter", "Air filter", 30000, 24, null, null),
		new ServiceItem("plugs", "Spark plugs", 60000, 48, null, null),
		new ServiceItem("coolant", "Coolant", null, 48, null, null),
		new ServiceItem("atf", "Gearbox oil (automatic)", 80000, null, null, null)
	);

	private ServiceCatalog() {}

	/**
	 * Kilometres and days left until the item is due, and whether it is overdue, due soon (under 1000 km or
	 * 30 days) or fine.
	 */
	public ServiceDue status(ServiceItem item, double odometerKm, long nowMs) {
		Integer kmLeft;
		if (item.getEveryKm() != null && item.getLastCountedKm() != null) {
			// Distance left is the last counted odometer plus the interval minus the current
			// reading. For example, 40000 + 15000 − 54200 gives 800; the value goes negative once
			// the item is passed.
			kmLeft = roundToInt(item.getLastCountedKm() + item.getEveryKm() - odometerKm);
		} else {
			kmLeft = null;
		}
		Integer daysLeft;
		if (item.getEveryMonths() != null && item.getLastMs() != null) {
			Calendar due = Calendar.getInstance();
			due.setTimeInMillis(item.getLastMs());
			// Calendar.add clamps the day of month, so a start on the 31st plus one month lands on
			// the last day of a shorter month.
			due.add(Calendar.MONTH, item.getEveryMonths());
			// 8.64E07 ms per day
			daysLeft = (int) Math.round((due.getTimeInMillis() - nowMs) / 8.64E07);
		} else {
			daysLeft = null;
		}
		// Without both an interval and a logged last value on at least one axis, there is nothing
		// to judge.
		if (kmLeft == null && daysLeft == null) {
			return new ServiceDue(DueState.NOT_LOGGED, null, null);
		}
		// SOON is the fallback: 800 km and 200 days left fails the 1000 km margin and gives SOON.
		// A missing axis counts as MAX_VALUE in the OK test, so it never forces SOON.
		DueState state;
		// A missing axis counts as 1 here, so it can never make the item overdue; either known
		// axis below zero is enough.
		if ((kmLeft != null ? kmLeft : 1) < 0 || (daysLeft != null ? daysLeft : 1) < 0) {
			state = DueState.OVERDUE;
		} else if ((kmLeft != null ? kmLeft : Integer.MAX_VALUE) >= 1000
				&& (daysLeft != null ? daysLeft : Integer.MAX_VALUE) >= 30) {
			state = DueState.OK;
		} else {
			state = DueState.SOON;
		}
		return new ServiceDue(state, kmLeft, daysLeft);
	}

	public List<ServiceItem> getItems() {
		return ITEMS;
	}

	/** Rounds half up, saturating at the int range; NaN is rejected. */
	private static int roundToInt(double value) {
		if (Double.isNaN(value)) throw new IllegalArgumentException("Cannot round NaN");
		// Saturating instead of casting keeps a huge distance from wrapping into a wrong sign.
		if (value > Integer.MAX_VALUE) return Integer.MAX_VALUE;
		if (value < Integer.MIN_VALUE) return Integer.MIN_VALUE;
		return (int) Math.round(value);
	}
}
