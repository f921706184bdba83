/*
 * Image operations: load and purge by file name, size and opacity queries, and transforms that
 * each return an image.
 */
package zenvalin;

public interface JGImage {
	JGImage loadImage(String p_fileName);
	void purgeImage(String p_fileName);
	JGPoint getSize();
	boolean isOpaque(int p_ndx);
	JGImage flip(boolean p_horizontal,boolean p_vertical);
	JGImage rotate(int p_degrees);
	JGImage scale(int p_width,int p_height);
	JGImage crop(int p_x,int p_y,int p_width,int p_height);
	JGImage toDisplayCompatible(int p_ndx,JGColor p_transparentColor,boolean p_useAlpha,boolean p_ignoreCache);
}
