package unnamed;

import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Images, resource paths, the selection step and the metrics of the font the game draws with.
 */
public final class Resources
{
    private static final Font font = Font.getDefaultFont();
    public static int charWidth = font.charWidth('字');
    public static int charHeight = font.getHeight();
    
    public static Image loadImage(String path)
    {
        try
        {
            return Image.createImage(path);
        }
        catch(IOException e)
        {
            // A failed load becomes unchecked, so callers need no try.
            throw new RuntimeException(e.toString());
        }
    }
    
    /**
     * The folder is named by its number; type 0 is an image, type 3 MIDI music.
     */
    public static String getResourcePath(byte folder, String name, byte type)
    {
        // Folder 2, name "bg", type 0 gives "/res/2/bg.png". Every type but 3 gives .png.
        return new StringBuffer().append("/res/").append(folder).append('/').append(name).append(type == 3 ? ".mid" : ".png").toString();
    }
    
    /**
     * One step within 0..count-1, wrapping: direction 1 forward, 0 back.
     */
    public static int cycle(int value, int count, int direction)
    {
        // Stepping back adds count - 1 to stay non-negative: 0 of 7 goes to 6, and 6 forward goes
        // to 0. Any direction but 1 steps back, and a count of 0 throws.
        return (value + (direction == 1 ? 1 : count - 1)) % count;
    }
    
    public static int stringWidth(String text)
    {
        return font.stringWidth(text);
    }
    
    /**
     * The whole numbers of a text resource, in order.
     */
    static int[] readNumbers(String path)
    {
        StringBuffer text = new StringBuffer();
        try
        {
            InputStream in = Resources.class.getResourceAsStream(path);
            for(int c = in.read(); c != -1; c = in.read())
            {
                // Each byte becomes one char, so only single-byte text reads right.
                text.append((char) c);
            }
            in.close();
        }
        catch(IOException e)
        {
            throw new RuntimeException(path);
        }
        int[] numbers = new int[text.length()];
        int count = 0;
        for(int i = 0, start = -1; i <= text.length(); i++)
        {
            // Anything above a space is part of a number. A token parseInt refuses throws
            // NumberFormatException.
            if(i < text.length() && text.charAt(i) > ' ')
            {
                start = start < 0 ? i : start;
            }
            else if(start >= 0)
            {
                numbers[count++] = Integer.parseInt(text.toString().substring(start, i));
                start = -1;
            }
        }
        int[] result = new int[count];
        System.arraycopy(numbers, 0, result, 0, count);
        return result;
    }
}
