/*
 * Describes push settings as one overall enable flag plus a list of per-category entries, each
 * with its own id, text, sort value and push flag. Both classes implement Serializable. Java
 * serialization of the whole tree therefore works only if the List instance held is itself
 * serializable, as ArrayList is.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;
import java.util.List;

public class PushConfigBean implements Serializable {

    public boolean IsEnable;
    /**
     * Kept in the order it was set; nothing here sorts by PushSort, so a caller that wants that
     * order must sort the list itself.
     */
    public List<PushCategoryListBean> PushCategoryList;

    public List<PushCategoryListBean> getPushCategoryList() {
        return PushCategoryList;
    }

    public boolean isIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(boolean IsEnable) {
        this.IsEnable = IsEnable;
    }

    public void setPushCategoryList(List<PushCategoryListBean> PushCategoryList) {
        this.PushCategoryList = PushCategoryList;
    }

    public static class PushCategoryListBean implements Serializable {

        public String Icon;
        /**
         * Per-category flag stored apart from the outer IsEnable; this class never combines the
         * two.
         */
        public boolean IsPush;
        public int PushCategoryId;
        public String PushCategoryName;
        public String PushDes;
        public int PushSort;

        public String getIcon() {
            return Icon;
        }

        public int getPushCategoryId() {
            return PushCategoryId;
        }

        public String getPushCategoryName() {
            return PushCategoryName;
        }

        public String getPushDes() {
            return PushDes;
        }

        public int getPushSort() {
            return PushSort;
        }

        public boolean isIsPush() {
            return IsPush;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public void setIsPush(boolean IsPush) {
            this.IsPush = IsPush;
        }

        public void setPushCategoryId(int PushCategoryId) {
            this.PushCategoryId = PushCategoryId;
        }

        public void setPushCategoryName(String PushCategoryName) {
            this.PushCategoryName = PushCategoryName;
        }

        public void setPushDes(String PushDes) {
            this.PushDes = PushDes;
        }

        public void setPushSort(int PushSort) {
            this.PushSort = PushSort;
        }
    }
}
