/*
 * Builds a hidden about panel: a semi-transparent button sprite carrying a title and a block of
 * game and support text. show(true) makes it visible, scales it from 0.8 to 1 and holds for a
 * second. Tapping the button calls show(false), which scales it up to 1.5 and then hides and
 * disables it. The isFading flag, cleared by onFadeDone at the end of each sequence, makes show
 * ignore calls while an animation runs.
 */
package mfkj.Star3AndSuger.UI;

import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

/**关于面板*/
public class About extends Node{
	/**
	 * The title sits at half the window width and y 700. The text block is set dalte_Y1 + dalte_Y2
	 * = 350 lower, at y 350.
	 */
	WYPoint panel_position = WYPoint.make(Director.getInstance().getWindowSize().width/2, 700);
	float dalte_Y1 = 200;
	float dalte_Y2 = 150;
	float dalte_X = 100;
	
	Button panel;
	
	/**标志是否正在淡出淡出*/
	boolean isFading;
	
	public About(){
		creatPanel();
	}
	
	/**创建点按时出现的关于面板*/
	private void creatPanel(){
		Sprite layer_bg = Sprite.make(Texture2D.makePNG("ui/back.png"));
		
		// The button finds onCaoDanClick on this object by name, so renaming that method breaks
		// the tap handler.
		panel = Button.make(layer_bg, null, null, null, this,
				"onCaoDanClick");//创建对话框按钮
		panel.setAlpha(200);
		panel.setPosition(240, 400);
		
		Label title = Label.make("关于");
		title.setFontSize(100);
		title.setPosition(panel_position);
		
		Label text = Label.make("");
		text.setFontSize(25);
		text.setLineWidth(400);
		text.setPosition(panel_position.x, panel_position.y - dalte_Y1 - dalte_Y2);
		text.setText("游戏名称：粉碎糖果\n" +
				"游戏类型：休闲\n" +
				"应用类型：Android\n" +
				"《示例信息技术有限公司》为\n" +
				"（糖果连线）游戏的软件著作\n" +
				"权人。《示例信息技术有限公\n" +
				"司》授权示例通信运营有限\n" +
				"公司在中国大陆从事本游戏的商业运营。\n" +
				"《示例信息技术有限公司》同时负责处\n" +
				"理本游戏运营的相关客户服务及技术支持。\n" +
				"示例信息技术有限公司\n" +
				"客服电话：000-00000000\n" +
				"客服邮箱：service@candy.example\n" +
				"游戏版本：1.0\n");
		//创建两组文字

		panel.addChild(title);
		panel.addChild(text);
		
		super.addChild(panel);
		// Starts hidden; only show(true) reveals it.
		setVisible(false);
	}

	/**控制面板淡出淡入。B：true为淡入，false为淡出*/
	public void show(boolean b){
		if(!isFading){
			/**淡入淡出的动作*/
			FiniteTimeAction action_fadeIn = ScaleTo.make(0.3f, 0.8f, 1f);
			FiniteTimeAction action_fadeOut = ScaleTo.make(0.3f, 1f, 1.5f);
			
			isFading = true;
			panel.stopAllActions();
			
			// Showing sets visibility before the scale-in so the growth is seen. Hiding scales out
			// first and only then calls setCaoDan(false), so the panel stays drawn while it grows.
			if(b){//在要求淡入的时候
				panel.setScale(0.8f);
				// The one-second DelayTime keeps isFading set after the scale-in, so a tap in that
				// second is ignored.
				panel.runAction(Sequence.make(
						CallFunc.make(new TargetSelector(this, "setCaoDan(boolean)", new Object[]{b})),
						action_fadeIn,//等面板出现
						DelayTime.make(1f),//在停留一定时间
						CallFunc.make(new TargetSelector(this, "onFadeDone(boolean)", new Object[]{b}))//等淡入完成
						));
			}else{
				panel.runAction(Sequence.make(
						action_fadeOut,//放大消失
						CallFunc.make(new TargetSelector(this, "setCaoDan(boolean)", new Object[]{b})),
						CallFunc.make(new TargetSelector(this, "onFadeDone(boolean)", new Object[]{b}))//等淡出完成
						));
			}
		}
	}
		
	/**显示和隐藏关于面板*/
	public void setCaoDan(boolean b){
		this.setVisible(b);
		setEnabled(b);
	}
	
	/**在淡出淡出完成时调用*/
	public void onFadeDone(boolean b){
		isFading = false;
	}
	
	/**点按面板所做的事情*/
	public void onCaoDanClick(){
		if(isVisible()){//其实这里可以不必有这个条件的，按钮的disabled就决定了用户不可能触发此事件
			show(false);
		}
	}
}
