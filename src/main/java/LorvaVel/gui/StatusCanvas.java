/*
 * A small raised panel that prefers 6 by 6 pixels, accepts 5 by 5, and can hold a StatusEvent.
 */
package LorvaVel.gui;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import java.awt.Dimension;

class StatusCanvas extends JPanel
{
    StatusEvent event;

    StatusCanvas()
    {
        super();
        setBorder( new BevelBorder(BevelBorder.RAISED) );
    }

    public Dimension getPreferredSize() 
    {
        return new Dimension(6, 6);
    }

    public Dimension getMinimumSize() 
    {
        return new Dimension(5, 5);
    }
}
