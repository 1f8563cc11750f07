/*
 * Holds a device's notification plan with begin and end times, an ID, a name, a status and a
 * repeat cycle. The time getters do not return the stored strings as they are: they pass them
 * through appendSymbol, which inserts a colon after the first two characters. getRepeatCycle
 * strips every space before returning.
 */
package com.peldevo.getway.entity;


public class NotificationPlanBean {
    public String BeginTime;
    public int DeviceId;
    public String EndTime;
    public String PlanID;
    public String PlanName;
    public String PlanStatus;
    public String RepeatCycle;

    public String getBeginTime() {
        return appendSymbol(BeginTime);
    }

    // Turns "HHmm" into "HH:mm".
    private String appendSymbol(String beginTime) {
        // Requires a non-null string of at least two characters; null throws NullPointerException
        // and a shorter value throws an index exception. Example: "0930" becomes "09" + ":" + "30"
        // = "09:30", whereas "930" becomes "93:0", so the stored value must keep its leading zero.
        String subFront = beginTime.subSequence(0, 2).toString();
        String subTail = (String) beginTime.subSequence(2, beginTime.length());
        String result = subFront.concat(":") + subTail;
        return result;
    }

    public int getDeviceId() {
        return DeviceId;
    }

    public String getEndTime() {
        return appendSymbol(EndTime);
    }

    public String getPlanID() {
        return PlanID;
    }

    public String getPlanName() {
        return PlanName;
    }

    public String getPlanStatus() {
        return PlanStatus;
    }

    public String getRepeatCycle() {
        // Removes every space, so "1, 2, 3" becomes "1,2,3". Throws NullPointerException if
        // RepeatCycle was never set.
        return RepeatCycle.replaceAll(" ", "");
    }

    public void setBeginTime(String beginTime) {
        this.BeginTime = beginTime;
    }

    public void setDeviceId(int deviceId) {
        this.DeviceId = deviceId;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public void setPlanID(String PlanID) {
        this.PlanID = PlanID;
    }

    public void setPlanName(String PlanName) {
        this.PlanName = PlanName;
    }

    public void setPlanStatus(String PlanStatus) {
        this.PlanStatus = PlanStatus;
    }

    public void setRepeatCycle(String repeatCycle) {
        this.RepeatCycle = repeatCycle;
    }
}
