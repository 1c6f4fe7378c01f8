/*
 * Draws a time bar whose background sprite sets the node size; setValue scales the fill sprite
 * horizontally from its left end.
 */
package mfkj.Star3AndSuger.UI;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**游戏区域上方的时间条：填充部分的长度为value/max，靠左对齐。*/
public class TimeBar extends Node {
	Sprite bar_bg;
	Sprite bar;

	public TimeBar() {
		bar_bg = Sprite.make(Texture2D.makePNG("ui/game/timebar_bg.png"));
		bar = Sprite.make(Texture2D.makePNG("ui/game/timebar.png"));
		setContentSize(bar_bg.getWidth(), bar_bg.getHeight());
		bar_bg.setPosition(getWidth() / 2, getHeight() / 2);
		super.addChild(bar_bg);
		super.addChild(bar);
		setPosition(240, 530);
		setValue(1, 1);
	}

	/**显示value/max，限制在0到1之间*/
	public void setValue(int max, int value) {
		// A max of 0 or less shows an empty bar; max 60 with value 15 gives 0.25.
		float rate = max > 0 ? (float) value / max : 0;
		rate = Math.max(0, Math.min(1, rate));
		// 按中心缩放，再把中心移到一半长度处，使左端不动
		bar.setScale(rate, 1);
		// With width 200 and rate 0.25 the centre sits at 25, so the 50-wide bar spans 0 to 50.
		bar.setPosition(bar.getWidth() * rate / 2, getHeight() / 2);
	}
}
