/*
 * Immutable RGB colour whose three integer components are set once, either directly or scaled from
 * fractions.
 */
package zenvalin;

public class JGColor {
	public static final JGColor white = new JGColor(255, 255, 255);
	public static final JGColor black = new JGColor(0, 0, 0);

	public final int r, g, b;

	/** Components from 0 to 255. */
	public JGColor(int p_r, int p_g, int p_b) {
		r = p_r;
		g = p_g;
		b = p_b;
	}

	/** Components from 0.0 to 1.0. */
	public JGColor(double p_r, double p_g, double p_b) {
		// Each fraction is scaled by 255 and rounded, so 0.5 gives Math.round(127.5) = 128.
		this((int) Math.round(p_r * 255), (int) Math.round(p_g * 255), (int) Math.round(p_b * 255));
	}
}
