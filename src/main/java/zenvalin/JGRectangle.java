/*
 * Mutable integer box: a position plus width and height, as JGObject.getImageBBox builds it.
 */
package zenvalin;

public class JGRectangle {
	public int x, y, width, height;

	public JGRectangle(int p_x, int p_y, int p_width, int p_height) {
		x = p_x;
		y = p_y;
		width = p_width;
		height = p_height;
	}
}
