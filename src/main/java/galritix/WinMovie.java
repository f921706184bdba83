/*
 * A win animation that, on reaching frame "win7", removes itself and returns the game to the menu
 * state.
 */
package galritix;

import zenvalin.JGObject;

public class WinMovie extends JGObject{

	public WinMovie(double p_dX,double p_dY)
    {
        super("win",false, p_dX, p_dY,0,"win");
    }

	@Override
	public void move()
	{
		if (getImageName().equals("win7"))
        {
			remove();
			eng.setGameState(GalriTixMain.GAME_STATE_MENU);
        }	
	}
}
