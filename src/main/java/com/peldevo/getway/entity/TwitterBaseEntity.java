/*
 * Groups a BaseResult, a PageInfo and a list of NewsModel messages into one object, with a getter
 * and a setter for each.
 */
package com.peldevo.getway.entity;

import java.util.List;

public class TwitterBaseEntity {

    public BaseResult BaseResult;
    public PageInfo pageInfo;
    /**
     * The list is stored and returned by reference with no copy, so changes made through
     * getMessageList show up in this object.
     */
    public List<NewsModel> MessageList;

    public com.peldevo.getway.entity.BaseResult getBaseResult() {
        return BaseResult;
    }

    public List<NewsModel> getMessageList() {
        return MessageList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setBaseResult(com.peldevo.getway.entity.BaseResult baseResult) {
        BaseResult = baseResult;
    }

    public void setMessageList(List<NewsModel> messageList) {
        MessageList = messageList;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
