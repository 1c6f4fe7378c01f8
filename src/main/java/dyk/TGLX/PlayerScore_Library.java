/*
 * Lazily created singleton holding one PlayerScore a level, saved with the game. Level 0 is open
 * from the start; check() tells whether loaded data fits the levels and rebuild() starts afresh.
 */
package dyk.TGLX;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import plib.PAndoridToolCase.ISaveable;

/**玩家成绩库*/
public class PlayerScore_Library implements ISaveable {
	private static PlayerScore_Library _instance;
	private ArrayList<PlayerScore> scores = new ArrayList<PlayerScore>();

	private PlayerScore_Library() {
		rebuild();
	}

	public static PlayerScore_Library getInstance() {
		if (_instance == null) {
			_instance = new PlayerScore_Library();
		}
		return _instance;
	}

	public PlayerScore getPlayerScore(int bianHao) {
		return scores.get(bianHao);
	}

	/**已开启的最高一关的编号*/
	public int getLatestBianHao() {
		// The scan stops above index 0; 0 is returned by default whether or not it is open, and
		// also for an empty list.
		for (int i = scores.size() - 1; i > 0; i--) {
			if (scores.get(i).isOpen) {
				return i;
			}
		}
		return 0;
	}

	/**检查数据是否与关卡相符：数量、第一关开启、星级在0~3*/
	public boolean check() {
		// The size test comes first, so get(0) runs only when the counts match.
		if (scores.size() != Level_Library.getInstance().getListSize() || !scores.get(0).isOpen) {
			return false;
		}
		for (PlayerScore ps : scores) {
			if (ps.star < 0 || ps.star > 3) {
				return false;
			}
		}
		return true;
	}

	/**为所有关卡重新生成成绩数据，只开启第一关*/
	public void rebuild() {
		ArrayList<PlayerScore> list = new ArrayList<PlayerScore>();
		// The level count comes from Level_Library, so that singleton is built here if it does not
		// exist yet.
		for (int i = 0; i < Level_Library.getInstance().getListSize(); i++) {
			list.add(new PlayerScore(i));
		}
		list.get(0).isOpen = true;
		scores = list;
	}

	@Override
	public void save(DataOutputStream out) throws IOException {
		// The layout is an int count, then for each level an int star, an int highestScore and a
		// boolean isOpen; load reads them in the same order.
		out.writeInt(scores.size());
		for (PlayerScore ps : scores) {
			out.writeInt(ps.star);
			out.writeInt(ps.highestScore);
			out.writeBoolean(ps.isOpen);
		}
	}

	@Override
	public void load(DataInputStream in) throws IOException {
		// The count is taken as written; check is what rejects a wrong count or a star outside 0
		// to 3.
		int n = in.readInt();
		ArrayList<PlayerScore> list = new ArrayList<PlayerScore>();
		for (int i = 0; i < n; i++) {
			// bianHao comes from the position in the file and is not stored.
			PlayerScore ps = new PlayerScore(i);
			ps.star = in.readInt();
			ps.highestScore = in.readInt();
			ps.isOpen = in.readBoolean();
			list.add(ps);
		}
		scores = list;
	}

	@Override
	public void setToDefault() {
		rebuild();
	}
}
