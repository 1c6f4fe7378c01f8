/*
 * Builds the level-selection screen: a scrolling map of 108 level buttons joined by dotted paths,
 * with a pointer on the latest unlocked level and a pop-up start menu for the chosen level. The
 * constructor must call setLayer, drawLines, produceLevelButton, addLevelButton and
 * addLatestLevelShow in that order, because each later step adds to the scrollable layer or reads
 * the button lists that the earlier steps fill. Clicking an unlocked button opens either an
 * activation panel or a start menu showing the level number, target score, props and stars. The
 * menu's start button runs ActivationManager checkpoints before the scene is replaced by
 * TGLX_Game. While a menu is open, scrolling and gestures on the layer are off, and closing the
 * menu turns them back on.
 */
package mfkj.Star3AndSuger.UI;

import android.view.KeyEvent;

import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.TintBy;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import dyk.TGLX.Level;
import dyk.TGLX.Level_Library;
import dyk.TGLX.PlayerScore_Library;
import dyk.TGLX.Props;
import dyk.TGLX.UserData;

import java.util.ArrayList;

import plib.PJavaToolCase.PPoint2D;
import plib.PWiyunToolCase.PFont;
import plib.PWiyunToolCase.PFont2;
import plib.PWiyunToolCase.PFontLable;
import plib.PWiyunToolCase.PFontLable2;

import pzy.activation.ActivationManager;
import pzy.activation.ICheckPointCallBack;
import pzy.activation.IL_ActivationMager_onPhysicalStrengthChanged;
import pzy.activation.IL_ActivationManager_onRestorationRemainTimeChanged;
import pzy.ant.Ant;

/**
 * Implements the scroll callback only so setLayer can register this scene; every callback method
 * here is empty.
 */
public class TGLX_ChooseLevel extends Scene implements ScrollableLayer.IScrollableLayerCallback
{
    private ScrollableLayer											layer;
    
    int props[] = new int[6];
    
    /**
     * Parallel to buttons_normal: entry i of each list belongs to level i. produceLevelButton
     * fills both lists together, so their sizes always match.
     */
    ArrayList< Button > buttons_lock = new ArrayList< Button >();
    ArrayList< Button > buttons_normal = new ArrayList< Button >();
    
    int y = 25;
    
    /**
     * Glyphs are 14 by 18 cells in the texture, in the order given by the character string.
     */
    PFont2 number_font = new PFont2(Texture2D.makePNG( "ui/score_number.png" ), "0234567891", 14, 18);
    PFontLable2 remainingTime = new PFontLable2( number_font , "" );
    
    /**
     * Chosen by the caller; addLatestLevelShow checks it before animating the pointer and opening
     * the start menu automatically.
     */
    boolean showAnime = false;
    
    public TGLX_ChooseLevel( boolean isShowAnime )
    {
    	Ant.getInstance().showOrHideFloatView(true);
    	
    	showAnime = isShowAnime;
    	
    	// The window size must be read first, because setLayer and all positioning below use
    	// windowSize.
    	windowSize = Director.getInstance().getWindowSize();
    	
    	chooseLevel_bg = Sprite.make(Texture2D.makePNG( "ui/chooselevel/chooseLevel_bg.png" ));
    	
    	stage_bottom = Sprite.make(Texture2D.makePNG( "ui/chooselevel/stage_bottom.png" ));
    	
    	stage_top = Sprite.make(Texture2D.makePNG( "ui/chooselevel/stage_top.png" ));
    	
    	chooseLevel_bg.setPosition(windowSize.width/2, windowSize.height/2);
    	
    	// The background is a direct child of the scene, not of the layer, so it stays fixed while
    	// the map scrolls.
    	super.addChild(chooseLevel_bg);
    	
    	level_lock = Sprite.make(Texture2D.makePNG( "ui/chooselevel/btn_lock.png" ));
    	
    	level_normal = Sprite.make(Texture2D.makePNG( "ui/chooselevel/btn_normal.png" ));
    	
        // The layer must exist before drawLines and produceLevelButton, which add their sprites to
        // it.
        setLayer();
        super.addChild(layer);
        
        
        drawLines();
        
        produceLevelButton();
        
        addLevelButton();
        
        addLatestLevelShow();
        
        
        // Example: if the latest level index is 10 and that button sits at y 1200, the offset
        // becomes 3800 - 1200 - 400 = 2200. The 3800 matches the y of the top tile placed in
        // produceLevelButton.
        int bianhao = PlayerScore_Library.getInstance().getLatestBianHao();
        
        // scroll the map so that the latest unlocked level is in view
        layer.setOffsetY( 3800 - getLevelLocation(bianhao).y - 400);
        
        
        // The top and bottom bars are added to the scene after the layer, not into it, so they do
        // not scroll with the map.
        stage_bottom.setPosition(windowSize.width/2, DP(56));
        super.addChild( stage_bottom );
        
        stage_top.setPosition(windowSize.width/2, windowSize.height - DP(56));
        super.addChild( stage_top );
        
        this.setKeyEnabled( true );
        
        ActivationManager amMgr = ActivationManager.getInstance();
        // Clears listeners left by other scenes before the two listeners below are registered;
        // both of those do nothing.
        amMgr.removeAllListaner();
        amMgr.addListner_onRestorationRemainTimeChanged(new IL_ActivationManager_onRestorationRemainTimeChanged()
		{			
			@Override
			public void onRestorationRemainTimeChanged(long remainTimeMS) {}
		});
        amMgr.addListner_onPhysicalStrengthChanged(new IL_ActivationMager_onPhysicalStrengthChanged()
		{			
			@Override
			public void onPhysicalStrengthChanged(int newValue) {}
		});
        
    }
    
