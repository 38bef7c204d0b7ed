/*
 * A blue button with white text that sends a given action command to one listener; setText changes
 * the caption and the command together.
 */
package LorvaVel.gui;

import javax.swing.JButton;
import javax.swing.border.BevelBorder;

import java.awt.Color;
import java.awt.event.ActionListener;

class SimpleButton extends JButton
{
    SimpleButton( String text, String cmd, ActionListener al )
    {
        super( text );
	setBackground( Color.blue );
	setForeground( Color.white );
	setBorder( new BevelBorder(BevelBorder.RAISED) );
	setActionCommand( cmd );
	addActionListener( al );
    }

    void setText( String text, String cmd )
    {
	super.setText( text );
	setActionCommand( cmd );
    }
}
