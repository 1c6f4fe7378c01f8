/*
 * Hosts one Anime's node as a child and, whenever onUpdate is called, fires the end listeners once
 * after isEnd turns true.
 */
package plib.PWiyunToolCase;

import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;

/**
 * 播放一个动画的节点：动画的节点是它的子节点。动画结束后isDisabled()为true；
 * onUpdate在动画结束后只通知一次onEnd监听器。
 */
public class AnimePlayer extends Node {
	Anime anime;
	boolean isEndNotified = false;
	ArrayList<IL_AnimePlayer_onEnd> listners_onEnd = new ArrayList<IL_AnimePlayer_onEnd>();

	public AnimePlayer(Anime anime) {
		this.anime = anime;
		super.addChild(anime.getNode());
	}

	public void onUpdate(float delta) {
		if (!isEndNotified && anime.isEnd()) {
			isEndNotified = true;
			// Iterates over a copy so a listener may add listeners during onEnd.
			for (IL_AnimePlayer_onEnd l : new ArrayList<IL_AnimePlayer_onEnd>(listners_onEnd)) {
				l.onEnd();
			}
		}
	}

	/**动画已经结束，可以移除了*/
	public boolean isDisabled() {
		return anime.isEnd();
	}

	public void addListner_onEnd(IL_AnimePlayer_onEnd listner) {
		listners_onEnd.add(listner);
	}
}