    Sprite heart;
    Sprite heart1;
    Sprite heart2;
    Sprite heart3;
    Sprite heart4;
    Sprite heart5;
    PFontLable2 heartCount;
    
    /**
     * Rebuilds all five heart sprites on every call. If earlier hearts exist, they are removed
     * from the scene first, so repeated calls do not stack hearts.
     */
    private void setPhysicalStrengthUI( int count )
    {
    	if( heart1 != null )
    	{
        	removeChild(heart1,true);
        	removeChild(heart2,true);
        	removeChild(heart3,true);
        	removeChild(heart4,true);
        	removeChild(heart5,true);
    	}
    	
    	heart1 =Sprite.make(Texture2D.makePNG("ui/power/heart.png"));
    	heart2 =Sprite.make(Texture2D.makePNG("ui/power/heart.png"));
    	heart3 =Sprite.make(Texture2D.makePNG("ui/power/heart.png"));
    	heart4 =Sprite.make(Texture2D.makePNG("ui/power/heart.png"));
    	heart5 =Sprite.make(Texture2D.makePNG("ui/power/heart.png"));
    	// The offset is added before DP converts the value, so hearts are spaced 40 dp apart: x,
    	// x+40, ..., x+160 dp from the configured point.
    	heart1.setPosition(DP(UI_Positions.WYP_PysicalStrengthUI.x), DP(UI_Positions.WYP_PysicalStrengthUI.y));
    	heart2.setPosition(DP(UI_Positions.WYP_PysicalStrengthUI.x + 40), DP(UI_Positions.WYP_PysicalStrengthUI.y));
    	heart3.setPosition(DP(UI_Positions.WYP_PysicalStrengthUI.x + 80), DP(UI_Positions.WYP_PysicalStrengthUI.y));
    	heart4.setPosition(DP(UI_Positions.WYP_PysicalStrengthUI.x + 120), DP(UI_Positions.WYP_PysicalStrengthUI.y));
    	heart5.setPosition(DP(UI_Positions.WYP_PysicalStrengthUI.x + 160), DP(UI_Positions.WYP_PysicalStrengthUI.y));
    	
	    
    	// grey out the hearts that are not available
    	switch( count )
    	{
    		// Example: a count of 3 leaves hearts 1 to 3 at full colour and greys hearts 4 and 5.
    		case 0:
    		{
    			heart1.setColor(new WYColor3B(100, 100, 100));
    			heart2.setColor(new WYColor3B(100, 100, 100));
    			heart3.setColor(new WYColor3B(100, 100, 100));
    			heart4.setColor(new WYColor3B(100, 100, 100));
    			heart5.setColor(new WYColor3B(100, 100, 100));
    			break;
    		}
    		case 1:
    		{
    			heart2.setColor(new WYColor3B(100, 100, 100));
    			heart3.setColor(new WYColor3B(100, 100, 100));
    			heart4.setColor(new WYColor3B(100, 100, 100));
    			heart5.setColor(new WYColor3B(100, 100, 100));
    			break;
    		}
    		case 2:
    		{
    			heart3.setColor(new WYColor3B(100, 100, 100));
    			heart4.setColor(new WYColor3B(100, 100, 100));
    			heart5.setColor(new WYColor3B(100, 100, 100));
    			break;
    		}
    		case 3:
    		{
    			heart4.setColor(new WYColor3B(100, 100, 100));
    			heart5.setColor(new WYColor3B(100, 100, 100));
    			break;
    		}
    		case 4:
    		{
    			heart5.setColor(new WYColor3B(100, 100, 100));
    			break;
    		}
    		case 5:
    		{
    			break;
    		}
    		// Any count outside 0 to 5, including negative values, greys all five hearts, the same
    		// as 0.
    		default:
    		{
    			heart1.setColor(new WYColor3B(100, 100, 100));
    			heart2.setColor(new WYColor3B(100, 100, 100));
    			heart3.setColor(new WYColor3B(100, 100, 100));
    			heart4.setColor(new WYColor3B(100, 100, 100));
    			heart5.setColor(new WYColor3B(100, 100, 100));
    			break;
    		}
    	}
    	

    	super.addChild(heart1);
    	super.addChild(heart2);
    	super.addChild(heart3);
    	super.addChild(heart4);
    	super.addChild(heart5);
    }
    
