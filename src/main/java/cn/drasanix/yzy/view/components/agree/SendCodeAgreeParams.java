/*
 * Holds the text for the agreement dialog shown before a verification code is sent: title, HTML
 * content and two button labels. It is filled through the nested Builder and read through getters.
 * Any field left unset stays null.
 */
package cn.drasanix.yzy.view.components.agree;

/**
 * 发送验证码前的协议弹窗文案：标题、内容（HTML）、左右按钮文字
 */
public class SendCodeAgreeParams {

    /**
     * Read only through the getters; nothing changes them after construction.
     */
    private String title;
    private String content;
    private String leftText;
    private String rightText;

    /**
     * Private, so the only way to create one is through Builder.builder(), which copies the
     * builder's values at that moment.
     */
    private SendCodeAgreeParams(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }

    /**
     * The setters return this, so calls can be chained. The same builder may make several objects,
     * each taking the values current at its builder() call.
     */
    public static class Builder {
        private String title;
        private String content;
        private String leftText;
        private String rightText;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * Later changes to the builder do not reach objects already made.
         */
        public SendCodeAgreeParams builder() {
            return new SendCodeAgreeParams(this);
        }
    }
}
