/*
 * Stand-in for the ad service's start-up, which is not rebuilt here: it fills the two banners and
 * the end-of-game overlay with blank placeholder images.
 */
package IxlaTo;

import javax.microedition.lcdui.Image;

public final class GameSetup {

    public GameSetup(GameScreen screen, ApplicationMidlet midlet) {
        try {
            AdBanners.topBanner = ImageUtil.resize(Image.createImage("/res/add.png"), ScreenSize.width, 50);
            AdBanners.bottomBanner = AdBanners.topBanner;
            OverlayScreen.overlay = ImageUtil.resize(Image.createImage("/res/overlay.png"), ScreenSize.width, ScreenSize.height);
        } catch (Exception e) {
        }
    }
}
