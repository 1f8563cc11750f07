/*
 * Handles a broadcast that carries an account index and an on/off flag, and turns registration on
 * or off for the Linphone proxy config at that index. Every lookup rereads the proxy list from the
 * core held by the LinphoneManager singleton, and the helpers return 0 or null while that core is
 * absent. If the account being disabled is the current default, the first account that still has
 * registration enabled becomes the new default.
 */
package com.peldevo.arm.linphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.linphone.core.Core;
import org.linphone.core.ProxyConfig;

import unnamed.LinphoneManager;

public class AccountEnableReceiver  extends BroadcastReceiver {

    public final int getProxyConfigCount() {
        // With no core, the count is 0, so the range check in onReceive turns down every index.
        if (LinphoneManager.getInstance().getCore() == null) return 0;
        return LinphoneManager.getInstance().getCore().getProxyConfigList().length;
    }

    public final  ProxyConfig getProxyConfig(int index) {
        if (LinphoneManager.getInstance().getCore() == null) return null;
        ProxyConfig[] proxyConfigs = LinphoneManager.getInstance().getCore().getProxyConfigList();
        // An out-of-range index, negative or too large, gives null rather than an exception.
        if (0 > index || index >= proxyConfigs.length) return null;
        return proxyConfigs[index];
    }

    public boolean isRegisterEnabled(int index) {
        ProxyConfig proxy = getProxyConfig(index);
        // Reads the flag straight from the looked-up config, so callers pass an index inside the
        // list.
        return proxy.registerEnabled();
    }

    public void updateProxyConfig(int index, boolean enable) {
        Core core = LinphoneManager.getInstance().getCore();
        if (core == null) return;
        ProxyConfig proxy = getProxyConfig(index);
        if (proxy == null) return;
        // The change is made between edit() and done() so that it is applied as one proxy config
        // update.
        proxy.edit();
        proxy.enableRegister(enable);
        proxy.done();
        if (!enable) {
            // The default account is recognised by comparing identity addresses, not by object
            // identity.
            if (core.getDefaultProxyConfig().getIdentityAddress().equals(proxy.getIdentityAddress())) {
                int nbProxyConfigs = core.getProxyConfigList().length;
                if(nbProxyConfigs > 1) {
                    //Switch account
                    for (int i = 0; i < nbProxyConfigs; i++) {
                        if (isRegisterEnabled(i)) {
                            core.setDefaultProxyConfig(getProxyConfig(i));
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The index arrives as a long extra and is narrowed to int. A missing extra gives -1,
        // which the check below turns down.
        int index = (int) intent.getLongExtra("id", -1);
        // A missing flag counts as enable.
        boolean enable = intent.getBooleanExtra("active", true);
        String message = "Received broadcast for index=" + Integer.toString(index) + ",enable=" + Boolean.toString(enable);

        if (0 <= index && index < getProxyConfigCount()) {
            updateProxyConfig(index, enable);
        }
    }

}
