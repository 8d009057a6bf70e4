// Stand-in for org.maplibre.android.maps.MapView for the file that calls its lifecycle and getMapAsync by their
// minified names: it IS the real view; the map comes back as org.maplibre.android.maps.n_2.
package maplibre;

import android.content.Context;
import android.os.Bundle;

import java.util.function.Consumer;

import org.maplibre.android.maps.n_2;

public class MapView extends org.maplibre.android.maps.MapView {
    public MapView(Context context) {
        super(context);
    }

    public void A(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void B() {
        onDestroy();
    }

    public void C() {
        onPause();
    }

    public void D() {
        onResume();
    }

    public void E() {
        onStart();
    }

    public void F() {
        onStop();
    }

    public void r(Consumer<n_2> ready) {
        getMapAsync(map -> ready.accept(new n_2(map)));
    }
}
