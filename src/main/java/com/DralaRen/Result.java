package com.DralaRen;

import java.io.Serializable;

/**
 * The statistics server's reply to the posted answers (/select_infos/). It travels to the result
 * screen as an Intent extra, hence Serializable.
 */
public class Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private int count;
    private String comment;
    private String detailComment;
    private boolean hasSubResult;
    private int noondateCount;
    private String descString;

    public int getCount() {
        return count;
    }

    public String getComment() {
        return comment;
    }

    public String getDetailComment() {
        return detailComment;
    }

    public boolean getHasSubResult() {
        return hasSubResult;
    }

    public int getNoondateCount() {
        return noondateCount;
    }

    public String getDescString() {
        return descString;
    }
}
