/*
 * Describes one device model's setup data as plain strings and a list. The strings are the brand,
 * model and OEM names, the names of its default, HD, QR and reset pictures and reset animation,
 * and the reset text. The list holds supported Wi-Fi connection strings, and an Args object
 * carries one boolean. Every accessor reads or assigns its public field directly, with no defaults
 * or checks.
 */
package com.peldevo.getway.entity;

import java.util.List;

public class DeviceConfiguration {

    /**
     * Null until set, so reading the flag through getArgs().isAPWiFiEncrypt() needs a null check
     * first.
     */
    public ArgsBean Args;
    public String Brand;
    /**
     * These fields hold names only; nothing in this class resolves or checks them.
     */
    public String DefaultPictureName;
    public String HDPictureName;
    public String Model;
    public String OEM;
    public String QRPictureName;
    public String ResetGifName;
    public String ResetPictureName;
    public String ResetText;
    /**
     * The getter and setter pass this list by reference, so changes made through either side show
     * in the object; it stays null when never set.
     */
    public List<String> SupportWiFiConnection;

    public ArgsBean getArgs() {
        return Args;
    }

    public void setArgs(ArgsBean Args) {
        this.Args = Args;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    public String getDefaultPictureName() {
        return DefaultPictureName;
    }

    public void setDefaultPictureName(String DefaultPictureName) {
        this.DefaultPictureName = DefaultPictureName;
    }

    public String getHDPictureName() {
        return HDPictureName;
    }

    public void setHDPictureName(String HDPictureName) {
        this.HDPictureName = HDPictureName;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public String getOEM() {
        return OEM;
    }

    public void setOEM(String OEM) {
        this.OEM = OEM;
    }

    public String getQRPictureName() {
        return QRPictureName;
    }

    public void setQRPictureName(String QRPictureName) {
        this.QRPictureName = QRPictureName;
    }

    public String getResetGifName() {
        return ResetGifName;
    }

    public void setResetGifName(String ResetGifName) {
        this.ResetGifName = ResetGifName;
    }

    public String getResetPictureName() {
        return ResetPictureName;
    }

    public void setResetPictureName(String ResetPictureName) {
        this.ResetPictureName = ResetPictureName;
    }

    public String getResetText() {
        return ResetText;
    }

    public void setResetText(String ResetText) {
        this.ResetText = ResetText;
    }

    public List<String> getSupportWiFiConnection() {
        return SupportWiFiConnection;
    }

    public void setSupportWiFiConnection(List<String> SupportWiFiConnection) {
        this.SupportWiFiConnection = SupportWiFiConnection;
    }

    /**
     * Its single flag is false when never set.
     */
    public static class ArgsBean {

        public boolean APWiFiEncrypt;

        public boolean isAPWiFiEncrypt() {
            return APWiFiEncrypt;
        }

        public void setAPWiFiEncrypt(boolean APWiFiEncrypt) {
            this.APWiFiEncrypt = APWiFiEncrypt;
        }
    }
}
