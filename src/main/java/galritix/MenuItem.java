/*
 * A clickable menu button drawn as a bordered hexagon with its text in the middle. Each move call
 * tests the mouse against a fixed 150x50 box, sets a highlight flag and latches a clicked flag.
 * The clicked flag stays set until clearClickedState is called. While the button is highlighted, a
 * shade counter bounces between 0 and 255, and paint uses it to shift the fill and text shades in
 * opposite directions.
 */
package galritix;

import zenvalin.JGColor;
import zenvalin.JGObject;

public class MenuItem extends JGObject {

	protected static final int WIDTH = 150;
	protected static final int HEIGHT = 50;
	
	// flag to show if item is being selected by user (user has clicked item)
	protected boolean m_bClicked = false;
	protected String m_strText;
	
	protected boolean m_bHighlight = false;
	/**
	 * Shade counter, kept within 0..255 and advanced by m_nHighlightStep, whose sign flips at each
	 * end.
	 */
	protected int m_nHighlightTime = 0;
	protected int m_nHighlightStep = 10;
	
	public MenuItem(int x, int y, String itemText)
	{
		super("menu_item",true,x,y,0,null);
		this.m_strText = itemText;
	}

	@Override
	public void move()
	{
		int mx = eng.getMouseX();
		int my = eng.getMouseY();
		
		// check if mouse is over menu item
		if (mx >= x && mx <= x + MenuItem.WIDTH)
		{
			if (my >= y && my <= y + MenuItem.HEIGHT)
			{
				m_bHighlight = true;
				
				// check if mouse has been pressed on menu item
				if (eng.getMouseButton(1))
				{
					// move never clears this, so a click is still reported until the owner calls
					// clearClickedState.
					m_bClicked = true;
					if (((GalriTixMain)eng).isSoundEnabled())
						eng.playAudio("keypress_wav");					
				}				
			}
			else
			{
				m_bHighlight = false;
			}				
		}
		else
		{
			m_bHighlight = false;
		}
		
		// The counter is not reset when the highlight drops, so it resumes from where it stopped.
		if (m_bHighlight)	
		{
			m_nHighlightTime+= m_nHighlightStep;
			
			// Clamp and reverse. With step 10 the counter runs 250, then 260, which is clamped to
			// 255 and sets the step to -10. On the way down, -5 is clamped to 0 and the step turns
			// positive again.
			if (m_nHighlightTime >= 255)
			{
				m_nHighlightStep = -m_nHighlightStep;
				m_nHighlightTime = 255;
			}
			else if (m_nHighlightTime < 0)
			{
				m_nHighlightStep = -m_nHighlightStep;
				m_nHighlightTime = 0;
			}			
		}				
	}
	
	public boolean isClicked()
	{
		return m_bClicked;
	}
	
	@Override
	public void paint()
	{		
		double arrayX[] = new double[6];
		double arrayY[] = new double[6];
				
		// Horizontal inset of the angled edges, which puts the hexagon's points at the left and
		// right midpoints.
		double slant = 20;
		//create hexagon points
		arrayX[0] = x;
		arrayY[0] = y + MenuItem.HEIGHT/2;
		arrayX[1] = x + slant;
		arrayY[1] = y;
		arrayX[2] = x + MenuItem.WIDTH - slant;
		arrayY[2] = y;
		arrayX[3] = x + MenuItem.WIDTH;
		arrayY[3] = y + MenuItem.HEIGHT/2;
		arrayX[4] = x + MenuItem.WIDTH - slant;
		arrayY[4] = y + MenuItem.HEIGHT;
		arrayX[5] = x + slant;
		arrayY[5] = y + MenuItem.HEIGHT;
		
		double dBorderSize = 5;
		
		double arrayInnerX[] = new double[6];
		double arrayInnerY[] = new double[6];
		
		// The inner polygon is the outer one pulled in by 5 at the side points and on the top and
		// bottom edges, so the black outer fill shows as a border.
		arrayInnerX[0] = arrayX[0] + dBorderSize;
		arrayInnerX[1] = arrayX[1];
		arrayInnerX[2] = arrayX[2];
		arrayInnerX[3] = arrayX[3] - dBorderSize;
		arrayInnerX[4] = arrayX[4];
		arrayInnerX[5] = arrayX[5];
		
		arrayInnerY[0] = arrayY[0];
		arrayInnerY[1] = arrayY[1] + dBorderSize;
		arrayInnerY[2] = arrayY[2] + dBorderSize;
		arrayInnerY[3] = arrayY[3];
		arrayInnerY[4] = arrayY[4] - dBorderSize;
		arrayInnerY[5] = arrayY[5] - dBorderSize;
		
		JGColor arrayColors[] = new JGColor[6];
		
		if (m_bHighlight)
		{
			// Fill and text shades are inverses: at counter 55 the fill is 200 and the text is 55,
			// so the text contrasts with the fill.
			int nFillShade = Math.abs(255 - m_nHighlightTime);
			int nTextShade = m_nHighlightTime;
			JGColor textColor = new JGColor(nTextShade, nTextShade, nTextShade);
			JGColor fillColor = new JGColor(nFillShade, nFillShade, nFillShade);
			
			for (int n = 0;n<arrayColors.length;n++)	arrayColors[n] = JGColor.black;
		    eng.drawPolygon(arrayX,arrayY,arrayColors,true,false);
		    
		    for (int n = 0;n<arrayColors.length;n++)	arrayColors[n] = fillColor;
		    eng.drawPolygon(arrayInnerX,arrayInnerY,arrayColors,true,false);  
		    
		    eng.drawString(m_strText, x + MenuItem.WIDTH/2, y + MenuItem.HEIGHT/2, 0,null,textColor);
		}
		else
		{
			for (int n = 0;n<arrayColors.length;n++)	arrayColors[n] = JGColor.black;
		    eng.drawPolygon(arrayX,arrayY,arrayColors,true,false);
		    
		    for (int n = 0;n<arrayColors.length;n++)	arrayColors[n] = JGColor.white;
		    eng.drawPolygon(arrayInnerX,arrayInnerY,arrayColors,true,false);  
		    
		    eng.drawString(m_strText, x + MenuItem.WIDTH/2, y + MenuItem.HEIGHT/2, 0,null,JGColor.black);
		}
	}
	
	static public int getWidth()
	{
		return WIDTH;
	}
	
	static public int getHeight()
	{
		return HEIGHT;
	}
	
	public void clearClickedState()
	{
		m_bClicked = false;
	}
}
