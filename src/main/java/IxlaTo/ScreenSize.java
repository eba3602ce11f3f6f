package IxlaTo;

/**
 * The size of a full-screen canvas on this device, measured by ApplicationMidlet on a shown canvas
 * before GameScreen is built.
 */
public final class ScreenSize {

    public static int width;
    public static int height;
}
