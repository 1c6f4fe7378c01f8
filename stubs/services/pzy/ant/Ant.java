/*
 * Stand-in for the game platform's SDK (float view, leaderboard, lifecycle), which can't be had.
 * It keeps what the game tells it in public fields and prints each call on the console.
 */
package pzy.ant;

import java.util.ArrayList;

public class Ant {
	private static Ant _instance;

	/**whether the platform's float view is shown*/
	public boolean floatViewShown;
	/**whether the game is paused (onPause without onResume since)*/
	public boolean paused;
	/**scores submitted to the leaderboard, in order*/
	public ArrayList<Integer> submittedScores = new ArrayList<Integer>();

	public static Ant getInstance() {
		if (_instance == null) {
			_instance = new Ant();
		}
		return _instance;
	}

	public void showOrHideFloatView(boolean show) {
		floatViewShown = show;
		System.out.println("[Ant] float view " + (show ? "shown" : "hidden"));
	}

	public void onGameInital() {
		System.out.println("[Ant] game started");
	}

	public void onPause() {
		paused = true;
		System.out.println("[Ant] game paused");
	}

	public void onResume() {
		paused = false;
		System.out.println("[Ant] game resumed");
	}

	public void onGameExit() {
		System.out.println("[Ant] game exited");
	}

	public void submitScore(int score) {
		submittedScores.add(score);
		System.out.println("[Ant] score submitted: " + score);
	}
}
