/*
 * Checks the MIDlet's start on the emulator's 240 by 320 display, the back key and back button
 * returning to the menu, and the notice shown while the display has another size.
 */
package IxlaTo;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/** The MIDlet's start, its menu and the way back to it, and the orientation notice. */
public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void playShowsTheGameWithItsHelpMessage() throws Exception {
        // The size is measured on a full-screen canvas, so it is the whole display.
        assertEquals(240, ScreenSize.width);
        assertEquals(320, ScreenSize.height);
        GameScreen game = Emulator.play();
        assertSame(game, Emulator.current());
        Emulator.waitFor("the help message painted", () -> Emulator.pixel(120, 160) == 0x32466e);
    }

    @Test
    public void backKeyAndBackButtonReturnToTheMenu() throws Exception {
        Emulator.run();
        Emulator.key(Emulator.KEY_BACK);
        Emulator.waitFor("the menu, the game stopped",
                () -> Emulator.current() instanceof javax.microedition.lcdui.List && !GameScreen.gameRunning);

        Emulator.run();
        // The back button sits in the bottom-right corner, so a tap on the last pixel lands on it.
        Emulator.tap(ScreenSize.width - 1, ScreenSize.height - 1);
        Emulator.waitFor("the menu, the game stopped",
                () -> Emulator.current() instanceof javax.microedition.lcdui.List && !GameScreen.gameRunning);
    }

    @Test
    public void anotherSizeShowsTheNoticeUntilTheMeasuredSizeReturns() throws Exception {
        Emulator.run();
        resize(320, 240);
        Emulator.waitFor("the notice", () -> !GameScreen.gameRunning && Emulator.pixel(5, 5) == 0x191919);
        Emulator.key(Emulator.KEY_SELECT);
        // A second's wait shows that select does not restart the game while the notice is up.
        Thread.sleep(1000);
        assertFalse("keys are ignored under the notice", GameScreen.gameRunning);

        // Going back to the measured 240 by 320 size lets the next select resume the game.
        resize(240, 320);
        Emulator.key(Emulator.KEY_SELECT);
        Emulator.waitFor("the game back", () -> GameScreen.gameRunning && Emulator.pixel(5, 5) != 0x191919);
    }

    private static void resize(int width, int height) {
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        // Setting the rectangle alone does not reach the MIDlet; sizeChanged passes the new size
        // on to the current canvas.
        display.setDisplayRectangle(new Rectangle(0, 0, width, height));
        Emulator.display().sizeChanged();
    }
}
