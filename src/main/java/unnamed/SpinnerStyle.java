/*
 * Has one constant, so any style check can only meet Translate.
 */
package unnamed;

/**
 * How a refresh header moves while the content is pulled. Translate: the header slides down with the
 * content, right above it.
 */
public enum SpinnerStyle {
    Translate
}
