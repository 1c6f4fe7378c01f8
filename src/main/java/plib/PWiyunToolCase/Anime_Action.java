/*
 * Animation that ends once its node has no running actions.
 */
package plib.PWiyunToolCase;

import com.wiyun.engine.nodes.Node;

/**节点上的动作全部完成时结束的动画*/
public class Anime_Action extends Anime {
	public Anime_Action(Node node) {
		super(node);
	}

	@Override
	public boolean isEnd() {
		return !node.hasRunningAction();
	}
}
