package galritix;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import zenvalin.JGColor;
import zenvalin.JGFont;
import zenvalin.JGObject;
import zenvalin.JGPoint;
import zenvalin.platform.JGEngine;

import galritix.localization.GalriTixResourceBundle;

public class GalriTixMain extends JGEngine
{
	/** Serial version UID */
	private static final long serialVersionUID = 1L;
		
	/**
	 * Player reference
	 */
	private Programmer m_player = null;
	
	/**
	 * Player normal speed
	 */
	private double m_playerNormalSpeed = 1.0;
		
	/** Game states constants. */
	public static final String GAME_STATE_GAME = "Game";
	public static final String GAME_STATE_MENU = "Menu";
	public static final String GAME_STATE_WIN = "Win";
	public static final String GAME_STATE_LOSE = "Lose";
	public static final String GAME_STATE_HELP = "Help";
	public static final String GAME_STATE_ABOUT = "About";
	
	/**
	 * Width of playfield, in tiles.
	 */
	public static final int PF_WIDTH = 10;

	/**
	 * Height of playfield, in tiles.
	 */
	public static final int PF_HEIGHT = 10;
	
	/**
	 * Enemies pool
	 */
	private Enemy [] m_enemy;
	
	/**
	 * Current active enemy
	 */
	private int m_nCurrentEnemy;
	
	/**
	 * Keys buffer
	 */
	private LinkedList<Character> m_keysBuffer;
	
	/**
	 * Menu state items.
	 */
	private MenuItem [] m_menuItems;
	
	/**
	 * Menu state items for difficult.
	 */
	private MenuItem [] m_menuDifficultItems;
	
	/**
	 * Menu state items for help and about pages.
	 */
	private MenuItem [] m_menuHelpItems;
	
	/**
	 * "Ok" button on help and about pages.
	 */
	private MenuItem m_menuOk;
	
	/**
	 * Menu state items for sound.
	 */
	private MenuItem [] m_menuSoundItems;
	
	/**
	 * Sound enable flag
	 */
	private boolean m_bSoundEnable = true;
			
	/**
	 * File names with text (different languages). First index is language index.
	 * Second index is file name index.
	 */
	private String[][] m_fileNames =
		{
			{"russian.txt", "russian_onegin.txt", "russian_tolstoy.txt", "russian_chehov.txt"},
			{"english.txt", "english_gb.txt", "english_dragon.txt", "english_mmorpg.txt"},
			{"pascal.txt", "pascal_fn.txt", "pascal_lab5.txt", "pascal_error.txt"},
			{"cpp.txt", "cpp_lab7.txt", "cpp_point.txt", "cpp_ensemble.txt"}
		};
	
	/**
	 * Current text file name
	 */
	private String m_strTextFileName = "";
	
	/**
	 * Lose timer: frames to wait (3 seconds) before switching state after losing.
	 */
	private int m_nLoseTimer;
	
	/**
	 * Resource bundle for manage localization of game messages
	 */
	private ResourceBundle m_resourceBundle;
	
	/**
	 * Keys which player pressed
	 */
	private int m_nKeysPressed;
	
	/**
	 * Start game time in milliseconds
	 */
	private long m_lStartGameTime;
	
	/**
	 * Key press speed in keys per minute
	 */
	private int m_nKeyPressSpeed;
	
	public GalriTixMain()
	{
		// for Applet mode
		initEngineApplet();
	}

	public GalriTixMain(JGPoint size)
	{
		// for Frame mode
		initEngine(size.x, size.y);
	}

	@Override
	public void initCanvas()
	{
		// 10 by 10 tiles of 64 pixels match the 640 by 640 frame created in main.
		setCanvasSettings(PF_WIDTH, PF_HEIGHT, 64, 64, null, null, null);
		setColorsFont(JGColor.white, JGColor.black, null);
	}

