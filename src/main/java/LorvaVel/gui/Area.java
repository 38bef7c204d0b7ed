/*
 * Shows a block of text in a read-only, scrollable window whose text area ends up 20 rows by 30
 * columns. setText replaces the whole contents, writing a leading blank line and then each line
 * indented by one space.
 */
package LorvaVel.gui;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.StringTokenizer;

class Area extends JFrame
{
    JTextArea area;

    Area()
    {
        super("Akenti Event Display");
        getContentPane().setLayout( new FlowLayout(FlowLayout.CENTER, 10, 10) );
        setSize( new Dimension(450,400) );

	area = new JTextArea( 20, 35 );
	area.setRows( 20 );
	area.setColumns( 30 );
	area.setEditable( false );

	JScrollPane scrollPane;
	getContentPane().add( scrollPane = new JScrollPane( area ) );
	scrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
	scrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
    }

    public void setText( String text )
    {
	// Blank lines vanish because StringTokenizer skips runs of newline delimiters, so "a\n\nb"
	// shows as a blank line, then " a" and " b".
	StringTokenizer t = new StringTokenizer( text, "\n" );
        area.setText( "\n" );
	while( t.hasMoreTokens() )
        {
	    area.append( new StringBuffer(" ").append(t.nextToken()).append("\n")
		          .toString() );
	}
    }
}
