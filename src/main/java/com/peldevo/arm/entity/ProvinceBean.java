/*
 * Links a country name to a list of nested state entries, each carrying Name and ShortName
 * strings.
 */
package com.peldevo.arm.entity;

import java.util.List;

public class ProvinceBean {

    public String Country;
    public List<StatesBean> States;

    public String getCountry() {
        return Country;
    }

    public List<StatesBean> getStates() {
        return States;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    /**
     * Null until set; the setter keeps the caller's list itself rather than a copy, so edits to
     * that list show through.
     */
    public void setStates(List<StatesBean> States) {
        this.States = States;
    }

    public static class StatesBean {

        public String Name;
        public String ShortName;

        public String getName() {
            return Name;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setShortName(String ShortName) {
            this.ShortName = ShortName;
        }
    }
}
