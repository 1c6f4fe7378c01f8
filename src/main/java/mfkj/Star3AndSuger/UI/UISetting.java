/*
 * Supplies the scene shown after the logo, a new start menu on each call.
 */
package mfkj.Star3AndSuger.UI;

import com.wiyun.engine.nodes.Scene;

/**界面设置*/
public class UISetting {
	/**Logo播放完后进入的场景：开始菜单*/
	public static Scene getGameStartScene() {
		return new TGLX_Start();
	}
}
