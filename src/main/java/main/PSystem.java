/*
 * Static entry points the host activity calls across the game's lifecycle. inital stores the
 * activity in RefList, onGameStart loads or resets the save and then prepares the level,
 * activation, adapt and Ant singletons, and onGameEnd saves. inital must come first, because the
 * save manager is built from the stored activity the first time it is used.
 */
package main;

import android.app.Activity;

import dyk.TGLX.Level_Library;
import dyk.TGLX.PlayerScore_Library;

import pzy.activation.ActivationManager;
import pzy.adapt.AdaptManager;
import pzy.ant.Ant;

/**这个类是PSystem的主接口，用于与其他类交互，实际上，这里只保留一些简单的方法。*/
public class PSystem {
	/**初始化系统，需要一个MainActivity的引用*/
	public static void inital(Activity mainActivaty){
		RefList.mainActivaty = mainActivaty;
		inited = true;
	}
	
	/**以下的方法，都是各种在游戏运行中需要知道的系统状态。在适当的时候，需要调用这些Listener处理一些数据*/
	public static void onGameStart(){
		//先检测PSystem是否被初始化？
		if(!inited){
			// Only prints a warning; the method carries on regardless.
			System.out.println("【错误】PSysytem在调用onGameStart()之前尚未初始化");
		}
		
		//在游戏开始时，读取存档或使用默认值
		if(!MainSetting.doNotReadSave){
			SaveAndLoadManager.getInstance().loadAtApplicationRun();
		}else{
			SaveAndLoadManager.getInstance().setToDefault();
		}
		
		
		/**当在游戏开始的时候，一些数据的初始化还是必要的*/
		Level_Library.getInstance().initalData();
		ActivationManager.getInstance().inital();
		AdaptManager.getInstance().inital();
		Ant.getInstance().onGameInital();
		
		//检查玩家分数数据，不正确时重建
		// The check runs after loading, so score data that fails it is rebuilt instead of used.
		if(!PlayerScore_Library.getInstance().check()){
			PlayerScore_Library.getInstance().rebuild();
		}
	}
	public static void onPause(){
		Ant.getInstance().onPause();
	}
	public static void onResume(){
		Ant.getInstance().onResume();
	}
	
	public static void onGameEnd(){
		Ant.getInstance().onGameExit();
		SaveAndLoadManager.getInstance().save();
	}
	
	
	
	public static boolean inited;
}
