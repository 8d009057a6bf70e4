// Stand-in for androidx.compose.ui.layout.MeasureResult under the code's layout.MeasureResult: it IS one.
package layout

interface MeasureResult : androidx.compose.ui.layout.MeasureResult
