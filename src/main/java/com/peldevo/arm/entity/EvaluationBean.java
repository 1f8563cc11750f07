/*
 * Holds a LeadScoreConfig flag and a list of LocationsEvaluationBean entries.
 */
package com.peldevo.arm.entity;

import java.util.ArrayList;
import java.util.List;

public class EvaluationBean {
    public boolean LeadScoreConfig;
    public List<LocationsEvaluationBean> Locations;

    /**
     * Starting with an empty ArrayList means the getter returns a usable list unless the public
     * field is reassigned.
     */
    public EvaluationBean() {
        Locations = new ArrayList<>();
    }

    public List<LocationsEvaluationBean> getLocations() {
        return Locations;
    }

    public boolean isLeadScoreConfig() {
        return LeadScoreConfig;
    }

    public void setLeadScoreConfig(boolean leadScoreConfig) {
        LeadScoreConfig = leadScoreConfig;
    }

    /**
     * Copies entries into the existing list instead of keeping the argument, so later changes to
     * the caller's list don't show here. A null argument makes addAll throw NullPointerException,
     * and passing the list from getLocations empties it, because clear runs first.
     */
    public void setLocations(List<LocationsEvaluationBean> locations) {
        Locations.clear();
        Locations.addAll(locations);
    }

}
