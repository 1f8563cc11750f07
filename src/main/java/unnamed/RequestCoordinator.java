/*
 * Three checks a request makes before acting, two outcome callbacks, and access to the topmost
 * coordinator of a nested chain.
 */
package unnamed;

/**
 * Decides for the requests it coordinates which of them may set the resource and report their
 * status, and hears of their success or failure.
 */
public interface RequestCoordinator {

    boolean canSetResource(Request2 request);

    boolean canNotifyStatusChanged(Request2 request);

    boolean canNotifyRunning(Request2 request);

    void onRequestSucceeded(Request2 request);

    void onRequestFailed(Request2 request);

    RequestCoordinator getRootCoordinator();
}
