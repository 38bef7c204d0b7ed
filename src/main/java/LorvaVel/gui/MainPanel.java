/*
 * Implements StatusWindow as a scrolling column of StatusLabel rows, each keyed by its position in
 * the labels vector. addStatusLabels must create the rows before any index-based call, since
 * setText, addEvent and setUnderlined look rows up by index. Rows are taken as 23 pixels tall when
 * the vertical bar is sized and scrolled. A row is free while its text is null, which getFreeIndex
 * and clear rely on.
 */
package LorvaVel.gui;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseListener;
import java.util.Vector;

class MainPanel extends JPanel implements StatusWindow
{
    private JScrollPane scrollPane;
    private JScrollBar vBar, hBar;
    private JPanel labelPanel;
    private MouseListener labelMouseListener;
    private Vector labels = new Vector();
    
    public MainPanel()
    {
	super();
	setLayout( new FlowLayout( FlowLayout.CENTER, 0, 10 ) );
        setBorder( new BevelBorder(BevelBorder.LOWERED) );
	setDoubleBuffered( false );

        labelPanel = new JPanel();
	labelPanel.setDoubleBuffered( false );

	scrollPane = new JScrollPane( labelPanel );
	scrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
	scrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
        add( scrollPane );

	vBar = scrollPane.getVerticalScrollBar();
	hBar = scrollPane.getHorizontalScrollBar();
    }

    void addStatusLabels( int n )
    {
        for( int i=0; i<n; i++ )
        {
            StatusLabel label;
	    labels.addElement( label = new StatusLabel() );
            labelPanel.add( label );
        }
	// The scroll range covers n rows of 23 pixels plus 5; with 10 rows the maximum is 235.
	vBar.setValues( 0, 18, 0, n*23+5 );
	vBar.setVisibleAmount( 25 );
        vBar.setUnitIncrement( 18 );
    }

    void setLabelMouseListener( MouseListener ml )
    {
        labelMouseListener = ml;
    }

    public void setText( int index, String text )
    {
	StatusLabel label = (StatusLabel)labels.elementAt( index );
	label.setText( text );
	// Scrolls so the updated row sits about five rows below the top; for index 12 the value is
	// 161, and for indexes under 5 the negative value is clamped to 0 by the scroll bar's model.
	vBar.setValue( (index-5)*23 );
	vBar.revalidate();
	label.repaint();
    } 
     
    public void addEvent( int n, StatusEvent event )
    {
	StatusLabel label = (StatusLabel)labels.elementAt( n );
	label.addElement(  event);
    }

    public void setUnderlined( int n, boolean underlined )
    {
	StatusLabel label = (StatusLabel)labels.elementAt( n );
        label.setUnderlined( underlined );
	if( underlined )
        {
	    // Underlining needs at least one event in the row, since lastElement throws on an empty
	    // vector; the last event gives green for SUCCESS and red for any other status, and the row
	    // starts taking mouse events.
	    StatusEvent e = (StatusEvent) label.lastElement();
            label.addMouseListener( labelMouseListener );
            if( e.status == StatusEvent.SUCCESS )
                label.setLineColor( Color.green );
            else
                label.setLineColor( Color.red );
	}
        else
	    label.removeMouseListener( labelMouseListener );
	vBar.setValue( (n-5)*23 );
	vBar.revalidate();
	label.repaint();
    }

    /**
     * Returns the first row whose text is null, or -1 when every row has text.
     */
    public int getFreeIndex()
    {
	int n =-1;
	for( int i=0; i<labels.size(); i++ )
        {
	    if( ((StatusLabel)labels.elementAt(i)).text == null )
            {
		n = i;
		break;
	    }
	}
	return n;
    }

    public void clear()
    {
	StatusLabel label = null;
	for( int i=0; i<labels.size(); i++ )
        {
	    label = (StatusLabel)labels.elementAt(i);
	    label.clear();
	    label.removeMouseListener( labelMouseListener );
	    label.repaint();
	}
	vBar.setValue( 0 );
	vBar.revalidate();
    }
    
    public void setPreferredSize( Dimension dim )
    {
        super.setPreferredSize( dim );

        // The label panel is made 300 pixels wider than this panel and each row 280 wider, so long
        // lines scroll sideways; its height fits every row at 23 pixels plus 5.
        scrollPane.setPreferredSize( new Dimension(dim.width-20, dim.height-30) );
        labelPanel.setPreferredSize( new Dimension(dim.width+300, labels.size()*23+5) );

        for( int i=0; i<labels.size(); i++ )
            ((StatusLabel) labels.elementAt(i))
	                  .setPreferredSize( new Dimension(dim.width+280, 18) );

        hBar.setValues( 0, 25, 0, dim.width+300 );
        hBar.setVisibleAmount( 25 );
        hBar.setUnitIncrement( 50 );
    }
}
