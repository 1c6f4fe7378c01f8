/*
 * Turns each logo path, in display order, into a PNG texture on every getLogos call, so each call
 * loads the images again.
 */
package pzy.logo;

import com.wiyun.engine.opengl.Texture2D;

/**游戏开始时依次显示的Logo*/
public class LogoManager {
	static LogoManager instance;

	/**Logo图片，按显示顺序*/
	String[] logoPaths = {"ui/logo/logo1.png"};

	public static LogoManager getInstance() {
		if (instance == null) {
			instance = new LogoManager();
		}
		return instance;
	}

	public Texture2D[] getLogos() {
		Texture2D[] logos = new Texture2D[logoPaths.length];
		for (int i = 0; i < logoPaths.length; i++) {
			logos[i] = Texture2D.makePNG(logoPaths[i]);
		}
		return logos;
	}
}
