/*
 * Read-only question and answer pair; Serializable, so it can be placed in an Intent or Bundle.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;

/**
 * 常见问题
 */
public class ListQuestionsBean implements Serializable {

    private String question;
    private String response;

    public String getQuestion() {
        return question;
    }

    public String getResponse() {
        return response;
    }
}
