/*
 * Tracks whether an object has been released. Once it has, throwIfReleased throws
 * IllegalStateException. create returns the default implementation.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {

    public ReleaseGuard() {

    }

    public abstract void setReleased(boolean released);

    public abstract void throwIfReleased();

    @NonNull
    public static ReleaseGuard create() {
        return new GuardImpl();
    }

    public static class GuardImpl extends ReleaseGuard {

        /**
         * Volatile, so a release set on one thread is seen by checks on another.
         */
        public volatile boolean released;

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
