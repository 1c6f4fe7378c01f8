/*
 * A plain 2D point with public float fields, used for level positions on the map and for tutorial
 * hint positions on the board.
 */
package plib.PJavaToolCase;

public class PPoint2D {
	public float x;
	public float y;

	public PPoint2D(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
