/*
 * Starts GalriTix the way main and an applet host do, drives it with mouse and key events run on
 * the AWT event thread, and checks it by the strings it draws and by the engine's objects, tiles,
 * media and sound. Recorded copies every drawn string into the shared drawn set, and await polls
 * that set for up to 20 seconds. Tests clear drawn before each new wait, so text from an earlier
 * screen cannot satisfy it. After each test, close() stops the game thread and disposes of the
 * window that holds the game.
 */
package galritix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import zenvalin.JGColor;
import zenvalin.JGFont;
import zenvalin.JGObject;
import zenvalin.JGPoint;
import zenvalin.impl.ZenvaLinError;

/** Starts GalriTix as main and the applet host do, clicks and types through AWT events, and reads
 * what it draws. Needs a display (xvfb-run). */
class GalriTixTest {
	/** The strings drawn since the last clear. */
	static final Set<String> drawn = ConcurrentHashMap.newKeySet();

	/**
	 * Set by startDesktop or by the applet test; close() stops and disposes of it after every
	 * test.
	 */
	GalriTixMain game;

	/** The game, started as the applet host (no argument) or as main does, recording what it draws. */
	static class Recorded extends GalriTixMain {
		private static final long serialVersionUID = 1L;

		/**
		 * The applet-host path: the test itself calls init() and start().
		 */
		Recorded() {
		}

		Recorded(JGPoint p_size) {
			super(p_size);
		}

		/**
		 * JGEngine's four-argument drawString calls this overload, so text drawn either way is
		 * recorded before it is painted.
		 */
		@Override
		public void drawString(String s, double x, double y, int align, JGFont font, JGColor color) {
			drawn.add(s);
			super.drawString(s, x, y, align, font, color);
		}
	}

	/**
	 * Returns once the menu's difficulty line shows 1.0, which proves the game thread is running
	 * frames.
	 */
	GalriTixMain startDesktop() {
		drawn.clear();
		game = new Recorded(new JGPoint(640, 640));
		await("Difficult: 1.0");
		return game;
	}

	/**
	 * stop() clears the engine's running flag, so the loop only sleeps and no doFrame touches
	 * objects or tiles while the test changes them; the pause lets a frame already under way
	 * finish.
	 */
	GalriTixMain pausedGame() {
		startDesktop().stop();
		sleep(100);
		return game;
	}

	@AfterEach
	void close() {
		game.stop();
		game.destroy();
		Frame frame = (Frame) game.getParent();
		frame.dispose();
	}

