/*
 * Lays the marked-up text out once, in the constructor, as runs that each carry a colour, a line
 * and an x offset. It then shows a window of rows lines of those runs over the parent scene. Box 1
 * of menu layout 51 sets the wrap width and the row count, and box 0 holds the title. update moves
 * the window or hands the scene back, and paint draws the parent first so the dialog lies over it.
 */
package unnamed;

import java.util.Vector;

/**
 * A text box over its parent scene, which is not hidden: variant 0 help, 1 about. The text wraps
 * to the box and breaks at each "\n"; "<cRRGGBB" starts text in that colour and ">" ends it. Up
 * and down scroll a line, a soft key returns to the parent.
 */
public final class Dialog extends Scene
{
    private static final String[] TITLES = {"游戏帮助", "游戏关于"};
    
    private final String title;
    /**
     * The text runs, each with its place: {colour, line, x}.
     */
    private final Vector runs = new Vector();
    /**
     * Parallel to runs: entry i is the place of run i.
     */
    private final Vector places = new Vector();
    /**
     * Count of laid-out lines; the closing sentinel counts the last one, so "AB" and an empty text
     * both give 1.
     */
    private final int lineCount;
    private final int rows;
    private int scroll;
    private Scene parent;
    
    public Dialog(String text, int variant)
    {
        title = TITLES[variant];
        Menus.current.setMenuId(51);
        // Whole rows that fit in box 1 of layout 51; a partial last row is dropped.
        rows = Menus.current.getHeight(1) / Resources.charHeight;
        int colour = 16777215;
        int line = 0;
        int x = 0;
        int end = 0;
        StringBuffer run = new StringBuffer();
        for(int i = 0; i <= text.length(); i++)
        {
            // One pass past the end acts as a closing newline, which flushes the last run.
            char c = i < text.length() ? text.charAt(i) : '\n';
            int width = Resources.stringWidth(String.valueOf(c));
            if(c == '<' || c == '>' || c == '\n' || end + width > Menus.current.getWidth(1))
            {
                if(run.length() > 0)
                {
                    runs.addElement(run.toString());
                    places.addElement(new int[] {colour, line, x});
                    run.setLength(0);
                }
                // The next run starts where the flushed one ended on the same line.
                x = end;
                if(c == '<')
                {
                    // The six hex digits follow "<c"; adding 7 lets the loop's i++ land after
                    // them, so "<c00ff00H>" resumes at H.
                    colour = Integer.parseInt(text.substring(i + 2, i + 8), 16);
                    i += 7;
                    continue;
                }
                if(c == '>')
                {
                    colour = 16777215;
                    continue;
                }
                // On overflow the character that did not fit falls through below and starts the
                // new line.
                line++;
                x = end = 0;
                if(c == '\n')
                {
                    continue;
                }
            }
            run.append(c);
            end += width;
        }
        lineCount = line;
    }
    
    public void show(Scene parent)
    {
        this.parent = parent;
        menuController.scene = this;
    }
    
    public void update()
    {
        if(Input.isPressed(256) && scroll > 0)
        {
            scroll--;
        }
        // scroll stays within 0..lineCount - rows; with rows + 1 lines it can reach 1.
        if(Input.isPressed(512) && scroll < lineCount - rows)
        {
            scroll++;
        }
        if(Input.isPressed(12288))
        {
            // 12288 is both soft keys; the parent becomes current directly, so neither onHide nor
            // onShow runs.
            menuController.scene = parent;
        }
    }
    
    public void paint(Graphics graphics)
    {
        parent.paint(graphics);
        // Menus.current is shared, so layout 51 is selected again after the parent has painted.
        Menus.current.setMenuId(51);
        Menus.current.setPosition(ScreenSize.top, ScreenSize.left);
        Menus.current.paint(graphics);
        graphics.setColor(16777215);
        // Anchor 3 centres the title in box 0, 12 pixels below its top.
        graphics.drawString(title, Menus.current.getX(0) + Menus.current.getWidth(0) / 2, Menus.current.getY(0) + 12, 3);
        for(int i = 0; i < runs.size(); i++)
        {
            int[] place = (int[]) places.elementAt(i);
            // Only lines inside the window are drawn, at row place[1] - scroll; anchor 20 places
            // each run by its top-left corner.
            if(place[1] >= scroll && place[1] < scroll + rows)
            {
                graphics.setColor(place[0]);
                graphics.drawString((String) runs.elementAt(i), Menus.current.getX(1) + place[2], Menus.current.getY(1) + (place[1] - scroll) * Resources.charHeight, 20);
            }
        }
    }
}
