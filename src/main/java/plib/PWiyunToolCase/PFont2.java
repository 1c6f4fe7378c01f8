/*
 * Subclass that adds nothing and is built exactly like PFont.
 */
package plib.PWiyunToolCase;

import com.wiyun.engine.opengl.Texture2D;

/**与PFont相同的位图字体*/
public class PFont2 extends PFont {
	public PFont2(Texture2D texture, String glyphs, int cellW, int cellH) {
		super(texture, glyphs, cellW, cellH);
	}
}
