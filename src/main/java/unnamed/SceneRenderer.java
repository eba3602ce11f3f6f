package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import IxlaTo.GameScreen;
import IxlaTo.ImageUtil;
import IxlaTo.ScreenSize;

/**
 * The scenery: three tile strips stacked at the foot of the screen, scrolling left and wrapping
 * round while the game runs. GameScreen sets layerSpeed on every running step; each step's scroll
 * takes it up, so the strips stop with the game.
 */
public final class SceneRenderer {

    public static int layerSpeed;

    private final GameScreen screen;
    private final Image[] strips = new Image[3];
    private final Sprite[] layers = new Sprite[3];
    private int offset;

    public SceneRenderer(GameScreen screen) {
        this.screen = screen;
    }

    /** The strips are full width and 1/6 of the screen height, as GameScreen's own loaders size them. */
    public void loadImages() {
        try {
            for (int i = 0; i < strips.length; i++) {
                strips[i] = ImageUtil.resize(Image.createImage("/res/item/background/Tiles" + (i + 1) + ".png"),
                        ScreenSize.width, (int) (ScreenSize.height * 0.16666666666666663D));
            }
        } catch (Exception e) {
        }
    }

    public void createSprites() {
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new Sprite(strips[i]);
        }
    }

    public void draw(Graphics g) {
        int width = layers[0].getWidth();
        int height = layers[0].getHeight();
        if (GameScreen.gameRunning) {
            offset -= layerSpeed;
            layerSpeed = 0;
            if (offset <= -width) {
                offset += width;
            }
        }
        for (int i = 0; i < layers.length; i++) {
            int y = ScreenSize.height - (layers.length - i) * height;
            layers[i].setPosition(offset, y);
            layers[i].paint(g);
            layers[i].setPosition(offset + width, y);
            layers[i].paint(g);
        }
    }

    public void reset() {
        layerSpeed = 0;
    }

    public void resetPositions() {
        offset = 0;
        screen.resetScroll();
    }
}
