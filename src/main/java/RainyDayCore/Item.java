/*
 * One candy of the board: a sprite of its kind (0-4), maybe carrying a prop shown by a mark at its
 * top-right, and a mark while it is in the chain. col/row is its cell.
 */
package RainyDayCore;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Item extends Sprite {
	final int kind;
	final Prop prop;
	int col, row;
	//连线中的标记
	private final Sprite selected = Sprite.make(Texture2D.makePNG("ui/game/item/selected.png"));

	Item(int kind, Prop prop) {
		super(Texture2D.makePNG("ui/game/item/item_" + kind + ".png"));
		this.kind = kind;
		this.prop = prop;
		if (prop != null) {
			Sprite mark = Sprite.make(Texture2D.makePNG(prop.texPath));
			mark.setPosition(getWidth() - mark.getWidth() / 2, getHeight() - mark.getHeight() / 2);
			addChild(mark);
		}
		selected.setPosition(getWidth() / 2, getHeight() / 2);
		selected.setVisible(false);
		addChild(selected);
	}

	void setSelected(boolean b) {
		selected.setVisible(b);
	}
}
