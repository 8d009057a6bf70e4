// Stand-in for kotlin.NoWhenBranchMatchedException under its minified name: it is the real exception.
package a5;

public final class l_2 extends kotlin.NoWhenBranchMatchedException {
}
