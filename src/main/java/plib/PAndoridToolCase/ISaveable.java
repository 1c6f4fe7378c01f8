/*
 * Something that PSaveLoadHelper writes into and reads from the one save file, in list order.
 */
package plib.PAndoridToolCase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**可以被存档的对象*/
public interface ISaveable {
	/**把自己的数据写进存档*/
	void save(DataOutputStream out) throws IOException;
	/**从存档读回自己的数据，数据不对时抛出IOException*/
	void load(DataInputStream in) throws IOException;
	/**恢复默认值（游戏初始数据）*/
	void setToDefault();
}
