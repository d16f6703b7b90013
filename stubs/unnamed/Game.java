package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A plain stand-in for the game world, which is not in this repository. It shows how long this
 * game has been played, counting up each frame from the time it was started with; its right soft
 * key saves that as the saved game and returns to the menu.
 */
public final class Game extends Scene
{
    private final Scene menu;
    private int time;
    
    public Game(Scene menu, int time)
    {
        this.menu = menu;
        this.time = time;
    }
    
    public void update()
    {
        time += ScreenSize.frameDelay;
        if(Input.isPressed(8192))
        {
            reset();
            try
            {
                RecordStore store = RecordStore.openRecordStore(SceneLoader.STORE, true);
                byte[] record = String.valueOf(time).getBytes();
                store.addRecord(record, 0, record.length);
                store.closeRecordStore();
            }
            catch(RecordStoreException e)
            {
                throw new RuntimeException(e.toString());
            }
            menuController.show(menu);
        }
    }
    
    public void paint(Graphics graphics)
    {
        graphics.setColor(0);
        graphics.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
        graphics.setColor(16777215);
        graphics.drawString(new StringBuffer().append("游戏时间：").append(time / 1000).append("秒").toString(), ScreenSize.width / 2, ScreenSize.height / 2, 3);
    }
}
