/*
 * Builds a text node from a PFont; setText rebuilds one clipped sprite for each known character,
 * and the node size follows the text.
 */
package plib.PWiyunToolCase;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * 用位图字体显示文字的节点：每个字符一个精灵，从左到右排列；
 * 字体中没有的字符跳过。大小为总宽 x 字格高。
 */
public class PFontLable extends Node {
	PFont font;
	String text;
	ArrayList<Sprite> glyphSprites = new ArrayList<Sprite>();

	public PFontLable(PFont font, String text) {
		this.font = font;
		setText(text);
	}

	/**换成新的文字并重画*/
	public void setText(String text) {
		this.text = text;
		for (Sprite s : glyphSprites) {
			super.removeChild(s, true);
		}
		glyphSprites.clear();

		int x = 0;
		for (int i = 0; i < text.length(); i++) {
			// If glyphs repeats a character, the first match wins.
			int index = font.glyphs.indexOf(text.charAt(i));
			if (index < 0) {
				continue;
			}
			Sprite s = Sprite.make(font.texture);
			// The clip selects a cell along the strip: index 3 with cellW 20 takes x from 60 to
			// 80.
			s.setClipRect(WYRect.make(index * font.cellW, 0, font.cellW, font.cellH), true);
			s.setPosition(x + font.cellW / 2f, font.cellH / 2f);
			super.addChild(s);
			glyphSprites.add(s);
			x += font.cellW;
		}
		// Empty text, or text of only unknown characters, gives width 0.
		setContentSize(x, font.cellH);
	}

	@Override
	protected String describe() {
		return text;
	}
}
