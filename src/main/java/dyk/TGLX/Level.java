/*
 * One level of the map: its number, its place on the map in dp, its three score marks and the
 * props it drops.
 */
package dyk.TGLX;

import java.util.ArrayList;

import plib.PJavaToolCase.PPoint2D;

/**关卡数据*/
public class Level {
	/**编号，从0开始*/
	public int bianHao;
	/**关卡按钮在地图上的位置（dp）*/
	public PPoint2D position;
	/**三个目标分：[0]过关，[1]两星，[2]三星*/
	public int[] targetScore;
	/**这一关会出现的道具*/
	public ArrayList<Props> props = new ArrayList<Props>();
}
