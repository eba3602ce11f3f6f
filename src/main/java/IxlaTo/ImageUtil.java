package IxlaTo;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageUtil {

    /** The back button drawn in the bottom-right corner of GameScreen. */
    public static Image backImage;

    static {
        try {
            backImage = Image.createImage("/res/back.png");
        } catch (IOException e) {
        }
    }

    /**
     * Scales the image to exactly width x height by nearest-neighbour sampling, keeping alpha.
     */
    public static Image resize(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sourceRow = y * sourceHeight / height * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
