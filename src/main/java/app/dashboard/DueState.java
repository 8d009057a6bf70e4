/*
 * Lists four due states, from OK through NOT_LOGGED.
 */
package app.dashboard;

public enum DueState {
    OK, SOON, OVERDUE, NOT_LOGGED
}