	@Override
	public void initGame()
	{
		// Get localization resource bundle
		m_resourceBundle = GalriTixResourceBundle.getBundle("galritix.localization.GalriTixResourceBundle");
		
		// Runs at 35 frames per second. The 3-second timers therefore use getFrameRate() * 3.
		setFrameRate(35, 4);
		defineMedia("galritix.tbl"); //load resources from the specified file
		try { Thread.sleep(2000); } catch (InterruptedException e) {}
		
		// Entering a state runs its start method, here startMenu, through the engine's game state
		// mechanism.
		setGameState(GAME_STATE_MENU);
		JGColor newBGColor = new JGColor(0.1, 0.1, 0.1);
		setColorsFont(JGColor.white, newBGColor, null);
		setBGColor(newBGColor);	
	}

	public static void main(String[] args)
	{
		/** Работа Java-приложения (application) Frame (AWT) */
		new GalriTixMain(new JGPoint(640, 640));
	}

	@Override
	public void doFrame()
	{
		// calls .doFrameX of current state "X"
		//JGEngine's automatic gamestate mechanism
	}

	@Override
	public void paintFrame()
	{
		// calls .paintFrameX of current state "X"
		//JGEngine's automatic gamestate mechanism
	}

	public void startMenu()
	{
		// remove all objects
		Vector<JGObject> vct = getObjects(null, 0, true, null);
		// Every object is removed, so no sprites from the previous state remain.
		Iterator<JGObject> it = vct.iterator();
		while (it.hasNext())
		{
			JGObject obj = it.next();
			obj.remove();
		}
		
		// playfield is one screen in size
		setPFSize(viewWidth() / tileWidth(), viewHeight() / tileHeight());
		setTileSettings(" ", 0, 0); // default tile settings
		
		// add menu background
		new JGObject("background", true, 0, 0, 0, "menubackground");
		setBGColor(JGColor.black);
		
		m_menuItems = new MenuItem[4];

		//add menu items
		m_menuItems[0] = new MenuItem( 0, 500, "\"1\" -" + m_resourceBundle.getString("RUSSIAN_TEXT"));
		m_menuItems[1] = new MenuItem(150, 500, "\"2\" - " + m_resourceBundle.getString("ENGLISH_TEXT"));
		m_menuItems[2] = new MenuItem(300, 500, "\"3\" - " + m_resourceBundle.getString("PASCAL"));
		m_menuItems[3] = new MenuItem(450, 500, "\"4\" - " + m_resourceBundle.getString("CPP"));
		
		m_menuDifficultItems = new MenuItem[2];
		//just easier and just harder
		m_menuDifficultItems[0] = new MenuItem(150, 550, "\"-\" - " + m_resourceBundle.getString("EASIER"));
		m_menuDifficultItems[1] = new MenuItem(300, 550, "\"+\" - " + m_resourceBundle.getString("HARDER"));
		
		m_menuHelpItems = new MenuItem[2];
		m_menuHelpItems[0] = new MenuItem(     0, 350, m_resourceBundle.getString("HELP"));
		m_menuHelpItems[1] = new MenuItem(     0, 400, m_resourceBundle.getString("ABOUT"));
				
		m_menuSoundItems = new MenuItem[2];
		m_menuSoundItems[0] = new MenuItem(viewWidth()-150, 350, m_resourceBundle.getString("ENABLE_SOUND"));
		m_menuSoundItems[1] = new MenuItem(viewWidth()-150, 400, m_resourceBundle.getString("DISABLE_SOUND"));
		
		//set view offset to the center of the screen
		setViewOffset( viewWidth() / 2, viewHeight() / 2, true );
			
		if(isSoundEnabled())
		{
			playAudio( "background_music", "intro_wav", true );
		}
	}

	public void paintFrameMenu()
	{
	    setColor(JGColor.black);
	    drawString("Difficult: " + m_playerNormalSpeed, 300, 620, -1);
	}

