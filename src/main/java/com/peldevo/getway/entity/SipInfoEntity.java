/*
 * Holds a SIP number, a PIN and a semicolon-separated host list, and splits that list into
 * separate host strings when asked.
 */
package com.peldevo.getway.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SipInfoEntity {

    public String SipNumber;
    public String Pin;
    public String HostPortList; 
    public List<String> mHostList = new ArrayList<>();

    public String getHostPortList() {
        return HostPortList;
    }

    public String getPin() {
        return Pin;
    }

    public String getSipNumber() {
        return SipNumber;
    }

    public List<String> getmHostList() {
        // Rebuilds mHostList on every call. A non-empty HostPortList such as "a:5060;b:5060"
        // yields ["a:5060", "b:5060"], and a null or empty one leaves the list cleared. The same
        // list instance is always returned, so a caller holding it sees each later rebuild.
        if(!TextUtils.isEmpty(getHostPortList())){
            String[] host = getHostPortList().split(";");
            mHostList.clear();
            if(host.length>0){
                for(int i=0;i<host.length;i++){
                    mHostList.add(host[i]);
                }
            }
        }else{
            mHostList.clear();
        }
        return mHostList;
    }

    public void setHostPortList(String hostPortList) {
        HostPortList = hostPortList;
    }

    public void setPin(String pin) {
        Pin = pin;
    }

    public void setSipNumber(String sipNumber) {
        SipNumber = sipNumber;
    }
}