    private void setRemainingTimeUI( float time )
    {
    }
    
    Sprite chooseLevel_bg;
    Sprite stage_bottom;
    Sprite stage_top;
    Sprite level_lock;
    Sprite level_normal;
    
    
    
    public TGLX_ChooseLevel()
    {
    	this(false);
    }
    
    /**
     * The layer is the size of the window and scrolls both ways. Scroll events go back to this
     * scene.
     */
    private void setLayer()
    {
        // Alpha is 0, so the layer draws no colour over the background.
        layer = ScrollableLayer.make(WYColor4B.make(255, 0, 0, 0));
        layer.autoRelease( true );
        layer.setContentSize( windowSize.width , windowSize.height );
        // With the relative anchor point off, setPosition(0, 0) puts the layer's corner at the
        // screen origin.
        layer.setRelativeAnchorPoint(false);
        layer.setPosition( 0, 0 );
        
        layer.setVertical( true );
        layer.setHorizontal( true );
        
        layer.setCallback( this );
    }
    
    /**
     * Adds the two buttons of each level at the same position. The locked button goes at z 1 and
     * the normal button at z 2, and produceLevelButton makes only one of each pair visible.
     */
    private void addLevelButton()
    {
        for( int i = 0; i < buttons_lock.size(); i ++ )
        {
        	Button buttonClick = buttons_normal.get( i );
        	Button buttonLock = buttons_lock.get( i );
	        layer.addScrollableChild(buttonLock, 1);

	        layer.addScrollableChild(buttonClick, 2);
        }
    }
    
    /**
     * Returns null for an index outside the button list. addLatestLevelShow relies on this: for
     * the first level, index - 1 is -1, so p1 is null and no pointer animation runs.
     */
    WYPoint getLevelLocation( int index )
    {
    	WYPoint location = null;
    	if( index < buttons_normal.size() && index >= 0 )
    	{
            Button buttonClick = buttons_normal.get( index );
            location = WYPoint.make(buttonClick.getPositionX(), buttonClick.getPositionY());
    	}
    	return location;
    }
    /**
     * The pointer starts on the latest level's button. With animation enabled and a previous level
     * present, it first moves from the previous level to the latest one.
     */
    private void addLatestLevelShow()
    {
    	int bianhao = PlayerScore_Library.getInstance().getLatestBianHao();
    	Button buttonLatest = buttons_normal.get( bianhao );
    	
    	Pointer pointer = new Pointer();
    	pointer.setPosition(buttonLatest.getPositionX(), buttonLatest.getPositionY());
    	
    	float startTime = 0.5f;
    	WYPoint p1 = getLevelLocation(bianhao - 1);
    	WYPoint p2 = getLevelLocation(bianhao);
    	// Both points are raised 20 units so the pointer sits above the button centres.
    	if( p1 != null && p2 != null && showAnime )
    	{
    		// move the pointer from the previous level to the latest one, then open its start menu
	    	FiniteTimeAction action_pointer = MoveTo.make( startTime,
	    													p1.x,
	    													p1.y+20, 
	    													p2.x, 
	    													p2.y+20 );
	    	// The callback is named by its signature string, so this string must match
	    	// onButton_Normal_Clicked's name and parameter type. After the 0.5 s move, it opens
	    	// the start menu for the latest level.
	    	FiniteTimeAction action_callFuc = CallFunc.make
			(
				new TargetSelector(this,"onButton_Normal_Clicked(int)",new Object[]{ PlayerScore_Library.getInstance().getLatestBianHao() } )
			);
	    	
	    	pointer.runAction(Sequence.make(action_pointer,action_callFuc));
    	}
    	
        // z 200 keeps the pointer above the buttons and path dots.
        layer.addScrollableChild(pointer, 200);
    }
    
