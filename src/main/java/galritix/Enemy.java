/*
 * An enemy that carries a name and draws it in white at its position, but only while its x lies
 * inside the current view.
 */
package galritix;

import zenvalin.JGColor;
import zenvalin.JGFont;
import zenvalin.JGObject;

public class Enemy extends JGObject{

	private String m_name;
	
	public Enemy(String enemyName,double x,double y)
    {
        super("enemy",true,x,y,0,"enemy_stand");
        this.m_name = enemyName;
    }
	
	@Override
	public void paint()
	{
        // Screen x is world x minus the view offset, and the text is drawn at that same screen x.
        if ((x - eng.viewXOfs() > 0) && (x - eng.viewXOfs() < eng.viewWidth()))
        {
            eng.setColor(JGColor.white);
            // The font height equals the tile height, so a label is one tile tall.
            JGFont font = new JGFont(null, 0, eng.tileHeight());
            eng.setFont(font);
            String text = this.m_name;
            
            // show whitespace names as readable labels
            if (this.m_name.equals(" "))
            {
            	text = "<SB>";
            }
            else if (this.m_name.equals("\n"))
            {
            	text = "<ENTER>";
            }
            else if (this.m_name.equals("\t"))
            {
            	text = "<TAB>";
            }
            eng.drawString(text, x - eng.viewXOfs(), y, 0);
        }			
	}

	public String getEnemyName()
	{
		return this.m_name;
	}
}
