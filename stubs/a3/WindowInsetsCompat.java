// Stand-in for androidx.core.view.WindowInsetsCompat with the minified member ImmersiveMode calls: Type.d() =
// Type.systemBars().
package a3;

public final class WindowInsetsCompat {
    private WindowInsetsCompat() {
    }

    public static final class Type {
        private Type() {
        }

        public static int d() {
            return androidx.core.view.WindowInsetsCompat.Type.systemBars();
        }
    }
}
