/*
 * Exercises what the game clock drives, on the shared emulated MIDlet. The tests cover leaving the
 * help message through the countdown, the player rising while key 4 is held and falling after, and
 * the bullet fired with key 6.
 */
package IxlaTo;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The game clock: the ready countdown, rising and falling, and the bullet's flight. */
public class GameTimerTaskTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void aTapClearsTheHelpAndTheGameRunsAfterTheCountdown() throws Exception {
        GameScreen game = Emulator.play();
        Emulator.tap(60, 200);
        Emulator.waitFor("the help cleared", () -> !(Boolean) Emulator.get(game, "showHelp"));
        Emulator.waitFor("the game to run", () -> GameScreen.gameRunning);
        int offset = (Integer) Emulator.get(game, "scrollOffset");
        Emulator.waitFor("the map to scroll", () -> (Integer) Emulator.get(game, "scrollOffset") < offset - 20);
    }

    @Test
    public void thePlayerRisesWhileKey4IsHeldAndFallsBackAfter() throws Exception {
        GameScreen game = Emulator.run();
        int ground = game.playerSprite.getY();
        // The ground position for a 240 by 320 screen; another screen size gives another value.
        assertEquals(196, ground);
        Emulator.key(Canvas.KEY_NUM4);
        // The 80 margin requires the climb to go on while the key stays down.
        Emulator.waitFor("the player to rise", () -> game.playerSprite.getY() < ground - 80);
        Emulator.release(Canvas.KEY_NUM4);
        Emulator.waitFor("the player back on the ground", () -> game.playerSprite.getY() == ground);
    }

    @Test
    public void key6FiresTheBulletAcrossTheScreen() throws Exception {
        GameScreen game = Emulator.run();
        Emulator.key(Canvas.KEY_NUM6);
        Emulator.waitFor("the bullet to fly", () -> game.bulletSprite.isVisible() && game.bulletSprite.getX() > 120);
        // Both must hold: the bullet is no longer in flight and it is hidden once past the edge.
        Emulator.waitFor("the bullet gone past the edge", () -> !game.firing && !game.bulletSprite.isVisible());
    }
}
