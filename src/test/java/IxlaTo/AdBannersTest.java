/*
 * Checks that each banner opens only its own ad. A key moves the selection while the game is
 * paused and select opens the chosen ad; a tap on a banner opens its ad at once. An opened ad is
 * seen only in the emulator's message log, so the log is cleared before each test and matched on
 * the exact message text plus the URL.
 */
package IxlaTo;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The banners: the selection moved by keys, and taps on them, each opening its own ad. */
public class AdBannersTest {

    /**
     * The emulator's message for a URL handed to the device. A message equal to this text plus an
     * ad URL counts as that ad opened.
     */
    private static final String OPENED = "MIDlet requests that the device handle the following URL: ";

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Before
    public void forget() {
        Emulator.messages.clear();
    }

    @Test
    public void downSelectsTheBottomBannerWhichOpensTheBottomAd() throws Exception {
        Emulator.run();
        Emulator.key(-2);
        // Waits on two sampled pixels as well as the flag, so select is sent only after the paused
        // screen has been painted.
        Emulator.waitFor("the pause", () -> !GameScreen.gameRunning
                && Emulator.pixel(120, 110) == 0x5050a0 && Emulator.pixel(5, 283) == 0xf6ea2e);
        Emulator.key(Emulator.KEY_SELECT);
        Emulator.waitFor("the bottom ad", () -> Emulator.messages.contains(OPENED + AdBanners.bottomAdUrl));
        assertFalse(Emulator.messages.contains(OPENED + AdBanners.topAdUrl));
        Emulator.key(-1);
        Emulator.waitFor("the game resumed", () -> GameScreen.gameRunning);
    }

    @Test
    public void aTapOnTheTopBannerOpensTheTopAdAndAnyTapResumes() throws Exception {
        Emulator.run();
        Emulator.tap(120, 10);
        Emulator.waitFor("the top ad", () -> Emulator.messages.contains(OPENED + AdBanners.topAdUrl));
        Emulator.waitFor("the pause", () -> !GameScreen.gameRunning && Emulator.pixel(120, 110) == 0x5050a0);
        Emulator.tap(120, 200);
        Emulator.waitFor("the game resumed", () -> GameScreen.gameRunning);
        assertFalse(Emulator.messages.contains(OPENED + AdBanners.bottomAdUrl));
    }
}
