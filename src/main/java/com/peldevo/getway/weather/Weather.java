/*
 * Plain holder for one weather report: the current condition as text and code, the current, high
 * and low temperatures, and a Winds object for the wind values. Values are set and read through
 * public fields or matching getters and setters, and nothing is checked or computed here.
 */
package com.peldevo.getway.weather;

public class Weather {
    public Winds	Winds;
    public String	ConditionText;//目前的天气状况
    public double	CurrentTemperature;//目前的气温
    public int		ConditionCode;//天气预报代号
    public double		HighTemperature;//最高气温
    public double		LowTemperature;//最低气温

    public int getConditionCode() {
        return ConditionCode;
    }

    public String getConditionText() {
        return ConditionText;
    }

    public double getCurrentTemperature() {
        return CurrentTemperature;
    }

    public double getHighTemperature() {
        return HighTemperature;
    }

    public double getLowTemperature() {
        return LowTemperature;
    }

    public Winds getWinds() {
        return Winds;
    }

    public void setConditionCode(int conditionCode) {
        ConditionCode = conditionCode;
    }

    public void setConditionText(String conditionText) {
        ConditionText = conditionText;
    }

    public void setCurrentTemperature(double currentTemperature) {
        CurrentTemperature = currentTemperature;
    }

    /**
     * Takes an int and stores it widened to double, so a high temperature with a fraction cannot
     * be passed through this setter.
     */
    public void setHighTemperature(int highTemperature) {
        HighTemperature = highTemperature;
    }

    public void setLowTemperature(double lowTemperature) {
        LowTemperature = lowTemperature;
    }

    public void setWinds(Winds winds) {
        Winds = winds;
    }
}
