/*
 * A row that paints its own text and keeps, in arrival order, the StatusEvents reported for it. A
 * null text marks the row empty, and clear resets text, underline, colour and events together.
 * When underlined, paint draws a line as wide as the text, in lineColor, just below it.
 */
package LorvaVel.gui;

import javax.swing.JPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

class StatusLabel extends JPanel
{
    Vector events = new Vector();
    boolean underlined;
    String text;
    Color lineColor = Color.black;

    public void setLineColor( Color c )
    {
        lineColor = c;
    }

    public void setText( String str )
    {
        text = str;
    }

    public void setUnderlined( boolean f )
    {
	underlined = f;
    }

    public boolean isUnderlined()
    {
        return underlined;
    }

    public void clear()
    {
        text = null;
	underlined = false;
	events = new Vector();
        lineColor = Color.black;
    }

    public void addElement( Object o )
    {
	events.addElement( o );
    }

    public Object lastElement()
    {
	return events.lastElement();
    }

    public boolean isEmpty()
    {
        return events.isEmpty();
    }

    public Enumeration events()
    {
	return events.elements();
    }

    public void paint( Graphics g )
    {
	// Painting fills the preferred size rather than the actual size, so setPreferredSize decides
	// the area drawn; text sits 6 pixels above the bottom and the underline 4.
	Dimension dim = getPreferredSize();
	g.setColor( Color.white );
	g.fillRect( 0, 0, dim.width, dim.height );
        if( text != null )
        {
            g.setColor( Color.black );
	    g.drawString( text, 5, dim.height-6 );
	    if( underlined )
            {
		Font font = g.getFont();
		FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics( font );
		int n = fontMetrics.stringWidth( text );
		g.setColor( lineColor );
		g.drawLine( 5, dim.height-4, n+5, dim.height-4 );
	    }
        }
        else
            g.clearRect( 0, 0, dim.width, dim.height );
        paintChildren( g );
    }
}
