package mfkj.Star3AndSuger.UI;

import com.wiyun.engine.types.WYPoint;

/**界面元素的位置（dp）*/
public class UI_Positions {
	/**选关界面五颗体力心中第一颗的位置，其余向右每隔40dp一颗*/
	public static WYPoint WYP_PysicalStrengthUI = WYPoint.make(40, 770);
	/**游戏界面分数框的位置*/
	public static WYPoint WYP_ScoreBox = WYPoint.make(240, 460);
}
