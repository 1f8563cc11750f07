/*
 * Holds a pair of host strings, one US and one China, as public fields that the constructor sets
 * and that getters and setters also expose.
 */
package com.peldevo.foundation;

public class DebugConstant {

    public String baseUsHost;
    public String baseChinaHost;

    public DebugConstant(String baseUsHost, String baseChinaHost) {
        this.baseUsHost = baseUsHost;
        this.baseChinaHost = baseChinaHost;
    }

    public String getBaseChinaHost() {
        return baseChinaHost;
    }

    public void setBaseChinaHost(String baseChinaHost) {
        this.baseChinaHost = baseChinaHost;
    }

    public String getBaseUsHost() {
        return baseUsHost;
    }

    public void setBaseUsHost(String baseUsHost) {
        this.baseUsHost = baseUsHost;
    }
}
