/*
 * Shared static holder for the activity that PSystem.inital stores.
 */
package main;

import android.app.Activity;

public class RefList {
	//MainActivaty的引用
	public static Activity mainActivaty;
}
