/*
 * Lazily created singleton holding the 108 levels, built in code: a winding path of four levels a
 * row up the map, score marks rising with the level, and the props taught up to each level.
 */
package dyk.TGLX;

import java.util.ArrayList;

import plib.PJavaToolCase.PPoint2D;

/**关卡库*/
public class Level_Library {
	private static Level_Library _instance;
	private ArrayList<Level> levels = new ArrayList<Level>();

	private Level_Library() {
		initalData();
	}

	public static Level_Library getInstance() {
		if (_instance == null) {
			_instance = new Level_Library();
		}
		return _instance;
	}

	/**生成108个关卡：每行4个，行距136dp，单双行方向相反（蛇形路线）*/
	public void initalData() {
		ArrayList<Level> list = new ArrayList<Level>();
		for (int i = 0; i < 108; i++) {
			Level level = new Level();
			level.bianHao = i;
			int row = i / 4;
			int col = (row % 2 == 0) ? i % 4 : 3 - i % 4;
			level.position = new PPoint2D(75 + 110 * col, 80 + 136 * row);
			// 过关分随关卡上升，两星1.5倍，三星2倍
			int pass = 200 + 30 * i;
			level.targetScore = new int[] { pass, pass * 3 / 2, pass * 2 };
			// 教学关bianHao 1~6依次教 横、竖、十字、冰、加时、魔法
			for (int p = 0; p < Math.min(i, 6); p++) {
				level.props.add(Props.values()[p]);
			}
			list.add(level);
		}
		levels = list;
	}

	public Level getLevel(int bianHao) {
		return levels.get(bianHao);
	}

	public int getListSize() {
		return levels.size();
	}
}
