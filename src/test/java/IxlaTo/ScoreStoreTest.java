package IxlaTo;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The best score, kept in the record store across games. */
public class ScoreStoreTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    private static double best() throws Exception {
        return (Double) Emulator.get(GameScreen.class, "bestScore");
    }

    /**
     * Plays on the ground until the game is lost, past the overlay, up to the score screen. The
     * paint that sets gameOverShown saves the best score after it and then moves the selection to
     * the top banner, so the wait ends on that move.
     */
    private static void loseToTheScoreScreen() throws Exception {
        Emulator.waitFor("the lost game", () -> GameScreen.gameLost);
        Emulator.waitFor("the score screen", () -> {
            if (GameScreen.currentState == GameScreen.stateHelp) {
                Emulator.key(Emulator.KEY_SELECT);
            }
            return (Boolean) Emulator.get(GameScreen.class, "gameOverShown")
                    && (Integer) Emulator.get(Emulator.game(), "menuIndex") == 0;
        });
    }

    @Test
    public void aBetterScoreIsSavedAndReadBackAndALowerOneKeepsIt() throws Exception {
        ScoreStore.save("MAXscore", "");
        Emulator.run();
        assertEquals(0.0, best(), 0);
        Emulator.key(Canvas.KEY_NUM4);
        Emulator.waitFor("a coin", () -> (Double) Emulator.get(GameScreen.class, "score") > 0);
        Emulator.release(Canvas.KEY_NUM4);
        loseToTheScoreScreen();
        assertEquals("1.0", ScoreStore.load("MAXscore"));
        assertEquals(1.0, best(), 0);

        Emulator.set(GameScreen.class, "bestScore", 0.0);
        Emulator.run();
        assertEquals("read back by Play", 1.0, best(), 0);
        loseToTheScoreScreen();
        assertEquals(0.0, (Double) Emulator.get(GameScreen.class, "score"), 0);
        assertEquals("1.0", ScoreStore.load("MAXscore"));
        assertEquals(1.0, best(), 0);
    }
}
