/*
 * Names an application and the app store it comes from, as two string fields with accessors, and
 * extends BaseBean so it also carries that class's members; AppDevice holds one as its
 * Application.
 */
package com.peldevo.getway.entity;

import com.peldevo.getway.entity.commons.BaseBean;

//APP
// {"AppName":"string","MarketName":"string"}

public class App extends BaseBean {
    /**
     * AppName : string
     * MarketName : string
     */

    public String AppName;   //string	应用名称
    public String MarketName;   //string	应用商店名称

    public String getAppName() {
        return AppName;
    }

    public String getMarketName() {
        return MarketName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public void setMarketName(String MarketName) {
        this.MarketName = MarketName;
    }
}
