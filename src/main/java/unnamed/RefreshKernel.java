package unnamed;

/**
 * The layout a refresh header is installed in, handed to RefreshHeader.onInitialized.
 */
public interface RefreshKernel {
}
