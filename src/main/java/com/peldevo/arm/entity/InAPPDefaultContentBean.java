/*
 * Pairs a language string with a nested message body of text fields. Unlike most beans beside it,
 * neither class here implements Serializable.
 */
package com.peldevo.arm.entity;

public class InAPPDefaultContentBean {

    public String Language;
    /**
     * Null until set; callers reading Title or Content must check it first.
     */
    public MessageBodyBean MessageBody;

    public String getLanguage() {
        return Language;
    }

    public MessageBodyBean getMessageBody() {
        return MessageBody;
    }

    public void setLanguage(String Language) {
        this.Language = Language;
    }

    public void setMessageBody(MessageBodyBean MessageBody) {
        this.MessageBody = MessageBody;
    }

    /**
     * Static nested class, so it can be created without an outer instance and reused under any
     * content bean.
     */
    public static class MessageBodyBean {

        public String BackgroundPicture;
        public String Content;
        public String Title;

        public String getBackgroundPicture() {
            return BackgroundPicture;
        }

        public String getContent() {
            return Content;
        }

        public String getTitle() {
            return Title;
        }

        public void setBackgroundPicture(String BackgroundPicture) {
            this.BackgroundPicture = BackgroundPicture;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
