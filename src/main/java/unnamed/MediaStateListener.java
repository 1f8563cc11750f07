/*
 * Callback interface that receives the chat and verification flags together.
 */
package unnamed;

/**
 * mediaState监听
 */
public interface MediaStateListener {
    void updateMediaState(boolean canChat, boolean needVerify);
}
