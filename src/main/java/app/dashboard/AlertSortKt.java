/*
 * Returns a new sorted list and leaves the caller's list unchanged; WARNING comes first because
 * the key is the enum ordinal.
 */
package app.dashboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class AlertSortKt {

	private AlertSortKt() {}

	// Stable sort by severity, then by kind.
	public static List<Alert> sortAlerts(List<Alert> alerts) {
		List<Alert> sorted = new ArrayList<>(alerts);
		sorted.sort(Comparator.comparingInt((Alert it) -> it.getLevel().ordinal())
				.thenComparingInt(it -> it.getId().ordinal()));
		return sorted;
	}
}
