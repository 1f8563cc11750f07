/*
 * Interpolates by adding endValue times fraction divided by duration to startValue, and returns
 * the result as a Float.
 */
package unnamed;

public class FloatEvaluator extends  Interpolator {

    @Override
    public Float evaluate(float fraction, float startValue, float endValue, float duration) {
        // Example: fraction 5, endValue 10, duration 20 and startValue 1 give 10*5/20+1 = 3.5.
        float f = endValue * fraction / duration + startValue;
        return f;
    }

}
