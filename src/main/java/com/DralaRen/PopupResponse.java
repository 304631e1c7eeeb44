package com.DralaRen;

/**
 * The reply of /popup/.
 */
public class PopupResponse {
    public String message;
}
