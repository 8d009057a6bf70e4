// Stand-in for androidx.compose.foundation.CanvasKt under its minified name: a is Canvas(modifier, onDraw); onDraw is
// a Java lambda that casts its scope to f1.f_2, so it gets the wrapped DrawScope.
@file:JvmName("k_2")

package n

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import f1.f_2

@Composable @JvmName("a")
fun a(modifier: Modifier, onDraw: (f_2) -> Any?) = Canvas(modifier) { onDraw(f_2.of(this)) }
