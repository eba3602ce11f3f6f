package IxlaTo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it measures the screen, builds the one GameScreen and shows the start menu.
 */
public class ApplicationMidlet extends MIDlet implements CommandListener {

    private Display display;
    private GameScreen gameScreen;
    private List menu;

    /**
     * A canvas reports its real size only once it is shown, so a full-screen canvas is shown first
     * and its first paint fills ScreenSize and carries on with the start.
     */
    protected void startApp() {
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        Canvas measure = new Canvas() {
            private boolean measured;

            protected void paint(Graphics g) {
                if (measured) {
                    return;
                }
                measured = true;
                ScreenSize.width = getWidth();
                ScreenSize.height = getHeight();
                display.callSerially(new Runnable() {
                    public void run() {
                        showGame();
                    }
                });
            }
        };
        measure.setFullScreenMode(true);
        display.setCurrent(measure);
    }

    private void showGame() {
        gameScreen = new GameScreen(this);
        menu = new List("Ninja", List.IMPLICIT, new String[]{"Play", "Exit"}, null);
        menu.setCommandListener(this);
        StartMenuScreen();
    }

    public void StartMenuScreen() {
        display.setCurrent(menu);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command != List.SELECT_COMMAND) {
            return;
        }
        if (menu.getSelectedIndex() == 0) {
            gameScreen.startGame();
            display.setCurrent(gameScreen);
        } else {
            destroyApp(true);
            notifyDestroyed();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
