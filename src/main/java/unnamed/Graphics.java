package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The game's drawing surface: wraps MIDP's Graphics for one paint.
 */
public final class Graphics
{
    private final javax.microedition.lcdui.Graphics graphics;
    
    public Graphics(javax.microedition.lcdui.Graphics graphics)
    {
        this.graphics = graphics;
    }
    
    public void setColor(int color)
    {
        graphics.setColor(color);
    }
    
    public void fillRect(int x, int y, int width, int height)
    {
        graphics.fillRect(x, y, width, height);
    }
    
    public void drawRect(int x, int y, int width, int height)
    {
        graphics.drawRect(x, y, width, height);
    }
    
    public void drawImage(Image image, int x, int y, int anchor)
    {
        graphics.drawImage(image, x, y, anchor);
    }
    
    /**
     * MIDP refuses VCENTER for text, so a vertically centred string is placed by its top, half a
     * line higher.
     */
    public void drawString(String text, int x, int y, int anchor)
    {
        // A key with a 16-pixel line is moved up 8 pixels.
        if((anchor & javax.microedition.lcdui.Graphics.VCENTER) != 0)
        {
            y -= Resources.charHeight / 2;
            // This swaps the VCENTER bit for TOP: anchor 3 (HCENTER | VCENTER) becomes 17 (HCENTER
            // | TOP).
            anchor += javax.microedition.lcdui.Graphics.TOP - javax.microedition.lcdui.Graphics.VCENTER;
        }
        graphics.drawString(text, x, y, anchor);
    }
    
    /**
     * Draws cell frame of a strip of width-wide cells.
     */
    public void drawRegion(Image image, int x, int y, int width, int height, int transform, int frame, int anchor)
    {
        // The strip is one row: cell 2 of 16-wide cells starts at x 32, y 0.
        graphics.drawRegion(image, frame * width, 0, width, height, transform, x, y, anchor);
    }
}