	public void doFrameMenu()
	{
		//move objects
		moveObjects(null, 0);
		// if a text item is clicked or its number key is pressed: pick a random text and start the game
		for(int n = 0; n < m_menuItems.length; n++)
		{
			// Item n and the digit key n + 1 both choose text set n in m_fileNames. A random file
			// from that row is then loaded by startGame.
			if(m_menuItems[n].isClicked() || getLastKeyChar() == Integer.toString(n + 1).charAt(0))
			{
				// Picks an integer index from 0 to the row length minus 1.
				int nStringIndex = random(0, m_fileNames[n].length - 1, 1);
				m_strTextFileName = m_fileNames[n][nStringIndex];
				
				setGameState(GAME_STATE_GAME);
				return;
			}
		}
		
		if(m_menuDifficultItems[0].isClicked())
		{
			--m_playerNormalSpeed;
			// Clearing the click state makes one click change the speed by exactly one step.
			m_menuDifficultItems[0].clearClickedState();
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		if(m_menuDifficultItems[1].isClicked())
		{
	        ++m_playerNormalSpeed;
	        m_menuDifficultItems[1].clearClickedState();
	        try
	        {
	          Thread.sleep(100);
	        }
	        catch (InterruptedException e)
	        {
	          e.printStackTrace();
	        }
		}
		
		if(m_menuHelpItems[0].isClicked())
		{
			setGameState(GAME_STATE_HELP);
		}
		
		if(m_menuHelpItems[1].isClicked())
		{
			setGameState(GAME_STATE_ABOUT);
		}
		
		if(m_menuSoundItems[0].isClicked())
		{
			enableSound();
			m_menuSoundItems[0].clearClickedState();
		}
		
		if(m_menuSoundItems[1].isClicked())
		{
			disableSound();
			m_menuSoundItems[1].clearClickedState();
		}
		
		// The range checks run after the +/- handling, so the speed stays within 1 to 10 on the
		// same frame it changed.
		if (m_playerNormalSpeed < 1.0)
		{
			m_playerNormalSpeed = 1.0;
		}
		else if (m_playerNormalSpeed > 10.0)
		{
			m_playerNormalSpeed = 10.0;
		}
	}

	public void startGame()
	{
		stopAudio();
		
		// reset & add objects
		Vector<JGObject> vct = getObjects(null, 0, true, null);
		Iterator<JGObject> it = vct.iterator();
		while(it.hasNext())
		{
			JGObject obj = it.next();
			obj.remove();
		}
		
		// add once again the player using x,y in game panel coordinates
		m_player = new Programmer(1 * tileWidth(), 5 * tileHeight());
		m_player.setNormalSpeed(m_playerNormalSpeed);
				
		//add phrase
		int enemyCount = 0;
		// Use UTF-8 encoding
		try
		{
            // A relative name resolves inside the galritix package. Text files are read as UTF-8
            // so non-ASCII texts load correctly.
            InputStream is = GalriTixMain.class.getResourceAsStream(m_strTextFileName);
            BufferedReader in = new BufferedReader(new InputStreamReader(is, Charset.forName("utf8")));
			String str;
			while((str = in.readLine()) != null)
				enemyCount += str.length() + 1;
			in.close();
		}
		catch(IOException e)
		{

		}
		// Sized by the first pass, so the second pass must read the same file in the same way, or
		// the indices below overrun or leave nulls.
		String[] enemyNames = new String[enemyCount];
		try
		{
			int m = 0;
            InputStream is = GalriTixMain.class.getResourceAsStream(m_strTextFileName);
            BufferedReader in = new BufferedReader(new InputStreamReader(is, Charset.forName("utf8")));

			String str;
			while((str = in.readLine()) != null)
			{
				for(int n = 0; n < str.length(); ++n)
				{
					enemyNames[m] = String.valueOf(str.charAt(n));
					++m;
				}
				// Each line ends with a "\n" enemy. paintFrameGame uses it to split the upcoming
				// text into display lines.
				enemyNames[m] = "\n";
				++m;
			}
			in.close();
		}
		catch(IOException e)
		{

		}
		

		
		//add enemies
		m_enemy = new Enemy[enemyCount];
		// Enemies start at tile column 10 and sit 4 tiles apart, on rows 4 to 6. With 64-pixel
		// tiles, enemy 2 is at x = 640 + 2 * 256 = 1152.
		for(int n = 0; n < enemyCount; ++n)
			m_enemy[n] = new Enemy(enemyNames[n], tileWidth() * 10 + n * tileWidth() * 4,
											4 * tileHeight() + tileHeight() * random(0, 2, 1));
		m_nCurrentEnemy = 0;

		// playfield long enough for all enemies (4 tiles each) plus extra space
		setPFSize(enemyCount * 4 + 100, PF_HEIGHT);
		// set level data
		String[] strLevel = new String[PF_HEIGHT];
		String[] groundTiles = {"a","s","d"};
		String[] groundBottomTiles = {"z", "x", "c"};

		//build level rows
		for(int m = 0; m < 4; ++m)
		{
			strLevel[m] = "";
			for(int n = 0; n < pfTilesX(); ++n)
				strLevel[m] += ".";
		}
		for(int m = 4; m < 7; ++m)
		{
			strLevel[m] = "";
			for(int n = 0; n < pfTilesX(); ++n)
				strLevel[m] += groundTiles[random(0, 2, 1)];
		}
		strLevel[7] = "";
		for(int n = 0; n < pfTilesX(); ++n)
		{
			strLevel[7] += groundBottomTiles[random(0, 2, 1)];
			// Each column also gets one Sakura, at a random height within the top two tiles.
			new Sakura(n * tileWidth(), random(0, tileHeight() * 2));
		}
		for(int m = 8; m < PF_HEIGHT; ++m)
		{
			strLevel[m] = "";
			for(int n = 0; n < pfTilesX(); ++n)
				strLevel[m] += " ";
		}
		setTiles(0, 0, strLevel);
		
		//init keys buffer
		m_keysBuffer = new LinkedList<Character>();
		
		//default tile settings
		setTileSettings(" ", 0, 0);
		
		//set symbols pressed to 0
		m_nKeysPressed = 0;
		
		//save start game time
		m_lStartGameTime = System.currentTimeMillis();
		
		if(isSoundEnabled())
			playAudio("background_music", "background_wav", true);
	}

	public void paintFrameGame()
	{
		final int nIndicatorsTopY = viewHeight() - 100;
		
		JGFont fontBig = new JGFont(null, Font.BOLD, 16);
		
	    try
		{
			// getLockingKeyState can throw UnsupportedOperationException on some platforms. In
			// that case the indicator is simply not drawn.
			if (Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK))
			{
				drawString(m_resourceBundle.getString("CAPS_LOCK_IS_ON"), 10, nIndicatorsTopY, -1, fontBig, JGColor.white);
			}
		}
		catch (Exception e)
		{
			
		}
		
		try
		{
			// Any failure while reading the input locale only omits this line.
			final String strCurrentKeyboardLocale = m_resourceBundle.getString("KEYBOARD_LOCALE") + getInputContext().getLocale().getDisplayLanguage();
			drawString(strCurrentKeyboardLocale, 10, nIndicatorsTopY + getFontHeight(fontBig), -1, fontBig, JGColor.white);
		}
		catch (Exception e)
		{
			
		}
		
		drawString(m_resourceBundle.getString("TYPING_SPEED") + m_nKeyPressSpeed, viewWidth(), nIndicatorsTopY, 1, fontBig, JGColor.white);
		drawString(m_resourceBundle.getString("SYMBOLS_TYPED") + m_nKeysPressed, viewWidth(), nIndicatorsTopY + getFontHeight(fontBig), 1, fontBig, JGColor.white);
		
		String [] aStrToType = new String[3];
		for(int n = 0; n < aStrToType.length; ++n)
			aStrToType[n] = "|";
		
		int nCurrentString = 0;
		// Builds up to three display lines from at most 100 upcoming enemies. Each line is framed
		// by "|", and the loop stops after the third line marker.
		if(m_nCurrentEnemy < m_enemy.length)
			for(int n = m_nCurrentEnemy; n < m_enemy.length && n < m_nCurrentEnemy + 100; ++n)
			{
				String strEnemyName = m_enemy[n].getEnemyName();
				if(strEnemyName.equals("\n"))
				{
					aStrToType[nCurrentString] += "|";
					++nCurrentString;
					if(nCurrentString >= aStrToType.length)
						break;
				}
				else
					aStrToType[nCurrentString] += strEnemyName;
			}
		
		//limit length of the first line
		if(aStrToType[0].length() > 20)
			aStrToType[0] = aStrToType[0].substring(0, 20) + "|";
		
		for(int n = 0; n < aStrToType.length; ++n)
			drawString(aStrToType[n], viewWidth() / 2, nIndicatorsTopY + getFontHeight(fontBig) * (2 + n), 0, fontBig, JGColor.white);

	}

