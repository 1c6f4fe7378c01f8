/*
 * The start command's entry: runs LauncherSession (a Robolectric run of the game driven by
 * standard input) and exits, since Robolectric's main thread is not a daemon.
 */
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Launcher {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(LauncherSession.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
