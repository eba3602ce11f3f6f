package IxlaTo;

import java.util.TimerTask;

/**
 * The game clock: each run is one game step. It moves a flying bullet while the game runs, counts
 * the ready countdown and then paints, which advances the game.
 */
public final class GameTimerTask extends TimerTask {

    private final GameScreen screen;

    public GameTimerTask(GameScreen screen) {
        this.screen = screen;
    }

    public void run() {
        if (screen.firing && GameScreen.gameRunning) {
            screen.updateBullet();
        }
        screen.updateReadyTimer();
        screen.redraw();
    }
}
