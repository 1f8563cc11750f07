/*
 * Wraps a public Class field that the getter returns as is.
 */
package unnamed;

public class ClassRef {

    public Class<?> type;

    public Class<?> getType() {
        return type;
    }

}
