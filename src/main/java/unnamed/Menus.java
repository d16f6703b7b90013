package unnamed;

/**
 * The shared menu frame. Each layout in /res/menus.txt is a line of whole numbers: its id, its box
 * count, then x, y, width and height of each box.
 */
public final class Menus
{
    public static final Menus current = new Menus();
    
    /**
     * Read once, when the class loads.
     */
    private final int[] layouts = Resources.readNumbers("/res/menus.txt");
    private int start;
    private int x;
    private int y;
    
    public void setMenuId(int id)
    {
        // Each layout takes 2 + 4 × its box count numbers, so a layout with 2 boxes spans 10. An
        // id not in the file runs off the end and throws.
        for(start = 0; layouts[start] != id; start += 2 + 4 * layouts[start + 1])
        {
        }
    }
    
    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
    
    public void paint(Graphics graphics)
    {
        for(int i = 0; i < layouts[start + 1]; i++)
        {
            graphics.setColor(0x202048);
            graphics.fillRect(getX(i), getY(i), getWidth(i), getHeight(i));
            graphics.setColor(16777215);
            graphics.drawRect(getX(i), getY(i), getWidth(i), getHeight(i));
        }
    }
    
    private int box(int i, int field)
    {
        return layouts[start + 2 + 4 * i + field];
    }
    
    public int getX(int i)
    {
        // Boxes are relative to the position from setPosition.
        return x + box(i, 0);
    }
    
    public int getY(int i)
    {
        return y + box(i, 1);
    }
    
    public int getWidth(int i)
    {
        return box(i, 2);
    }
    
    public int getHeight(int i)
    {
        return box(i, 3);
    }
}
