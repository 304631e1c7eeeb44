package com.DralaRen;

/**
 * The body of /device_tokens/.
 */
public class DeviceTokenPost {
    public String deviceToken;
}
