/*
 * Lazily created singleton holding the music and sound switches, both on by default, saved with
 * the game.
 */
package dyk.TGLX;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import plib.PAndoridToolCase.ISaveable;

/**用户设置：音效、背景音乐开关*/
public class UserData implements ISaveable {
	private static UserData _instance;
	public boolean isVolOn = true;
	public boolean isBg_MusicOn = true;

	private UserData() {
	}

	public static UserData getInstance() {
		if (_instance == null) {
			_instance = new UserData();
		}
		return _instance;
	}

	@Override
	public void save(DataOutputStream out) throws IOException {
		out.writeBoolean(isVolOn);
		out.writeBoolean(isBg_MusicOn);
	}

	@Override
	public void load(DataInputStream in) throws IOException {
		isVolOn = in.readBoolean();
		isBg_MusicOn = in.readBoolean();
	}

	@Override
	public void setToDefault() {
		isVolOn = true;
		isBg_MusicOn = true;
	}
}
