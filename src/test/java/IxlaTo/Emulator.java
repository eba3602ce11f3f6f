/*
 * Runs the MIDlet once in MicroEmulator's headless mode on a 240 by 320 display, shared by all
 * test classes in the JVM, and drives it as a user would. Keys and taps go to the emulator's
 * display. State is read back by reflection on private fields and by sampling the display image.
 * Since the MIDlet is shared, tests reach a known state through play or run, which return to the
 * menu first. The game advances on its own timer thread, so tests wait by polling with waitFor
 * rather than by reading state once.
 */
package IxlaTo;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

/** Test helper: the MIDlet started once in MicroEmulator's headless mode, and ways to play it. */
final class Emulator {

    static final int KEY_SELECT = -5;
    static final int KEY_BACK = -7;
    /**
     * Holds the text of each message the emulator shows. It is a Vector, so the listener's thread
     * can add to it while a test thread reads it.
     */
    static final List<String> messages = new Vector<String>();
    private static boolean started;

    /**
     * Synchronized and guarded by started, so the MIDlet is launched once however many test
     * classes call this.
     */
    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.add(text);
            }
        });
        Headless.main(new String[]{"--appclassloader", "system",
                "--resizableDevice", "240", "320", "IxlaTo.ApplicationMidlet"});
        // Returns only once the start menu is current, which the MIDlet shows after its measuring
        // canvas has painted.
        waitFor("the menu", () -> current() instanceof javax.microedition.lcdui.List);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        DisplayAccess access = display();
        return access == null ? null : access.getCurrent();
    }

    static ApplicationMidlet midlet() {
        return (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
    }

    static GameScreen game() throws Exception {
        return (GameScreen) get(midlet(), "gameScreen");
    }

    /** From anywhere: back to the menu, then Play; returns once the help message is up. */
    static GameScreen play() throws Exception {
        midlet().StartMenuScreen();
        waitFor("the menu", () -> current() instanceof javax.microedition.lcdui.List);
        javax.microedition.lcdui.List menu = (javax.microedition.lcdui.List) current();
        menu.setSelectedIndex(0, true);
        // Goes through the display's commandAction, so the MIDlet's own listener handles Play as
        // it would for a user's select.
        display().commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, menu);
        waitFor("the game screen", () -> current() instanceof GameScreen);
        GameScreen game = game();
        waitFor("the help message", () -> !GameScreen.gameRunning && (Boolean) get(game, "showHelp"));
        return game;
    }

    /** play, then select clears the help message and the ready countdown runs out. */
    static GameScreen run() throws Exception {
        GameScreen game = play();
        key(KEY_SELECT);
        waitFor("the game to run", () -> GameScreen.gameRunning);
        return game;
    }

    static void key(int keyCode) {
        display().keyPressed(keyCode);
    }

    static void release(int keyCode) {
        display().keyReleased(keyCode);
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    static int pixel(int x, int y) {
        J2SEMutableImage screen = (J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
        // Masks off alpha, so callers compare against plain 0xRRGGBB values.
        return ((BufferedImage) screen.getImage()).getRGB(x, y) & 0xffffff;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls every 5 ms and fails after 30 seconds with an AssertionError naming what. A condition
     * that throws ends the wait at once with that exception.
     */
    static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
    }

    /** Reads a private field of GameScreen or another class of the program; a Class for a static one. */
    static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target instanceof Class ? null : target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target instanceof Class ? null : target, value);
    }

    private static Field field(Object target, String name) throws Exception {
        // getDeclaredField searches only the class itself and not its superclasses, so name must
        // be declared on that exact class.
        Field field = (target instanceof Class ? (Class<?>) target : target.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
