/*
 * Coordinates two child requests and reports itself to an optional parent coordinator as one
 * request. begin() starts the secondary before the primary, and the children's success and failure
 * callbacks update the two status fields under requestLock. Only the primary's outcome is
 * forwarded to the parent. setRequests must run before begin, clear, pause or isAnyComplete,
 * because those methods call into both children without null checks.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

/**
 * Runs a primary and a secondary request under one shared lock. The secondary runs only until the
 * primary succeeds, and may set the resource only until then.
 */
public class DualRequestCoordinator implements RequestCoordinator, Request2 {

    /**
     * The lock comes from the caller, so coordinators and requests given the same object are
     * serialized together; every status field below is guarded by it.
     */
    public final Object requestLock;
    @Nullable
    public final RequestCoordinator parent;

    /**
     * Assigned by setRequests outside the lock; volatile makes those assignments visible to
     * threads that later read them.
     */
    public volatile Request2 primary;
    public volatile Request2 secondary;

    /**
     * True only while begin() runs. clear() resets it, so a clear made re-entrantly from
     * secondary.begin() stops the primary from being started afterwards.
     */
    @GuardedBy("requestLock")
    public boolean inRequest;

    @GuardedBy("requestLock")
    public Status primaryStatus = Status.CLEARED;
    @GuardedBy("requestLock")
    public Status secondaryStatus = Status.CLEARED;

    public DualRequestCoordinator(Object requestLock, @Nullable RequestCoordinator parent) {
        this.requestLock = requestLock;
        this.parent = parent;
    }

    public void setRequests(Request2 primary, Request2 secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void begin() {
        synchronized (requestLock) {
            inRequest = true;
            try {
                // The secondary is skipped once the primary has succeeded. The primary is begun
                // again on every call unless it is already RUNNING.
                if (primaryStatus != Status.SUCCESS && secondaryStatus != Status.RUNNING) {
                    secondaryStatus = Status.RUNNING;
                    secondary.begin();
                }
                if (inRequest && primaryStatus != Status.RUNNING) {
                    primaryStatus = Status.RUNNING;
                    primary.begin();
                }
            } finally {
                inRequest = false;
            }
        }
    }

    @Override
    public void clear() {
        synchronized (requestLock) {
            inRequest = false;
            // Both statuses return to CLEARED, so the next begin() starts both children again.
            primaryStatus = secondaryStatus = Status.CLEARED;
            secondary.clear();
            primary.clear();
        }
    }

    @Override
    public void pause() {
        synchronized (requestLock) {
            // A child whose status is already complete is left as it is and keeps that status.
            if (!secondaryStatus.isComplete()) {
                secondaryStatus = Status.PAUSED;
                secondary.pause();
            }
            if (!primaryStatus.isComplete()) {
                primaryStatus = Status.PAUSED;
                primary.pause();
            }
        }
    }

    @Override
    public boolean isAnyComplete() {
        synchronized (requestLock) {
            // True if either child reports completion, even when only the secondary has finished.
            return secondary.isAnyComplete() || primary.isAnyComplete();
        }
    }

    @Override
    public RequestCoordinator getRootCoordinator() {
        synchronized (requestLock) {
            // Walks up the parent chain and returns the topmost coordinator, or this one when it
            // has no parent.
            return parent != null ? parent.getRootCoordinator() : this;
        }
    }

    @Override
    public boolean isEquivalentTo(Request2 o) {
        // Two coordinators are equivalent when their primaries are equivalent and their
        // secondaries are equivalent. This check reads the children without taking the lock.
        if (o instanceof DualRequestCoordinator) {
            DualRequestCoordinator that = (DualRequestCoordinator) o;
            return (primary == null ? that.primary == null : primary.isEquivalentTo(that.primary))
                    && (secondary == null ? that.secondary == null : secondary.isEquivalentTo(that.secondary));
        }
        return false;
    }

    @Override
    public boolean canSetResource(Request2 request) {
        synchronized (requestLock) {
            // The primary may always set the resource; the secondary only until the primary succeeds.
            return parentCanSetResource() && (request.equals(primary) || primaryStatus != Status.SUCCESS);
        }
    }

    @GuardedBy("requestLock")
    public final boolean parentCanSetResource() {
        // With no parent there is nothing above to veto, so the answer is true.
        return parent == null || parent.canSetResource(this);
    }

    @Override
    public boolean isCleared() {
        synchronized (requestLock) {
            // Only the primary's status decides this; a cleared primary with a running secondary
            // still counts as cleared.
            return primaryStatus == Status.CLEARED;
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request2 request) {
        synchronized (requestLock) {
            // Same rule as canSetResource: the secondary may notify only until the primary
            // succeeds.
            return parentCanNotifyStatus() && (request.equals(primary) || primaryStatus != Status.SUCCESS);
        }
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyStatus() {
        return parent == null || parent.canNotifyStatusChanged(this);
    }

    @Override
    public void onRequestSucceeded(Request2 request) {
        synchronized (requestLock) {
            // Secondary success is only recorded and is never passed to the parent.
            if (request.equals(secondary)) {
                secondaryStatus = Status.SUCCESS;
                return;
            }
            // Any request that is not the secondary is treated here as the primary.
            primaryStatus = Status.SUCCESS;
            if (parent != null) {
                parent.onRequestSucceeded(this);
            }
            // An unfinished secondary is cleared, because the primary's result now takes
            // precedence.
            if (!secondaryStatus.isComplete()) {
                secondary.clear();
            }
        }
    }

    @Override
    public void onRequestFailed(Request2 request) {
        synchronized (requestLock) {
            // Here the test is the reverse: anything that is not the primary counts as a secondary
            // failure, which is recorded and not forwarded.
            if (!request.equals(primary)) {
                secondaryStatus = Status.FAILED;
                return;
            }
            primaryStatus = Status.FAILED;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (requestLock) {
            return primaryStatus == Status.SUCCESS;
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (requestLock) {
            return primaryStatus == Status.RUNNING;
        }
    }

    @Override
    public boolean canNotifyRunning(Request2 request) {
        synchronized (requestLock) {
            // Only the primary may report running, and not while it is paused.
            return parentCanSetRequest() && request.equals(primary) && primaryStatus != Status.PAUSED;
        }
    }

    @GuardedBy("requestLock")
    public final boolean parentCanSetRequest() {
        return parent == null || parent.canNotifyRunning(this);
    }

}
