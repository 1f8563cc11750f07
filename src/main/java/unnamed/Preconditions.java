/*
 * Null-check helpers that return their argument unchanged, or throw NullPointerException with the
 * message turned into text by String.valueOf.
 */
package unnamed;

public final class Preconditions {
    public static <O> O checkNotNull(O reference) {
        Preconditions.checkNotNull(reference, "must not refer to a null object");
        return reference;
    }

    /**
     * 如果reference是null那就用errorMessage异常终止
     */
    public static <O> O checkNotNull(O reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
