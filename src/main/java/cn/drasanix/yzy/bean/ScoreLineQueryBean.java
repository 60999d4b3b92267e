/*
 * Read-only control-line row with a batch name, a type name and a batch score, the score kept as
 * text rather than a number.
 */
package cn.drasanix.yzy.bean;

import java.io.Serializable;

/**
 * 省控线
 */
public class ScoreLineQueryBean implements Serializable {

    private String batchName;
    private String typeName;
    private String batchScore;

    public String getBatchName() {
        return batchName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getBatchScore() {
        return batchScore;
    }
}
