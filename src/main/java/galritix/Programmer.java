/*
 * The player character, which runs right at its normal speed. setTarget gives it a velocity that
 * closes the gap to an enemy in ten moves. Once move carries it past the enemy's x, it stamps a
 * tile at the enemy's cell, spawns blood there, removes the enemy and goes back to running.
 */
package galritix;

import zenvalin.JGObject;

public class Programmer extends JGObject{

	private double m_dNormalSpeed = 4;	
	private Enemy m_target = null;
	
	public Programmer(double x,double y)
    {
        super("programmer",false,x,y,0,"programmer_run");
        xspeed = m_dNormalSpeed;
    }

	public void setNormalSpeed(double newNormalSpeed)
	{
		m_dNormalSpeed = newNormalSpeed;
		xspeed = m_dNormalSpeed;
	}
	
	@Override
	public void move()
	{
		x+=xspeed;
        y+=yspeed;
        
        if (m_target != null)
        {
        	// Only x decides the hit, and an x equal to the target's does not count, so the hit
        	// lands once the programmer has moved beyond it.
        	if(x > m_target.x)
        	{
        		// "q" is the default and is also used for "a"; "s" and "d" tiles get their own
        		// codes.
        		String tile = "q";
        		int tilex = (int)(m_target.x / eng.tileWidth());
        		int tiley = (int)(m_target.y / eng.tileHeight());
        		   	    
        	    if (eng.getTileStr(tilex, tiley).equals("a"))
        	    {
        	    	tile = "q";
        	    }
        	    else if (eng.getTileStr(tilex, tiley).equals("s"))
        	    {
        	    	tile = "w";
        	    }
        	    
        	    if (eng.getTileStr(tilex, tiley).equals("d"))
        	    {
        	    	tile = "e";
        	    }
        	    
            	eng.setTile(tilex, tiley, tile);
            	
            	new Blood(m_target.x, m_target.y);
            	
            	m_target.remove();
            	
            	m_target = null;      	
            	
            	// Clear the dive's vertical speed and restore the running speed, which may have
            	// been changed by setNormalSpeed.
            	xspeed = m_dNormalSpeed;
            	yspeed = 0;
            	setAnim("programmer_run");
	        }
        }
	}
	
	public void setTarget(Enemy newTarget)
	{
		m_target = newTarget;
		// calculate speed so that programmer will reach enemy in 10 steps
		xspeed = (m_target.x - this.x) / 10;
		yspeed = (m_target.y - this.y) / 10;
		
		setAnim("programmer_attack");
	    
		if (((GalriTixMain)eng).isSoundEnabled())
		{
		    eng.playAudio("sword_wav");
		}
	}
	
	public Enemy getTarget()
	{
		return m_target;
	}
}
