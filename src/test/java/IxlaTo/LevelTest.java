/*
 * Plays the shared emulated game and checks level events through private state read by reflection:
 * score, frameCounter as a step count, healthWidth, shakeActive and the two scroll offsets.
 * Durations are counted in steps rather than milliseconds. The limits allow a step or so either
 * way, because the test thread samples the counter while the clock keeps running.
 */
package IxlaTo;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/** The level as the player meets it: coins, enemies and hazards, and the scrolling map and scenery. */
public class LevelTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    private static double score() throws Exception {
        // score is static, so it is read through the Class.
        return (Double) Emulator.get(GameScreen.class, "score");
    }

    private static int steps(GameScreen game) throws Exception {
        return (Integer) Emulator.get(game, "frameCounter");
    }

    @Test
    public void aCoinScoresOneAndHidesFor25Steps() throws Exception {
        GameScreen game = Emulator.run();
        Sprite coin = (Sprite) Emulator.get(game, "goldSpriteB");
        Emulator.key(Canvas.KEY_NUM4);
        Emulator.waitFor("a coin", () -> score() > 0);
        int hiddenAt = steps(game);
        Emulator.waitFor("the coin hidden", () -> !coin.isVisible());
        Emulator.waitFor("the coin back", () -> coin.isVisible());
        int hiddenFor = steps(game) - hiddenAt;
        Emulator.release(Canvas.KEY_NUM4);
        assertEquals(1.0, score(), 0);
        // The 23 to 26 window around 25 allows for sampling. hiddenAt is read only after the score
        // has changed, and the coin's return is seen when the poll next runs.
        assertTrue("hidden for " + hiddenFor, hiddenFor >= 23 && hiddenFor <= 26);
    }

    @Test
    public void aZombieTakesHealthAndAHazardLosesTheGameAfterAFall() throws Exception {
        GameScreen game = Emulator.run();
        int health = (Integer) Emulator.get(game, "healthWidth");
        Emulator.waitFor("a zombie's bite", () -> (Integer) Emulator.get(game, "healthWidth") < health);
        assertFalse(GameScreen.gameLost);

        Emulator.waitFor("the hazard", () -> (Boolean) Emulator.get(GameScreen.class, "shakeActive"));
        int fallAt = steps(game);
        Emulator.waitFor("the fall", () -> game.playerSprite.getY() > ScreenSize.height);
        Emulator.waitFor("the lost game", () -> GameScreen.gameLost);
        int fallSteps = steps(game) - fallAt;
        // fallAt is taken when shakeActive is first seen, so the count spans the whole drop past
        // the bottom edge and the step that sets gameLost.
        assertTrue("fell for " + fallSteps, fallSteps >= 4 && fallSteps <= 6);
    }

    @Test
    public void healthAtZeroLosesTheGame() throws Exception {
        GameScreen game = Emulator.run();
        // Health is forced just above zero, so the loss comes from health rather than from the
        // hazard; that is why shakeActive must still be false.
        Emulator.set(game, "healthWidth", 1);
        Emulator.waitFor("the lost game", () -> GameScreen.gameLost);
        assertTrue((Integer) Emulator.get(game, "healthWidth") <= 0);
        assertFalse((Boolean) Emulator.get(GameScreen.class, "shakeActive"));
    }

    @Test
    public void theMapAndSceneryScrollWhileTheGameRunsAndStopWhenPaused() throws Exception {
        GameScreen game = Emulator.run();
        Object scenery = Emulator.get(game, "sceneRenderer");
        int map = (Integer) Emulator.get(game, "scrollOffset");
        int layers = (Integer) Emulator.get(scenery, "offset");
        Emulator.waitFor("the map to move", () -> (Integer) Emulator.get(game, "scrollOffset") < map - 20);
        // The scenery offset only has to change. It wraps round by a strip width, so it need not
        // have dropped.
        Emulator.waitFor("the scenery to move", () -> (Integer) Emulator.get(scenery, "offset") != layers);

        Emulator.key(-2);
        Emulator.waitFor("the pause", () -> !GameScreen.gameRunning);
        // The first 200 ms lets a step already under way finish before the paused offsets are
        // read. Both offsets must then stay unchanged through the next 500 ms.
        Thread.sleep(200);
        int pausedMap = (Integer) Emulator.get(game, "scrollOffset");
        int pausedLayers = (Integer) Emulator.get(scenery, "offset");
        Thread.sleep(500);
        assertEquals(pausedMap, Emulator.get(game, "scrollOffset"));
        assertEquals(pausedLayers, Emulator.get(scenery, "offset"));
    }
}
