package zenvalin.platform;

import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import zenvalin.JGColor;
import zenvalin.JGFont;
import zenvalin.JGImage;
import zenvalin.JGObject;
import zenvalin.JGRectangle;
import zenvalin.impl.ZenvaLinError;

/** The zenvalin engine: an applet that runs the game's frames and states, its objects, tile map,
 * media, keyboard, mouse and sound. A game extends it and overrides initCanvas, initGame, doFrame
 * and paintFrame; it starts as a desktop program with initEngine or as an applet with
 * initEngineApplet. */
public class JGEngine extends Applet implements Runnable {
	private static final long serialVersionUID = 1L;

	/** An animation of the media table: the image names of its frames, and the frames it steps on
	 * each engine frame. */
	public static class Animation {
		public final String[] frames;
		public final double speed;

		Animation(String[] p_frames, double p_speed) {
			frames = p_frames;
			speed = p_speed;
		}
	}

	private int tilesX = 10, tilesY = 10, tileW = 16, tileH = 16;
	private JGColor fgColor = JGColor.white, bgColor = JGColor.black, color = fgColor;
	private JGFont defaultFont = new JGFont(null, Font.PLAIN, 12), font = defaultFont;
	private double frameRate = 35, maxFrameSkip = 4;

	private BufferedImage buffer;
	private Graphics2D g;
	private Thread thread;
	private volatile boolean running, alive;
	private String gameState = "", nextGameState;

	/** Objects by name, so that they are drawn in name order; also the lock of a frame. */
	private final TreeMap<String, JGObject> objects = new TreeMap<>();

	private char[][] tiles = new char[0][0];
	private int pfTilesX, pfTilesY, xofs, yofs;
	private String outOfBoundsTile = " ";

	private final AWTImage loader = new AWTImage(null);
	private final Map<String, JGImage> images = new HashMap<>();
	private final Map<String, String> tileImages = new HashMap<>();
	private final Map<String, Animation> animations = new HashMap<>();
	private final Map<String, URL> clips = new HashMap<>();
	private final Map<String, Clip> channels = new HashMap<>();
	/** The clip that loops on each channel. */
	private final Map<String, String> loops = new HashMap<>();
	private boolean audioEnabled = true;

	private volatile char lastKeyChar;
	private final Set<Integer> keys = ConcurrentHashMap.newKeySet();
	private volatile int mouseX, mouseY;
	/** Buttons held, pressed since the last frame, and as the current frame sees them. */
	private final boolean[] buttonsHeld = new boolean[4], buttonsPressed = new boolean[4], buttons = new boolean[4];

	private final Random random = new Random();