	/**
	 * Places a top tile at y 3800 and a start tile at y 0, both in layer coordinates without DP.
	 * It then creates a locked and a normal button for each of the 108 levels at the level's
	 * stored position converted with DP.
	 */
	private void produceLevelButton( )
    {
        Sprite sprWaiBu = Sprite.make(Texture2D.makePNG( "ui/chooselevel/tile_unfinished.png" ));
        sprWaiBu.autoRelease();
        
        sprWaiBu.setPosition(windowSize.width/2,3800);
        
        sprWaiBu.setContentSize(480, 163);
        sprWaiBu.setAutoFit(true);
        
        layer.addScrollableChild(sprWaiBu);
    	
        
        Sprite sprTileStart = Sprite.make(Texture2D.makePNG( "ui/chooselevel/tile_start.png" ));
        sprTileStart.autoRelease();
        
        sprTileStart.setPosition(windowSize.width/2,0);
        
        sprTileStart.setContentSize(480, 100);
        sprTileStart.setAutoFit(true);
        
        // z -1 draws the start tile beneath the other scrollable children.
        layer.addScrollableChild(sprTileStart,-1);
        
        for( int i = 0; i < 108; i ++ )
        {
	        Button button_lock = Button.make(
	        		level_lock,
	        		null,null,null, new TargetSelector(this,"onButton_Lock_Clicked(int)",new Object[]{i} ));
	        
        	Button button_normal = Button.make(
	        		level_normal,
	        		null,null,null, new TargetSelector(this,"onButton_Normal_Clicked(int)",new Object[]{i} ));
	        
        	button_lock.setPosition( DP( Level_Library.getInstance().getLevel(i).position.x ),
        			DP( Level_Library.getInstance().getLevel(i).position.y ));
        	button_normal.setPosition( DP( Level_Library.getInstance().getLevel(i).position.x ),
        			DP( Level_Library.getInstance().getLevel(i).position.y ));
        	button_lock.setClickScale(1.2f);
        	button_normal.setClickScale(1.2f);
        	
        	// Clamped to 107 so that a player past the last level sees every button unlocked
        	// instead of indexing beyond the map. Example: a latest index of 110 unlocks levels 0
        	// to 107.
        	int bianhao = PlayerScore_Library.getInstance().getLatestBianHao();
        	if( bianhao >= 108 )
        		bianhao = 107;
        	
        	// levels up to the latest one are unlocked
        	if( i <= bianhao )
        	{
        		button_lock.setVisible( false );
        		button_normal.setVisible( true );
        	}
        	else
        	{
        		button_lock.setVisible( true );
        		button_normal.setVisible( false );
        	}
        	
        	// Labels show 1-based numbers, so index 0 reads "1". They sit at (38, 25.5) dp inside
        	// the button.
        	Label label_lock = Label.make(""+(i+1), 15 );
        	Label label_normal = Label.make(""+(i+1), 15 );
        	label_normal.setColor(WYColor3B.make(0, 0, 0));
        	
        	label_lock.setPosition(DP(38), DP(25.5f));
        	label_normal.setPosition(DP(38), DP(25.5f));
        	
        	button_lock.addChild(label_lock);
        	button_normal.addChild(label_normal);
        	
        	buttons_lock.add( button_lock );
        	buttons_normal.add( button_normal );
        }
    }
	
	/**
	 * For N levels in the library, this draws N - 1 segments; segment i joins level i to level i +
	 * 1 using their stored positions as given.
	 */
	private void drawLines()
	{
		for( int i = 0; i < Level_Library.getInstance().getListSize()-1; i ++ )
		{
			createLine( Level_Library.getInstance().getLevel(i).position ,
					Level_Library.getInstance().getLevel(i + 1).position , i );
		}
	}
	
