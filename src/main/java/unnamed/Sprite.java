package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An animated picture. Its .sprite file holds, as whole numbers: the cell width and height; the
 * frame count, then for each frame its cell of the image and its x and y offset from the
 * position; the animation count, then for each animation its length and its frames.
 */
public class Sprite
{
    private final Image image;
    private final int[] data;
    private final int[] animations;
    private int x;
    private int y;
    private int animation;
    private int frame;
    
    public Sprite(String spritePath, String imagePath)
    {
        image = Resources.loadImage(imagePath);
        data = Resources.readNumbers(spritePath);
        // Three numbers, then three per frame: with 4 frames the animation count sits at index 15.
        int start = 3 + 3 * data[2];
        animations = new int[data[start]];
        // Each animation takes its length plus its frames. animations[i] holds the index of its
        // length.
        for(int i = 0, at = start + 1; i < animations.length; at += 1 + data[at], i++)
        {
            animations[i] = at;
        }
    }
    
    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
    
    /**
     * Starts animation n from its first frame.
     */
    public void setAnimation(int n)
    {
        animation = n;
        frame = 0;
    }
    
    /**
     * Draws the current frame and moves on. After the last frame of the animation it calls
     * onEffectEnd and starts over.
     */
    public void draw(Graphics graphics)
    {
        // The frame number picks its record of cell, x offset and y offset.
        int at = 3 + 3 * data[animations[animation] + 1 + frame];
        graphics.drawRegion(image, x + data[at + 1], y + data[at + 2], data[0], data[1], 0, data[at], 20);
        // The animation advances once per draw, not once per update.
        if(++frame == data[animations[animation]])
        {
            frame = 0;
            onEffectEnd();
        }
    }
    
    public void onEffectEnd()
    {
    }
}