	public void doFrameGame()
	{
		doFrameInGame();
	}

	public void doFrameInGame()
	{
		//move objects
		moveObjects(null, 0);

		//if player alive...
		if(m_player.isAlive())
		{
			//set view offset by playfield coordinates (player)
			setViewOffset((int)m_player.x + tileWidth() / 2 + viewWidth() / 4,
					      (int)m_player.y + tileHeight() / 2, true);
			
			//and if there are enemies left
			if(m_nCurrentEnemy < m_enemy.length)
			{
				//process keyboard
				processKeyboardInGame();
				//process player attack
				processPlayerAttack();
				//process enemy attack
				processEnemyAttack();
			}
		}
		//else count down the lose timer and then...
		else
		{
			--m_nLoseTimer;
			//lose
			if(m_nLoseTimer <= 0)
				setGameState(GAME_STATE_LOSE);
		}
		
		// Winning means the last enemy, always the final "\n" marker, is dead.
		if(!m_enemy[m_enemy.length - 1].isAlive())
		{
			setGameState(GAME_STATE_WIN);
		}
		
		//calculate key press speed
		long lCurrentTime = System.currentTimeMillis();
		// Typing speed is correct keys per elapsed minute. For example, 120 keys after 30000 ms
		// gives 120 / 0.5 = 240. On the first frame 0 / 0.0 is NaN, and casting NaN to int yields
		// 0.
		m_nKeyPressSpeed = (int)(m_nKeysPressed / ((lCurrentTime - m_lStartGameTime) / (60.0 * 1000.0)));
	}
	
