/*
 * The player's result on one level: stars, high score and whether the level is open. Stars and
 * high score never go down.
 */
package dyk.TGLX;

/**玩家在某一关的成绩*/
public class PlayerScore {
	public int bianHao;
	public int star;
	public int highestScore;
	public boolean isOpen;

	public PlayerScore(int bianHao) {
		this.bianHao = bianHao;
	}

	/**按这一关的三个目标分算星级（0~3），星级只升不降*/
	public void setStar(int score) {
		int newStar = 0;
		for (int mark : Level_Library.getInstance().getLevel(bianHao).targetScore) {
			if (score >= mark) {
				newStar++;
			}
		}
		if (newStar > star) {
			star = newStar;
		}
	}

	/**最高分只升不降*/
	public void setHighestScore(int score) {
		if (score > highestScore) {
			highestScore = score;
		}
	}
}
