/*
 * Loses a game with the end-of-game overlay filled, then checks that a key, and separately a tap,
 * dismisses it and lets the game carry on to the score screen.
 */
package IxlaTo;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The end-of-game overlay, dismissed by a key or a tap. */
public class OverlayScreenTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    private static void loseUnderTheOverlay() throws Exception {
        GameScreen game = Emulator.run();
        // Fills the banners and OverlayScreen.overlay, so the lost game shows the overlay in the
        // help state.
        new GameSetup(game, Emulator.midlet());
        Emulator.waitFor("the overlay", () -> GameScreen.currentState == GameScreen.stateHelp);
        Emulator.waitFor("the overlay painted", () -> Emulator.pixel(120, 160) == 0x3c3c5a);
        // The overlay must stay by itself, since in the code shown only a key or a tap dismisses
        // it.
        Thread.sleep(300);
        assertEquals("the overlay stays by itself", GameScreen.stateHelp, GameScreen.currentState);
    }

    @Test
    public void aKeyOrATapDismissesTheOverlayAndTheScoreScreenFollows() throws Exception {
        loseUnderTheOverlay();
        Emulator.key(Canvas.KEY_NUM6);
        Emulator.waitFor("the overlay gone", () -> GameScreen.currentState == GameScreen.stateGame);
        assertNull(OverlayScreen.overlay);
        Emulator.waitFor("the score screen", () -> (Boolean) Emulator.get(GameScreen.class, "gameOverShown")
                && Emulator.pixel(120, 160) == 0x282846);

        loseUnderTheOverlay();
        Emulator.tap(120, 160);
        Emulator.waitFor("the overlay gone", () -> GameScreen.currentState == GameScreen.stateGame);
        Emulator.waitFor("the score screen", () -> (Boolean) Emulator.get(GameScreen.class, "gameOverShown"));
    }
}
