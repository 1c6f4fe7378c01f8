/*
 * Runs one timed level of a tile-clearing board game as an engine scene, or a guided tutorial for
 * levels 0 to 8. The constructor builds the background, score box, pause button, time bar, board
 * (rdc) and two prop buttons, then registers board listeners: eaten items add score and floating
 * labels, props play sounds or add 10 s, and falls play a sound. A scheduled update counts down
 * currentTime while isPlaying, advances and prunes every AnimePlayer, and checks the first target,
 * the timeout, and star lighting. Result, pause and tutorial boxes share the flag
 * switch_notDealBack, which blocks the back key and the prop buttons while a box is up.
 */
package mfkj.Star3AndSuger.UI;

import RainyDayCore.IL_RaiyDayCore_onEat;
import RainyDayCore.IL_RaiyDayCore_onNewItemFallDone;
import RainyDayCore.IL_RaiyDayCore_onProp;
import RainyDayCore.IL_RaiyDayCore_onTutDone;
import RainyDayCore.Item;
import RainyDayCore.Prop;
import RainyDayCore.PropRule;
import RainyDayCore.Prop_Heng;
import RainyDayCore.Prop_Ice;
import RainyDayCore.Prop_Magic;
import RainyDayCore.Prop_Shi;
import RainyDayCore.Prop_Shu;
import RainyDayCore.Prop_Time;
import RainyDayCore.RainyDayCore_2;

import android.view.KeyEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.TintBy;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.HGEParticleLoader;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import dyk.TGLX.Level;
import dyk.TGLX.Level_Library;
import dyk.TGLX.PlayerScore;
import dyk.TGLX.PlayerScore_Library;
import dyk.TGLX.Props;
import dyk.TGLX.UserData;

import java.util.ArrayList;

import main.SaveAndLoadManager;

import plib.PJavaToolCase.PPoint2D;
import plib.PJavaToolCase.PThread;
import plib.PWiyunToolCase.AnimePlayer;
import plib.PWiyunToolCase.Anime_Action;
import plib.PWiyunToolCase.Anime_ParticleSystem;
import plib.PWiyunToolCase.IL_AnimePlayer_onEnd;
import plib.PWiyunToolCase.PFont;
import plib.PWiyunToolCase.PFont2;
import plib.PWiyunToolCase.PFontLable;
import plib.PWiyunToolCase.PFontLable2;

import pzy.activation.ActivationManager;
import pzy.activation.ICheckPointCallBack;
import pzy.activation.IL_ActivationMager_onPhysicalStrengthChanged;
import pzy.activation.IL_ActivationManager_onRestorationRemainTimeChanged;
import pzy.adapt.AdaptManager;
import pzy.ant.Ant;

public class TGLX_Game extends Scene {

	/**
	 * Seconds left on the clock. update subtracts each frame's delta while isPlaying and caps it
	 * at 91; a time prop or addTime adds 10.
	 */
	float currentTime = 90;

	/**
	 * Shows the reset prop count as a child of bt_reset; update rewrites it every frame.
	 */
	PFontLable2 reset_count;
	/**
	 * Built and rebuilt only by setPhysicalStrengthUI, which removes the old five before making
	 * new ones.
	 */
	Sprite heart1,heart2,heart3,heart4,heart5;

	PFontLable2 addTime_count;

	/**
	 * Created in addBackGround; update feeds it a 90000 maximum and the remaining time in whole
	 * seconds times 1000.
	 */
	TimeBar timeBar;

	Button bt_addTime;
	Button bt_reset;

	//添加到列表中的动画插件。
	ArrayList<AnimePlayer> animePlayers = new ArrayList<AnimePlayer>();
	/**
	 * Made fresh on each pause by addPauseBox; onContinueClient hides it and marks it for
	 * autorelease.
	 */
	Sprite pauseBox;
	Button bt_vol,bt_vol_close;
	Button bt_music,bt_music_close;

	/**
	 * Raised only in the onEat listener, and only outside a tutorial; it carries over unchanged
	 * through a resurrect.
	 */
	int currentScore = 0;
	/**
	 * Gates both the countdown and the first-target banner. start, onContinueClient (outside a
	 * tutorial) and a resurrect set it; pause, the pause box and the timeout clear it.
	 */
	boolean isPlaying = false;
	Sprite score_box;

	/**
	 * ps1 follows bt_reset and ps2 follows bt_addTime. Both stay null unless the resolution is
	 * R_480_800, so update checks for null before touching them.
	 */
	ParticleSystem ps1,ps2;


	//是否为最新解锁的关卡
	boolean isNewLevel;
	/**
	 * Created in addGameArea. Every listener and tutorial call in the constructor needs it to
	 * exist first.
	 */
	RainyDayCore_2 rdc;

	/**
	 * Step of the star-lighting sequence in process_checkLightOn, from 0 to 3; at 3 no more stars
	 * are lit.
	 */
	int stage;
	int starCount;

	Sprite star1;
	Sprite star2;
	Sprite star3;

	/**
	 * Anchor point for the hearts, spaced 40 apart, and for the restoration countdown label at x +
	 * 220.
	 */
	WYPoint position = WYPoint.make(40, 24);
	PFont2 number_font = new PFont2(Texture2D.makePNG("ui/score_number.png"), "0234567891", 14, 18);
	PFontLable2 remainingTime = new PFontLable2(number_font, "");

	/**
	 * The value last written to current_score_label, so replaceCurrentScore rebuilds the text only
	 * when the score has changed.
	 */
	int lastScore = 0;

	//帧计数
	int updateCount = 0;

	/**
	 * Each of these one-shot flags lets its block run a single time: the star setup, the
	 * first-target banner, and the timeout handling. Only firstOver is reset, by a resurrect.
	 */
	boolean lightOnFirst = true;
	boolean isFirstMissionCompled = true;
	boolean firstOver = true;

	/**
	 * True while a pause, result or defeat box is up. While set, the back key does not pause and
	 * both prop buttons ignore clicks; onContinueClient and a resurrect clear it.
	 */
	boolean switch_notDealBack;
	/**
	 * Stops a second pause box from stacking on the first until onContinueClient clears it.
	 */
	boolean isPauseClient = false;

	//显示分数
	PFont2 score_font = new PFont2(Texture2D.makePNG("ui/score_number.png"), "0234567891", 14, 18);
	/**
	 * Placed by addScoreShow inside the score box and updated by replaceCurrentScore. The local of
	 * the same name in addClearBox is a separate label.
	 */
	PFontLable2 current_score_label = new PFontLable2(score_font, "0");

	/**
	 * Copied once from UI_Positions when the field is initialised and applied in addScoreShow
	 * after the box gets its children.
	 */
	float score_box_X = UI_Positions.WYP_ScoreBox.x;
	float score_box_Y = UI_Positions.WYP_ScoreBox.y;

	//教程关
	boolean isTutLevel = false;

	/**
	 * Holds only the latest tutorial-done box, which is the one removeTutDoneBox takes off the
	 * scene.
	 */
	Sprite tutDoneBox;
	Button btn_pause;
	Sprite clear;
	Sprite defeat;

	/**
	 * Seconds gathered since the last star step. It resets to 0 at each step, giving a 0.5 s gap
	 * between stars.
	 */
	float starLightDelay = 0;
	/**
	 * Set by addClearBox. From then on each update moves the star-lighting sequence forward.
	 */
	boolean isClear = false;

	TintBy tintBy = TintBy.make(0.01f, 100, 100, 100);

	//当前级别
	Level currentLevel;

	//获得窗口大小
	WYSize windowSize;

	boolean keyBack_first = true;