	// draws a dotted path of five points between two neighbouring levels
	private void createLine( PPoint2D pos1 , PPoint2D pos2 , int index )
	{
		// Each step is one fifth of the segment, and dots are placed for i = 0 to 4, so the last
		// dot falls one step short of pos2, where the next segment starts. Example: x from 100 to
		// 200 gives dots at 100, 120, 140, 160 and 180. killNumber lowers every dot by 20.
		float number = 5;
		float killNumber = 20.0f;
		float dx = ( pos2.x - pos1.x ) / number;
		float dy = ( pos2.y - pos1.y ) / number;
		
		String path = "";
		// The texture depends on the segment index: 0–8 use line1, 9–28 line2, 29–38 line3, 39–58
		// line4 and 59–106 line5.
		if( index < 9 )
		{
			path = "ui/chooselevel/line1.png";
		}
		else if( index < 29 )
		{
			path = "ui/chooselevel/line2.png";
		}
		else if( index < 39 )
		{
			path = "ui/chooselevel/line3.png";
		}
		else if( index < 59 )
		{
			path = "ui/chooselevel/line4.png";
		}
		else if( index < 107 )
		{
			path = "ui/chooselevel/line5.png";
		}
		
		for(int i = 0;i < number; i++)
		{		
			Sprite pointSprite = Sprite.make( Texture2D.makePNG( path ) );
			// Each dot draws only this clipped part of its texture.
			pointSprite.setClipRect(WYRect.make(1,64,11,15), true);
			pointSprite.setPosition( pos1.x + i*dx  , pos1.y + i*dy - killNumber );
			
			pointSprite.autoRelease();
			
			layer.addScrollableChild(pointSprite);
		}
	}
	
    /**
     * Converts density-independent units to pixels through ResolutionIndependent. Every
     * screen-relative position in this scene goes through it.
     */
    private float DP( float dp )
    {
    	return ResolutionIndependent.resolveDp(dp);
    }

    /**
     * Locked levels only give audio feedback; nothing opens.
     */
    public void onButton_Lock_Clicked( int index )
    {
    	if(UserData.getInstance().isVolOn)
		{
			AudioManager.playEffect("music/buttonsound/buttonsound.ogg", false);
		}
    }
    
    /**
     * Holds the pop-up that is open now. Each click on a level replaces it, and onCloseClient acts
     * on whichever pop-up this field holds at that time.
     */
    Sprite gameStart_Menu;
    WYSize windowSize;
    