	public void processKeyboardInGame()
	{
		//add pressed symbol to buffer
		char ch = getLastKeyChar();
		
		// When no character was typed, a held Tab key is turned into '\t' so it can be matched
		// like any other symbol.
		if(ch == '\0')
		{
			if(getKey(KeyEvent.VK_TAB))
				ch = '\t';
		}
		if(ch != '\0')
		{
			m_keysBuffer.add(ch);
			try
			{
				// Both the last-key record and the key state are cleared, so one press is buffered
				// only once.
				clearLastKey();
				clearKey(ch);
			}
			catch(Exception e)
			{
			}
		}
	}
	
	public void processPlayerAttack()
	{
		//if player can attack...
		if(m_player.getTarget() == null && !m_keysBuffer.isEmpty())
		{
			boolean bProcessed = false;
			// Wrong keys are dropped until one matches the current enemy or the buffer runs out. A
			// match consumes exactly one key, advances to the next enemy, and is the only thing
			// counted in m_nKeysPressed.
			while(!bProcessed)
			{
				//get first symbol from buffer
				Character ch1 = m_keysBuffer.getFirst();
				//if this is right symbol
				if(ch1.equals(m_enemy[m_nCurrentEnemy].getEnemyName().charAt(0)))
				{
					//attack enemy
					m_player.setTarget(m_enemy[m_nCurrentEnemy]);
					m_keysBuffer.removeFirst();
					++m_nCurrentEnemy;
					bProcessed = true;
					++m_nKeysPressed;
				}
				//else just remove it
				else
				{
					m_keysBuffer.removeFirst();
					if(m_keysBuffer.isEmpty())
					{
						bProcessed = true;
					}
				}
			}
		}
	}
	
