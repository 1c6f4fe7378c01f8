/*
 * Base node that schedules tick on the engine each frame, stores the frame's seconds in delta,
 * then calls the subclass's onUpdate.
 */
package PEntityEngine;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

/**每帧调用一次onUpdate()的节点；delta为这一帧的秒数。*/
public abstract class THNode extends Node {
	protected float delta;

	public THNode() {
		schedule(new TargetSelector(this, "tick(float)", new Object[]{0f}));
	}

	/**由引擎每帧调用*/
	public void tick(float d) {
		delta = d;
		onUpdate();
	}

	public abstract void onUpdate();
}
