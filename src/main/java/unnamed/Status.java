/*
 * Each constant carries a completeness flag fixed where it is declared; CLEARED counts as not
 * complete, like RUNNING and PAUSED.
 */
package unnamed;

/**
 * State of a coordinated request. SUCCESS and FAILED are complete.
 */
public enum Status {
    RUNNING(false),
    PAUSED(false),
    CLEARED(false),
    SUCCESS(true),
    FAILED(true);

    private final boolean complete;

    Status(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
