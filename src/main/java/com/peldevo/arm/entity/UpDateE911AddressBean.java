/*
 * Wraps one suggested address as a nested bean whose parts are all plain strings with no checks.
 * Zip and DID therefore keep any leading zeros they arrive with and never go through number
 * parsing here.
 */
package com.peldevo.arm.entity;

public class UpDateE911AddressBean {

    /**
     * Null until set; check getSuggestAddress before reading any nested field.
     */
    public SuggestAddressBean SuggestAddress;

    public SuggestAddressBean getSuggestAddress() {
        return SuggestAddress;
    }

    public void setSuggestAddress(SuggestAddressBean SuggestAddress) {
        this.SuggestAddress = SuggestAddress;
    }

    /**
     * Static nested class, so it can be created on its own without an outer instance.
     */
    public static class SuggestAddressBean {

        public String Address1;
        public String Address2;
        public String City;
        public String DID;
        public String E911Country;
        public String State;
        public String Zip;

        public String getAddress1() {
            return Address1;
        }

        public String getAddress2() {
            return Address2;
        }

        public String getCity() {
            return City;
        }

        public String getDID() {
            return DID;
        }

        public String getE911Country() {
            return E911Country;
        }

        public String getState() {
            return State;
        }

        public String getZip() {
            return Zip;
        }

        public void setAddress1(String Address1) {
            this.Address1 = Address1;
        }

        public void setAddress2(String Address2) {
            this.Address2 = Address2;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public void setDID(String DID) {
            this.DID = DID;
        }

        public void setE911Country(String E911Country) {
            this.E911Country = E911Country;
        }

        public void setState(String State) {
            this.State = State;
        }

        public void setZip(String Zip) {
            this.Zip = Zip;
        }
    }
}
