/*
 * Base for animations hosted by AnimePlayer: it wraps one node and reports completion through
 * isEnd.
 */
package plib.PWiyunToolCase;

import com.wiyun.engine.nodes.Node;

/**由AnimePlayer播放的一个动画：持有一个节点，并能判断动画是否结束。*/
public abstract class Anime {
	protected Node node;

	public Anime(Node node) {
		this.node = node;
	}

	public Node getNode() {
		return node;
	}

	/**动画是否已经结束*/
	public abstract boolean isEnd();
}
