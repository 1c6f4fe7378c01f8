/*
 * Builds a hidden credits panel: a semi-transparent button sprite holding a title and two rows,
 * each an image with a label beside it. setCaoDanShow(true) makes it visible, scales it from 0.8
 * to 1 and holds for a second. Tapping the button calls setCaoDanShow(false), which scales it up
 * to 1.5 and then hides and disables the node. isFading is set when a sequence starts and cleared
 * by onFadeDone at its end, so requests that arrive mid-animation are dropped rather than queued.
 */
package mfkj.Star3AndSuger.UI;

import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

/**草蛋的名单*/
public class CaoDan extends Node{
	WYPoint caodan_position = WYPoint.make(240, 600);
	float dalte_Y1 = 200;
	float dalte_Y2 = 150;
	float dalte_X = 100;
	
	Button caodan;
	
	/**标志是否正在淡出淡出*/
	boolean isFading;
	
	public CaoDan(){
		creatCaoDan();
	}
	
	/**创建草蛋点按时出现的名单*/
	private void creatCaoDan(){
		Sprite layer_bg = Sprite.make(Texture2D.makePNG("ui/back.png"));
		
		// The button calls onCaoDanClick on this object by name, so that method must keep its name
		// and stay public.
		caodan = Button.make(layer_bg, null, null, null, this,
				"onCaoDanClick");//创建对话框按钮
		caodan.setAlpha(200);
		caodan.setPosition(240, 400);
		
		
		Label caodan_label = Label.make("Created By");
		caodan_label.setFontSize(100);
		Sprite dyk = Sprite.make(Texture2D.makePNG("ui/dyk.png"));
		Label dyk_label= Label.make("Dev A");
		dyk_label.setFontSize(80);
		Sprite pzy = Sprite.make(Texture2D.makePNG("ui/pzy.png"));
		Label pzy_label = Label.make("Dev B");
		pzy_label.setFontSize(80);
		
		// Forces the pzy image to 100 by 100 whatever its texture size. For example, a 200-wide
		// texture gets x scale 0.5. The dyk image keeps its own size.
		pzy.setScale(100 / pzy.getWidth(), 100 / pzy.getHeight());

		//设置标题位置
		caodan_label.setPosition(caodan_position );

		//设置两组图片和文字的位置
		dyk.setPosition(caodan_position.x - dalte_X, caodan_position.y - dalte_Y1 - dalte_Y2);
		dyk_label.setPosition(caodan_position.x + dalte_X, caodan_position.y - dalte_Y1 - dalte_Y2);
		
		pzy.setPosition(caodan_position.x - dalte_X, caodan_position.y - dalte_Y1 );
		pzy_label.setPosition(caodan_position.x + dalte_X, caodan_position.y - dalte_Y1);

		
		caodan.addChild(caodan_label);
		caodan.addChild(dyk_label);
		caodan.addChild(pzy_label);
		caodan.addChild(dyk);
		caodan.addChild(pzy);
		
		super.addChild(caodan);
		setVisible(false);
	}

	/**控制草蛋淡出淡入。B：true为淡入，false为淡出*/
	public void setCaoDanShow(boolean b){
		if(!isFading){
			/**淡入淡出的动作*/
			FiniteTimeAction action_fadeIn = ScaleTo.make(0.3f, 0.8f, 1f);
			FiniteTimeAction action_fadeOut = ScaleTo.make(0.3f, 1f, 1.5f);
			
			isFading = true;
			caodan.stopAllActions();
			
			// Showing sets visibility before scaling in. Hiding scales out before
			// setCaoDan(false), so the panel stays drawn while it grows.
			if(b){//在要求淡入的时候
				caodan.setScale(0.8f);
				// The one-second DelayTime keeps isFading set after the scale-in, so a tap in that
				// second does nothing.
				caodan.runAction(Sequence.make(
						CallFunc.make(new TargetSelector(this, "setCaoDan(boolean)", new Object[]{b})),
						action_fadeIn,//等面板出现
						DelayTime.make(1f),//在停留一定时间
						CallFunc.make(new TargetSelector(this, "onFadeDone(boolean)", new Object[]{b}))//等淡入完成
						));
			}else{
				caodan.runAction(Sequence.make(
						action_fadeOut,//放大消失
						CallFunc.make(new TargetSelector(this, "setCaoDan(boolean)", new Object[]{b})),
						CallFunc.make(new TargetSelector(this, "onFadeDone(boolean)", new Object[]{b}))//等淡出完成
						));
			}
		}
	}
		
	/**显示和隐藏草蛋的名单*/
	public void setCaoDan(boolean b){
		this.setVisible(b);
		setEnabled(b);
	}
	
	/**在淡出淡出完成时调用*/
	public void onFadeDone(boolean b){
		isFading = false;
	}
	
	/**点按草蛋所做的事情*/
	public void onCaoDanClick(){
		if(isVisible()){//其实这里可以不必有这个条件的，按钮的disabled就决定了用户不可能触发此事件
			setCaoDanShow(false);
		}
	}
}
