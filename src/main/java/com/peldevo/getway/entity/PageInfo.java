/*
 * Holds a page count and a record count as ints. Both are 0 until set, and the class never derives
 * one from the other.
 */
package com.peldevo.getway.entity;

public class PageInfo {


    public int PageCount;
    public int RecordCount;

    public int getPageCount() {
        return PageCount;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }
}
