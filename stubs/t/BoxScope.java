// Stand-in for androidx.compose.foundation.layout.BoxScope under its hybrid name: the real one.
package t;

public interface BoxScope extends androidx.compose.foundation.layout.BoxScope {
}
