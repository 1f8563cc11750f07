/*
 * Each of the three methods passes its arguments to the next in a ring: evaluate, then
 * interpolate, then ease, then evaluate again. A subclass therefore has to override at least one
 * of them for a call to return.
 */
package unnamed;

/**
 * Easing function f(t, b, c, d): the value at time t of a change from b by c over duration d.
 * evaluate, interpolate and ease are one function under three names; a subclass overrides one of
 * them and the others reach it.
 */
public abstract class Interpolator {

    public Float evaluate(float t, float b, float c, float d) {
        return interpolate(t, b, c, d);
    }

    public Float interpolate(float t, float b, float c, float d) {
        return ease(t, b, c, d);
    }

    public Float ease(float t, float b, float c, float d) {
        return evaluate(t, b, c, d);
    }
}
