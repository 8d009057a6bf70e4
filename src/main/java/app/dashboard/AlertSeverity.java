/*
 * Two alert severities; their declaration order makes WARNING sort ahead of CAUTION.
 */
package app.dashboard;

public enum AlertSeverity { WARNING, CAUTION }
