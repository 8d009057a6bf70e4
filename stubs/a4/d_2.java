// Stand-in for com.google.gson.stream.MalformedJsonException under its minified name, which the code names only in
// throws clauses (that class is final, so this is an IOException of its own).
package a4;

import java.io.IOException;

public final class d_2 extends IOException {
    private d_2() {
    }
}