    public void onButton_Normal_Clicked( int index )
    {
        if( UserData.getInstance().isVolOn )
        	AudioManager.playEffect( "music/buttonsound/buttonsound.ogg", false );

        // from the third level on, the game has to be activated first
        if( index >= 2 && !ActivationManager.getInstance().getActivity() )
        {
        	gameStart_Menu = Sprite.make( Texture2D.makePNG( "ui/game/activation/activity_bg.png" ) );
        	
        	
        	Sprite btn_start_s = Sprite.make( Texture2D.makePNG( "ui/game/activation/activity.png" ) );
        	Button btn_start = Button.make( btn_start_s,
    				null,
    				null, null,
    				new TargetSelector(this,"onStartClient(int)",new Object[]{ index } ));

        	gameStart_Menu.addChild( btn_start );
        	gameStart_Menu.setPosition( windowSize.width / 2 , windowSize.height /2 );
        	// The panel's child coordinates are local to the panel, so the start button sits 308
        	// dp below the panel's centre.
        	btn_start.setPosition(gameStart_Menu.getWidth()/2,gameStart_Menu.getHeight()/2 - DP(308));
        	
        	Sprite btn_close_s = Sprite.make( Texture2D.makePNG( "ui/chooselevel/btn_close.png" ) );
        	Button btn_close = Button.make( btn_close_s,
    				null,
    				null, null,
    				this, "onCloseClient" );
        	btn_close.setPosition(gameStart_Menu.getWidth() - DP(70),gameStart_Menu.getHeight() - DP(50));
        	
        	gameStart_Menu.addChild(btn_close);
        }
        else
        {
        	// Drops the menu over 0.5 s from 500 dp above the top edge to the centre of the
        	// screen.
        	MoveTo move_top_down_action = (MoveTo) MoveTo.make(0.5f, windowSize.width/2, windowSize.height + DP(500) , windowSize.width/2, windowSize.height/2).autoRelease();
	        
	        gameStart_Menu = Sprite.make(Texture2D.makePNG( "ui/chooselevel/game_start_bg.png" ));
			
	                    
	    	Sprite btn_close_s = Sprite.make( Texture2D.makePNG( "ui/chooselevel/btn_close.png" ) );
	    	Sprite btn_start_s = Sprite.make( Texture2D.makePNG( "ui/chooselevel/btn_start.png" ) );
	    	
	    	Button btn_close = Button.make( btn_close_s,
	    			null,
	    			null, null,
	    			this, "onCloseClient" );
	    	
	    	Button btn_start = Button.make( btn_start_s,
	    			null,
	    			null, null,
	    		    new TargetSelector(this,"onStartClient(int)",new Object[]{ index } ));
	    	
	    	gameStart_Menu.addChild(btn_close);
	    	gameStart_Menu.addChild(btn_start);
	    	
	    	btn_close.setPosition( gameStart_Menu.getWidth() - DP(70) , gameStart_Menu.getHeight() - DP(30) );
	    	btn_close.setClickScale(1.2f);
	    	
	    	btn_start.setPosition( gameStart_Menu.getWidth()/2 , DP(88) );
	    	btn_start.setClickScale(1.2f);
	    	
        	
	    	PFont font = new PFont( Texture2D.makePNG( "ui/number1.png" ), "234567890+1", 27, 34 );
	    	PFontLable level_bianhao = new PFontLable( font , ""+(index+1) );
	    	gameStart_Menu.addChild(level_bianhao);
	    	level_bianhao.setPosition(gameStart_Menu.getWidth()/2 + DP(40), DP(390));
	    	
	    	// The first entry of targetScore is shown as the target for this level.
	    	int score_aim = Level_Library.getInstance().getLevel(index).targetScore[0];
	    	PFontLable score_label = new PFontLable( font , ""+score_aim );
	    	score_label.setScale(0.6f);
	    	gameStart_Menu.addChild(score_label);
	        score_label.setPosition(gameStart_Menu.getWidth()/2 + DP(70), DP(270));
	        
	    	gameStart_Menu.runAction( getActionShake() );
	    	
	    	gameStart_Menu.autoRelease( true );
	    	
	    	gameStart_Menu.runAction(move_top_down_action);
	    	
	    	// Parks the menu far off screen, so it is not drawn at a stray position before the
	    	// running move actions set its position.
	    	gameStart_Menu.setPosition(-10000,-10000);
	    	
	
	        // addProps and addStarLevel place their sprites in the menu's local coordinates.
	        addProps(gameStart_Menu,index);
	        
	        addStarLevel(gameStart_Menu,index);
	        
        }
       
        
    	// The menu is added to the scene, not to the layer. Turning off the layer's input keeps
    	// taps and drags from reaching the map behind the menu.
    	super.addChild(gameStart_Menu );
    	layer.setEnabled( false );
    	layer.setGestureEnabled( false );
    }
    
    /**
     * Removes the current menu from the scene, then gives input back to the map. Only the
     * menu's own close button calls this method, so gameStart_Menu is set by then.
     */
    public void onCloseClient( )
    {
    	if( UserData.getInstance().isVolOn )
        	AudioManager.playEffect( "music/buttonsound/buttonsound.ogg", false );
    	super.removeChild(gameStart_Menu, true);
    	gameStart_Menu.autoRelease(true);
    	layer.setEnabled( true );
    	layer.setGestureEnabled( true );
    }
    
