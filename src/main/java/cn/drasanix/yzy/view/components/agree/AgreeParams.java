/*
 * Holds the text for the privacy agreement dialog: title, HTML content and the two button labels.
 * It is filled through the nested Builder and read through getters. Any field the builder never
 * set stays null.
 */
package cn.drasanix.yzy.view.components.agree;

/**
 * 隐私协议弹窗的文案：标题、内容（HTML）、左右按钮文字
 */
public class AgreeParams {

    /**
     * There are no setters, so these values cannot change once the object is built.
     */
    private String title;
    private String content;
    private String leftText;
    private String rightText;

    /**
     * Private, so instances come only from Builder.builder(), which copies the builder's current
     * values.
     */
    private AgreeParams(Builder builder) {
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
     * Each setter returns the builder for chaining. A builder can be reused, and every builder()
     * call makes a separate object.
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
         * Takes the values set so far. Later setter calls do not change an object that was already
         * made.
         */
        public AgreeParams builder() {
            return new AgreeParams(this);
        }
    }
}
