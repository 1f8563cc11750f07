/*
 * Wraps a single PushConfigBean so the push settings travel as one nested object; the field is
 * null until set.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;

public class IPCConfigBean implements Serializable {

    public PushConfigBean PushConfig;

    public PushConfigBean getPushConfig() {
        return PushConfig;
    }

    public void setPushConfig(PushConfigBean PushConfig) {
        this.PushConfig = PushConfig;
    }
}
