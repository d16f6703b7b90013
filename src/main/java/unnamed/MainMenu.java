/*
 * Runs the main menu scene as a small state machine keyed by the static state field. update reads
 * key presses for the current state and moves between states, and paint draws the screen for that
 * same state. In state 1 the player cycles a seven-item selection and confirms it through
 * performAction, which changes state, opens a Dialog, loads another scene or resets the menu. The
 * effect sprite's end callback and update share the static showSelectEffect flag to time the
 * selection overlay. onShow must run before state 1 is painted, because onHide drops the
 * background image and puts state back to 1.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MainMenu extends Scene
{
    private Image backImage;
    
    /**
     * Static screen state shared by update and paint: 1 is the selectable menu, 5 the sound
     * toggle, 7 the sprite screen, 8 the network prompt and 9 the exit prompt; 2 falls straight
     * back to 1.
     */
    public static int state = 1;
    
    /**
     * Counts consecutive confirms of item 0; confirming any other item sets it back to 0, so
     * reset() runs only on the first confirm of a run.
     */
    private int repeatCount;
    
    /**
     * Static, so it is loaded once when the class initialises; paint uses it only in state 7.
     */
    public static Sprite menuSprite = new Sprite("/res/ui/menu.sprite", "/res/ui/menu.png");
    
    private Image menuSelectImage;
    /**
     * The selected item, 0 to 6. paint draws its cell of menuSelectImage, each cell one seventh of
     * the image's width.
     */
    private int selection;
    /**
     * Drawn centred on the effect sprite's position whenever the selection overlay is shown.
     */
    private Image badgeImage;
    /**
     * Set true by the effect sprite's end callback in state 1 and false by update on every
     * selection move.
     */
    public static boolean showSelectEffect = false;
    /**
     * Background for the network (8) and exit (9) prompts.
     */
    private Image menuBackground;
    
    /**
     * Built once here and shown by item 5 as a Dialog of type 1.
     */
    public String aboutText;
    
    private Sprite effectSprite;
    
    public MainMenu()
    {
        menuSelectImage = Resources.loadImage("/res/ui/menuSelect.png");
        badgeImage = Resources.loadImage("/res/ui/666.png");
        aboutText = new StringBuffer().append("远山互动")
                            .append("为《帝国启示录-创世纪》游戏的软件著作权人。")
                            .append("远山互动公司授权远山互动在中国大陆从事本游戏的商业运营。")
                            .append("远山互动同时负责处理本游戏运营的相关客户服务及技术支持。\n")
                            .append("客服邮箱：service@mail.example\n")
                            .append("客服电话：00000000000")
                            .toString();
        // When the effect ends in state 1, it moves to its second animation and turns on the
        // selection overlay. Changing the selection in update restarts animation 0 and hides the
        // overlay until the next end.
        effectSprite = new Sprite("/res/ui/menuEffect.sprite", "/res/ui/menuEffect.png") {

		public final void onEffectEnd() {
			if (MainMenu.state == 1) {
				setAnimation(1);
				MainMenu.showSelectEffect = true;
			}
		}
	};
        repeatCount = 0;
        // Loaded once for the scene's lifetime, unlike backImage, which onShow loads and onHide
        // releases.
        menuBackground = Resources.loadImage(Resources.getResourcePath((byte) 6, "last", (byte) 0));
        String[] aboutLines = {
            "青木互娱为", 
            "《邪恶魔法-创世风云》", 
            "游戏的软件著作权人", 
            "青木互娱科技有限公司", 
            "授权青木互娱在中国大陆", 
            "从事本游戏的商业运营.", 
            "青木互娱公司同时负责", 
            "处理本游戏运营的相关", 
            "客户服务及技术支持.", 
            "客服邮箱  support@", 
            "mail.example", 
            "客服联系人电话:000000", 
            "00000"
        };
        // Same point as the badge and selection overlay in paint, so the three line up.
        effectSprite.setPosition(117, 292);
    }
    
    public final void update()
    {
        // States 1, 7, 8, 9 and any unlisted value return from inside the switch; only states 3
        // and 5 break out to the soft-key check at the end.
        switch(state)
        {
            case 1: 
                if(Input.isPressed(2560))
                {
                    // Both direction keys step the same selection through Resources.cycle, so
                    // the overlay is hidden again after every move.
                    selection = Resources.cycle(selection, 7, 1);
                    effectSprite.setAnimation(0);
                    showSelectEffect = false;
                    return ;
                }
                
                if(Input.isPressed(1280))
                {
                    selection = Resources.cycle(selection, 7, 0);
                    effectSprite.setAnimation(0);
                    showSelectEffect = false;
                    return ;
                }
                // Confirm runs the action for the current index, 0 to 6.
                if(Input.isPressed(20480))
                {
                    performAction(selection);
                    return ;
                }
                return ;
            
            case 2: 
                state = 1;
                return ;
            
            case 3: 
                break;
            
            case 5: 
                // Flips the shared sound flag, stopping playback when it turns off and restarting
                // the menu track, the same path onShow uses, when it turns on.
                if(Input.isPressed(24320))
                {
                    Input.soundOn = !Input.soundOn;
                    if(!Input.soundOn)
                    {
                        Input.stopSound();
                    }
                    else
                    {
                        Input.playSound(Resources.getResourcePath((byte) 0, "menu", (byte) 3));
                    }
                }
                break;
            
            
            case 7: 
                // Either key answers this screen once: the 4096 key turns sound on and starts the
                // menu track, the 24584 key turns it off, and both return to state 1.
                if(Input.isPressed(4096))
                {
                    Input.soundOn = true;
                    state = 1;
                    Input.playSound(Resources.getResourcePath((byte) 0, "menu", (byte) 3));
                    return ;
                }
                if(Input.isPressed(24584))
                {
                    Input.soundOn = false;
                    state = 1;
                    return ;
                }
                return ;
            case 8: 
                // The 4096 key keeps the prompt open and calls setMusic(true, 1); the 8192 key
                // leaves it for state 1.
                if(Input.isPressed(4096))
                {
                    state = 8;
                    Input.setMusic(true, 1);
                    return ;
                }
                if(Input.isPressed(8192))
                {
                    state = 1;
                    return ;
                }
                return ;
            case 9: 
                // The 4096 key calls setMusic(false, 0) and stays in state 9; only the 8192 key
                // returns to the menu.
                if(Input.isPressed(4096))
                {
                    Input.setMusic(false, 0);
                    return ;
                }
                if(Input.isPressed(8192))
                {
                    state = 1;
                }
                return ;
            default: 
                return ;
        }
        // states 3 and 5 return to the main menu on either soft key
        if(Input.isPressed(8192) || Input.isPressed(4096))
        {
            state = 1;
        }
    }
    
    /**
     * Maps a selection index to an action; indexes outside 0 to 6 do nothing. Every action except
     * 0 clears repeatCount.
     */
    private void performAction(int action)
    {
        switch(action)
        {
            case 0: 
                // Example: confirming item 0 three times runs reset() once (repeatCount 0), then
                // only menuController.reset() with repeatCount at 1 and 2.
                if(repeatCount < 1)
                {
                    reset();
                }
                menuController.reset();
                repeatCount++;
                return ;
            
            case 1: 
                // Hands this scene to a new SceneLoader built with true; the menu state is left as
                // it is.
                new SceneLoader(true).load(this);
                repeatCount = 0;
                return ;
            
            case 2: 
                state = 5;
                repeatCount = 0;
                return ;
            
            case 3: 
                state = 8;
                repeatCount = 0;
                return ;
            
            case 4: 
                // Item 4 shows the long help text as a Dialog of type 0 over this scene.
                new Dialog(new StringBuffer().append("<cff0000按键说明：\n")
                                .append(">2键（方向键上）：菜单指令向上/角色向上移动。\n")
                                .append("8键（方向键下）：菜单指令向下/角色向下移动。\n")
                                .append("4键（方向键左）：菜单指令向左/角色向左移动。\n")
                                .append("6键（方向键右）：菜单指令向右/角色向右移动。\n")
                                .append("5键（方向键中）：确定/对话/开启宝箱。\n")
                                .append("左软键：确定。\n")
                                .append("右软键：返回/属性菜单。\n")
                                .append("7键：剧情提示。\n")
                                .append("9键：飞行坐骑。\n")
                                .append("<cff0000故事介绍：\n")
                                .append(">贝亚特从前线被赶回老家之后，命运从此发生转折。结识神秘法师，邂逅精灵美女，揭穿教皇阴谋，平息两大种族战乱。从被赶走的逃兵，到力挽狂澜，成为阻止战争拯救大陆的英雄…一切的一切，尽在《帝国启示录-创世纪》。\n")
                                .append("<cff0000属性说明：\n")
                                .append(">力：影响攻击和部分技能效果。\n")
                                .append("敏：影响出手速度和部分技能效果。\n")
                                .append("智：影响魔法值和部分技能效果。\n")
                                .append("体：影响生命、防御和部分技能效果。\n")
                                .append("攻：攻越高普通攻击伤害越高。\n")
                                .append("防：防越高所受到的伤害越低。\n")
                                .append("闪：闪越高闪避敌人攻击和技能的几率越高。\n")
                                .append("准：准越高攻击和技能命中敌人的几率越高。\n")
                                .append("暴：暴越高攻击和技能造成暴击的几率越高。\n")
                                .append("抗：抗越高抵抗异常状态的几率越高。\n")
                                .append("本能：施放必杀技所需的能量，通过杀怪获得。\n")
                                .append("<cff0000系统提示：\n")
                                .append(">转职：人物等级达到30级时，可去转职神殿进行职业进阶，转职神殿从拉布斯商业区右侧魔法阵进入。人物进阶成功后等级将会重置为30级，建议等级达到30立即进阶。\n")
                                .append("军情处军需官：位于荣耀堡元帅府，贩卖军情处专属道具，玩家通过完成军情处的任务来获得购买权限。\n")
                                .append("审判所军需官：位于转职神殿，贩卖审判所专属道具，玩家通过完成审判所的任务来获得购买权限。\n")
                                .append("精灵族军需官：位于埃德尔行政中心和诺达希皇宫，贩卖精灵族专属道具，玩家通过完成精灵族的任务来获得购买权限。\n")
                                .append("鬼族军需官：位于上古遗迹一层，贩卖鬼族专属道具，玩家通过完成鬼族的任务来获得购买权限。")
                                .toString(), 0)
                        .show(this);
                repeatCount = 0;
                return ;
            
            case 5: 
                new Dialog(aboutText, 1).show(this);
                repeatCount = 0;
                return ;
            
            case 6: 
                state = 9;
                repeatCount = 0;
                return;
            
            default: {
                return;
            }
        } 
    }
    
    /**
     * Reloads backImage released by onHide, starts the menu track and sets a 100 frame delay
     * before the menu is painted.
     */
    public final void onShow()
    {
        menuController.onShow();
        Input.playSound(Resources.getResourcePath((byte) 0, "menu", (byte) 3));
        backImage = Resources.loadImage(Resources.getResourcePath((byte) 0, "back", (byte) 0));
        ScreenSize.setFrameDelay(100);
    }
    
    /**
     * Releasing backImage means paint must not run in state 1 again until onShow reloads it;
     * resetting state makes the next show open on the menu.
     */
    public final void onHide()
    {
        backImage = null;
        state = 1;
        Input.stopSound();
    }
    
    public final void paint(Graphics graphics)
    {
        // States 2 and 6, and any unlisted value, draw nothing this frame.
        switch(state)
        {
            case 1: 
                // Anchor 20 is Graphics TOP|LEFT, so the image fills from the screen's top-left
                // corner.
                graphics.drawImage(backImage, 0, 0, 20);
                effectSprite.draw(graphics);
                if(showSelectEffect)
                {
                    // Anchor 3 is Graphics HCENTER|VCENTER, centring the badge on the effect
                    // sprite's point.
                    graphics.drawImage(badgeImage, 117, 292, 3);
                    graphics.drawRegion(menuSelectImage, 117, 292, menuSelectImage.getWidth() / 7, menuSelectImage.getHeight(), 0, selection, 3);
                }
                break;
            case 3: 
                // The shared Menus.current is set up again every frame with menu id 51, and the
                // white title is centred across its first cell, 12 pixels below that cell's top.
                Menus.current.setMenuId(51);
                Menus.current.setPosition(ScreenSize.top, ScreenSize.left);
                Menus.current.paint(graphics);
                graphics.setColor(16777215);
                graphics.drawString("游戏关于", Menus.current.getX(0) + Menus.current.getWidth(0) / 2, Menus.current.getY(0) + 12, 3);
                break;
            case 5: 
                Menus.current.setMenuId(47);
                Menus.current.setPosition(ScreenSize.top, ScreenSize.left);
                Menus.current.paint(graphics);
                graphics.setColor(16777215);
                // The label is rebuilt every frame from Input.soundOn, so a toggle in update shows
                // on the next paint, centred in cell 0 and 2 pixels below its middle.
                graphics.drawString(new StringBuffer().append("声音：").append(Input.soundOn ? "开" : "关").toString(), Menus.current.getX(0) + Menus.current.getWidth(0) / 2, Menus.current.getY(0) + Menus.current.getHeight(0) / 2 + 2, 3);
                break;
            
            case 6: 
                break;
            case 7: 
                // Position and animation 0 are set again on every frame before drawing.
                menuSprite.setPosition(ScreenSize.top, ScreenSize.left);
                menuSprite.setAnimation(0);
                menuSprite.draw(graphics);
                break;
            case 9: 
                graphics.drawImage(menuBackground, 0, 0, 20);
                paintExitDialog(graphics);
                break;
            case 8: 
                graphics.drawImage(menuBackground, 0, 0, 20);
                paintNetworkDialog(graphics);
                break;
        }
    }
    
    /**
     * Centres the prompt by subtracting half its text width from the screen's middle, e.g. width
     * 240 and text width 72 give x = 120 - 36 = 84, 20 pixels above centre; the yes label sits
     * bottom-left and the no label bottom-right, inset one character width plus 10.
     */
    public final void paintExitDialog(Graphics graphics)
    {
        graphics.setColor(0);
        graphics.setColor(16777215);
        graphics.drawString("是否退出游戏", (ScreenSize.width / 2) - (Resources.stringWidth("是否退出游戏") / 2), (ScreenSize.height / 2) - 20, 20);
        graphics.drawString("是", 0, ScreenSize.height - Resources.charHeight, 20);
        graphics.drawString("否", (ScreenSize.width - Resources.charWidth) - 10, ScreenSize.height - Resources.charHeight, 20);
    }
    
    /**
     * The prompt starts 45 pixels left of the screen's centre at ScreenSize.top; the confirm label
     * sits bottom-left and the back label bottom-right, inset three character widths plus 10.
     */
    public final void paintNetworkDialog(Graphics graphics)
    {
        graphics.setColor(16777215);
        graphics.drawString("是否激活联网", ScreenSize.width / 2 - 45, ScreenSize.top, 20);
        graphics.drawString("确定", 0, ScreenSize.height - Resources.charHeight, 20);
        graphics.drawString("返回", (ScreenSize.width - 3 * Resources.charWidth) - 10, ScreenSize.height - Resources.charHeight, 20);
    }
    
}