	public TGLX_Game(int level_bianHao) {

		//UI隐藏
		Ant.getInstance().showOrHideFloatView(false);

		// The constructor's order matters: windowSize and currentLevel must be set before
		// addBackGround (layout and score box read them), addGameArea must create rdc before any
		// listener is added to it, and addActivationUI must create bt_addTime and bt_reset before
		// the tutorial branch hides or places them.
		// Level 107 is never treated as newly unlocked, even when it is the latest one.
		if(level_bianHao == 107)
			isNewLevel = false;
		else if(level_bianHao == PlayerScore_Library.getInstance().getLatestBianHao())
			isNewLevel = true;
		else
			isNewLevel = false;

		//设置场景可以加按键
		setKeyEnabled(true);

		// Background music is stopped and then started again, only when the music setting is on,
		// so each time the scene is entered the track begins from the start.
		if(UserData.getInstance().isBg_MusicOn) {
			//启动背景音乐
			AudioManager.stopBackgroundMusic();
			AudioManager.playBackgroundMusic("music/background/background2.mp3", false, -1);
		}
		
		//获得窗口大小
		windowSize = Director.getInstance().getWindowSize();
		//现在级别
		currentLevel = Level_Library.getInstance().getLevel(level_bianHao);

		//添加背景
		addBackGround();

		//添加游戏区域
		addGameArea();

		//添加激活UI
		addActivationUI();

		/*
		 * 以下是各种监听器
		 */

		//得道消除主体时
		rdc.addListner_ItemEaten(new IL_RaiyDayCore_onEat() {
			// Score per item depends on group size, with each limit inclusive. For example, 10
			// items fall in the 9–12 band: 30 each, 300 in total, plus the Cool banner. Four or
			// fewer items score 10 each with no banner.
			@Override
			public void onEat(ArrayList<Item> eaten) {

				playEffectEaten();

				int item_count = eaten.size();
				int aScore;

				// A new number font is made on each callback and shared by every label of this
				// clear.
				PFont font = new PFont(Texture2D.makePNG("ui/number2.png"), "234567890+1", 28, 34);

				if (item_count <= 4) {
					aScore = 10;
				} else if (item_count <= 8) {
					aScore = 20;
					playGood();
				} else if (item_count <= 12) {
					aScore = 30;
					playCool();
				} else if (item_count <= 16) {
					aScore = 50;
					playAwesome();
				} else if (item_count <= 20) {
					aScore = 100;
					playYouAreGenius();
				} else if (item_count <= 24) {
					aScore = 150;
					playTyrantMakeFriends();
				} else {
					aScore = 250;
					playGodDown();
				}

				// Each eaten item gets its own rising label, wrapped in an AnimePlayer so that
				// update removes it once the animation is disabled.
				for (int i = 0; i < item_count; i++)
				{
					PFontLable s_label = new PFontLable(font, aScore + "");
					// Scores of 100 and above have three digits, so those labels are drawn at 70%
					// size.
					if (aScore >= 100) {
						s_label.setScale(0.7f);
					}
					float positionX = eaten.get(i).getPositionX();
					float positionY = eaten.get(i).getPositionY();
					// The label rises from 50 dp to 200 dp above the item over 1 s.
					s_label.runAction(MoveTo.make(1f, positionX, positionY + DP(50), positionX, positionY + DP(200)));

					//添加一个动画插件
					addAnimePlayer(new AnimePlayer(new Anime_Action(s_label)));
				}

				// During a tutorial the labels still show but the score stays unchanged.
				if (!isTutLevel) {
					//分数运算
					currentScore += item_count * aScore;
				}
			}

			private void playEffectEaten() {
				if(UserData.getInstance().isVolOn) {
					AudioManager.playEffect("music/game/candy_land1.wav", false);
				}
			}
		});

		//当特效被触发时
		rdc.addListner_Prop(new IL_RaiyDayCore_onProp() {
			// Each prop type maps to one sound. Heng and Shi share one file, Ice and Shu share
			// another. Only Prop_Time changes game state: it adds 10 s and shows the banner at the
			// item's position, whatever the volume setting.
			@Override
			public void onEaten(Prop prop, Item x) {

				if (prop instanceof Prop_Heng) {

					if(UserData.getInstance().isVolOn) {
						//特效-横向
						AudioManager.playEffect("music/game/candy_land2.wav", false);
					}
				} else if (prop instanceof Prop_Ice) {

					if(UserData.getInstance().isVolOn) {
						//特效-破冰
						AudioManager.playEffect("music/game/candy_land3.wav", false);
					}
				} else if (prop instanceof Prop_Magic) {

					if(UserData.getInstance().isVolOn) {
						//特效-魔法
						AudioManager.playEffect("music/game/candy_land4.wav", false);
					}
				} else if (prop instanceof Prop_Shi) {

					if(UserData.getInstance().isVolOn) {
						//特效-十字
						AudioManager.playEffect("music/game/candy_land2.wav", false);
					}
				} else if (prop instanceof Prop_Shu) {

					if(UserData.getInstance().isVolOn) {
						//特效-纵向
						AudioManager.playEffect("music/game/candy_land3.wav", false);
					}
				} else if (prop instanceof Prop_Time) {

					//加时
					currentTime += 10;
					//加时图特效
					playAddTime(x.getPositionX(), x.getPositionY());

					if(UserData.getInstance().isVolOn) {
						AudioManager.playEffect("music/game/sound_add_time.ogg", false);
					}
				}
			}
		});

		//当新物品下落完成时 提供一个事件监听器
		rdc.addListner_onNewItemFallDone(new IL_RaiyDayCore_onNewItemFallDone() {

			//新物品下落完成时
			@Override
			public void onNewItemFallDone() {

				// Plays once per finished fall, only when the sound-effect setting is on.
				if(UserData.getInstance().isVolOn) {
					//掉落音效
					AudioManager.playEffect("music/game/movedown.ogg", false);
				}
			}
		});

		//每个时长调用update函数一次
		super.schedule(new TargetSelector(this, "update(float)", new Object[]{0f}));

		//--------以下启用激活相关代码----------

		ActivationManager acManager = ActivationManager.getInstance();
		// Clears listeners left on the shared manager by earlier scenes. Both listeners added
		// below have empty bodies, so this scene does nothing on those events.
		acManager.removeAllListaner();
		
		acManager.addListner_onRestorationRemainTimeChanged(new IL_ActivationManager_onRestorationRemainTimeChanged() {
			@Override
			public void onRestorationRemainTimeChanged(long remainTimeMS) {
			}
		});
		acManager.addListner_onPhysicalStrengthChanged(new IL_ActivationMager_onPhysicalStrengthChanged() {
			@Override
			public void onPhysicalStrengthChanged(final int newValue) {
			}
		});

		//--------以上启用激活相关代码----------

		//引导
		if (currentLevel.bianHao <= 8) {

			//某个道具的教程关
			//隐藏按钮
			bt_addTime.setVisible(false);
			// Both prop buttons start hidden in every tutorial; startTutLevel shows one again for
			// levels 7 and 8.
			bt_reset.setVisible(false);

			// Neither rdc.start nor start runs here. The timed game begins only when the player
			// picks start on the tutorial-done box.
			final String txt = startTutLevel();

			//只有前7关的教程完成时才弹出教程完成框
			if (currentLevel.bianHao <= 6) {
				// Levels 7 and 8 get no board listener; their done box comes from the prop button
				// handlers, which give their own text.
				rdc.addListner_onTutDone(new IL_RaiyDayCore_onTutDone() {
					@Override
					public void onTutDone() {
						// The 750 ms wait runs on its own thread so the callback returns at once;
						// the box is then added on the engine's thread.
						new Thread(new Runnable() {
							@Override
							public void run() {

								//延迟750ms再出教程完成Box
								PThread.sleep(750);

								Director.getInstance().runOnGLThread(new Runnable() {
									@Override
									public void run() {
										addTutDoneBox(txt);
									}
								});
							}
						}).start();
					}
				});
			}

		} else {
			// A normal level starts at once; start also enables the board and pause button, resets
			// the clock to 90 s and plays the ready-go animation.
			rdc.start();

			start();
		}
	}

