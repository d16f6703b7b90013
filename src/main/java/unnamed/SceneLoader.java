package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Starts the game, from the saved game or from its beginning.
 */
public final class SceneLoader
{
    /**
     * The record store of the saved game. Its record 1 is the time played, in ms, as text.
     */
    static final String STORE = "save";
    
    private final boolean fromSave;
    
    public SceneLoader(boolean fromSave)
    {
        this.fromSave = fromSave;
    }
    
    /**
     * Has the controller show the game; from is the scene the game returns to.
     */
    public void load(Scene from)
    {
        int time = 0;
        if(fromSave)
        {
            try
            {
                RecordStore store = RecordStore.openRecordStore(STORE, false);
                // RMS numbers records from 1, so the first record added is record 1. Anything but
                // digits throws NumberFormatException.
                time = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
            }
            catch(RecordStoreNotFoundException e)
            {
                // none saved: the beginning
            }
            catch(RecordStoreException e)
            {
                throw new RuntimeException(e.toString());
            }
        }
        Scene.menuController.show(new Game(from, time));
    }
}
