/*
 * The start menu: background, a title that opens the credits (CaoDan) when tapped, a start button
 * to the level map and an about button. Both panels are added last so they cover the menu when
 * shown; each closes on a tap. Back finishes the activity, whose end saves the game.
 */
package mfkj.Star3AndSuger.UI;

import android.view.KeyEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

import dyk.TGLX.UserData;

import main.RefList;

/**开始菜单*/
public class TGLX_Start extends Scene {
	About about;
	CaoDan caoDan;

	public TGLX_Start() {
		WYSize windowSize = Director.getInstance().getWindowSize();

		Sprite start_bg = Sprite.make(Texture2D.makePNG("ui/start/start_bg.png"));
		start_bg.setPosition(windowSize.width / 2, windowSize.height / 2);
		super.addChild(start_bg);

		//标题，点按显示制作名单
		Button btn_title = Button.make(Sprite.make(Texture2D.makePNG("ui/start/title.png")),
				null, null, null, this, "onTitleClient");
		btn_title.setPosition(windowSize.width / 2, windowSize.height - DP(150));
		super.addChild(btn_title);

		Button btn_start = Button.make(Sprite.make(Texture2D.makePNG("ui/start/btn_start.png")),
				null, null, null, this, "onStartClient");
		btn_start.setClickScale(1.2f);
		btn_start.setPosition(windowSize.width / 2, DP(330));
		super.addChild(btn_start);

		Button btn_about = Button.make(Sprite.make(Texture2D.makePNG("ui/start/btn_about.png")),
				null, null, null, this, "onAboutClient");
		btn_about.setClickScale(1.2f);
		btn_about.setPosition(windowSize.width / 2, DP(230));
		super.addChild(btn_about);

		//两个面板放在最上面
		about = new About();
		caoDan = new CaoDan();
		super.addChild(about);
		super.addChild(caoDan);

		setKeyEnabled(true);

		if (UserData.getInstance().isBg_MusicOn) {
			AudioManager.stopBackgroundMusic();
			AudioManager.playBackgroundMusic("music/background/background1.ogg", false, -1);
		}
	}

	public void onStartClient() {
		if (UserData.getInstance().isVolOn) {
			AudioManager.playEffect("music/buttonsound/buttonsound.ogg", false);
		}
		Director.getInstance().replaceScene(new TGLX_ChooseLevel(false));
	}

	public void onAboutClient() {
		about.show(true);
	}

	public void onTitleClient() {
		caoDan.setCaoDanShow(true);
	}

	/**返回键退出游戏；Activity结束时保存游戏*/
	@Override
	public boolean wyKeyDown(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			RefList.mainActivaty.finish();
		}
		return super.wyKeyDown(event);
	}

	private float DP(float dp) {
		return ResolutionIndependent.resolveDp(dp);
	}
}
