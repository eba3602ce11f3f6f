/*
 * Stand-in for the ad service's banners, which are not rebuilt here: two blank placeholder banners
 * (filled by GameSetup) and two ad URLs on this machine, so that the ad opened can be told apart.
 */
package IxlaTo;

import javax.microedition.lcdui.Image;

public final class AdBanners {

    public static Image topBanner;
    public static Image bottomBanner;
    public static int bannerMargin = 10;
    public static String topAdUrl = "http://localhost/ads/top";
    public static String bottomAdUrl = "http://localhost/ads/bottom";
}
