/*
 * Mutable integer x/y pair; JGObject reads it as an image's width and height.
 */
package zenvalin;

public class JGPoint {
	public int x, y;

	public JGPoint(int p_x, int p_y) {
		x = p_x;
		y = p_y;
	}
}
