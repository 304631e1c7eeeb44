package com.DralaRen;

/**
 * The reply of /count/: how many answer sets the server has recorded.
 */
public class Count {
    public Integer count;
}