	/**
	 * Polls every 20 ms and fails, naming p_what, after 20 seconds.
	 */
	static void waitFor(BooleanSupplier p_condition, String p_what) {
		long end = System.currentTimeMillis() + 20000;
		while (!p_condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "waited for " + p_what);
			sleep(20);
		}
	}

	static void await(String p_text) {
		waitFor(() -> drawn.contains(p_text), p_text);
	}

	static void sleep(long p_ms) {
		try {
			Thread.sleep(p_ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * invokeAndWait returns only after the engine's listeners have handled the event on the event
	 * thread.
	 */
	void dispatch(AWTEvent p_event) {
		try {
			EventQueue.invokeAndWait(() -> game.dispatchEvent(p_event));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A click is a press then a release of button 1. The press sets buttonsPressed, so the next
	 * frame sees the button even after the release. The 300 ms pause lets a frame take each click,
	 * since two presses before one frame would merge into a single flag.
	 */
	void click(int p_times, int p_x, int p_y) {
		for (int n = 0; n < p_times; n++) {
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
				dispatch(new MouseEvent(game, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, p_x, p_y, 1, false, MouseEvent.BUTTON1));
			}
			sleep(300);
		}
	}

	/**
	 * Only KEY_TYPED is sent: it sets lastKeyChar and adds no key code to keys.
	 */
	void type(char p_ch) {
		dispatch(new KeyEvent(game, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, p_ch));
	}

	List<Enemy> enemies() {
		return game.getObjects("enemy", 0, true, null).stream().map(o -> (Enemy) o)
				.sorted(Comparator.comparingDouble(o -> o.x)).collect(Collectors.toList());
	}

	@Test
	void difficultyFollowsHarderAndEasierWithinOneToTen() {
		startDesktop();
		click(3, 375, 575);
		await("Difficult: 4.0");
		drawn.clear();
		// Five easier clicks from 4.0 would pass below 1.0; the test expects the value to stop at
		// 1.0 and never show 0.0.
		click(5, 225, 575);
		await("Difficult: 1.0");
		assertFalse(drawn.contains("Difficult: 0.0"));
	}

	@Test
	void helpPageAndBack() {
		startDesktop();
		click(1, 75, 375);
		for (String key : new String[] {"HELP_1", "HELP_2", "HELP_3", "HELP_4", "HELP_5", "HELP_6", "HELP_7", "HELP_8"}) {
			await(new galritix.localization.GalriTixResourceBundle().getString(key));
		}
		drawn.clear();
		click(1, 395, 415);
		await("Difficult: 1.0");
	}

	@Test
	void aboutPageAndBack() {
		startDesktop();
		click(1, 75, 425);
		await("Сайт: http://www.site.example");
		await("Автор: Иванов И. И.");
		drawn.clear();
		click(1, 395, 365);
		await("Difficult: 1.0");
	}

	@Test
	void soundItemsSwitchSound() {
		startDesktop();
		click(1, 565, 425);
		assertFalse(game.isSoundEnabled());
		click(1, 565, 375);
		assertTrue(game.isSoundEnabled());
	}

	@Test
	void typingTheWholeTextWinsThenMenu() {
		startDesktop();
		type('2');
		waitFor(() -> !enemies().isEmpty(), "the game");
		List<Enemy> enemies = enemies();
		type('~'); // wrong: dropped, counts nothing
		for (Enemy enemy : enemies) {
			type(enemy.getEnemyName().charAt(0));
			// Enemies are typed left to right by their first character. Each one's tile, with
			// 64-pixel tiles, must turn into one of q, w or e; for example x=200, y=330 gives tile
			// (3, 5).
			waitFor(() -> !game.getObjects("enemy", 0, true, null).contains(enemy), "strike on " + enemy.getEnemyName());
			assertTrue("qwe".contains(game.getTileStr((int) enemy.x / 64, (int) enemy.y / 64)), "a hole");
			assertEquals(1, game.getObjects("programmer", 0, true, null).size());
		}
		await("Вы выиграли");
		// The count equals the number of enemies, one typed character each; the two spaces must
		// match the game's text exactly.
		await("Набрано символов:  " + enemies.size());
		drawn.clear();
		await("Difficult: 1.0");
	}

	@Test
	void typingNothingLosesThenMenu() {
		startDesktop();
		click(9, 375, 575);
		await("Difficult: 10.0");
		type('4');
		waitFor(() -> !enemies().isEmpty(), "the game");
		waitFor(() -> game.getObjects("programmer", 0, true, null).isEmpty(), "the programmer to fall");
		assertTrue(IntStream.range(0, game.pfTilesX()).anyMatch(x -> "qwe".contains(game.getTileStr(x, 5))), "a hole");
		drawn.clear();
		await("Вы проиграли");
		await("Набрано символов:  0");
		drawn.clear();
		await("Difficult: 10.0");
	}

	@Test
	void appletHostShowsMenuThenStopsAndDestroys() {
		drawn.clear();
		game = new Recorded();
		Frame frame = new Frame();
		frame.add(game);
		// init() runs before pack(), so pack uses the preferred size that init sets from the
		// canvas.
		game.init();
		frame.pack();
		frame.setVisible(true);
		game.start();
		await("Difficult: 1.0");
		assertEquals(640, game.getWidth());
		game.stop();
		game.destroy();
		// destroy() joins the game thread, so no thread named zenvalin is left.
		assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("zenvalin")));
	}

	@Test
	void objectsReplaceByNameKeepNameOrderAndAnimate() {
		pausedGame();
		JGObject first = new JGObject("zz", false, 0, 0, 0, "blood");
		JGObject second = new JGObject("zz", false, 5, 0, 0, "menubackground");
		assertFalse(first.isAlive());
		JGObject unique = new JGObject("zy", true, 0, 0, 2, null);
		List<JGObject> found = game.getObjects("z", 0, true, null);
		// The second "zz" replaced the first. The unique name is "zy" plus a number, which sorts
		// before "zz".
		assertEquals(List.of(unique, second), found);
		assertEquals(List.of(unique), game.getObjects("z", 2, true, null));
		unique.remove();
		assertFalse(unique.isAlive());
		assertEquals(List.of(second), game.getObjects("z", 0, true, null));

		second.setAnim("blood");
		assertEquals(128, second.getImageBBox().width);
		// This animation's speed holds each frame for two steps. After eight steps the position
		// wraps to the first frame.
		for (String frameName : new String[] {"blood1", "blood1", "blood2", "blood2", "blood3", "blood3", "blood4", "blood4", "blood1"}) {
			assertEquals(frameName, second.getImageName());
			second.stepAnim();
		}
		// setAnim resets the position, so the animation starts again at its first frame.
		second.setAnim("blood");
		assertEquals("blood1", second.getImageName());
	}

	@Test
	void tilesOutsideTheMapAndViewKeptInsideThePlayfield() {
		pausedGame();
		game.setPFSize(20, 10);
		game.setTileSettings("#", 0, 0);
		game.setTiles(0, 4, new String[] {"as", "d"});
		game.setTile(1, 5, "q");
		assertEquals("s", game.getTileStr(1, 4));
		assertEquals("q", game.getTileStr(1, 5));
		assertEquals(" ", game.getTileStr(19, 9));
		assertEquals("#", game.getTileStr(20, 0));
		assertEquals("#", game.getTileStr(0, -1));
		// Centred on 100: 100 - 320 = -220, which is clamped to 0.
		game.setViewOffset(100, 100, true);
		assertEquals(0, game.viewXOfs());
		game.setViewOffset(10000, 0, false);
		// 10000 is clamped to the playfield width minus the view: 1280 - 640 = 640.
		assertEquals(20 * 64 - 640, game.viewXOfs());
		game.clearKey('я');
	}

	@Test
	void unknownMediaNamesFailNamingThemAndRandomCoversItsBounds() {
		pausedGame();
		// No animation has this name, so setAnim asks getImage, which throws naming it.
		ZenvaLinError error = assertThrows(ZenvaLinError.class, () -> new JGObject("x", true, 0, 0, 0, "no_such_image"));
		assertTrue(error.toString().contains("no_such_image"));
		assertTrue(assertThrows(ZenvaLinError.class, () -> game.playAudio("no_such_clip")).toString().contains("no_such_clip"));
		assertThrows(ZenvaLinError.class, () -> game.defineMedia("no_such.tbl"));

		Set<Integer> seen = new java.util.TreeSet<>();
		for (int n = 0; n < 500; n++) {
			// (7 - 1) / 2 + 1 = 4 choices, 1 + 2k for k = 0..3; after 500 draws, a missing value
			// is very unlikely.
			seen.add(game.random(1, 7, 2));
		}
		assertEquals(Set.of(1, 3, 5, 7), seen);
	}
}
