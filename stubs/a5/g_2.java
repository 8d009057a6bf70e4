// Stand-in for kotlin.Lazy under its minified name: it is the real interface (h_2.b gives one).
package a5;

public interface g_2<T> extends kotlin.Lazy<T> {
}
