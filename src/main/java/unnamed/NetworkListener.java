package unnamed;

import android.net.Network;

/**
 * onNetworkLost receives no Network, so implementers cannot tell which network dropped.
 */
public interface NetworkListener {
    /**
     * 网络可用
     *
     * @param network 当前网络 可作为参数操作网络
     */
    void onNetworkAvailable(Network network);

    /**
     * 网络断开
     */
    void onNetworkLost();
}
