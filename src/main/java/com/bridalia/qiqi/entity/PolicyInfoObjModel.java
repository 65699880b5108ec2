/*
 * Holds the payload of a policy response: policy text and uid, channel id, name and type, a page
 * URL, a creation date string and an int id. Each is a plain field with a getter and setter.
 */
package com.bridalia.qiqi.entity;

/**
 * @describe：obj数据Model
 */
public final class PolicyInfoObjModel {
    /**
     * All strings start empty rather than null, and id starts at 0, so an untouched instance still
     * returns non-null strings.
     */
    private String privUid = "";
    private String privContent = "";
    private String channelId = "";
    private String channelName = "";
    private String channelType = "";
    private String pageUrl = "";
    /**
     * Kept as text; no date parsing happens here.
     */
    private String createDate = "";
    private int id;

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getChannelType() {
        return this.channelType;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final int getId() {
        return this.id;
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public final String getPrivContent() {
        return this.privContent;
    }

    public final String getPrivUid() {
        return this.privUid;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setPrivContent(String privContent) {
        this.privContent = privContent;
    }

    public final void setPrivUid(String privUid) {
        this.privUid = privUid;
    }

    @Override
    public String toString() {
        // Prints only pageUrl; the other fields are left out of the output.
        return "PolicyInfoObjModel(pageUrl='" + this.pageUrl + '\'' + ')';
    }
}
