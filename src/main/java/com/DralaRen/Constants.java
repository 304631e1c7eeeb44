/*
 * Holds the store-name strings and share links used elsewhere; MARKET selects the active store,
 * and RestClientInterceptor sends it as the User-Agent.
 */
package com.DralaRen;

public class Constants {
  public static String MARKET_GOOGLEPLAY = "googleplay";
  public static String MARKET_TSTORE = "tstore";
  public static String MARKET_UPLUSSTORE = "uplusstore";
  public static String MARKET_NAVERSTORE = "naverstore";

  public static String MARKET = MARKET_GOOGLEPLAY;
  public static String MARKETING_SRC = "https://play.google.com/store/apps/details?id=com.NoonDate";
  public static String SHORT_NOONDATE_SRC = "http://bit.ly/Wi3ZJZ";
}
