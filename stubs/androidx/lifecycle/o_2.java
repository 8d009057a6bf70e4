// Stand-in for androidx.lifecycle.LifecycleOwner under its minified name: it IS one.
package androidx.lifecycle;

public interface o_2 extends LifecycleOwner {
}
