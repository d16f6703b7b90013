package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: opens the game and runs its frames.
 */
public final class GameMIDlet extends MIDlet
{
    protected void startApp()
    {
        // startApp runs again after a pause. Only the first call makes the controller and its
        // frame thread.
        if(Scene.menuController == null)
        {
            open(Display.getDisplay(this));
            new Thread(Scene.menuController).start();
        }
    }
    
    /**
     * Creates the controller and shows a new main menu on its sound question.
     */
    static void open(Display display)
    {
        Scene.menuController = new MenuController(display);
        MainMenu.state = 7;
        Scene.menuController.show(new MainMenu());
    }
    
    protected void pauseApp()
    {
    }
    
    protected void destroyApp(boolean unconditional)
    {
    }
}
