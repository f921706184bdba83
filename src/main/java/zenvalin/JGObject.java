package zenvalin;

import zenvalin.platform.JGEngine;

/** A game object: it is in the engine from its construction until remove(), shows an image or an
 * animation of the media table, and is moved and painted by the engine each frame. */
public class JGObject {
	/** The running engine. */
	public static JGEngine eng;

	private static int nextId = 0;

	public double x, y, xspeed, yspeed;
	public int colid;

	private final String name;
	private String gfx;
	private double animPos;
	private boolean alive = true;

	/** p_uniqueId: a running number is added to the name; without it an object of the same name is
	 * replaced. p_gfx: an image or animation name, or null for none. */
	public JGObject(String p_name, boolean p_uniqueId, double p_x, double p_y, int p_collisionId, String p_gfx) {
		name = p_uniqueId ? p_name + nextId++ : p_name;
		x = p_x;
		y = p_y;
		colid = p_collisionId;
		setAnim(p_gfx);
		eng.addObject(this);
	}

	public String getName() {
		return name;
	}

	/** Called each frame after the animation steps on. */
	public void move() {
	}

	/** Called each frame after the object's image is drawn. */
	public void paint() {
	}

	public void remove() {
		if (alive) {
			alive = false;
			eng.removeObject(this);
		}
	}

	public boolean isAlive() {
		return alive;
	}

	/** Shows the animation (or the image) of that name from its first frame. */
	public void setAnim(String p_anim) {
		if (p_anim != null && eng.getAnimation(p_anim) == null) {
			eng.getImage(p_anim);
		}
		gfx = p_anim;
		animPos = 0;
	}

	/** Steps the animation on by its speed. */
	public void stepAnim() {
		JGEngine.Animation anim = eng.getAnimation(gfx);
		if (anim != null) {
			animPos += anim.speed;
		}
	}

	/** The image shown now: the current frame of the animation, or the image. */
	public String getImageName() {
		JGEngine.Animation anim = eng.getAnimation(gfx);
		return anim == null ? gfx : anim.frames[(int) animPos % anim.frames.length];
	}

	public JGRectangle getImageBBox() {
		String image = getImageName();
		JGPoint size = image == null ? new JGPoint(0, 0) : eng.getImage(image).getSize();
		return new JGRectangle((int) x, (int) y, size.x, size.y);
	}
}
