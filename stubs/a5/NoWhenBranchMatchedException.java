// Stand-in for kotlin.NoWhenBranchMatchedException under its readable name in a5: it is the real exception.
package a5;

public final class NoWhenBranchMatchedException extends kotlin.NoWhenBranchMatchedException {
}
