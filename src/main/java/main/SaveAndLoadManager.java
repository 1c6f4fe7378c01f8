/*
 * Lazily created singleton that passes load, save and reset calls to one PSaveLoadHelper. The
 * helper is built from MainSetting's file name and saveables list and from the activity in
 * RefList.
 */
package main;

import plib.PAndoridToolCase.PSaveLoadHelper;

/**PSystem各种对存档进行读取、保存、同步的系统接口*/
public class SaveAndLoadManager {
	private static SaveAndLoadManager _instance;
	private PSaveLoadHelper helper;//辅助SaveAndLoadManager加载文件的帮助类
	/**
	 * Reads RefList when constructed, so a first getInstance call before PSystem.inital gives the
	 * helper a null activity.
	 */
	private SaveAndLoadManager(){
		//初始化
		helper = new PSaveLoadHelper(MainSetting.saveFileName, RefList.mainActivaty, MainSetting.saveables);
	}
	public static SaveAndLoadManager getInstance(){
		if(_instance == null){
			_instance = new SaveAndLoadManager();
		}
		return _instance;
	}
	
	/**读取存档和默认值。当游戏在应用程序运行的时候读取时，就用这个方法*/
	public void loadAtApplicationRun(){
		helper.loadAtApplicationRun();
	}
	
	/**在游戏需要保存时调用它*/
	public void save(){
		helper.save();
		System.out.println("已存档");
	}
	
	/**在游戏需要读取存档时调用它*/
	public boolean load(){
		return helper.load();
	}

	/**当游戏想要直接使用默认值时，只需要调用这个方法即可*/
	public void setToDefault(){
		helper.setToDefault();
	}
}