    /**
     * A level with zero stars needs checkpoints before it starts: levels from index 2 need
     * activation and then entry, and levels 0 and 1 need entry only. Levels that already have
     * stars start at once. Example: index 5 with 0 stars passes through two checkpoints, while
     * index 5 with 2 stars goes straight to TGLX_Game. On failure nothing happens, so the menu
     * stays open and the map stays locked.
     */
    public void onStartClient( final int index )
    {
    	// levels never cleared before have to pass the activation checks
    	if( PlayerScore_Library.getInstance().getPlayerScore(index).star == 0 )
    	{
    		if( index >= 2 )
    		{
	    		ActivationManager.getInstance().checkPoint_Activate( new ICheckPointCallBack()
	    		{
					
					@Override
					public void onPast()
					{
						ActivationManager.getInstance().checkPoint_EnterLevel( new ICheckPointCallBack()
			    		{
							
							@Override
							public void onPast()
							{
								// Listeners are cleared before the scene is switched, so
								// ActivationManager holds none that point at this scene.
								ActivationManager.getInstance().removeAllListaner();
								
								Director.getInstance().replaceScene(new TGLX_Game(index));
				    	    	// Qualified with the outer class because this, inside the
				    	    	// callback, would be the anonymous listener.
				    	    	TGLX_ChooseLevel.this.autoRelease(true);
				    	    	
				    	    	if( UserData.getInstance().isVolOn )
				    	    		AudioManager.preloadEffect("music/buttonsound/buttonsound.ogg", false );
							}
							
							@Override
							public void onFailed() {}
			    		} );
					}
					
					@Override
					public void onFailed() {}
	    		} );
    		}
    		else
    		{
    			ActivationManager.getInstance().checkPoint_EnterLevel( new ICheckPointCallBack()
	    		{
					
					@Override
					public void onPast()
					{
						ActivationManager.getInstance().removeAllListaner();
						
						Director.getInstance().replaceScene(new TGLX_Game(index));
		    	    	TGLX_ChooseLevel.this.autoRelease(true);
		    	    	
		    	    	if( UserData.getInstance().isVolOn )
		    	    		AudioManager.preloadEffect("music/buttonsound/buttonsound.ogg", false );
					}
					
					@Override
					public void onFailed() {}
	    		} );
    		}
    	}
    	else
    	{
    		ActivationManager.getInstance().removeAllListaner();
    		
    		Director.getInstance().replaceScene(new TGLX_Game(index));
	    	this.autoRelease(true);
	    	
	    	if( UserData.getInstance().isVolOn )
	    		AudioManager.preloadEffect("music/buttonsound/buttonsound.ogg", false );
    	}
		
    }
    
    /**
     * Always draws four prop slots. Slot i shows the level's i-th prop, or the empty image once
     * the list runs out, and props after the fourth are not shown. Slots sit at 130.5, 203.5,
     * 276.5 and 349.5 dp.
     */
    private void addProps( Sprite gameStart_Menu , int levelIndex )
    {
    	String null_path = "ui/chooselevel/props_null.png";
        String heng_path = "ui/chooselevel/props_heng.png";
        String shu_path = "ui/chooselevel/props_shu.png";
    	String ice_path = "ui/chooselevel/props_ice.png";
    	String shi_path = "ui/chooselevel/props_shi.png";
    	String magic_path = "ui/chooselevel/props_magic.png";
    	String time_path = "ui/chooselevel/props_time.png";
    	
    	Level level = Level_Library.getInstance().getLevel( levelIndex );
    	ArrayList<Props> props = level.props;
    	
    	for( int i = 0; i < 4; i ++ )
    	{
    		String path = null_path;
    		
    		if( i < props.size() )
    		{
    			Props prop = props.get(i);
    			// Any prop not matched by a case keeps the empty-slot image.
    			switch( prop )
    			{
    			case Shu:
    				path = shu_path;
    				break;
    				
    			case Heng:
    				path = heng_path;
    				break;
    				
				case Shi:
					path = shi_path;
    				break;
    				
    			case Ice:
    				path = ice_path;
    				break;
    				
    			case Time:
    				path = time_path;
    				break;
    				
    			case Magic:
    				path = magic_path;
    				break;
    		
    			default: break;
    			}
    		}
    		else
    		{
    			path = null_path;
    		}
    		
    		Sprite sp = Sprite.make(Texture2D.makePNG( path ));
			
			sp.setPosition( DP( 130.5f ) + i * DP( 73 ), DP( 160 ));	
			gameStart_Menu.addChild( sp );
    	}
    }
    
