/*
 * A node that shows a bobbing start sprite and, every 0.8 seconds of update time, spawns a
 * particle that grows and fades over two seconds. Each particle is wrapped in an AnimePlayer kept
 * both in animePlayers and as a child at z-order 1, below the sprite at 2. onUpdate removes every
 * player that reports isDisabled from both places.
 */
package mfkj.Star3AndSuger.UI;

import PEntityEngine.THNode;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

import plib.PWiyunToolCase.AnimePlayer;
import plib.PWiyunToolCase.Anime_Action;

public class Pointer extends THNode{
	ArrayList<AnimePlayer> animePlayers = new ArrayList<AnimePlayer>();
	float time = 0;//记录时间
	float TIME_INTERVAL = 0.8f;//时间间隔，即产生一个新的Particle的间隔
	
	public Pointer() {
		Sprite sprite_latest = Sprite.make(Texture2D.makePNG("ui/chooselevel/sprite_start1.png"));
		// Moves from (0, 50) to (0, 30) in half a second, then back by the reverse, forever.
		IntervalAction action1 = MoveTo.make(0.5f, 0, 50, 0, 30);
		IntervalAction action2 = action1.reverse();
		Action repeat = RepeatForever.make(Sequence.make(action1, action2));
		sprite_latest.runAction(repeat);
        super.addChild( sprite_latest,2);
	}
	
	@Override
	public void onUpdate() {
		time += delta;
		if(time >= TIME_INTERVAL){
			// The modulo keeps the overshoot so spawns stay on a 0.8 s rhythm; for example, time
			// 0.85 becomes 0.05. At most one particle is added per frame, even after a long frame.
			time %= TIME_INTERVAL;
			onAddAnime();
		}
		
		//然后检测动画是不是需要删除吧？
		ArrayList<AnimePlayer> copy = (ArrayList<AnimePlayer>) animePlayers.clone();
		for(AnimePlayer p : copy){
			if(p.isDisabled()){
				removeAnimePlayer(p);
			}
		}
	}
	
	/**开始增加一个动画效果。*/
	private void onAddAnime(){
		//先创建一个粒子精灵
		Sprite praticle = Sprite.make(Texture2D.makePNG("ui/chooselevel/particle_menu_1.png"));
		// Scale goes from 0.5 to 2 while alpha fades, both over two seconds, run side by side by
		// Spawn.
		FiniteTimeAction action1 = ScaleTo.make(2, 0.5f, 2);
		FiniteTimeAction action2 = FadeOut.make(2);
		Spawn spawn = Spawn.make(action1, action2);
        praticle.runAction(spawn);
        addAnimePlayer(new AnimePlayer(new Anime_Action(praticle)));
	}
	
	/**添加一个AnimePlayer到系统中*/
	public void addAnimePlayer(AnimePlayer animePlayer){
		animePlayers.add(animePlayer);
		super.addChild(animePlayer,1);
	}
	
	/**从系统中删除一个AnimePlayer*/
	public void removeAnimePlayer(AnimePlayer animePlayer){
		animePlayers.remove(animePlayer);
		super.removeChild(animePlayer, true);
	}
}
