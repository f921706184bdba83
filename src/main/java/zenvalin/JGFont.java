package zenvalin;

public class JGFont {
	/** Face name, null for the default face. */
	public final String name;
	/** A java.awt.Font style. */
	public final int style;
	public final double size;

	public JGFont(String p_name, int p_style, double p_size) {
		name = p_name;
		style = p_style;
		size = p_size;
	}

	public double getSize() {
		return size;
	}
}
