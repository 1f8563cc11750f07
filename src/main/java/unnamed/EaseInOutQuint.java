/*
 * Quintic ease-in-out curve that is slow at both ends and fast in the middle.
 */
package unnamed;

public class EaseInOutQuint extends Interpolator {

    @Override
    public Float ease(float t, float b, float c, float d) {
        float ts;
        float tc;
        float result;
        // ts runs 0 to 2 over the duration. At t = d/2, ts is 1, so tc is -1 and the result is b +
        // c/2. At t = d, tc is 0 and the result is b + c.
        ts = (t / (d / 2f));
        if (ts < 1f) {
            result = c / 2f * ts * ts * ts * ts * ts + b;
        } else {
            tc = (ts - 2f);
            result = c / 2f * (tc * tc * tc * tc * tc + 2f) + b;
        }
        return result;
    }
}
