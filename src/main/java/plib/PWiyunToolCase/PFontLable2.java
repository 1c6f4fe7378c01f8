/*
 * Node that draws text in a PFont2 by passing the font and text straight to the PFontLable
 * constructor.
 */
package plib.PWiyunToolCase;

/**用PFont2显示文字的节点*/
public class PFontLable2 extends PFontLable {
	public PFontLable2(PFont2 font, String text) {
		super(font, text);
	}
}
