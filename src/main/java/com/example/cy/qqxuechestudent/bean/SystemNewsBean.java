/*
 * Plain data for one system message with every field a string; MySystemNewAdapter shows cname,
 * content and time and picks the row colour from status.
 */
package com.example.cy.qqxuechestudent.bean;

/**
 * 一条系统消息
 */
public class SystemNewsBean {
    private String id;
    private String cname;//发送者
    private String content;//消息内容
    private String time;//发送时间
    /**
     * Compared as the string "1"; any other value, null included, is shown as unread by the list
     * adapter.
     */
    private String status;//"1"已读
    private String type;//消息类型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
