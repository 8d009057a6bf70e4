/*
 * Compose modifier node whose measurement is supplied as a replaceable function block.
 */
package layout;

import m5.q_2;

public final class LayoutModifierImpl extends androidx.compose.ui.d_2.c_2 implements t1.d0_2 {
    private q_2 measureBlock;

    public LayoutModifierImpl(q_2 measureBlock) {
        this.measureBlock = measureBlock;
    }

    @Override // t1.d0_2
    public MeasureResult b(CarState2 carState2, CameraMode cameraMode, long constraints) {
        q_2 block = this.measureBlock;
        // Measurement delegates entirely to the current block, passing the constraints wrapped by
        // p2.b_2.a.
        return (MeasureResult) block.f(carState2, cameraMode, p2.b_2.a(constraints));
    }

    /**
     * Replacing the block affects only later measurement calls, not results already produced.
     */
    public final void setMeasureBlock(q_2 measureBlock) {
        this.measureBlock = measureBlock;
    }

    public String toString() {
        return "LayoutModifierImpl(measureBlock=" + this.measureBlock + ")";
    }
}
