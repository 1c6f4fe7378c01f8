/*
 * Plays the game from standard input until its end or "quit": tap X Y; drag X1 Y1 X2 Y2 ...;
 * back; wait S (game seconds); sleep S (real seconds); show (text picture); pause; resume; quit.
 * With -Dplay.data=DIR the app's private files are copied in from DIR before the start and out
 * to it at the end, so saves last between launches.
 */
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherSession {
	@Test
	public void play() throws Exception {
		String data = System.getProperty("play.data");
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		if (data != null) {
			copy(new File(data), files);
		}
		Player player = new Player();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while (!player.ended() && (line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			float[] n = new float[w.length - 1];
			for (int i = 1; i < w.length; i++) {
				n[i - 1] = Float.parseFloat(w[i]);
			}
			switch (w[0]) {
			case "tap": player.tap(n[0], n[1]); break;
			case "drag": player.drag(n); break;
			case "back": player.back(); break;
			case "wait": player.waitFor(n[0]); break;
			case "sleep": player.sleep(n[0]); break;
			case "show": System.out.print(player.show()); break;
			case "pause": player.pause(); break;
			case "resume": player.resume(); break;
			case "quit": player.quit(); break;
			default: System.out.println("unknown command: " + w[0]);
			}
		}
		player.quit();
		if (data != null) {
			copy(files, new File(data));
		}
	}

	private static void copy(File from, File to) throws IOException {
		to.mkdirs();
		File[] list = from.listFiles();
		for (File f : list == null ? new File[0] : list) {
			if (f.isFile()) {
				Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
