// Stand-in for androidx.compose.ui.unit.TextUnitKt under its minified name: e is Float.sp.
@file:JvmName("w_2")

package p2

import androidx.compose.ui.unit.sp

@JvmName("e") fun e(value: Float) = value.sp
