package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Keys and sound. Each key has a bit: 256 up, 512 down, 1024 left, 2048 right, 4096 left soft
 * key, 8192 right soft key, 16384 fire.
 */
public final class Input
{
    /**
     * Pairs of game action and key code, one pair for each bit from 256 up.
     */
    private static final int[] KEYS = {
        Canvas.UP, Canvas.KEY_NUM2, Canvas.DOWN, Canvas.KEY_NUM8, Canvas.LEFT, Canvas.KEY_NUM4,
        Canvas.RIGHT, Canvas.KEY_NUM6, -6, -6, -7, -7, Canvas.FIRE, Canvas.KEY_NUM5
    };
    
    private static int keys;
    private static int pressed;
    
    /**
     * Off until the sound question is answered.
     */
    public static boolean soundOn = false;
    
    private static String music;
    private static Player player;
    
    /**
     * Runs on the event thread. It is synchronized with nextFrame, so no press falls between
     * reading keys and clearing them.
     */
    static synchronized void keyPressed(int keyCode, int gameAction)
    {
        for(int i = 0; i < KEYS.length; i += 2)
        {
            if(gameAction == KEYS[i] || keyCode == KEYS[i + 1])
            {
                // Pair i/2 sets bit 256 << i/2: the third pair, left, gives 1024.
                keys |= 256 << (i / 2);
            }
        }
    }
    
    /**
     * Makes the keys pressed since the last frame the ones this frame sees.
     */
    static synchronized void nextFrame()
    {
        // Presses gather until the next frame, which sees each of them exactly once.
        pressed = keys;
        keys = 0;
    }
    
    public static boolean isPressed(int mask)
    {
        return (pressed & mask) != 0;
    }
    
    /**
     * Plays this music, looping, when sound is on.
     */
    public static void playSound(String path)
    {
        music = path;
        // A loop count of -1 repeats forever.
        play(-1);
    }
    
    public static void setMusic(boolean on, int loops)
    {
        soundOn = on;
        if(on)
        {
            play(loops);
        }
        else
        {
            stopSound();
        }
    }
    
    public static void stopSound()
    {
        if(player != null)
        {
            player.close();
            player = null;
        }
    }
    
    private static void play(int loops)
    {
        stopSound();
        // With sound off the path is still kept, so a later setMusic(true, ...) plays it.
        if(soundOn && music != null)
        {
            try
            {
                // A missing resource hands createPlayer a null stream, which it refuses. That
                // lands in the catch as well.
                player = Manager.createPlayer(Input.class.getResourceAsStream(music), "audio/midi");
                player.setLoopCount(loops);
                player.start();
            }
            catch(Exception e)
            {
                // no MIDI device: the game goes on silent
                player = null;
            }
        }
    }
}
