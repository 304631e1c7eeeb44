package com.DralaRen;

/**
 * The body of /popup/: the device type asking for a message.
 */
public class PopupPost {
    public String deviceType;
}
