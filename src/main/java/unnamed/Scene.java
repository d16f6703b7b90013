package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The base of every scene. The controller updates and paints the current one each frame.
 */
public abstract class Scene
{
    /**
     * Set by GameMIDlet.open and shared by every scene.
     */
    public static MenuController menuController;
    
    public abstract void update();
    
    public abstract void paint(Graphics graphics);
    
    public void onShow()
    {
    }
    
    public void onHide()
    {
    }
    
    /**
     * The one-time part of a new game: erases the saved game.
     */
    public void reset()
    {
        try
        {
            // RecordStoreNotFoundException is a RecordStoreException, so a missing store is caught
            // here.
            RecordStore.deleteRecordStore(SceneLoader.STORE);
        }
        catch(RecordStoreException e)
        {
            // nothing was saved
        }
    }
}
