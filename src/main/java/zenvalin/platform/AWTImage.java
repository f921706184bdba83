package zenvalin.platform;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import zenvalin.JGColor;
import zenvalin.JGImage;
import zenvalin.JGPoint;
import zenvalin.impl.ZenvaLinError;

/** The AWT picture behind JGImage: the engine loads and holds every image through it. */
public class AWTImage implements JGImage {
	/** Loaded files by resource path, so that one file serves several images. */
	private static final Map<String, BufferedImage> loaded = new HashMap<>();

	final BufferedImage img;

	public AWTImage(BufferedImage p_img) {
		img = p_img;
	}

	/** p_fileName: a resource path. */
	public JGImage loadImage(String p_fileName) {
		// The cache is keyed by the exact path string. purgeImage only drops the entry, and images
		// already made keep their pixels.
		BufferedImage image = loaded.get(p_fileName);
		if (image == null) {
			URL url = AWTImage.class.getResource(p_fileName);
			if (url == null) {
				throw new ZenvaLinError("Media file not found: " + p_fileName, true);
			}
			try {
				ImageIO.setUseCache(false); // a sandboxed applet may write no cache file
				image = ImageIO.read(url);
			} catch (IOException e) {
				throw new ZenvaLinError("Cannot read image " + p_fileName + ": " + e, true);
			}
			// ImageIO.read returns null when no installed reader handles the file.
			if (image == null) {
				throw new ZenvaLinError("Cannot read image " + p_fileName + ": no reader for its format", true);
			}
			loaded.put(p_fileName, image);
		}
		return new AWTImage(image);
	}

	public void purgeImage(String p_fileName) {
		loaded.remove(p_fileName);
	}

	public JGPoint getSize() {
		return new JGPoint(img.getWidth(), img.getHeight());
	}

	/** Whether pixel p_ndx (row by row) has no transparency. */
	public boolean isOpaque(int p_ndx) {
		// Alpha is the top byte of the ARGB int. The unsigned shift keeps 0xff as 255, not -1.
		// With width 16, index 35 is x 3, y 2.
		return img.getRGB(p_ndx % img.getWidth(), p_ndx / img.getWidth()) >>> 24 == 255;
	}

	public JGImage flip(boolean p_horizontal, boolean p_vertical) {
		AffineTransform t = new AffineTransform();
		t.translate(p_horizontal ? img.getWidth() : 0, p_vertical ? img.getHeight() : 0);
		// Transforms apply last-added first: x is negated and then shifted by the width, so column
		// x lands at width - x. For width 16, column 0 covers 15..16 and column 15 covers 0..1.
		t.scale(p_horizontal ? -1 : 1, p_vertical ? -1 : 1);
		return transform(t, img.getWidth(), img.getHeight());
	}

	/** Rotates clockwise about the centre; a quarter turn swaps width and height. */
	public JGImage rotate(int p_degrees) {
		// Any angle that is not a multiple of 180 swaps the sides, including 45. There the corners
		// fall outside the output and are cut off.
		boolean swap = p_degrees % 180 != 0;
		int width = swap ? img.getHeight() : img.getWidth();
		int height = swap ? img.getWidth() : img.getHeight();
		// Read these steps bottom to top. First the source centre moves to the origin, then it
		// turns, then it moves to the centre of the output, whose sides swap for a quarter turn.
		// For 32×16 at 90 degrees the output is 16×32 with centre (8, 16).
		AffineTransform t = AffineTransform.getTranslateInstance(width / 2.0, height / 2.0);
		t.rotate(Math.toRadians(p_degrees));
		t.translate(-img.getWidth() / 2.0, -img.getHeight() / 2.0);
		return transform(t, width, height);
	}

	public JGImage scale(int p_width, int p_height) {
		// Double division, so scaling 16 to 24 gives 1.5 rather than 1.
		return transform(AffineTransform.getScaleInstance((double) p_width / img.getWidth(),
				(double) p_height / img.getHeight()), p_width, p_height);
	}

	public JGImage crop(int p_x, int p_y, int p_width, int p_height) {
		// The subimage shares its pixel data with this image.
		return new AWTImage(img.getSubimage(p_x, p_y, p_width, p_height));
	}

	/** A copy in the screen's format; pixels of p_transparentColor (when not null) become transparent,
	 * and without p_useAlpha pixels with an alpha below p_ndx do too. */
	public JGImage toDisplayCompatible(int p_ndx, JGColor p_transparentColor, boolean p_useAlpha, boolean p_ignoreCache) {
		BufferedImage out = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration().createCompatibleImage(img.getWidth(), img.getHeight(),
						p_useAlpha ? Transparency.TRANSLUCENT : Transparency.BITMASK);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				int rgb = img.getRGB(x, y);
				// Only the RGB bits are compared and the pixel's alpha is ignored. The colour
				// (255, 0, 255) compares as 0xff00ff.
				boolean clear = p_transparentColor != null && (rgb & 0xffffff)
						== (p_transparentColor.r << 16 | p_transparentColor.g << 8 | p_transparentColor.b);
				// && binds tighter than ||. Matching pixels always become 0, which is transparent
				// black. Low alpha is cut only without p_useAlpha, because a BITMASK image has no
				// partial alpha.
				out.setRGB(x, y, clear || !p_useAlpha && rgb >>> 24 < p_ndx ? 0 : rgb);
			}
		}
		return new AWTImage(out);
	}

	private JGImage transform(AffineTransform p_transform, int p_width, int p_height) {
		// ARGB, so any part of the output that the transform leaves uncovered stays transparent.
		BufferedImage out = new BufferedImage(p_width, p_height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(img, p_transform, null);
		g.dispose();
		return new AWTImage(out);
	}
}
