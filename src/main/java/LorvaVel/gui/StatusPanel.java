/*
 * A bordered strip holding a text label followed by a white panel that collects StatusCanvas
 * squares; addStatusCanvas appends one and clearPanel removes them all. The label starts as spaces
 * so it has width before any text is set.
 */
package LorvaVel.gui;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

class StatusPanel extends JPanel
{
    JPanel panel;
    JLabel label;

    int index;
        
    StatusPanel()
    {
	super( new FlowLayout(FlowLayout.LEFT) );
	setDoubleBuffered( true );
	setBorder( new BevelBorder(BevelBorder.LOWERED) );

        panel = new JPanel( new FlowLayout(FlowLayout.LEFT, 3, 3) );
	panel.setBackground( Color.white );
	panel.setDoubleBuffered( true );
	panel.setBorder( new BevelBorder(BevelBorder.LOWERED) );

        label = new JLabel("                 ");
        label.setVerticalTextPosition( JLabel.BOTTOM );
        label.setHorizontalAlignment( JLabel.LEFT );
        label.setHorizontalTextPosition( JLabel.LEFT );
        label.setBorder( new BevelBorder(BevelBorder.RAISED) );

	add( label );
	add( panel );
    }
    
    public void setText( String text )
    {
	label.setText( text );
    }
    
    StatusCanvas addStatusCanvas()
    {
	StatusCanvas c = new StatusCanvas();
        panel.add( c );
        return c;
    }

    public void clearPanel()
    {
	panel.removeAll();
    }
    
    public void setPreferredSize( Dimension dim )
    {
        super.setPreferredSize( dim );
        // The inner panel gets the outer width less 20 and the outer height less the label height
        // and 20; for 300 by 100 with a 20-pixel label that is 280 by 60.
        Dimension s = new Dimension( dim.width-20, dim.height-label.getPreferredSize().height-20 );
	panel.setPreferredSize( s );
    }
}
