// Stand-in for androidx.compose.ui.layout.MeasurePolicy under its minified name f0_2 and its readable name
// layout.MeasurePolicy (one of them): each IS a MeasurePolicy; of(policy) wraps a real one, handing every call on
// and equal to it (so the node updaters see no change where there is none).
package layout

import androidx.compose.ui.layout.MeasurePolicy as RealMeasurePolicy

interface f0_2 : RealMeasurePolicy {
    companion object {
        @JvmStatic
        fun of(policy: RealMeasurePolicy): f0_2 = MeasurePolicy.of(policy)
    }
}

interface MeasurePolicy : f0_2 {
    companion object {
        @JvmStatic
        fun of(policy: RealMeasurePolicy): MeasurePolicy = policy as? MeasurePolicy ?: MeasurePolicyOf(policy)
    }
}

private class MeasurePolicyOf(val policy: RealMeasurePolicy) : MeasurePolicy, RealMeasurePolicy by policy {
    override fun equals(other: Any?) = policy == ((other as? MeasurePolicyOf)?.policy ?: other)

    override fun hashCode() = policy.hashCode()
}
