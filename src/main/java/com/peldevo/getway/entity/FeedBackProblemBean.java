/*
 * Holds a list of problem categories, each pairing an integer ID with a description, together with
 * a list of integers named as default selections. The accessors return and replace both lists as
 * whole references without copying, so a caller that edits a returned list changes this bean's own
 * list.
 */
package com.peldevo.getway.entity;

import java.util.List;

public class FeedBackProblemBean {


    public List<Integer> DefaultSelect;
    public List<ProblemFeedbackCategoryListBean> ProblemFeedbackCategoryList;

    public List<Integer> getDefaultSelect() {
        return DefaultSelect;
    }

    public List<ProblemFeedbackCategoryListBean> getProblemFeedbackCategoryList() {
        return ProblemFeedbackCategoryList;
    }

    public void setDefaultSelect(List<Integer> DefaultSelect) {
        this.DefaultSelect = DefaultSelect;
    }

    public void setProblemFeedbackCategoryList(List<ProblemFeedbackCategoryListBean> ProblemFeedbackCategoryList) {
        this.ProblemFeedbackCategoryList = ProblemFeedbackCategoryList;
    }

    /**
     * One category entry: an integer ID and its description text, read and written through plain
     * accessors.
     */
    public static class ProblemFeedbackCategoryListBean {

        public String CategoryDes;
        public int CategoryID;

        public String getCategoryDes() {
            return CategoryDes;
        }

        public int getCategoryID() {
            return CategoryID;
        }

        public void setCategoryDes(String CategoryDes) {
            this.CategoryDes = CategoryDes;
        }

        public void setCategoryID(int CategoryID) {
            this.CategoryID = CategoryID;
        }
    }
}