	public void processEnemyAttack()
	{
		//enemy attack player
		if(m_nCurrentEnemy < m_enemy.length && m_enemy[m_nCurrentEnemy].x < m_player.x)
		{
			m_enemy[m_nCurrentEnemy].setAnim("enemy_attack");
			//add hole in the ground
			String tile = "q";
			int tilex = (int)(m_player.x / tileWidth());
			int tiley = (int)(m_player.y / tileHeight());
			// Holes are only made in the ground rows, so a player above them is mapped to row 4,
			// the first ground row.
			if(tiley < 4)
				tiley = 4;
			// Ground tiles a, s and d become holes q, w and e. Any other tile becomes q.
			if("a".equals(getTileStr(tilex, tiley)))
				tile = "q";
			else if("s".equals(getTileStr(tilex, tiley)))
				tile = "w";
			if("d".equals(getTileStr(tilex, tiley)))
				tile = "e";
			setTile(tilex, tiley, tile);
			//enemy reach player
			m_enemy[m_nCurrentEnemy].y = m_player.y;
			//remove player
			m_player.remove();
			//just wait some time (3 sec)
			m_nLoseTimer = (int)getFrameRate() * 3;
		}
	}
	
	public void startWin()
	{
		stopAudio();
		// remove all objects
		Vector<JGObject> vct = getObjects(null, 0, true, null);
		Iterator<JGObject> it = vct.iterator();
		while(it.hasNext())
		{
			JGObject obj = it.next();
			obj.remove();
		}
		
		// one screen with the win movie on white background
		setPFSize(viewWidth() / tileWidth(), viewHeight() / tileHeight());
		setTileSettings(" ", 0, 0); // default tile settings
		setViewOffset(viewWidth() / 2, viewHeight() / 2, true);
		new WinMovie(viewWidth() / 2 - 150, viewHeight() / 2 - 50);
		setBGColor(JGColor.white);
		setColor(JGColor.black);
		if(isSoundEnabled())
			playAudio("background_music", "intro_wav", true);
	}

	public void doFrameWin()
	{
		//move some objects
		moveObjects(null, 0);
	}

	public void paintFrameWin()
	{
		// The heading font size equals the tile width, and the lines below are offset by that
		// size.
		JGFont font = new JGFont(null, Font.PLAIN, tileWidth());
		drawString(m_resourceBundle.getString("YOU_WIN"), getWidth() / 2, getHeight() / 4, 0, font, JGColor.black);
		
		JGFont font2 = new JGFont(null, Font.PLAIN, 16);
		drawString(m_resourceBundle.getString("SYMBOLS_TYPED") + " " + Integer.toString(m_nKeysPressed),
				   getWidth() / 2, getHeight() / 4 + font.getSize(), 0, font2, JGColor.black);
		drawString(m_resourceBundle.getString("TYPING_SPEED") + " " + Integer.toString(m_nKeyPressSpeed),
				   getWidth() / 2, getHeight() / 4 + font.getSize() + font2.getSize(), 0, font2, JGColor.black);
	}

