/*
 * Plays the logos from LogoManager one after another, then replaces itself with UISetting's game
 * start scene. Each logo fades in for a second, stays for three and fades out for one. Its action
 * sequence ends by calling tryShowNextLogo again, which advances the index and chains the next
 * logo.
 */
package mfkj.Star3AndSuger.UI;

import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import pzy.logo.LogoManager;

public class TGLX_Logo extends Scene{
	Sprite currentLogo;
	State state;
	
	float fadeInTime = 1;
	float fadeOutTime = 1;
	float stillTime = 3;
	
	Texture2D[] logos = LogoManager.getInstance().getLogos();
	/**
	 * Starts at -1 because tryShowNextLogo increments before reading, so the first call shows
	 * index 0.
	 */
	int currentLogoIndex = -1;//当前logo的标号
	
	public TGLX_Logo() {
		tryShowNextLogo();
	}
	
	/**尝试显示下一个Logo*/
	public void tryShowNextLogo(){
		currentLogoIndex ++;
		// A null or empty array goes straight to the scene switch, so no logo is shown.
		if(logos != null && 
				currentLogoIndex >= 0 && 
				currentLogoIndex < logos.length){//如果索引没有越界
			Texture2D  currentTextrue = logos[currentLogoIndex];
			
			if(currentLogo != null){
				super.removeChild(currentLogo, true);//先去掉原来的Logo，再说
			}
			//生成一个Logo，淡入、停留、淡出后再尝试显示下一个
			currentLogo = Sprite.make(currentTextrue);
			currentLogo.setPosition(240, 400);
			// Stretches the logo to fill 480 by 800; for example, a 240-wide texture gets x scale
			// 2.
			currentLogo.setScale(480 / currentLogo.getWidth(), 800 / currentLogo.getHeight());
			currentLogo.setAlpha(0);
			
            FiniteTimeAction action_fadeIn = FadeIn.make(fadeInTime);
            DelayTime time = DelayTime.make(stillTime);
            FiniteTimeAction action_fadeOut = FadeOut.make(fadeOutTime);
            // CallFunc finds tryShowNextLogo by name, so that method must keep its name and stay
            // public.
            FiniteTimeAction action_callFuc = CallFunc.make(this, "tryShowNextLogo");
            currentLogo.runAction(Sequence.make(action_fadeIn, time, action_fadeOut, action_callFuc));
            
			super.addChild(currentLogo);
		}else{
			Director.getInstance().replaceScene(UISetting.getGameStartScene());//替换到游戏开始场景
		}
	}
	
	
	enum State{
		fadeIn , fadeOut , still
	}
}
