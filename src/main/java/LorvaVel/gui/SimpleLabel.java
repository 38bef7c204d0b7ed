/*
 * A left-aligned label with a raised bevel border, its text placed left of and below any icon.
 */
package LorvaVel.gui;

import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

class SimpleLabel extends JLabel
{
    SimpleLabel( String text )
    {
        super( text );

        setVerticalTextPosition( BOTTOM );
        setHorizontalAlignment( LEFT );
        setHorizontalTextPosition( LEFT );
        setBorder( new BevelBorder(BevelBorder.RAISED) );
    }
}
