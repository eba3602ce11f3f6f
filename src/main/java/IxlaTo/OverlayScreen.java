package IxlaTo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The end-of-game overlay: GameScreen shows it in its help state after a lost game. Any key or tap
 * dismisses it and hands the screen back to the game state, which carries on to the score screen.
 */
public final class OverlayScreen {

    /** The full-screen end-of-game ad, filled by the ad service; null when there is none. */
    public static Image overlay;

    private int width;
    private int height;

    public OverlayScreen(ApplicationMidlet midlet) {
    }

    public void setScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, width, height);
        if (overlay != null) {
            g.drawImage(overlay, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public void handleKey(int keyCode) {
        dismiss();
    }

    public void handlePointer(int x, int y) {
        dismiss();
    }

    private void dismiss() {
        overlay = null;
        GameScreen.currentState = GameScreen.stateGame;
    }
}
