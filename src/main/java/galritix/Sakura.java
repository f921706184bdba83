/*
 * A decorative "sakura" object with no behaviour of its own.
 */
package galritix;

import zenvalin.JGObject;

public class Sakura extends JGObject{

	public Sakura(double x,double y)
    {
        super("sakura",true,x,y,0,"sakura");
    }
}