    /**
     * Three stars sit along the menu, with the middle one 10 dp higher than the outer two.
     */
    private void addStarLevel( Sprite gameStart_Menu , int levelIndex )
    {
    	Sprite star1 = Sprite.make( Texture2D.makePNG( "ui/chooselevel/star.png" ) );
    	Sprite star2 = Sprite.make( Texture2D.makePNG( "ui/chooselevel/star.png" ) );
    	Sprite star3 = Sprite.make( Texture2D.makePNG( "ui/chooselevel/star.png" ) );
    	
    	star1.setPosition( gameStart_Menu.getWidth()/2 - DP(100) , DP( 330 ) );
    	star2.setPosition( gameStart_Menu.getWidth()/2 , DP( 340 ));
    	star3.setPosition( gameStart_Menu.getWidth()/2 + DP(100) , DP( 330 ));
    	
    	int starCount  = PlayerScore_Library.getInstance().getPlayerScore(levelIndex).star;
    	
    	// darkens the stars that were not earned
    	TintBy tintBy = (TintBy) TintBy.make(0.01f,100,100,100).autoRelease();
    	
    	// Each tinted star runs its own copy of the action, so no single action instance is shared
    	// between nodes. A star count outside 0 to 3 is handled like 0.
    	switch( starCount )
    	{
    		case 0:
    		{
    			star1.runAction( tintBy.copy() );
    			star2.runAction( tintBy.copy() );
    			star3.runAction( tintBy.copy() );
    			break;
    		}
    		case 1:
    		{
    			star2.runAction( tintBy.copy() );
    			star3.runAction( tintBy.copy() );
    			break;
    		}
    		case 2:
    		{
    			star3.runAction( tintBy.copy() );
    			break;
    		}
    		case 3:
    		{
    			break;
    		}
    		default:
    		{
    			star1.runAction( tintBy.copy() );
    			star2.runAction( tintBy.copy() );
    			star3.runAction( tintBy.copy() );
    			break;
    		}
    	}
    	
    	gameStart_Menu.addChild( star1 );
    	gameStart_Menu.addChild( star2 );
    	gameStart_Menu.addChild( star3 );
    }
    
    /**
     * Required by the scroll callback interface; it has no effect here.
     */
    public void onScrollableChildNotVisible( int layerPointer, int childPointer )
    {
    }

    /**
     * Back returns to TGLX_Start after clearing ActivationManager listeners. Every key, Back
     * included, still goes to the superclass, and its result is returned.
     */
    @Override
    public boolean wyKeyDown(android.view.KeyEvent event)
    {
        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_BACK:
            {
            	ActivationManager.getInstance().removeAllListaner();
                Director.getInstance().replaceScene(new TGLX_Start());
                this.autoRelease( true );
                break;
            }
            default:
            break;
        }
        return super.wyKeyDown(event);
    }
    
    /**
     * The fling and offset callbacks are required by the interface and do nothing.
     */
    @Override
    public void onEndFling( int direction )
    {}
    @Override
    public void onScrollOffsetChanged( int offset )
    {}
    @Override
    public void onStartFling( int direction )
    {}
    
    // drop-in bounce of the start menu
    private Sequence getActionShake( )
    {
    	// The first move takes 0.01 s, from 400 dp above the top down to y 600 dp. Nine 0.1 s
    	// moves follow, swinging with shrinking size: 600, 200, 550, 250, 500, 300, 450, 350, 425
    	// and 400 dp. The whole sequence lasts 0.91 s, and x stays at the centre of the screen.
    	float dt = 0.1f;

    	FiniteTimeAction m1 = MoveTo.make(dt/10.0f,windowSize.width/2, windowSize.height+DP(400),windowSize.width/2,DP(600) );
    	FiniteTimeAction m2 = MoveTo.make(dt,windowSize.width/2, DP(600),windowSize.width/2,DP(200) );
    	FiniteTimeAction m3 = MoveTo.make(dt,windowSize.width/2, DP(200),windowSize.width/2,DP(550) );
    	FiniteTimeAction m4 = MoveTo.make(dt,windowSize.width/2, DP(550),windowSize.width/2,DP(250) );
    	FiniteTimeAction m5 = MoveTo.make(dt,windowSize.width/2, DP(250),windowSize.width/2,DP(500) );
    	FiniteTimeAction m6 = MoveTo.make(dt,windowSize.width/2, DP(500),windowSize.width/2,DP(300) );
    	FiniteTimeAction m7 = MoveTo.make(dt,windowSize.width/2, DP(300),windowSize.width/2,DP(450) );
    	FiniteTimeAction m8 = MoveTo.make(dt,windowSize.width/2, DP(450),windowSize.width/2,DP(350) );
    	FiniteTimeAction m9 = MoveTo.make(dt,windowSize.width/2, DP(350),windowSize.width/2,DP(425) );
    	FiniteTimeAction m10 = MoveTo.make(dt,windowSize.width/2, DP(425),windowSize.width/2,DP(400) );
    	
    	return Sequence.make( m1, m2, m3, m4, m5, m6, m7, m8 ,m9 ,m10);
    }
    
}
