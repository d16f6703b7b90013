/*
 * Runs the game loop on its own thread. Each frame latches the keys, updates the current scene,
 * repaints it and waits for that paint before sleeping frameDelay ms. Key events reach the canvas
 * between frames and are only recorded in Input until the next step.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * The program's controller: the canvas that runs the current scene each frame and hands key
 * presses to Input. Scenes change through show.
 */
public final class MenuController extends Canvas implements Runnable
{
    public Scene scene;
    private final Display display;
    
    public MenuController(Display display)
    {
        this.display = display;
        // Full screen is set first, so the stored size is the whole canvas.
        setFullScreenMode(true);
        ScreenSize.width = getWidth();
        ScreenSize.height = getHeight();
    }
    
    public void onShow()
    {
        display.setCurrent(this);
    }
    
    public void show(Scene next)
    {
        if(scene != null)
        {
            scene.onHide();
        }
        scene = next;
        next.onShow();
    }
    
    /**
     * Starts the game from its beginning.
     */
    public void reset()
    {
        new SceneLoader(false).load(scene);
    }
    
    void step()
    {
        // Latching before update means the scene sees just the keys pressed since the previous
        // step.
        Input.nextFrame();
        scene.update();
    }
    
    public void run()
    {
        while(true)
        {
            step();
            repaint();
            serviceRepaints();
            try
            {
                Thread.sleep(ScreenSize.frameDelay);
            }
            catch(InterruptedException e)
            {
                // An interrupt ends the loop and the thread.
                return;
            }
        }
    }
    
    protected void paint(javax.microedition.lcdui.Graphics graphics)
    {
        scene.paint(new Graphics(graphics));
    }
    
    protected void keyPressed(int keyCode)
    {
        Input.keyPressed(keyCode, getGameAction(keyCode));
    }
}