	public void startLose()
	{
		stopAudio();
		// remove all objects
		Vector<JGObject> vct = getObjects(null, 0, true, null);
		Iterator<JGObject> it = vct.iterator();
		while(it.hasNext())
		{
			JGObject obj = it.next();
			obj.remove();
		}
		
		// one screen on white background
		setPFSize(viewWidth() / tileWidth(), viewHeight() / tileHeight());
		setTileSettings(" ", 0, 0); // default tile settings
		setViewOffset(viewWidth() / 2, viewHeight() / 2, true);
		setBGColor(JGColor.white);
		setColor(JGColor.black);
		if(isSoundEnabled())
			playAudio("background_music", "intro_wav", true);
		// The lose screen stays for 3 seconds before doFrameLose returns to the menu.
		m_nLoseTimer = (int)getFrameRate() * 3;
	}

	public void doFrameLose()
	{
		//move some objects
		moveObjects(null, 0);
		--m_nLoseTimer;
		if(m_nLoseTimer <= 0)
			setGameState(GAME_STATE_MENU);
	}

	public void paintFrameLose()
	{
		JGFont font = new JGFont(null, Font.PLAIN, tileWidth());
		drawString(m_resourceBundle.getString("YOU_LOSE"), getWidth() / 2, getHeight() / 4, 0, font, JGColor.black);
		
		JGFont font2 = new JGFont(null, Font.PLAIN, 16);
		drawString(m_resourceBundle.getString("SYMBOLS_TYPED") + " " + Integer.toString(m_nKeysPressed),
				   getWidth() / 2, getHeight() / 4 + font.getSize(), 0, font2, JGColor.black);
		drawString(m_resourceBundle.getString("TYPING_SPEED") + " " + Integer.toString(m_nKeyPressSpeed),
				   getWidth() / 2, getHeight() / 4 + font.getSize() + font2.getSize(), 0, font2, JGColor.black);
	}
	
	public void startHelp()
	{
		if(isSoundEnabled())
			playAudio("background_music", "intro_wav", true);

		// Remove all objects
		Vector<JGObject> vct = getObjects(null, 0, true, null);
		Iterator<JGObject> it = vct.iterator();
		while (it.hasNext())
		{
			JGObject obj = it.next();
			obj.remove();
		}
		
		// playfield is one screen in size
		setPFSize(viewWidth() / tileWidth(), viewHeight() / tileHeight());
		setTileSettings(" ", 0, 0); // default tile settings

		//set view offset to the center of the screen
		setViewOffset( viewWidth() / 2, viewHeight() / 2, true );
			
		setBGColor(JGColor.white);
		setColor(JGColor.black);
		setFGColor(JGColor.black);

		if(isSoundEnabled())
			playAudio("background_music", "intro_wav", true);


		new JGObject("background", true, 0, 0, 0, "menubackground");
		m_menuOk = new MenuItem(viewWidth() / 2, viewHeight() - 250, "Ok");
	}
	
	public void paintFrameHelp()
	{
		double dOuterInset = 2.0;
		double dInnerInset = 8.0;
		drawRect(dOuterInset, 150.0 + dOuterInset, viewWidth() - dOuterInset * 2.0, viewHeight() - dOuterInset * 2.0 - 300.0, true, false, 0.0, JGColor.black);
		drawRect(dInnerInset, 150.0 + dInnerInset, viewWidth() - dInnerInset * 2.0, viewHeight() - dInnerInset * 2.0 - 300.0, true, false, 0.0, JGColor.white);
		setFGColor(JGColor.black);
		setColor(JGColor.black);
		int nX = 12;
		int nY = 150 + 12;
		int nYsm = 30;
		drawString(m_resourceBundle.getString("HELP_1"), nX, nY, -1); nY += nYsm;
		drawString(m_resourceBundle.getString("HELP_2"), nX, nY, -1); nY += nYsm;
		drawString(m_resourceBundle.getString("HELP_3"), nX, nY, -1); nY += nYsm;
		drawString(m_resourceBundle.getString("HELP_4"), nX, nY, -1); nY += nYsm;
		drawString(m_resourceBundle.getString("HELP_5"), nX, nY, -1); nY += nYsm; nY += nYsm;
		drawString(m_resourceBundle.getString("HELP_6"), nX, nY, -1); nY += nYsm;
		drawString(m_resourceBundle.getString("HELP_7"), nX, nY, -1); nY += nYsm;
		drawString(m_resourceBundle.getString("HELP_8"), nX, nY, -1);
		m_menuOk.paint();
	}
	