	/** The desktop start: a window of that size holding the engine, then init() and start(). */
	public void initEngine(int p_width, int p_height) {
		Frame frame = new Frame(getClass().getSimpleName());
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				stop();
				destroy();
				System.exit(0);
			}
		});
		setPreferredSize(new Dimension(p_width, p_height));
		frame.add(this);
		frame.pack();
		frame.setResizable(false);
		frame.setVisible(true);
		init();
		start();
		requestFocus();
	}

	/** The applet start: the host calls init(), start(), stop() and destroy(). */
	public void initEngineApplet() {
	}

	@Override
	public void init() {
		// Set before initCanvas, so the game's overrides already see this engine.
		JGObject.eng = this;
		initCanvas();
		setPreferredSize(new Dimension(viewWidth(), viewHeight()));
		buffer = new BufferedImage(viewWidth(), viewHeight(), BufferedImage.TYPE_INT_RGB);
		// Without this, Tab would move focus and never reach the key listener.
		setFocusTraversalKeysEnabled(false);
		Input input = new Input();
		addKeyListener(input);
		addMouseListener(input);
		addMouseMotionListener(input);
		alive = true;
		// The thread name "zenvalin" is what the applet test looks for after destroy().
		thread = new Thread(this, "zenvalin");
		thread.start();
	}

	@Override
	public void start() {
		running = true;
	}

	@Override
	public void stop() {
		running = false;
	}

	/** Ends the game thread. */
	@Override
	public void destroy() {
		// run() checks alive on each pass, so the join returns after at most one frame or sleep.
		alive = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching the exception cleared.
			Thread.currentThread().interrupt();
		}
	}

	/** Sets the canvas with setCanvasSettings. */
	public void initCanvas() {
	}

	/** Runs on the game thread before the first frame. */
	public void initGame() {
	}

	public void doFrame() {
	}

	public void paintFrame() {
	}

	/** The game thread: initGame(), then the frames while the engine lives. */
	public void run() {
		initGame();
		long next = System.nanoTime();
		int skipped = 0;
		while (alive) {
			// Recomputed on each pass, so setFrameRate takes effect on the next frame. At 35 fps
			// this is 28,571,428 ns.
			long period = (long) (1e9 / frameRate);
			// While stopped, the loop only sleeps and restarts the schedule. This way resuming
			// does not count the pause as frames owed.
			if (!running) {
				sleep(period);
				next = System.nanoTime();
				continue;
			}
			// The objects lock is taken separately for logic and painting. Between the two, other
			// threads may add or remove objects.
			synchronized (objects) {
				doFrames();
			}
			next += period;
			long now = System.nanoTime();
			// When a frame ends behind schedule, the logic runs again without painting, at most
			// maxFrameSkip times in a row. With the default of 4, at least every fifth frame is
			// painted.
			if (now > next && skipped < maxFrameSkip) {
				skipped++;
				continue;
			}
			skipped = 0;
			synchronized (objects) {
				paintFrames();
			}
			showFrame();
			now = System.nanoTime();
			if (next > now) {
				sleep(next - now);
			} else if (now - next > period * maxFrameSkip) {
				next = now;
			}
		}
	}

	private static void sleep(long p_nanos) {
		try {
			// Splits nanoseconds into the milliseconds and the 0..999999 remainder that
			// Thread.sleep accepts. 28,571,428 becomes 28 ms and 571,428 ns.
			Thread.sleep(p_nanos / 1000000, (int) (p_nanos % 1000000));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void doFrames() {
		// Snapshots the buttons under the lock that mousePressed also takes. A press and release
		// between two frames is still seen for exactly one frame.
		synchronized (buttonsPressed) {
			for (int n = 0; n < buttons.length; n++) {
				buttons[n] = buttonsHeld[n] || buttonsPressed[n];
				buttonsPressed[n] = false;
			}
		}
		// A state change happens only here, at the start of a frame. start<State> then runs before
		// that frame's doFrame<State>.
		if (nextGameState != null) {
			gameState = nextGameState;
			nextGameState = null;
			callState("start");
		}
		doFrame();
		callState("doFrame");
	}

	private void paintFrames() {
		// g is a live Graphics only from here to the dispose below, and every draw method uses it.
		g = buffer.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The colour and font are reset each frame, so settings from the last paintFrame do not
		// carry over.
		color = fgColor;
		font = defaultFont;
		drawRect(0, 0, viewWidth(), viewHeight(), true, false, 0, bgColor);
		// The range is inclusive at both ends, so a partly shown tile at each edge is drawn too.
		// With tile width 64, xofs 100 and width 640, the columns run from 1 to 11. A tile with no
		// image gives null and is skipped.
		for (int y = yofs / tileH; y <= (yofs + viewHeight()) / tileH; y++) {
			for (int x = xofs / tileW; x <= (xofs + viewWidth()) / tileW; x++) {
				drawImage(tileImages.get(getTileStr(x, y)), x * tileW - xofs, y * tileH - yofs);
			}
		}
		// The loop runs over a copy, so paint() may add or remove objects without breaking the
		// iteration.
		for (JGObject obj : new ArrayList<>(objects.values())) {
			drawImage(obj.getImageName(), obj.x - xofs, obj.y - yofs);
			obj.paint();
		}
		paintFrame();
		callState("paintFrame");
		g.dispose();
	}

	/** Puts the drawn frame on the screen. */
	private void showFrame() {
		// getGraphics is null while the component is not displayable. The frame then stays in the
		// buffer, and paint() shows it later.
		Graphics screen = getGraphics();
		if (screen != null) {
			screen.drawImage(buffer, 0, 0, null);
			screen.dispose();
			Toolkit.getDefaultToolkit().sync();
		}
	}

	@Override
	public void update(Graphics p_g) {
		// Overridden so the background is not cleared before painting, which would flicker.
		paint(p_g);
	}

	@Override
	public void paint(Graphics p_g) {
		if (buffer != null) {
			p_g.drawImage(buffer, 0, 0, null);
		}
	}

	/** Calls the game's public p_prefix + state method, if it has one. */
	private void callState(String p_prefix) {
		if (gameState.isEmpty()) {
			return;
		}
		try {
			// getMethod finds only public methods, inherited ones included. Prefix "start" with
			// state "Title" calls startTitle().
			getClass().getMethod(p_prefix + gameState).invoke(this);
		} catch (NoSuchMethodException e) {
			// the game lacks it: skipped
		} catch (ReflectiveOperationException e) {
			// For an exception thrown inside the state method, getCause() is that exception, so
			// the reflection wrapper is dropped.
			throw new RuntimeException(e.getCause());
		}
	}

	/** From the next frame on the state is p_state. */
	public void setGameState(String p_state) {
		// If it is called twice before the next frame, the last call wins.
		nextGameState = p_state;
	}

	public void setCanvasSettings(int p_tilesX, int p_tilesY, int p_tileW, int p_tileH, JGColor p_fg, JGColor p_bg, JGFont p_font) {
		tilesX = p_tilesX;
		tilesY = p_tilesY;
		tileW = p_tileW;
		tileH = p_tileH;
		setColorsFont(p_fg, p_bg, p_font);
	}

	/** The default colours and font; a null keeps its value. */
	public void setColorsFont(JGColor p_fg, JGColor p_bg, JGFont p_font) {
		if (p_fg != null) {
			setFGColor(p_fg);
		}
		if (p_bg != null) {
			setBGColor(p_bg);
		}
		if (p_font != null) {
			defaultFont = p_font;
		}
	}

	public void setFGColor(JGColor p_color) {
		fgColor = p_color;
	}

	public void setBGColor(JGColor p_color) {
		bgColor = p_color;
	}

	public void setColor(JGColor p_color) {
		color = p_color;
	}

	public void setFont(JGFont p_font) {
		font = p_font;
	}

	public void setFrameRate(double p_fps, double p_maxFrameSkip) {
		frameRate = p_fps;
		maxFrameSkip = p_maxFrameSkip;
	}

	public double getFrameRate() {
		return frameRate;
	}

	public int viewWidth() {
		return tilesX * tileW;
	}

	public int viewHeight() {
		return tilesY * tileH;
	}

	public int tileWidth() {
		return tileW;
	}

	public int tileHeight() {
		return tileH;
	}

	public int viewXOfs() {
		return xofs;
	}

	/** The view's top-left, or its centre when p_centered, kept inside the playfield. */
	public void setViewOffset(int p_x, int p_y, boolean p_centered) {
		if (p_centered) {
			p_x -= viewWidth() / 2;
			p_y -= viewHeight() / 2;
		}
		// min comes before max, so a playfield smaller than the view gives 0. For 20 tiles of 64
		// and a 640 view the range is 0 to 640.
		xofs = Math.max(0, Math.min(p_x, pfTilesX * tileW - viewWidth()));
		yofs = Math.max(0, Math.min(p_y, pfTilesY * tileH - viewHeight()));
	}

	// objects

	public void addObject(JGObject p_obj) {
		synchronized (objects) {
			// Names are unique keys. An object of the same name has remove() called on it and is
			// then replaced.
			JGObject old = objects.get(p_obj.getName());
			if (old != null) {
				old.remove();
			}
			objects.put(p_obj.getName(), p_obj);
		}
	}

	public void removeObject(JGObject p_obj) {
		synchronized (objects) {
			// The two-argument remove only removes the entry if it is still this object. A
			// replaced object therefore cannot remove its successor.
			objects.remove(p_obj.getName(), p_obj);
		}
	}

	/** The objects whose name starts with p_prefix (null: all) and whose collision id shares a bit
	 * with p_cidMask (0: all), in name order. */
	public Vector<JGObject> getObjects(String p_prefix, int p_cidMask, boolean p_suspended, JGRectangle p_bbox) {
		Vector<JGObject> found = new Vector<>();
		synchronized (objects) {
			for (JGObject obj : objects.values()) {
				if ((p_prefix == null || obj.getName().startsWith(p_prefix)) && (p_cidMask == 0 || (obj.colid & p_cidMask) != 0)) {
					found.add(obj);
				}
			}
		}
		return found;
	}

	/** Steps each such object's animation on, then runs its move(). */
	public void moveObjects(String p_prefix, int p_cidMask) {
		// Runs over a snapshot, so move() may add or remove objects. Objects removed during the
		// pass are skipped.
		for (JGObject obj : getObjects(p_prefix, p_cidMask, false, null)) {
			if (obj.isAlive()) {
				obj.stepAnim();
				obj.move();
			}
		}
	}

	public void moveObjects() {
		moveObjects(null, 0);
	}

	// tiles

	/** A new tile map of empty tiles. */
	public void setPFSize(int p_tilesX, int p_tilesY) {
		pfTilesX = p_tilesX;
		pfTilesY = p_tilesY;
		// The map is indexed [y][x].
		tiles = new char[p_tilesY][p_tilesX];
		for (char[] row : tiles) {
			Arrays.fill(row, ' ');
		}
	}

	public int pfTilesX() {
		return pfTilesX;
	}

	public void setTileSettings(String p_outOfBounds, int p_cid, int p_preserveCids) {
		outOfBoundsTile = p_outOfBounds;
	}

	/** A tile for each character of the rows, from (p_x, p_y) on. */
	public void setTiles(int p_x, int p_y, String[] p_rows) {
		for (int row = 0; row < p_rows.length; row++) {
			// Each row is copied from column p_x into map row p_y + row. A row reaching past the
			// map throws.
			p_rows[row].getChars(0, p_rows[row].length(), tiles[p_y + row], p_x);
		}
	}

	public void setTile(int p_x, int p_y, String p_tile) {
		// Only the first character is stored. An empty string throws.
		tiles[p_y][p_x] = p_tile.charAt(0);
	}

	/** The tile there, or the out-of-bounds tile outside the map. */
	public String getTileStr(int p_x, int p_y) {
		if (p_x < 0 || p_y < 0 || p_x >= pfTilesX || p_y >= pfTilesY) {
			return outOfBoundsTile;
		}
		return String.valueOf(tiles[p_y][p_x]);
	}

	// drawing, in view coordinates

	private static Color toColor(JGColor p_color) {
		// Color(r, g, b) is opaque; JGColor alpha is not passed on.
		return new Color(p_color.r, p_color.g, p_color.b);
	}

	private static Font toFont(JGFont p_font) {
		// The font is made at size 1 and then derived with a float, so fractional sizes are kept.
		// A null name means Dialog.
		return new Font(p_font.name == null ? Font.DIALOG : p_font.name, p_font.style, 1).deriveFont((float) p_font.size);
	}

	private void drawImage(String p_image, double p_x, double p_y) {
		if (p_image != null) {
			g.drawImage(((AWTImage) getImage(p_image)).img, (int) p_x, (int) p_y, null);
		}
	}

	public int getFontHeight(JGFont p_font) {
		return getFontMetrics(toFont(p_font)).getHeight();
	}

	/** p_y is the top of the text; p_align -1 left, 0 centre, 1 right. */
	public void drawString(String p_s, double p_x, double p_y, int p_align) {
		drawString(p_s, p_x, p_y, p_align, null, null);
	}

	/** Null font or colour: the current one. */
	public void drawString(String p_s, double p_x, double p_y, int p_align, JGFont p_font, JGColor p_color) {
		g.setFont(toFont(p_font == null ? font : p_font));
		g.setColor(toColor(p_color == null ? color : p_color));
		FontMetrics metrics = g.getFontMetrics();
		// (p_align + 1) / 2 gives 0, 0.5 or 1 of the text width. Centred text 100 wide at x 320
		// starts at 270. The ascent is added because p_y is the top.
		g.drawString(p_s, (float) (p_x - metrics.stringWidth(p_s) * (p_align + 1) / 2.0), (float) p_y + metrics.getAscent());
	}

	public void drawRect(double p_x, double p_y, double p_w, double p_h, boolean p_filled, boolean p_centered, double p_thickness, JGColor p_color) {
		if (p_centered) {
			p_x -= p_w / 2;
			p_y -= p_h / 2;
		}
		g.setColor(toColor(p_color));
		g.setStroke(new BasicStroke((float) p_thickness));
		Rectangle2D rect = new Rectangle2D.Double(p_x, p_y, p_w, p_h);
		if (p_filled) {
			g.fill(rect);
		} else {
			g.draw(rect);
		}
	}

	/** Drawn in the colour of the first point. */
	public void drawPolygon(double[] p_xs, double[] p_ys, JGColor[] p_colors, boolean p_filled, boolean p_pfRelative) {
		Path2D.Double path = new Path2D.Double();
		for (int n = 0; n < p_xs.length; n++) {
			double x = p_xs[n] - (p_pfRelative ? xofs : 0);
			double y = p_ys[n] - (p_pfRelative ? yofs : 0);
			if (n == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.closePath();
		g.setColor(toColor(p_colors[0]));
		if (p_filled) {
			g.fill(path);
		} else {
			g.draw(path);
		}
	}

	// input

	private class Input extends MouseAdapter implements KeyListener {
		public void keyTyped(KeyEvent e) {
			lastKeyChar = e.getKeyChar();
		}

		public void keyPressed(KeyEvent e) {
			keys.add(e.getKeyCode());
		}

		public void keyReleased(KeyEvent e) {
			keys.remove(e.getKeyCode());
		}

		@Override
		public void mousePressed(MouseEvent e) {
			mouseMoved(e);
			synchronized (buttonsPressed) {
				// Buttons numbered 4 and up are ignored.
				if (e.getButton() < buttons.length) {
					buttonsHeld[e.getButton()] = true;
					buttonsPressed[e.getButton()] = true;
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			mouseMoved(e);
			if (e.getButton() < buttons.length) {
				buttonsHeld[e.getButton()] = false;
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			mouseX = e.getX();
			mouseY = e.getY();
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			mouseMoved(e);
		}
	}

	/** The last character typed ('\n' for Enter, '\t' for Tab), '\0' for none. */
	public char getLastKeyChar() {
		return lastKeyChar;
	}

	public void clearLastKey() {
		lastKeyChar = '\0';
	}

	public boolean getKey(int p_keyCode) {
		return keys.contains(p_keyCode);
	}

	public void clearKey(int p_keyCode) {
		keys.remove(p_keyCode);
	}

	public int getMouseX() {
		return mouseX;
	}

	public int getMouseY() {
		return mouseY;
	}

	/** Whether button p_n (1 is the left) is held, or was pressed since the last frame. */
	public boolean getMouseButton(int p_n) {
		return buttons[p_n];
	}

	public double random(double p_min, double p_max) {
		// nextDouble is below 1, so p_max itself is never returned.
		return p_min + random.nextDouble() * (p_max - p_min);
	}

	/** From p_min to p_max inclusive, in steps of p_step. */
	public int random(int p_min, int p_max, int p_step) {
		// The count of steps is inclusive. For (1, 7, 2), nextInt(4) gives 1, 3, 5 or 7. p_step
		// must not be 0.
		return p_min + p_step * random.nextInt((p_max - p_min) / p_step + 1);
	}

	// media

	/** Reads the media table, a resource beside the game class; the files it names lie beside it. */
	public void defineMedia(String p_file) {
		// The package path becomes a resource directory: package a.b gives "/a/b/".
		String dir = "/" + getClass().getPackageName().replace('.', '/') + "/";
		InputStream in = JGEngine.class.getResourceAsStream(dir + p_file);
		if (in == null) {
			throw new ZenvaLinError("Media file not found: " + dir + p_file, true);
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				// Lines have the forms "image name tile file" (tile "-" for none), "anim name
				// f1,f2,... speed" and "audio name file". Other lines, blank ones included, are
				// ignored.
				String[] fields = line.trim().split("\\s+");
				if (fields[0].equals("image")) {
					images.put(fields[1], loader.loadImage(dir + fields[3]));
					if (!fields[2].equals("-")) {
						tileImages.put(fields[2], fields[1]);
					}
				} else if (fields[0].equals("anim")) {
					animations.put(fields[1], new Animation(fields[2].split(","), Double.parseDouble(fields[3])));
				} else if (fields[0].equals("audio")) {
					// The audio file is only checked for presence here. It is decoded only when it
					// plays.
					URL url = JGEngine.class.getResource(dir + fields[2]);
					if (url == null) {
						throw new ZenvaLinError("Media file not found: " + dir + fields[2], true);
					}
					clips.put(fields[1], url);
				}
			}
		} catch (IOException e) {
			throw new ZenvaLinError("Cannot read media table " + p_file + ": " + e, true);
		}
	}

	public JGImage getImage(String p_name) {
		JGImage image = images.get(p_name);
		if (image == null) {
			throw new ZenvaLinError("Unknown image or animation: " + p_name);
		}
		return image;
	}

	/** The animation of that name, or null. */
	public Animation getAnimation(String p_name) {
		return animations.get(p_name);
	}

	// sound

	/** Plays the clip once. */
	public void playAudio(String p_clip) {
		playAudio(p_clip, p_clip, false);
	}

	/** Plays the clip on the channel in place of what plays there; the clip that already loops
	 * there goes on. With no sound device nothing is heard. */
	public synchronized void playAudio(String p_channel, String p_clip, boolean p_loop) {
		if (!clips.containsKey(p_clip)) {
			throw new ZenvaLinError("Unknown audio clip: " + p_clip);
		}
		// An unknown clip always throws, even with sound off. Asking again for the loop already on
		// the channel leaves it playing rather than restarting it.
		if (!audioEnabled || p_loop && p_clip.equals(loops.get(p_channel))) {
			return;
		}
		// stopAudio clears the loop entry, so the new one is recorded afterwards.
		stopAudio(p_channel);
		if (p_loop) {
			loops.put(p_channel, p_clip);
		}
		Clip clip = null;
		// Clip.open reads the audio into memory, so the stream can close when the try ends.
		try (AudioInputStream in = AudioSystem.getAudioInputStream(clips.get(p_clip))) {
			clip = AudioSystem.getClip();
			clip.open(in);
			// A count of 0 plays the clip once.
			clip.loop(p_loop ? Clip.LOOP_CONTINUOUSLY : 0);
			channels.put(p_channel, clip);
		} catch (Exception e) {
			// no sound device, or the clip does not open: the game goes on, silent
			if (clip != null) {
				clip.close();
			}
		}
	}

	public synchronized void stopAudio(String p_channel) {
		loops.remove(p_channel);
		Clip clip = channels.remove(p_channel);
		if (clip != null) {
			clip.close();
		}
	}

	public synchronized void stopAudio() {
		// The keys are copied because stopAudio removes entries from channels.
		for (String channel : new ArrayList<>(channels.keySet())) {
			stopAudio(channel);
		}
		// Loop entries can outlive channels whose clip failed to open, so they are cleared here.
		loops.clear();
	}

	public synchronized void enableAudio() {
		audioEnabled = true;
	}

	/** Stops all sound; nothing plays until enableAudio(). */
	public synchronized void disableAudio() {
		audioEnabled = false;
		stopAudio();
	}
}
