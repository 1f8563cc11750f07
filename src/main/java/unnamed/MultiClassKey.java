/*
 * Composite key of two required classes and an optional third, for use in hash maps. set() lets
 * one instance be refilled for each lookup. Changing a key with set() while it is stored in a map
 * changes its hash code, so only lookup keys should be refilled.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MultiClassKey {
    public Class<?> firstClass;
    public Class<?> secondClass;
    public Class<?> thirdClass;

    public MultiClassKey() {}

    public MultiClassKey(@NonNull Class<?> firstClass, @NonNull Class<?> secondClass, @Nullable Class<?> thirdClass) {
        this.set(firstClass, secondClass, thirdClass);
    }

    public void set(@NonNull Class<?> firstClass, @NonNull Class<?> secondClass, @Nullable Class<?> thirdClass) {
        this.firstClass = firstClass;
        this.secondClass = secondClass;
        this.thirdClass = thirdClass;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && MultiClassKey.class == o.getClass()) {
            MultiClassKey that = (MultiClassKey)o;
            if (!this.firstClass.equals(that.firstClass)) {
                return false;
            } else if (!this.secondClass.equals(that.secondClass)) {
                return false;
            } else {
                // Two null third classes count as equal, while null and non-null differ.
                return EqualityUtils.bothNullOrEqual(this.thirdClass, that.thirdClass);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = this.firstClass.hashCode();
        result = 31 * result + this.secondClass.hashCode();
        // A null third class adds 0, so the hash is 31*(31*h1 + h2).
        result = 31 * result + (this.thirdClass != null ? this.thirdClass.hashCode() : 0);
        return result;
    }

    public String toString() {
        // The third class is left out of the text.
        return "MultiClassKey{first=" + this.firstClass + ", second=" + this.secondClass + '}';
    }
}
