/*
 * A blood splash object centred on a point by a 64-pixel offset; once its animation reaches the
 * frame "blood4", it stains a random subset of the map tiles under its image and then removes
 * itself.
 */
package galritix;

import zenvalin.JGObject;

public class Blood extends JGObject{

	public Blood(double p_dX,double p_dY)
    {
        super("zblood",true, p_dX - 64, p_dY - 64,0,"blood");
    }

	@Override
	public void move()
	{
		if (getImageName().equals("blood4"))
        {
			// Turn the pixel position and image box into a tile rectangle; with 32-pixel tiles, x
			// = 320 starts at tile column 10.
			int nStartX = (int)(this.x / eng.tileWidth());
			int nStartY = (int)(this.y / eng.tileHeight());
			int nLengthX = this.getImageBBox().width / eng.tileWidth();
			int nLengthY = this.getImageBBox().height / eng.tileHeight();
			
			for (int n = nStartX; n < nStartX + nLengthX; n++)
			{
				for (int m = nStartY; m < nStartY + nLengthY; m++)
				{
					// Each covered tile has about even odds of being stained.
					if (eng.random(0, 100, 1) > 50)
					{					
					    setTileBlood(n, m);
					}
				}
			}
			
			remove();	
        }		
	}
	
	public void setTileBlood(int p_nTileX, int p_nTileY)
	{
		String tile = "";
		
		// Plain "." tiles get one of three stained codes at random. The codes "a", "s" and "d"
		// each map to one fixed stained code. Any other tile keeps an empty code and is left
		// unchanged.
		if (eng.getTileStr(p_nTileX, p_nTileY).equals("."))
		{
			double dRandom = eng.random(0,1);
			
			if (dRandom < 0.3)
			{
				tile = "u";
			}
			else if (dRandom < 0.6)
			{
				tile = "y";
			}		
			else
			{
				tile = "t";
			}
		}
		
		if (eng.getTileStr(p_nTileX, p_nTileY).equals("a"))
	    {
	    	tile = "i";
	    }
	    else if (eng.getTileStr(p_nTileX, p_nTileY).equals("s"))
	    {
	    	tile = "o";
	    }
		
		if (eng.getTileStr(p_nTileX, p_nTileY).equals("d"))
	    {
	    	tile = "p";
	    }
		
		if (!tile.isEmpty())
		{
			eng.setTile(p_nTileX, p_nTileY, tile);
		}
	}
}
