/*
 * Holds the start-up settings the save system reads: a flag choosing between loading the save file
 * and resetting to defaults, the save file name, and the list of ISaveable objects that are saved
 * and loaded together.
 */
package main;

import dyk.TGLX.PlayerScore_Library;
import dyk.TGLX.UserData;

import java.util.ArrayList;

import plib.PAndoridToolCase.ISaveable;

import pzy.activation.ActivationManager;

/**这个类是用于保存游戏主类中各种变量的实体，如save文件名称；实际上是一份初始化数据。
 * 要一想修改某些变量的初始值，就在这里改，PSystem会按照这些设置去初始化各个系统。
 */
public class MainSetting {
	/**设置游戏是否读取保存，当这个值为false（默认）时，会直接使用Save里的数据；如果这个值设置为true，
	 * 游戏会使用程序的默认值来设置（游戏初始数据），这个变量可以用于紧急测试或临时的默认值测试使用，
	 * 平时应默认为false。
	 */
	public static boolean doNotReadSave = false;
	
	
	/**设置游戏的存档文件名称*/
	public static String saveFileName = "pzy.RainyDay.save";
	
	/**设置哪些Library和数据库可以被存档*/
	public static ArrayList<ISaveable> saveables = new ArrayList<ISaveable>();
	static {
		// Filled once when the class loads; SaveAndLoadManager hands this same list to its helper.
		saveables.add(PlayerScore_Library.getInstance());
		saveables.add(UserData.getInstance());
		saveables.add(ActivationManager.getInstance());
	}
}
