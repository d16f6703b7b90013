/*
 * Each test starts on the sound question with an empty record store and drives the menu by hand.
 * press queues key codes through the canvas and runs exactly one step. paint renders the current
 * scene into a 240 by 320 image, and saved reads the time that Game stored. The controller's
 * thread is never started, so frames advance only when a test presses.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
import org.junit.Before;
import org.junit.Test;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * The main menu, run on MicroEmulator's device set up headless with a memory record store. The
 * game is opened as GameMIDlet opens it; the test steps the frames and paints into an image.
 */
public class MainMenuTest
{
    /**
     * The soft keys match Input's key codes; the arrows and fire are not among those codes, so
     * they arrive through the emulated device's getGameAction.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    /**
     * Colours looked for in painted pixels: QUESTION at pixel 0 before the sound answer, BACK at
     * pixel 0 on the menu, LAST at pixel 0 on the network and exit prompts, and SELECT at the
     * highlight spot; FRAME is the Menus box fill.
     */
    static final int QUESTION = 0x281010, BACK = 0x101028, LAST = 0x102810, SELECT = 0x484868, FRAME = 0x202048, RED = 0xFF0000;
    static final MemoryRecordStoreManager records = new MemoryRecordStoreManager();
    
    static
    {
        // each getter of the emulator's context answers with the part of its return type
        Object[] parts = {new NoUiDisplayComponent(), new J2SEInputMethod(), new J2SEFontManager(), records, null};
        Object context = Proxy.newProxyInstance(MainMenuTest.class.getClassLoader(), new Class[] {EmulatorContext.class, MicroEmulator.class}, (proxy, method, args) -> {
            if(method.getName().equals("getResourceAsStream"))
            {
                // ClassLoader resource names take no leading slash, so "/res/menus.txt" is looked
                // up as "res/menus.txt".
                return MainMenuTest.class.getClassLoader().getResourceAsStream(((String) args[0]).replaceFirst("^/", ""));
            }
            // Any other call gets the first part that fits its return type, or null.
            return Arrays.stream(parts).filter(method.getReturnType()::isInstance).findFirst().orElse(null);
        });
        // The display needs the context, so it joins the parts only after the proxy exists.
        parts[4] = new J2SEDeviceDisplay((EmulatorContext) context);
        try
        {
            DeviceFactory.setDevice(DeviceImpl.create((EmulatorContext) context, MainMenuTest.class.getClassLoader(), "org/microemu/device/default/device.xml", J2SEDevice.class));
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
        MIDletBridge.setMicroEmulator((MicroEmulator) context);
    }
    
    @Before
    public void start()
    {
        // Static state outlives a test, so the store, the sound flag and the select effect are
        // reset each time.
        records.deleteStores();
        // the MIDlet first: MicroEmulator finds images through the current MIDlet
        GameMIDlet midlet = new GameMIDlet();
        Input.soundOn = false;
        MainMenu.showSelectEffect = false;
        GameMIDlet.open(Display.getDisplay(midlet));
    }
    
    /** Presses the keys, then runs one frame. */
    static void press(int... keyCodes)
    {
        // Keys gather in Input until step latches them, so all of them count as pressed in the
        // same frame; press() with none runs an empty frame.
        for(int keyCode : keyCodes)
        {
            Scene.menuController.keyPressed(keyCode);
        }
        Scene.menuController.step();
    }
    
    /** Answers the sound question, then runs menu item n. */
    static void open(int answer, int item)
    {
        press(answer);
        for(int i = 0; i < item; i++)
        {
            // Each RIGHT is a frame of its own and moves one item further.
            press(RIGHT);
        }
        press(FIRE);
    }
    
    /** The current scene's pixels, 240 a row. */
    static int[] paint()
    {
        Image image = Image.createImage(240, 320);
        Scene.menuController.scene.paint(new Graphics(image.getGraphics()));
        int[] pixels = new int[240 * 320];
        image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        // Alpha is masked off so pixels compare with the 24-bit constants; pixel (x, y) sits at y
        // * 240 + x.
        return Arrays.stream(pixels).map(pixel -> pixel & 0xFFFFFF).toArray();
    }
    
    static boolean shows(int color)
    {
        return Arrays.stream(paint()).anyMatch(pixel -> pixel == color);
    }
    
    static String saved() throws Exception
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(SceneLoader.STORE, false);
            String time = new String(store.getRecord(1));
            store.closeRecordStore();
            return time;
        }
        catch(RecordStoreNotFoundException e)
        {
            return null;
        }
    }
    
    static Scene scene()
    {
        return Scene.menuController.scene;
    }
    
    @Test
    public void soundQuestionLeftSoftKeyTurnsSoundOnAndOpensTheMenu()
    {
        assertEquals(QUESTION, paint()[0]);
        press(LEFT_SOFT);
        assertTrue(Input.soundOn);
        assertEquals(1, MainMenu.state);
        assertEquals(BACK, paint()[0]);
    }
    
    @Test
    public void soundQuestionRightSoftKeyAndFireLeaveSoundOffAndArrowsDoNotAnswer()
    {
        for(int key : new int[] {RIGHT_SOFT, FIRE})
        {
            // start runs again so that each key is tried from a fresh sound question.
            start();
            press(RIGHT);
            assertEquals(7, MainMenu.state);
            press(key);
            assertFalse(Input.soundOn);
            assertEquals(1, MainMenu.state);
        }
    }
    
    @Test
    public void highlightShowsWhenTheEffectEndsAndEachStepHidesIt()
    {
        press(RIGHT_SOFT);
        // No step runs between these paints, so painting alone moves the highlight on: it is
        // absent for three paints and shows on the fourth, at (117, 292).
        for(int frame = 1; frame < 4; frame++)
        {
            assertNotEquals(SELECT, paint()[292 * 240 + 117]);
        }
        assertEquals(SELECT, paint()[292 * 240 + 117]);
        press(LEFT);
        assertNotEquals(SELECT, paint()[292 * 240 + 117]);
        // back from the first item wraps to the last, the exit prompt
        press(FIRE);
        assertEquals(9, MainMenu.state);
        // With seven items, forward from 6 gives (6 + 1) % 7 = 0, and back from 0 gives (0 + 6) %
        // 7 = 6, the exit prompt.
        assertEquals(0, Resources.cycle(6, 7, 1));
    }
    
    @Test
    public void soundSettingsToggleTheSoundAndReturn()
    {
        open(LEFT_SOFT, 2);
        int[] on = paint();
        // Sound settings show a menu box at (42, 142); FIRE changes the picture along with the
        // sound.
        assertEquals(FRAME, on[142 * 240 + 42]);
        press(FIRE);
        assertFalse(Input.soundOn);
        assertFalse(Arrays.equals(on, paint()));
        press(UP);
        assertTrue(Input.soundOn);
        assertEquals(5, MainMenu.state);
        press(RIGHT_SOFT);
        assertEquals(1, MainMenu.state);
    }
    
    @Test
    public void networkPromptTurnsMusicOnAndReturns()
    {
        open(RIGHT_SOFT, 3);
        assertEquals(LAST, paint()[0]);
        press(LEFT_SOFT);
        assertTrue(Input.soundOn);
        assertEquals(8, MainMenu.state);
        press(RIGHT_SOFT);
        assertEquals(1, MainMenu.state);
    }
    
    @Test
    public void exitPromptTurnsMusicOffAndReturns()
    {
        open(LEFT_SOFT, 6);
        assertEquals(LAST, paint()[0]);
        press(LEFT_SOFT);
        assertFalse(Input.soundOn);
        assertEquals(9, MainMenu.state);
        press(RIGHT_SOFT);
        assertEquals(1, MainMenu.state);
    }
    
    @Test
    public void helpShowsRedHeadingsOverTheMenuAndReturns()
    {
        open(LEFT_SOFT, 4);
        assertTrue(shows(RED));
        press(LEFT_SOFT);
        assertTrue(scene() instanceof MainMenu);
        assertEquals(BACK, paint()[0]);
    }
    
    @Test
    public void aboutShowsItsTextAndReturns()
    {
        open(RIGHT_SOFT, 5);
        int[] about = paint();
        press(RIGHT_SOFT);
        // An empty text of the same variant has the same title and box, so the difference comes
        // from the about text.
        new Dialog("", 1).show(scene());
        assertFalse(Arrays.equals(about, paint()));
    }
    
    @Test
    public void dialogMarkersColourTheirTextUnseenAndScrollingReachesTheLastLine()
    {
        press(RIGHT_SOFT);
        Scene menu = scene();
        // The ">" right after the colour leaves no coloured text, so this paints exactly like
        // plain "AB".
        new Dialog("<c00ff00>AB", 1).show(menu);
        int[] marked = paint();
        new Dialog("AB", 1).show(menu);
        assertArrayEquals(marked, paint());
        StringBuffer text = new StringBuffer();
        for(int i = Menus.current.getHeight(1) / Resources.charHeight; i > 0; i--)
        {
            text.append("<c00ff00H>B\n");
        }
        // rows lines of green H and white B, then a red H that only the end flushes: lineCount is
        // rows + 1, so only scroll 1 shows the red line.
        new Dialog(text.append("<cff0000H").toString(), 1).show(menu);
        assertTrue(shows(0x00FF00));
        assertFalse(shows(RED));
        press(DOWN);
        int[] last = paint();
        assertTrue(shows(RED));
        press(DOWN);
        // scroll already equals lineCount - rows, so a second DOWN changes nothing.
        assertArrayEquals(last, paint());
        press(UP);
        assertFalse(shows(RED));
    }
    
    @Test
    public void newGameErasesTheSaveOnlyOnTheFirstOfConsecutivePresses() throws Exception
    {
        open(RIGHT_SOFT, 0);
        assertTrue(scene() instanceof Game);
        press(RIGHT_SOFT);
        press(FIRE);
        // Game began at 0 and saved after one frame of 100 ms; the second New Game in a row left
        // that save in place.
        assertEquals("100", saved());
        press(RIGHT_SOFT);
        // another item between: the next new game erases the save again
        open(RIGHT_SOFT, 2);
        press(RIGHT_SOFT);
        press(LEFT);
        open(LEFT, 0);
        // The two LEFT presses take the cursor from item 2 back to New Game, which this time
        // erases the save.
        assertNull(saved());
    }
    
    @Test
    public void continueGoesOnFromTheSavedTimeOrFromTheBeginning() throws Exception
    {
        open(RIGHT_SOFT, 1);
        // There was no save, so the game began at 0; this empty frame and the next one make 200.
        press();
        press(RIGHT_SOFT);
        assertEquals("200", saved());
        press(FIRE);
        // Continue loaded 200, and one more frame makes 300.
        press(RIGHT_SOFT);
        assertEquals("300", saved());
    }
    
    @Test
    public void leavingTheGameShowsTheMenuAgain()
    {
        open(LEFT_SOFT, 0);
        ScreenSize.setFrameDelay(40);
        press(RIGHT_SOFT);
        assertTrue(scene() instanceof MainMenu);
        // Returning to the menu puts the delay back at 100 ms.
        assertEquals(100, ScreenSize.frameDelay);
        assertEquals(BACK, paint()[0]);
    }
}
