package unnamed;

/**
 * The canvas: its size, its origin and the delay between frames.
 */
public final class ScreenSize
{
    public static int width;
    public static int height;
    public static int left;
    public static int top;
    /**
     * Measured in ms. 100 gives at most 10 frames a second.
     */
    static int frameDelay = 100;
    
    public static void setFrameDelay(int delay)
    {
        frameDelay = delay;
    }
}
