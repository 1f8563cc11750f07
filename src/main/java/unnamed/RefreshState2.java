/*
 * Declaration order follows the cycle, so RESET has ordinal 0.
 */
package unnamed;

/**
 * States of the pull-to-refresh layout in com.peldevo.arm.view.assembly.pullscrollview:
 * RESET -> PULL -> LOADING -> COMPLETE -> RESET.
 */
public enum RefreshState2 {
    RESET,
    PULL,
    LOADING,
    COMPLETE
}
