package unnamed;

/**
 * Quadratic easing in - accelerating from zero velocity.
 */
public class QuadraticEaseIn extends Interpolator {
    @Override
    public Float interpolate(float t, float b, float c, float d) {
        // t is divided by d before the second factor reads it, giving c*(t/d)²+b; e.g. t=1, d=2,
        // c=10, b=0 gives 2.5.
        return c * (t /= d) * t + b;
    }
}