	/**
	 * Rebuilds five hearts and greys every heart past count. For example, count 3 greys hearts 4
	 * and 5. Any count outside 0–5 greys all five. Old hearts are removed first unless this is the
	 * first call.
	 */
	private void setPhysicalStrengthUI(int count)
	{
		if(heart1 != null)
		{
			removeChild(heart1, true);
			removeChild(heart2, true);
			removeChild(heart3, true);
			removeChild(heart4, true);
			removeChild(heart5, true);
		}


		heart1 = Sprite.make(Texture2D.makePNG("ui/power/heart.png"));
		heart2 = Sprite.make(Texture2D.makePNG("ui/power/heart.png"));
		heart3 = Sprite.make(Texture2D.makePNG("ui/power/heart.png"));
		heart4 = Sprite.make(Texture2D.makePNG("ui/power/heart.png"));
		heart5 = Sprite.make(Texture2D.makePNG("ui/power/heart.png"));

		heart1.setPosition(position);
		heart2.setPosition(position.x + 40, position.y);
		heart3.setPosition(position.x + 80, position.y);
		heart4.setPosition(position.x + 120, position.y);
		heart5.setPosition(position.x + 160, position.y);

		switch(count)
		{

			case 0:
				heart1.setColor(new WYColor3B(100, 100, 100));
				heart2.setColor(new WYColor3B(100, 100, 100));
				heart3.setColor(new WYColor3B(100, 100, 100));
				heart4.setColor(new WYColor3B(100, 100, 100));
				heart5.setColor(new WYColor3B(100, 100, 100));
				break;
			case 1:
				heart2.setColor(new WYColor3B(100, 100, 100));
				heart3.setColor(new WYColor3B(100, 100, 100));
				heart4.setColor(new WYColor3B(100, 100, 100));
				heart5.setColor(new WYColor3B(100, 100, 100));
				break;
			case 2:
				heart3.setColor(new WYColor3B(100, 100, 100));
				heart4.setColor(new WYColor3B(100, 100, 100));
				heart5.setColor(new WYColor3B(100, 100, 100));
				break;
			case 3:
				heart4.setColor(new WYColor3B(100, 100, 100));
				heart5.setColor(new WYColor3B(100, 100, 100));
				break;
			case 4:
				heart5.setColor(new WYColor3B(100, 100, 100));
				break;
			case 5:
				break;
			default:
				heart1.setColor(new WYColor3B(100, 100, 100));
				heart2.setColor(new WYColor3B(100, 100, 100));
				heart3.setColor(new WYColor3B(100, 100, 100));
				heart4.setColor(new WYColor3B(100, 100, 100));
				heart5.setColor(new WYColor3B(100, 100, 100));
				break;
		}

		super.addChild(heart1);
		super.addChild(heart2);
		super.addChild(heart3);
		super.addChild(heart4);
		super.addChild(heart5);
	}

	private void setRemainingTimeUI(float time)
	{
		// The int cast applies to time before the division, so a value in milliseconds becomes
		// whole seconds: 65432 gives 65.
		int remaining = (int)time / 1000;
		// Outside restoration the label is left as it was, neither updated nor removed.
		if(ActivationManager.getInstance().isRestroration())
		{
			if(remainingTime != null)
			{
				removeChild(remainingTime, true);
			}
			remainingTime = new PFontLable2(number_font, "" + remaining);
			remainingTime.setPosition(position.x + 220, position.y);
			super.addChild(remainingTime);
		}
	}

	/**
	 * Both buttons sit at fixed raw coordinates, not DP values. Each count label is a child scaled
	 * by 2 and offset 50 right of the button's centre. The particle effect is placed at the
	 * button's position and added before it.
	 */
	private void addActivationUI()
	{
		//加时图标
		Sprite sp_addTime = Sprite.make(Texture2D.makePNG("ui/game/activation/add_time.png"));
		// Note the method name getPorpCount_AddTime as the manager spells it; update reads the
		// same getter every frame.
		addTime_count = new PFontLable2(score_font, ""+ActivationManager.getInstance().getPorpCount_AddTime());
		bt_addTime = Button.make(sp_addTime, null, null, null, this, "onButtonClicked_addTime");
		bt_addTime.setScale(0.8f);
		bt_addTime.setClickScale(1.3f);
		bt_addTime.setPosition(420, 570);
		addTime_count.setScale(2);
		addTime_count.setPosition(bt_addTime.getWidth() / 2 + 50, bt_addTime.getHeight() / 2);
		bt_addTime.addChild(addTime_count);

		if(AdaptManager.getInstance().resolution == AdaptManager.Resolution.R_480_800)
		{
			ParticleSystem particleSystem = HGEParticleLoader.load("ui/game/activation/0.psi", 200, Texture2D.makePNG("ui/game/activation/0.png"));
			particleSystem.setPosition(bt_addTime.getPositionX(), bt_addTime.getPositionY());
			ps2 = particleSystem;
			super.addChild(particleSystem);
		}

		super.addChild(bt_addTime);

		//重置图标
		Sprite sp_reset = Sprite.make(Texture2D.makePNG("ui/game/activation/reset.png"));
		reset_count = new PFontLable2(score_font, ""+ActivationManager.getInstance().getPropCount_Reset());
		bt_reset = Button.make(sp_reset, null, null, null, this, "onButtonClicked_reset");
		bt_reset.setScale(0.8f);
		bt_reset.setClickScale(1.3f);
		bt_reset.setPosition(30, 570);
		reset_count.setScale(2);
		reset_count.setPosition(bt_reset.getWidth() / 2 + 50, bt_reset.getHeight() / 2);
		bt_reset.addChild(reset_count);

		if(AdaptManager.getInstance().resolution == AdaptManager.Resolution.R_480_800) {
			ParticleSystem particleSystem = HGEParticleLoader.load("ui/game/activation/0.psi", 200, Texture2D.makePNG("ui/game/activation/0.png"));
			particleSystem.setPosition(bt_reset.getPositionX(), bt_reset.getPositionY());
			ps1 = particleSystem;
			super.addChild(particleSystem);
		}

		super.addChild(bt_reset);
	}

