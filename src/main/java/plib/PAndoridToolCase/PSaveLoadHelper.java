/*
 * Saves every ISaveable of a list, in list order, into one file of the activity's private files
 * and reads them back from it; falls back to the defaults when that file can't be read.
 */
package plib.PAndoridToolCase;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**存档读写的帮助类*/
public class PSaveLoadHelper {
	private String fileName;
	private Activity activity;
	private ArrayList<ISaveable> saveables;

	public PSaveLoadHelper(String fileName, Activity activity, ArrayList<ISaveable> saveables) {
		this.fileName = fileName;
		this.activity = activity;
		this.saveables = saveables;
	}

	/**读取存档，读不出来时使用默认值*/
	public void loadAtApplicationRun() {
		if (!load()) {
			setToDefault();
		}
	}

	/**把所有ISaveable写进存档文件*/
	public void save() {
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
				activity.openFileOutput(fileName, Context.MODE_PRIVATE)))) {
			for (ISaveable s : saveables) {
				s.save(out);
			}
		} catch (IOException e) {
			System.out.println("【错误】存档失败：" + e);
		}
	}

	/**读取存档，文件不存在或读不出来时返回false*/
	public boolean load() {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(activity.openFileInput(fileName)))) {
			for (ISaveable s : saveables) {
				s.load(in);
			}
			return true;
		} catch (Exception e) {
			// 文件不存在、被截断或数据不对
			System.out.println("【提示】无法读取存档：" + e);
			return false;
		}
	}

	/**所有ISaveable恢复默认值*/
	public void setToDefault() {
		for (ISaveable s : saveables) {
			s.setToDefault();
		}
	}
}
