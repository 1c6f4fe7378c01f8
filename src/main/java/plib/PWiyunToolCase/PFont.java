/*
 * Bitmap font data: a texture strip of equal cells plus the string that maps characters to cell
 * indexes, read by PFontLable.
 */
package plib.PWiyunToolCase;

import com.wiyun.engine.opengl.Texture2D;

/**
 * 位图字体：贴图是一行等宽的字格，glyphs给出各格的字符，
 * 字符c在第glyphs.indexOf(c)格，每格cellW x cellH。
 */
public class PFont {
	Texture2D texture;
	String glyphs;
	int cellW;
	int cellH;

	public PFont(Texture2D texture, String glyphs, int cellW, int cellH) {
		this.texture = texture;
		this.glyphs = glyphs;
		this.cellW = cellW;
		this.cellH = cellH;
	}
}