	/**
	 * Ignored while any box is up. In a tutorial the 10 s comes free and ends the tutorial.
	 * Otherwise the UI pauses while the activation manager decides: the UI resumes on either
	 * outcome, and only onPast adds the time.
	 */
	public void onButtonClicked_addTime()
	{
		if(!switch_notDealBack) {

			if (isTutLevel) {
				addTime();
				bt_addTime.setVisible(false);
				rdc.setTutDone();
				new Thread(new Runnable() {
					@Override
					public void run() {

						//延迟750ms再出教程完成Box
						PThread.sleep(750);

						Director.getInstance().runOnGLThread(new Runnable() {
							@Override
							public void run() {
								addTutDoneBox("恭喜你完成了【加\n时】道具的使用！");
							}
						});
					}
				}).start();
			} else {

				//暂停UI
				Director.getInstance().pauseUI();

				// The callbacks may arrive after the click returns, so resumeUI is in both
				// branches to keep the scene from staying paused.
				ActivationManager.getInstance().checkPoint_useAddTime(new ICheckPointCallBack() {

					@Override
					public void onPast() {
						//恢复UI
						Director.getInstance().resumeUI();
						addTime();
					}

					@Override
					public void onFailed() {
						//恢复UI
						Director.getInstance().resumeUI();
					}
				});
			}
		}
	}
	/**
	 * Same flow as add-time. canReset is checked first, so a blocked reset plays no sound, shows
	 * no check and charges nothing.
	 */
	public void onButtonClicked_reset()
	{
		if(!switch_notDealBack) {

			if (!rdc.canReset())
				return;

			if(UserData.getInstance().isVolOn) {
				AudioManager.playEffect("music/game/sfx_pass.ogg", false);
			}

			// The tutorial reset runs at once with no check; the 750 ms delay lets the board
			// settle before the done box.
			if (isTutLevel) {

				rdc.resetItem();
				bt_reset.setVisible(false);
				rdc.setTutDone();
				new Thread(new Runnable() {
					@Override
					public void run() {

						//延迟750ms再出教程完成Box
						PThread.sleep(750);

						Director.getInstance().runOnGLThread(new Runnable() {
							@Override
							public void run() {
								addTutDoneBox("恭喜你完成了【重\n置】道具的使用！");
							}
						});
					}
				}).start();
			} else {
				//暂停UI
				Director.getInstance().pauseUI();

				ActivationManager.getInstance().checkPoint_useResetItem(new ICheckPointCallBack() {

					@Override
					public void onPast() {

						//恢复UI
						Director.getInstance().resumeUI();

						rdc.resetItem();
					}

					@Override
					public void onFailed() {
						//恢复UI
						Director.getInstance().resumeUI();
					}
				});
			}
		}
	}
	/**
	 * Public, so the tutorial click and the paid checkpoint both go through it.
	 */
	public void addTime()
	{
		// The 10 s is added at once on the calling thread; the new thread only has the engine's
		// thread play the banner at (240, 400), and plays the sound.
		currentTime += 10;
		new Thread(new Runnable() {
			@Override
			public void run() {
				for(int i=0;i<1;i++) {

					if(i>=1)
						currentTime += 10;

					// The banner sprite is created and added through runOnGLThread, just as the
					// tutorial done boxes are.
					Director.getInstance().runOnGLThread(new Runnable() {
						@Override
						public void run() {
							playAddTime(240, 400);
						}
					});
					if (UserData.getInstance().isVolOn) {
						AudioManager.playEffect("music/game/sound_add_time.ogg", false);
					}
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	//每个时长调用update函数一次
	public void update(float delta)
	{
		// Each particle effect's visibility follows its button every frame, so hiding a button
		// also hides its effect.
		if(ps1 != null) {
			ps1.setVisible(bt_reset.isVisible());
		}
		if(ps2 != null) {
			ps2.setVisible(bt_addTime.isVisible());
		}
		// Both labels are created together in addActivationUI, so one null check covers both.
		if(reset_count != null) {
			reset_count.setText("" + ActivationManager.getInstance().getPropCount_Reset());
			addTime_count.setText(""+ActivationManager.getInstance().getPorpCount_AddTime());
		}

		updateCount++;

		// The cast binds to currentTime before the multiply: 42.7 s gives 42000. The bar is set
		// even while paused, so it holds still then.
		timeBar.setValue(90000, (int) currentTime * 1000);

		if (isPlaying) {

			// delta is in seconds, the same unit as currentTime and the +10 bonuses.
			currentTime -= delta;

			// At 5 s or less the tick plays on every second frame, counted by updateCount.
			if (currentTime <= 5 && updateCount % 2 == 0) {

				if(UserData.getInstance().isVolOn) {
					AudioManager.playEffect("music/game/clock_tick.ogg", false);
				}
			}
		}

		//动画插件更新
		for(int i=animePlayers.size()-1;i>=0;i--)
		{
			// The loop walks backwards so that remove(i) does not shift an entry that has not been
			// visited yet.
			final AnimePlayer animePlayer = animePlayers.get(i);
			animePlayer.onUpdate(delta);
			//如果动画已经播放完毕。
			if(animePlayer.isDisabled())
			{
				animePlayers.remove(i);
				super.removeChild(animePlayer, true);
			}
		}

		// Order per frame: first-target banner, score text, timeout, star lighting. The timeout
		// sees currentTime after this frame's subtraction.
		playMissionCommpled();

		//替换分数为当前分数
		replaceCurrentScore();

		//超时判断
		timeOver();

		//检查亮星
		process_checkLightOn(delta);

		//如果超出了上限
		if (currentTime > 91) {
			// The cap comes last, so a bonus added between frames can exceed 91 until the end of
			// the next update. For example, 85 + 10 = 95 is read by the time bar once and then cut
			// to 91.
			currentTime = 91;
		}
	}

	/**
	 * Once cleared, stars light one per 0.5 s up to the saved star count. With starCount 2: star 1
	 * at 0.5 s, star 2 at 1.0 s, and at 1.5 s the step reaches 3 without lighting.
	 */
	private void process_checkLightOn(float delta)
	{
		if (isClear) {

			if (lightOnFirst) {
				lightOnFirst = false;
				stage = 0;
				// Read once, after timeOver has already called setStar with this run's score.
				starCount = PlayerScore_Library.getInstance().getPlayerScore(currentLevel.bianHao).star;
			}

			starLightDelay += delta;

			if (stage == 0) {
				if (starLightDelay >= 0.5f) {
					if (starCount >= 1) {
						onLightOn(1);
					}
					stage = 1;
					starLightDelay = 0;
				}
			} else if (stage == 1) {
				if (starLightDelay >= 0.5f) {
					if (starCount >= 2) {
						onLightOn(2);
					}
					stage = 2;
					starLightDelay = 0;
				}
			} else if (stage == 2) {
				if (starLightDelay >= 0.5f) {
					if (starCount >= 3) {
						onLightOn(3);

					}
					stage = 3;
					starLightDelay = 0;
				}
			}
		}
	}

	/**
	 * 点亮星的函数，1-3
	 */
	public void onLightOn(int index) {
		// These offsets match the grey stars placed in addClearBox: index 1 is 80 dp left, 2 is
		// centred, 3 is 80 dp right. The lit star is drawn over the grey one.
		float x = DP(10) + clear.getWidth() / 2;
		float y = DP(390);

		if (index == 1) {
			x -= DP(80);
		} else if (index == 2) {

		} else if (index == 3) {
			x += DP(80);
		}

		//点亮星
		Sprite star = Sprite.make(Texture2D.makePNG("ui/game/clear/star.png"));
		star.setPosition(x, y);
		clear.addChild(star);

		//星星特效
		ParticleSystem particleSystem = HGEParticleLoader.load("ui/game/clear/anime.psi", 200, Texture2D.makePNG("ui/game/clear/small_star.png"));
		// Converts the point inside the box to scene coordinates by offsetting from the box's
		// position minus half its size. The particles are added to the scene, not to the box.
		particleSystem.setPosition(clear.getPositionX() - clear.getWidth() / 2 + x, clear.getPositionY() - clear.getHeight() / 2 + y);

		addAnimePlayer(new AnimePlayer(new Anime_ParticleSystem(particleSystem)));
	}

	private void playMissionCommpled()
	{
		// Fires once, when the score first reaches targetScore[0] during play. A resurrect does
		// not reset the flag, so the banner does not repeat.
		if(isPlaying && currentScore >= currentLevel.targetScore[0] && isFirstMissionCompled) {

			isFirstMissionCompled = false;

			if(UserData.getInstance().isVolOn) {
				AudioManager.playEffect("music/game/sfx_pass.ogg", false);
			}

			Sprite mission = Sprite.make(Texture2D.makePNG("ui/game/game_effect_pass.png"));
			mission.runAction(getAction());
			mission.setPosition(windowSize.width/2, windowSize.height/2);
			addAnimePlayer(new AnimePlayer(new Anime_Action(mission)));
		}
	}

	private void replaceCurrentScore()
	{
		// A null label or an unchanged score skips the text rebuild.
		if (current_score_label != null && lastScore != currentScore) {
			current_score_label.setText("" + currentScore);
			lastScore = currentScore;
		}

	}

	private void timeOver()
	{
		// Runs once per countdown; a resurrect sets firstOver again so a later timeout is handled
		// too.
		if (currentTime <= 0 && firstOver) {
			//完成小游戏部分

			//一次
			firstOver = false;
			isPlaying = false;

			//使暂停不可用
			btn_pause.setEnabled(false);
			// Board and pause input are shut off before any box appears, so the result cannot be
			// changed by late touches.
			btn_pause.setGestureEnabled(false);
			rdc.setEnabled(false);
			rdc.setGestureEnabled(false);

			//写星级的动作
			PlayerScore_Library.getInstance().getPlayerScore(currentLevel.bianHao).setStar(currentScore);

			//保存最高分
			PlayerScore_Library.getInstance().getPlayerScore(currentLevel.bianHao).setHighestScore(currentScore);

			// Passing means reaching targetScore[0]. The star and highest score are recorded
			// whether the level is passed or failed.
			if (currentScore >= currentLevel.targetScore[0]) {

				//如果不是最后一关
				if(currentLevel.bianHao<Level_Library.getInstance().getListSize()-1) {
					//解锁下一关
					PlayerScore_Library.getInstance().getPlayerScore(currentLevel.bianHao+1).isOpen = true;

					//体力+1
					ActivationManager.getInstance().changedPhysicalStrength(1);
				}
				// Next-level unlock and +1 strength are skipped on the last level, since bianHao
				// is zero-based and the last index is listSize - 1. Saving and score submission
				// happen only on a pass.
				switch_notDealBack = true;

				//显示通过框
				addClearBox();

				//保存游戏
				SaveAndLoadManager.getInstance().save();

				//提交分数到排行榜
				Ant.getInstance().submitScore(currentScore);
			} else {
				// A failed run writes star and high score to the library but does not call save
				// here.
				switch_notDealBack = true;

				//显示失败框
				addDefeatBox();
			}
		}
	}

	/**
	 * 添加一个动画插件至父类，并将其保存。
	 */
	public void addAnimePlayer(AnimePlayer animePlayer) {
		// The list is what update walks. A player added only as a child would never be advanced or
		// removed.
		animePlayers.add(animePlayer);

		super.addChild(animePlayer);
	}

	private void addBackGround()
	{
		Sprite game_bg = Sprite.make(Texture2D.makePNG("ui/game/game_bg_1.png"));
		Sprite game_bg3 = Sprite.make(Texture2D.makePNG("ui/game/game_bg_3.png"));
		// game_bg is centred on the window and game_bg3 is centred inside it. The score box goes
		// on game_bg, while the pause button and time bar go on the scene.
		game_bg.setPosition(windowSize.width / 2, windowSize.height / 2);
		game_bg.addChild(game_bg3);
		game_bg3.setPosition(game_bg.getWidth()/2, game_bg.getHeight()/2);
		super.addChild(game_bg);

		//添加分数显示容器
		addScoreShow(game_bg);

		//添加暂停
		addButtonPause();

		// Created here, so update can use timeBar without a null check; the constructor runs this
		// before scheduling update.
		timeBar = new TimeBar();
		super.addChild(timeBar);
	}

	private void addButtonPause()
	{
		Sprite pause = Sprite.make(Texture2D.makePNG("ui/game/pause/btn_pause.png"));
		btn_pause = Button.make(pause, null, null, null, this, "onPauseClient");
		btn_pause.setClickScale(1.2f);
		// The pause button sits 40 dp in from the top-right corner.
		btn_pause.setPosition(windowSize.width - DP(40), windowSize.height - DP(40));
		super.addChild(btn_pause);
	}

	public void onPauseClient()
	{
		// The guard stops repeat clicks or back presses from stacking pause boxes; addPauseBox
		// then disables the board and clears isPlaying.
		if(!isPauseClient) {
			isPlaying = false;
			isPauseClient = true;

			if(UserData.getInstance().isVolOn) {
				AudioManager.playEffect("music/buttonsound/buttonsound.ogg", false);
			}

			switch_notDealBack = true;

			//显示暂停
			addPauseBox();
		}
	}

	//添加分数显示容器
	private void addScoreShow(Sprite game_bg)
	{
		// The best score shown is read once at scene entry and is not refreshed during play.
		PlayerScore playerScore = PlayerScore_Library.getInstance().getPlayerScore(currentLevel.bianHao);

		score_box = Sprite.make(Texture2D.makePNG("ui/game/score_box.png"));

		Sprite level_score_heigh_box = Sprite.make(Texture2D.makePNG("ui/game/level_score_heigh_box.png"));

		PFontLable2 aim_score_label = new PFontLable2(score_font, "" + currentLevel.targetScore[0]);
		// bianHao is zero-based, so the label shows it plus one; the clear box does the same.
		PFontLable2 level_label = new PFontLable2(score_font, "" + (currentLevel.bianHao+1));
		PFontLable2 heighestScore_label = new PFontLable2(score_font, "" + playerScore.highestScore);

		level_score_heigh_box.setPosition(score_box.getWidth() / 2, score_box.getHeight() - 150);
		heighestScore_label.setPosition(score_box.getWidth() / 2 - DP(5), score_box.getHeight() - DP(80));

		// These three labels use raw coordinates inside level_score_heigh_box, not DP values.
		level_label.setPosition(75, 22);
		current_score_label.setPosition(400, 22);
		aim_score_label.setPosition(235, 22);

		score_box.addChild(level_score_heigh_box);
		score_box.addChild(heighestScore_label);
		level_score_heigh_box.addChild(level_label);
		level_score_heigh_box.addChild(aim_score_label);
		level_score_heigh_box.addChild(current_score_label);
		game_bg.addChild(score_box);

		score_box.setPosition(score_box_X, score_box_Y);
	}

	private void addGameArea() {

		//计算概率
		int gailv = 0;
		// Each listed prop gets an equal integer share of 100. For example, 3 props give 33 each,
		// 99 in all, and an empty list leaves every share at 0.
		if (currentLevel.props.size() != 0)
			gailv = 100 / currentLevel.props.size();
		else
			gailv = 0;


		// Slot order: Heng 0, Shu 1, Shi 2, Ice 3, Magic 4, Time 5, matching the order of set's
		// arguments after 5000. A duplicate entry rewrites its slot but still counts in the
		// divisor: [Shu, Shu] gives Shu 50 and the rest 0.
		int[] temp = new int[6];
		for (Props p : currentLevel.props) {

			switch (p) {
				case Shu:
					temp[1] = gailv;
					break;
				case Heng:
					temp[0] = gailv;
					break;
				case Shi:
					temp[2] = gailv;
					break;
				case Ice:
					temp[3] = gailv;
					break;
				case Time:
					temp[5] = gailv;
					break;
				case Magic:
					temp[4] = gailv;
					break;
			}
		}


		//游戏区域
		rdc = new RainyDayCore_2();

		// The PropRule is set up by an instance initializer in an anonymous subclass that reads
		// temp, so the shares must be filled before this point.
		rdc.setPropRule(new PropRule() {
			{
				//修改道具掉落规则
				set(5000, temp[0], temp[1], temp[2], temp[3], temp[4], temp[5]);
			}
		});

		// The board is raised 65 dp to clear the bottom of the screen.
		rdc.setPosition(0, DP(65));
		super.addChild(rdc);
	}

	/**
	 * 开始教程关
	 * @return 教程完成时显示的文字
	 */
	private String startTutLevel()
	{
		//教程关标记
		isTutLevel = true;

		//使暂停不可用
		btn_pause.setEnabled(false);
		btn_pause.setGestureEnabled(true);
		// Only levels 0–6 set text. Levels 7 and 8 return an empty string, and their done text
		// comes from the prop button handlers.
		String text = "";
		if (currentLevel.bianHao == 0) {
			text = "恭喜你完成了\n【消除】！";
			rdc.startTut(RainyDayCore_2.Tut.Link);
		} else if (currentLevel.bianHao == 1) {
			text = "恭喜你完成了\n【横向消除】！";
			rdc.startTut(RainyDayCore_2.Tut.Heng);
		} else if (currentLevel.bianHao == 2) {
			text = "恭喜你完成了\n【纵向消除】！";
			rdc.startTut(RainyDayCore_2.Tut.Shu);
		} else if (currentLevel.bianHao == 3) {
			text = "恭喜你完成了\n【十字消除】！";
			rdc.startTut(RainyDayCore_2.Tut.Shi);
		} else if (currentLevel.bianHao == 4) {
			text = "恭喜你完成了\n【破冰】！";
			rdc.startTut(RainyDayCore_2.Tut.Ice);
		} else if (currentLevel.bianHao == 5) {
			text = "恭喜你完成了\n【加时】！";
			rdc.startTut(RainyDayCore_2.Tut.Time);
		} else if (currentLevel.bianHao == 6) {
			text = "恭喜你完成了\n【魔法消除】！";
			rdc.startTut(RainyDayCore_2.Tut.Magic);
		} else if (currentLevel.bianHao == 7) {
			// Levels 7 and 8 guide a prop button rather than a board move, so only the guided
			// button is shown.
			bt_addTime.setVisible(false);
			bt_reset.setVisible(true);
			// The guide point's x is the button's x in board coordinates, its scene x minus the
			// board's x.
			rdc.startSelfTut(rdc.getSelfTutText_ResetItem(), new PPoint2D(bt_reset.getPositionX() - rdc.getPositionX(), 505), true);
		} else if (currentLevel.bianHao == 8) {
			bt_addTime.setVisible(true);
			bt_reset.setVisible(false);
			// The clock is set to 5 s, but it does not run during a tutorial because isPlaying
			// stays false; start resets it to 90.
			currentTime = 5;
			rdc.startSelfTut(rdc.getSelfTutText_AddTime(), new PPoint2D(bt_addTime.getPositionX() - rdc.getPositionX(), 505), true);
		}
		return text;
	}

	private void addClearBox()
	{
		// The board is disabled here as well as in timeOver.
		rdc.setEnabled(false);
		rdc.setGestureEnabled(false);

		// Setting this lets update start lighting stars over the grey placeholders below.
		isClear = true;

		if(UserData.getInstance().isVolOn) {
			AudioManager.playEffect("music/game/win.ogg", false);
		}

		clear = Sprite.make(Texture2D.makePNG("ui/game/clear/game_win_box.png"));
		Sprite btn_menu = Sprite.make(Texture2D.makePNG("ui/game/clear/btn_menu.png"));
		Sprite btn_next = Sprite.make(Texture2D.makePNG("ui/game/clear/btn_next.png"));
		Sprite btn_retry = Sprite.make(Texture2D.makePNG("ui/game/clear/btn_retry.png"));
		Sprite label_score = Sprite.make(Texture2D.makePNG("ui/game/clear/label_score.png"));
		Sprite label_stage = Sprite.make(Texture2D.makePNG("ui/game/clear/label_stage.png"));

		star1 = Sprite.make(Texture2D.makePNG("ui/game/clear/star.png"));
		star2 = Sprite.make(Texture2D.makePNG("ui/game/clear/star.png"));
		star3 = Sprite.make(Texture2D.makePNG("ui/game/clear/star.png"));

		// Each star runs its own copy, since one action instance is not run on several nodes at
		// once.
		TintBy tintBy = (TintBy) TintBy.make(0.01f, 100, 100, 100).autoRelease();
		star1.runAction(tintBy.copy());
		star2.runAction(tintBy.copy());
		star3.runAction(tintBy.copy());


		//得到每颗星的位置

		star1.setPosition(DP(10) + clear.getWidth() / 2 - DP(80), DP(390));
		// star2 is centred, with star1 and star3 80 dp to each side; onLightOn uses the same
		// formula to place lit stars.
		star2.setPosition(DP(10) + clear.getWidth() / 2, DP(390));
		star3.setPosition(DP(10) + clear.getWidth() / 2 + DP(80), DP(390));

		PFont font = new PFont(Texture2D.makePNG("ui/number1.png"), "234567890+1", 27, 34);
		// This local label is separate from the scene's current_score_label field and is added
		// only to the clear box.
		PFontLable current_score_label = new PFontLable(font, currentScore + "");
		current_score_label.setScale(0.6f);
		current_score_label.setPosition(clear.getWidth() / 2 + DP(70), DP(225));
		PFontLable current_level = new PFontLable(font, (currentLevel.bianHao + 1) + "");
		current_level.setScale(0.7f);
		current_level.setPosition(clear.getWidth() / 2 - DP(25), DP(300));

		Button bt_menu = Button.make(btn_menu, null, null, null, this, "onClientMenu");
		Button bt_next = Button.make(btn_next, null, null, null, this, "onClientNext");
		Button bt_retry = Button.make(btn_retry, null, null, null, this, "onClientRetry_clear");

		bt_menu.setClickScale(1.2f);
		bt_next.setClickScale(1.2f);
		bt_retry.setClickScale(1.2f);

		// The next button is placed and added only when a next level exists; retry always sits in
		// the middle.
		bt_menu.setPosition(clear.getWidth() / 2 - DP(100), DP(120));

		//下一关有效的情况下：
		if(currentLevel.bianHao<Level_Library.getInstance().getListSize()-1)
			bt_next.setPosition(clear.getWidth() / 2 + DP(100), DP(120));

		// bt_next is only placed and added when a next level exists; bianHao is zero-based, so
		// the last level is listSize - 1.
		bt_retry.setPosition(clear.getWidth() / 2, DP(120));

		label_score.setPosition(clear.getWidth() / 2, DP(220));
		label_stage.setPosition(clear.getWidth() / 2 + DP(7), DP(300));

		clear.addChild(bt_menu);
		if(currentLevel.bianHao<Level_Library.getInstance().getListSize()-1)
			clear.addChild(bt_next);
		clear.addChild(bt_retry);
		clear.addChild(label_score);
		clear.addChild(current_score_label);
		clear.addChild(label_stage);
		clear.addChild(current_level);
		clear.addChild(star1);
		clear.addChild(star2);
		clear.addChild(star3);

		//放到初始位置再摇晃
		clear.setPosition(-10000, -10000);

		// The shake begins at its own start point above the screen, so the off-screen position
		// above only covers the time before the action runs.
		clear.runAction(getActionShake());

		//把显示游戏通关的容器添加到游戏场景中
		super.addChild(clear);
	}

	public void onClientMenu(){

		if(UserData.getInstance().isVolOn) {
			AudioManager.playEffect("music/buttonsound/buttonsound.ogg", false);
		}

		// Listeners are cleared before replacing the scene so the manager does not call back into
		// this scene afterwards.
		ActivationManager.getInstance().removeAllListaner();
		Director.getInstance().replaceScene(new TGLX_ChooseLevel(false));
		autoRelease(true);

	}
	public void onClientNext(){

		if(UserData.getInstance().isVolOn) {
			AudioManager.playEffect("music/buttonsound/buttonsound.ogg", false);
		}

		ActivationManager.getInstance().removeAllListaner();
		// This differs from the menu only in passing isNewLevel instead of false.
		Director.getInstance().replaceScene(new TGLX_ChooseLevel(isNewLevel));
		autoRelease(true);

	}
	public void onClientRetry_clear(){
		// Retry from a clear goes through the same entry check as retry from a defeat.
		onClientRetry_defeat();
	}

	/**
	 * 显示失败界面
	 */
	private void addDefeatBox() {

		// Board input is cut before the box shows, as in addClearBox.
		rdc.setEnabled(false);
		rdc.setGestureEnabled(false);

		if(UserData.getInstance().isVolOn) {
			AudioManager.playEffect("music/game/over.ogg", false);
		}

		defeat = Sprite.make(Texture2D.makePNG("ui/game/defeat/game_defeat_box.png"));
		Sprite defeat_title = Sprite.make(Texture2D.makePNG("ui/game/defeat/game_defeat_title.png"));
		Sprite btn_retry = Sprite.make(Texture2D.makePNG("ui/game/defeat/btn_retry.png"));
		Sprite btn_end = Sprite.make(Texture2D.makePNG("ui/game/defeat/btn_end.png"));

		PFont font = new PFont(Texture2D.makePNG("ui/number1.png"), "234567890+1", 27, 34);
		PFontLable aim_score_label = new PFontLable(font, "" + currentLevel.targetScore[0]);
		aim_score_label.setScale(0.6f);
		aim_score_label.setPosition(defeat.getWidth() / 2 + DP(85), defeat.getHeight() / 2 + DP(25));

		Button bt_retry = Button.make(btn_retry, null, null, null, this, "onClientRetry_defeat");
		Button bt_end = Button.make(btn_end, null, null, null, this, "onClientEnd");
		bt_retry.setClickScale(1.2f);
		bt_end.setClickScale(1.2f);

		defeat.addChild(defeat_title);
		defeat.addChild(bt_retry);
		defeat.addChild(bt_end);
		defeat.addChild(aim_score_label);

		defeat_title.setPosition(defeat.getWidth() / 2, DP(320));
		bt_retry.setPosition(defeat.getWidth() / 2, DP(190));
		bt_end.setPosition(defeat.getWidth() / 2, DP(115));

		//添加复活
		Sprite btn_resurrect = Sprite.make(Texture2D.makePNG("ui/game/activation/reborn.png"));
		Button bt_resurrect = Button.make(btn_resurrect, null, null, null, this, "onClientResurrect");
		bt_resurrect.setClickScale(1.2f);
		defeat.addChild(bt_resurrect);
		// The resurrect button sits 300 raw units below the box centre, in the box's own
		// coordinates.
		bt_resurrect.setPosition(defeat.getWidth() / 2, defeat.getHeight() / 2 - 300);

		//将本容器放到指定位置
		defeat.setPosition(-10000, -10000);
		// Like the other boxes, it starts far off screen and drops in with the shared shake.
		defeat.runAction(getActionShake());

		//把显示游戏失败的容器添加到游戏场景中
		super.addChild(defeat);
	}

	/**
	 * A level with no star yet needs the entry checkpoint again before restarting. If the check
	 * fails, nothing happens and the defeat box stays up. A level that already has a star restarts
	 * straight away.
	 */
	public void onClientRetry_defeat(){
		//这一关还没有星级时，需先通过进入关卡的检查
		if(PlayerScore_Library.getInstance().getPlayerScore(currentLevel.bianHao).star == 0)
		{
			ActivationManager.getInstance().checkPoint_EnterLevel(new ICheckPointCallBack() {
				@Override
				public void onPast() {

					//重新开始这一级
					Director.getInstance().replaceScene(new TGLX_Game(currentLevel.bianHao));
					autoRelease(true);

					ActivationManager.getInstance().removeAllListaner();

					if(UserData.getInstance().isVolOn) {
						AudioManager.preloadEffect("music/buttonsound/buttonsound.ogg", false);
					}

					//播放开始音效
					playReadyGo();
				}

				@Override
				public void onFailed() {

				}
			});
		}

		//这一关已有星级
		else {
			// Here the listeners are cleared before the new scene is built; in the onPast branch
			// above they are cleared after it.
			ActivationManager.getInstance().removeAllListaner();
			Director.getInstance().replaceScene(new TGLX_Game(currentLevel.bianHao));
			autoRelease(true);

			if(UserData.getInstance().isVolOn) {
				AudioManager.preloadEffect("music/buttonsound/buttonsound.ogg", false);
			}
		}
	}
	/**
	 * A passed reborn check restores play on the same scene: the board and pause button are
	 * enabled, the clock is back to 90 s, firstOver is true again, and the score is kept.
	 */
	public void onClientResurrect(){

		ActivationManager.getInstance().checkPoint_reborn(new ICheckPointCallBack() {
			@Override
			public void onPast() {

				//复活功能
				switch_notDealBack = false;
				rdc.setEnabled(true);
				rdc.setGestureEnabled(true);

				defeat.setVisible(false);
				defeat.autoRelease(true);
				isPlaying = true;
				currentTime = 90;
				// Without this reset, timeOver would ignore the next time that runs out.
				firstOver = true;
				isPauseClient = false;

				//使暂停可用
				btn_pause.setEnabled(true);
				btn_pause.setGestureEnabled(true);

				if(UserData.getInstance().isVolOn) {
					AudioManager.preloadEffect("music/buttonsound/buttonsound.ogg", false);
				}

				playReadyGo();
			}

			@Override
			public void onFailed() {

			}
		});
	}
	public void onClientEnd(){
		ActivationManager.getInstance().removeAllListaner();
		Director.getInstance().replaceScene(new TGLX_ChooseLevel());
		autoRelease(true);

		if(UserData.getInstance().isVolOn) {
			AudioManager.playEffect("music/buttonsound/buttonsound.ogg", false);
		}
	}

	/**
	 * Each sound setting has a pair of buttons at the same spot, and only the one matching the
	 * current setting is visible. Clicking the visible button calls the handler that flips both.
	 */
	private void addPauseBox()
	{
		pauseBox = Sprite.make(Texture2D.makePNG("ui/game/pause/game_pause_bg.png"));
		Sprite b_continue = Sprite.make(Texture2D.makePNG("ui/game/pause/btn_continue.png"));
		Sprite b_end = Sprite.make(Texture2D.makePNG("ui/game/pause/btn_end.png"));

		Button btn_continue = Button.make(b_continue, null, null, null, this, "onContinueClient");
		Button btn_end = Button.make(b_end, null, null, null, this, "onEndClient");

		pauseBox.addChild(btn_continue);
		pauseBox.addChild(btn_end);
		btn_continue.setPosition(pauseBox.getWidth()/2, DP(200));
		btn_end.setPosition(pauseBox.getWidth() / 2, DP(100));

		Sprite btn_music = Sprite.make(Texture2D.makePNG("ui/game/pause/button_music.png"));
		Sprite btn_music_close = Sprite.make(Texture2D.makePNG("ui/game/pause/button_music_close.png"));
		Sprite btn_vol  = Sprite.make(Texture2D.makePNG("ui/game/pause/button_vol.png"));
		Sprite btn_vol_close = Sprite.make(Texture2D.makePNG("ui/game/pause/button_vol_close.png"));

		//背景音乐
		bt_music = Button.make(btn_music, null, null, null, this, "onMusicOff");
		bt_music_close = Button.make(btn_music_close, null, null, null, this, "onMusicOn");
		//音效
		bt_vol = Button.make(btn_vol, null, null, null, this, "onVolOff");
		bt_vol_close = Button.make(btn_vol_close, null, null, null, this, "onVolOn");

		bt_music.setClickScale(1.2f);
		bt_music_close.setClickScale(1.2f);
		bt_vol.setClickScale(1.2f);
		bt_vol_close.setClickScale(1.2f);

		pauseBox.addChild(bt_music);
		pauseBox.addChild(bt_music_close);
		pauseBox.addChild(bt_vol);
		pauseBox.addChild(bt_vol_close);

		bt_music.setPosition(pauseBox.getWidth()/2 - DP(50),DP(270));
		bt_music_close.setPosition(pauseBox.getWidth()/2 - DP(50),DP(270));
		bt_vol.setPosition(pauseBox.getWidth()/2 + DP(50),DP(270));
		bt_vol_close.setPosition(pauseBox.getWidth()/2 + DP(50),DP(270));

		if(UserData.getInstance().isBg_MusicOn)
		{
			bt_music.setVisible(true);
			bt_music_close.setVisible(false);
		}
		else
		{
			bt_music.setVisible(false);
			bt_music_close.setVisible(true);
		}

		if(UserData.getInstance().isVolOn)
		{
			bt_vol.setVisible(true);
			bt_vol_close.setVisible(false);
		}
		else
		{
			bt_vol.setVisible(false);
			bt_vol_close.setVisible(true);
		}

		//移动所需要摇晃的
		pauseBox.setPosition(-10000, -10000);
		// z-order 300 puts the pause box above children added with the default order.
		pauseBox.runAction(getActionShake());

		//将内容装到视图中
		super.addChild(pauseBox, 300);

		// The board and clock stop here too, so any caller that shows the box also freezes the
		// game.
		rdc.setEnabled(false);
		rdc.setGestureEnabled(false);
		isPlaying = false;
	}

	public void onMusicOn()
	{
		// Each toggle writes the shared UserData flag that every sound call in this scene checks,
		// and swaps which of its paired buttons is visible.
		UserData.getInstance().isBg_MusicOn = true;
		bt_music.setVisible(true);
		bt_music_close.setVisible(false);
		if(UserData.getInstance().isBg_MusicOn) {
			AudioManager.playBackgroundMusic("music/background/background2.mp3", false, -1);
		}
	}
	public void onMusicOff()
	{
		UserData.getInstance().isBg_MusicOn = false;
		bt_music.setVisible(false);
		bt_music_close.setVisible(true);
		// Music stops at once; onMusicOn starts the track again from the beginning.
		AudioManager.stopBackgroundMusic();
	}
	public void onVolOn()
	{
		UserData.getInstance().isVolOn = true;
		bt_vol.setVisible(true);
		bt_vol_close.setVisible(false);
		AudioManager.removeAllEffects();
	}
	public void onVolOff()
	{
		UserData.getInstance().isVolOn = false;
		bt_vol.setVisible(false);
		bt_vol_close.setVisible(true);

		if(UserData.getInstance().isVolOn) {
			AudioManager.preloadEffect("music/buttonsound/buttonsound.ogg", false);
		}
	}

	/**
	 * A pause can happen in a tutorial, since the back key only checks switch_notDealBack. In that
	 * case the clock stays stopped after continuing.
	 */
	public void onContinueClient()
	{
		//让游戏继续
		if(!isTutLevel) {
			isPlaying = true;
		}

		//为false 暂停为true
		switch_notDealBack = false;
		//隐藏暂停的对象
		pauseBox.setVisible(false);
		pauseBox.autoRelease(true);
		// Clearing this allows the next pause; the old box was already marked for release.
		isPauseClient = false;

		rdc.setEnabled(true);
		rdc.setGestureEnabled(true);

		if(UserData.getInstance().isVolOn) {
			AudioManager.playEffect("music/buttonsound/buttonsound.ogg", false);
		}
	}
	/**
	 * Leaving from pause records the highest score but no star, and does not call the save manager
	 * here.
	 */
	public void onEndClient()
	{
		//将当前分数保存到保存类中，记录当前分数
		PlayerScore_Library.getInstance().getPlayerScore(currentLevel.bianHao).setHighestScore(currentScore);

		//返回到选择级别界面
		ActivationManager.getInstance().removeAllListaner();
		Director.getInstance().replaceScene(new TGLX_ChooseLevel());
		autoRelease(true);

		if(UserData.getInstance().isVolOn) {
			AudioManager.playEffect("music/buttonsound/buttonsound.ogg", false);
		}
	}

	protected boolean onBackButton() {
		return true;
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		// The back key pauses only when no box is up. The event is passed to the superclass either
		// way.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && !switch_notDealBack)
		{
			onPauseClient();
		}
		return super.wyKeyDown(event);
	}

	private float DP(float v)
	{
		// Converts a dp value to pixels for the current screen; every layout offset written in dp
		// goes through here.
		return ResolutionIndependent.resolveDp(v);
	}

	/**
	 * 游戏开始
	 */
	private void start() {
		//在开始前，设置暂停按钮可用
		btn_pause.setEnabled(true);
		// Enables the pause button that startTutLevel and timeOver disabled, so a tutorial's start
		// also restores it.
		btn_pause.setGestureEnabled(true);

		//开始游戏时才会用倒计时
		currentTime = 90;
		// This resets any clock value set by a tutorial, such as level 8's 5 s.
		isPlaying = true;
		rdc.setEnabled(true);
		rdc.setGestureEnabled(true);
		// When reached from onTutDoneBox_start, the board's start has already been called once
		// just before.
		rdc.start();

		playReadyGo();
	}

	private void playReadyGo() {
		// Both sprites are made now. Go is added only from the ready player's end listener, so the
		// two play one after the other.
		final Sprite ready = Sprite.make(Texture2D.makePNG("ui/game/ready.png"));
		final Sprite go = Sprite.make(Texture2D.makePNG("ui/game/go.png"));

		ready.setPosition(windowSize.width/2, windowSize.height/2);
		ready.runAction(ScaleTo.make(0.5f, 0.5f, 1.5f));

		go.setPosition(windowSize.width/2, windowSize.height/2);
		go.runAction(ScaleTo.make(0.5f, 0.5f, 2));

		AnimePlayer animePlayer = new AnimePlayer(new Anime_Action(ready));
		addAnimePlayer(animePlayer);

		if(UserData.getInstance().isVolOn) {
			AudioManager.playEffect("music/game/readygo.ogg", false);
		}

		animePlayer.addListner_onEnd(new IL_AnimePlayer_onEnd() {
			@Override
			public void onEnd() {
				addAnimePlayer(new AnimePlayer(new Anime_Action(go)));
			}
		});
	}

	private Action getAction()
	{
		// Five 0.1 s scale pulses with shrinking size, then a 0.5 s fade: 1.0 s in total for every
		// banner that uses it.
		return Sequence.make(ScaleTo.make(0.1f, 1.5f, 1f),
				ScaleTo.make(0.1f, 1f, 1.3f),
				ScaleTo.make(0.1f, 1.3f, 1f),
				ScaleTo.make(0.1f, 1f, 1.2f),
				ScaleTo.make(0.1f, 1.2f, 0.9f),
				FadeOut.make(0.5f));
	}

	/**
	 * All five combo banners share one spot 200 dp below the top, so banners from quick clears
	 * overlap there.
	 */
	private void playGood()
	{
		Sprite good = Sprite.make(Texture2D.makePNG("ui/game/game_effect_1.png"));
		good.runAction(getAction());
		good.setPosition(windowSize.width/2, windowSize.height - DP(200));
		addAnimePlayer(new AnimePlayer(new Anime_Action(good)));
	}

	private void playCool()
	{
		Sprite cool = Sprite.make(Texture2D.makePNG("ui/game/game_effect_2.png"));
		cool.runAction(getAction());
		cool.setPosition(windowSize.width/2, windowSize.height - DP(200));
		addAnimePlayer(new AnimePlayer(new Anime_Action(cool)));
	}

	private void playAwesome()
	{
		Sprite inconceivable = Sprite.make(Texture2D.makePNG("ui/game/game_effect_4.png"));
		inconceivable.runAction(getAction());
		inconceivable.setPosition(windowSize.width/2, windowSize.height - DP(200));
		addAnimePlayer(new AnimePlayer(new Anime_Action(inconceivable)));
	}

	private void playYouAreGenius()
	{
		Sprite inconceivable = Sprite.make(Texture2D.makePNG("ui/game/game_effect_5.png"));
		inconceivable.runAction(getAction());
		inconceivable.setPosition(windowSize.width/2, windowSize.height - DP(200));
		addAnimePlayer(new AnimePlayer(new Anime_Action(inconceivable)));
	}

	private void playTyrantMakeFriends()
	{
		Sprite inconceivable = Sprite.make(Texture2D.makePNG("ui/game/game_effect_6.png"));
		inconceivable.runAction(getAction());
		inconceivable.setPosition(windowSize.width/2, windowSize.height - DP(200));
		addAnimePlayer(new AnimePlayer(new Anime_Action(inconceivable)));
	}

	private void playGodDown()
	{
		Sprite inconceivable = Sprite.make(Texture2D.makePNG("ui/game/game_effect_7.png"));
		inconceivable.runAction(getAction());
		inconceivable.setPosition(windowSize.width/2, windowSize.height - DP(200));
		addAnimePlayer(new AnimePlayer(new Anime_Action(inconceivable)));
	}

	private void playAddTime(float x,float y)
	{
		// It starts off screen; the MoveTo then places it at (x, y) and lifts it to 200 dp below
		// the top over 1 s.
		Sprite addTime = Sprite.make(Texture2D.makePNG("ui/game/add10s.png"));
		addTime.setPosition(-10000, -10000);
		addTime.runAction(MoveTo.make(1f, x, y, x, windowSize.height - DP(200)));
		addAnimePlayer(new AnimePlayer(new Anime_Action(addTime)));
	}

	private void addTutDoneBox(String text)
	{
		rdc.setEnabled(false);
		rdc.setGestureEnabled(false);

		// Both prop buttons are hidden while the box is up; onTutDoneBox_start shows them again.
		bt_addTime.setVisible(false);
		bt_reset.setVisible(false);

		tutDoneBox = Sprite.make(Texture2D.makePNG("ui/game/tutDoneBox/guid_panel.png"));
		Sprite retry = Sprite.make(Texture2D.makePNG("ui/game/tutDoneBox/btn_retry.png"));
		Sprite start = Sprite.make(Texture2D.makePNG("ui/game/tutDoneBox/btn_start.png"));

		// Text is drawn with a 40-point font and wrapped at a 300 line width; the \n in the given
		// strings forces the breaks.
		Label tutLabel = Label.make(text);
		tutLabel.setFontSize(40);
		tutLabel.setLineWidth(300);


		Button btn_retry = Button.make(retry, null, null, null, this, "onTutDoneBox_retry");
		Button btn_start = Button.make(start, null, null, null, this, "onTutDoneBox_start");

		btn_retry.setPosition(tutDoneBox.getWidth()/2, DP(160));
		btn_start.setPosition(tutDoneBox.getWidth()/2, DP(80));

		tutDoneBox.addChild(btn_retry);
		tutDoneBox.addChild(btn_start);

		tutLabel.setPosition(tutDoneBox.getWidth()/2, DP(280));
		tutDoneBox.addChild(tutLabel);

		//移动所需要摇晃的
		tutDoneBox.setPosition(-10000, -10000);
		tutDoneBox.runAction(getActionShake());

		//将内容装到视图中
		super.addChild(tutDoneBox);

		if(UserData.getInstance().isVolOn) {
			//胜利音效
			AudioManager.playEffect("music/game/win.ogg", false);
		}
	}

	/**
	 * Removes only the box held in tutDoneBox, the latest one added.
	 */
	private void removeTutDoneBox()
	{
		super.removeChild(tutDoneBox, true);
	}

	public void onTutDoneBox_retry()
	{
		removeTutDoneBox();
		rdc.setEnabled(true);
		rdc.setGestureEnabled(true);
		// Re-running startTutLevel restarts the same tutorial and, for levels 7 and 8, shows the
		// guided button again.
		startTutLevel();
	}

	public void onTutDoneBox_start()
	{
		// isTutLevel is cleared first, so the scoring, the continue handler and the prop buttons
		// all take their normal-play paths.
		isTutLevel = false;

		removeTutDoneBox();

		rdc.setEnabled(true);
		rdc.setGestureEnabled(true);

		bt_addTime.setVisible(true);
		bt_reset.setVisible(true);

		// Both buttons are shown again before the real game starts.
		rdc.start();
		start();
	}

	/**
	 * The box drops from 400 dp above the window top to 600 dp, then bounces with shrinking swings
	 * (200, 550, 250, 500, 300, 450, 350, 425) and settles at 400 dp. The x stays centred, and the
	 * sequence lasts 0.01 + 9 × 0.1 = 0.91 s.
	 */
	private Sequence getActionShake()
	{
		FiniteTimeAction action1 = MoveTo.make(0.01f, windowSize.width/2, windowSize.height+DP(400), windowSize.width/2, DP(600));
		FiniteTimeAction action2 = MoveTo.make(0.1f, windowSize.width/2, DP(600), windowSize.width/2, DP(200));
		FiniteTimeAction action3 = MoveTo.make(0.1f, windowSize.width/2, DP(200), windowSize.width/2, DP(550));
		FiniteTimeAction action4 = MoveTo.make(0.1f, windowSize.width/2, DP(550), windowSize.width/2, DP(250));
		FiniteTimeAction action5 = MoveTo.make(0.1f, windowSize.width/2, DP(250), windowSize.width/2, DP(500));
		FiniteTimeAction action6 = MoveTo.make(0.1f, windowSize.width/2, DP(500), windowSize.width/2, DP(300));
		FiniteTimeAction action7 = MoveTo.make(0.1f, windowSize.width/2, DP(300), windowSize.width/2, DP(450));
		FiniteTimeAction action8 = MoveTo.make(0.1f, windowSize.width/2, DP(450), windowSize.width/2, DP(350));
		FiniteTimeAction action9 = MoveTo.make(0.1f, windowSize.width/2, DP(350), windowSize.width/2, DP(425));
		FiniteTimeAction action10 = MoveTo.make(0.1f, windowSize.width/2, DP(425), windowSize.width/2, DP(400));
		return Sequence.make(action1, action2, action3, action4, action5, action6, action7, action8, action9, action10);
	}
}
