/*
 * Pins down, with worked numbers, the small helpers behind a shape-morphing motion: range-limited
 * interpolation of floats and colour channels, the ARGB evaluators, the edge strategies that fit
 * one edge of a start and end frame and offset the other, and the operator that rewrites absolute
 * corner sizes as relative ones. Each test calls these members directly, so no view or animation
 * runs.
 */
package motion.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;

import org.junit.Test;

public class MotionShapeTest {

    @Test
    public void interpolationClampsInsideTheRangeAndExtrapolatesOutsideIt() {
        // The range is 0.25 to 0.75: a fraction of 0.125 lies before it and gives the start value,
        // 0.5 is its middle and gives 15, and 1.5 lies past it and gives the end value.
        assertEquals(10f, MotionHelper.interpolate(10, 20, 0.25f, 0.75f, 0.125f), 0f);
        assertEquals(15f, MotionHelper.interpolate(10, 20, 0.25f, 0.75f, 0.5f), 0f);
        assertEquals(20f, MotionHelper.interpolate(10, 20, 0.25f, 0.75f, 1.5f), 0f);
        // With extrapolation on, the expected values outside the range equal start + (end - start)
        // × fraction on the raw fraction: 10 + 10 × 1.5 = 25 and 10 + 10 × -0.5 = 5.
        assertEquals(25f, MotionHelper.interpolateMaybeExtrapolate(10, 20, 0.25f, 0.75f, 1.5f, true), 0f);
        assertEquals(5f, MotionHelper.interpolateMaybeExtrapolate(10, 20, 0.25f, 0.75f, -0.5f, true), 0f);
        // 127.5 is truncated
        assertEquals(127, MotionHelper.interpolateColorChannel(0, 255, 0f, 1f, 0.5f));
        // With the range ending at 0.5, a fraction of 0.75 lies past it, so the channel stops at
        // the end value 255.
        assertEquals(255, MotionHelper.interpolateColorChannel(0, 255, 0f, 0.5f, 0.75f));
    }

    /**
     * Compares all three fields of an ArgbValue: the two channel values and which one is drawn on
     * top.
     */
    private static void assertArgb(int start, int end, boolean endOnTop, ArgbValue value) {
        assertEquals(start, value.startValue);
        assertEquals(end, value.endValue);
        assertEquals(endOnTop, value.endOnTop);
    }

    @Test
    public void colourEvaluatorsFadeTheirChannelsOverTheRange() {
        // The same arguments put each evaluator's moving value at 127, half of 255 truncated.
        // Green holds its start at 255 and draws the end on top, alpha is the mirror image with
        // the start on top, and red-green moves both values together.
        assertArgb(255, 127, true, ArgbEvaluators.greenEvaluator.evaluate(0.25f, 0f, 0.5f, 1f));
        assertArgb(127, 255, false, ArgbEvaluators.alphaEvaluator.evaluate(0.25f, 0f, 0.5f, 1f));
        assertArgb(127, 127, false, ArgbEvaluators.redGreenEvaluator.evaluate(0.25f, 0f, 0.5f, 1f));
        // the midpoint evaluator hands red over to green at min + (half - min) * maxDegree = 0.5
        assertArgb(127, 0, false, ArgbEvaluators.midpointEvaluator.evaluate(0.25f, 0f, 1f, 0.5f));
        assertArgb(0, 127, false, ArgbEvaluators.midpointEvaluator.evaluate(0.75f, 0f, 1f, 0.5f));
    }

    @Test
    public void edgeStrategiesFitOneEdgeAndOffsetTheOther() {
        // widths 100 -> 200 meet at 150; heights 50 and 400 scale with them
        EdgeDimensions bottom = EdgeStrategies.bottomStrategy.computeEdgeResult(0.5f, 0f, 1f, 100f, 50f, 200f, 400f);
        assertEquals(150f, bottom.startWidth, 0f);
        assertEquals(75f, bottom.startHeight, 0f);
        assertEquals(300f, bottom.endHeight, 0f);
        // The start's scaled height, 75, fits under the end's 300, so the bottom fit does not
        // overflow.
        assertFalse(EdgeStrategies.bottomStrategy.isOverflowing(bottom));
        RectF frame = new RectF(0f, 0f, 150f, 300f);
        EdgeStrategies.bottomStrategy.applyEdgeOffset(frame, 0.5f, bottom);
        assertEquals(0f, frame.top, 0f);
        // The top edge stays put and the bottom moves to top plus the height interpolated from 75
        // to 300 at 0.5, giving 187.5.
        assertEquals(187.5f, frame.bottom, 0f);

        // heights 50 -> 200 meet at 125; widths 100 and 300 scale with them
        EdgeDimensions side = EdgeStrategies.sideStrategy.computeEdgeResult(0.5f, 0f, 1f, 100f, 50f, 300f, 200f);
        assertEquals(125f, side.startHeight, 0f);
        assertEquals(250f, side.startWidth, 0f);
        assertEquals(187.5f, side.endWidth, 0f);
        // Here the start's scaled width, 250, is wider than the end's 187.5, which is the
        // overflowing case.
        assertTrue(EdgeStrategies.sideStrategy.isOverflowing(side));
        frame = new RectF(0f, 0f, 250f, 125f);
        EdgeStrategies.sideStrategy.applyEdgeOffset(frame, 1f, side);
        // At fraction 1 the width is the end's 187.5, centred in the 250-wide frame: (250 - 187.5)
        // / 2 = 31.25 on each side.
        assertEquals(31.25f, frame.left, 0f);
        assertEquals(218.75f, frame.right, 0f);
    }

    @Test
    public void relativeCornerOperatorTurnsAbsoluteSizesIntoFractionsOfTheHeight() {
        RelativeCornerSizeOperator operator = new RelativeCornerSizeOperator(new RectF(0f, 0f, 100f, 48f));
        CornerSize relative = operator.apply(new AbsoluteCornerSize(12f));
        // The frame is 48 tall, so an absolute 12 becomes 12 / 48 = 0.25.
        assertEquals(0.25f, ((RelativeCornerSize) relative).getRelativePercent(), 0f);
        // A size that is already relative comes back as the same instance.
        assertSame(relative, operator.apply(relative));
    }
}
