/*
 * Reports setup progress as int codes, title and description text, and an optional SetUpErrorBean,
 * all with plain accessors and no checks. Unset ints read 0 and unset references read null.
 */
package com.peldevo.arm.entity;

public class SetUpInfo {
    public int isBind;
    /**
     * stepId and stepIndex are separate ints; nothing here ties one to the other, so each must be
     * set on its own.
     */
    public int stepId;
    public int stepIndex;
    public int suc;
    public String stepDesc;
    public String stepTitle;
    /**
     * Null until set; nothing here requires it.
     */
    public SetUpErrorBean error;

    public int getIsBind() {
        return isBind;
    }

    public int getStepId() {
        return stepId;
    }

    public SetUpErrorBean getError() {
        return error;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public String getStepDesc() {
        return stepDesc;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public int getSuc() {
        return suc;
    }

    public void setError(SetUpErrorBean error) {
        this.error = error;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public void setStepDesc(String stepDesc) {
        this.stepDesc = stepDesc;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public void setSuc(int suc) {
        this.suc = suc;
    }
}