	public void doFrameHelp()
	{
		moveObjects();
		
		// if "Ok" is clicked: back to menu
		if(m_menuOk.isClicked())
		{
			setGameState(GAME_STATE_MENU);
		}
	}
	
	public void startAbout()
	{
		if(isSoundEnabled())
			playAudio("background_music", "intro_wav", true);
		// Remove all objects
		Vector<JGObject> vct = getObjects(null, 0, true, null);
		Iterator<JGObject> it = vct.iterator();
		while (it.hasNext())
		{
			JGObject obj = it.next();
			obj.remove();
		}
		
		// playfield is one screen in size
		setPFSize(viewWidth() / tileWidth(), viewHeight() / tileHeight());
		setTileSettings(" ", 0, 0); // default tile settings

		//set view offset to the center of the screen
		setViewOffset( viewWidth() / 2, viewHeight() / 2, true );
			
		setBGColor(JGColor.white);
		setColor(JGColor.black);
		setFGColor(JGColor.black);

		if(isSoundEnabled())
			playAudio("background_music", "intro_wav", true);

		new JGObject("background", true, 0, 0, 0, "menubackground");
		m_menuOk = new MenuItem(viewWidth() / 2, viewHeight() - 300, "Ok");
	}
	
	public void doFrameAbout()
	{
		moveObjects();
		
		// if "Ok" is clicked: back to menu
		if(m_menuOk.isClicked())
		{
			setGameState(GAME_STATE_MENU);
		}
	}
	
	public void paintFrameAbout()
	{
		double dOuterInset = 2.0;
		double dInnerInset = 8.0;
		drawRect(100.0 + dOuterInset, 200.0 + dOuterInset, viewWidth() - dOuterInset * 2.0 - 200.0, viewHeight() - dOuterInset * 2.0 - 400.0, true, false, 0.0, JGColor.black);
		drawRect(100.0 + dInnerInset, 200.0 + dInnerInset, viewWidth() - dInnerInset * 2.0 - 200.0, viewHeight() - dInnerInset * 2.0 - 400.0, true, false, 0.0, JGColor.white);
		setFGColor(JGColor.black);
		setColor(JGColor.black);
		final int nX = viewWidth() / 2;
		int nY = 240;
		final int nYsm = 30;
		drawString(m_resourceBundle.getString("HELP_SITE"), nX, nY, 0); nY += nYsm;
		drawString(m_resourceBundle.getString("HELP_AUTHOR"), nX, nY, 0);
		m_menuOk.paint();
	}
	
	/**
	 * The music is only started or stopped when the flag actually changes, so repeated clicks do
	 * not restart it.
	 */
	public synchronized void enableSound()
	{
		if(!m_bSoundEnable)
		{
			m_bSoundEnable = true;
			playAudio("background_music", "intro_wav", true);
		}
	}
	
	public synchronized void disableSound()
	{
		if(m_bSoundEnable)
		{
			m_bSoundEnable = false;
			stopAudio();
		}
	}
	
	
	public boolean isSoundEnabled()
	{
		return m_bSoundEnable;
	}
	
	//some zenvalin overrides
	@Override
	public void destroy()
	{
		stopAudio("background_music");
		super.destroy();
	}
	
	@Override
	/**
	 * Disables audio when the applet is stopped.
	 */
	public void stop()
	{
		disableAudio();
		super.stop();
	}
	
	@Override
	/**
	 * Enables audio when the applet is started.
	 */
	public void start()
	{
		enableAudio();
		super.start();
	}
}
