/*
 * Lazily created singleton that tells which known screen the game runs on; the game scene moves a
 * few buttons on a 480x800 screen.
 */
package pzy.adapt;

import android.util.DisplayMetrics;

import main.RefList;

/**屏幕适配管理*/
public class AdaptManager {
	private static AdaptManager _instance;

	/**已知的分辨率*/
	public enum Resolution {
		R_480_800
	}

	/**当前的分辨率，不是已知的分辨率时为null*/
	public Resolution resolution;

	private AdaptManager() {
	}

	public static AdaptManager getInstance() {
		if (_instance == null) {
			_instance = new AdaptManager();
		}
		return _instance;
	}

	/**按主Activity的屏幕尺寸确定分辨率*/
	public void inital() {
		resolution = null;
		if (RefList.mainActivaty == null) {
			return;
		}
		DisplayMetrics dm = RefList.mainActivaty.getResources().getDisplayMetrics();
		if (dm.widthPixels == 480 && dm.heightPixels == 800) {
			resolution = Resolution.R_480_800;
		}
	}
}
