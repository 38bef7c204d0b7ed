/*
 * Builds the event window and routes its traffic: button commands reach actionPerformed, which
 * parses the fields and calls the LogHandler, and the handler reports back through notify
 * (connection up or down) and addEvent (one event for row n). Connection reports are handed to the
 * event thread with invokeLater, while addEvent blocks on invokeAndWait so the caller waits until
 * the row, its underline and a new coloured square are drawn. The connect button swaps its label
 * and command between connect and disconnect, and the handler is started only after a successful
 * connection is reported.
 */
package LorvaVel.gui;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

/**
 * Main window: the login fields and buttons above the rows, the status panel below, all joined
 * to one LogHandler.
 */
public class MainFrame extends JFrame implements ActionListener, ConnectionListener, StatusWindow
{
    JTextField hostField = new JTextField( "localhost", 12 );
    JTextField portField = new JTextField( 5 );
    JTextField userField = new JTextField( System.getProperty( "user.name" ), 10 );
    /**
     * Its action command is switched between connect and disconnect, so this one button both opens
     * and ends a session, and actionPerformed branches on that command.
     */
    SimpleButton connectButton = new SimpleButton( "Connect", "connect", this );
    MainPanel mainPanel = new MainPanel();
    StatusPanel statusPanel = new StatusPanel();
    Area area = new Area();
    /**
     * Gets this frame before the constructor body has run; the frame registers itself as the
     * handler's connection listener only near the end of construction.
     */
    LogHandler logHandler = new LogHandler( this );

    public MainFrame()
    {
	super( "Event Display" );
	setDefaultCloseOperation( EXIT_ON_CLOSE );

	JPanel top = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
	top.add( new SimpleLabel( "Host" ) );
	top.add( hostField );
	top.add( new SimpleLabel( "Port" ) );
	top.add( portField );
	top.add( new SimpleLabel( "User" ) );
	top.add( userField );
	top.add( connectButton );
	top.add( new SimpleButton( "Clear", "clear", this ) );

	// Creates the 20 rows that events address by index n.
	mainPanel.addStatusLabels( 20 );
	mainPanel.setPreferredSize( new Dimension( 600, 300 ) );
	mainPanel.setLabelMouseListener( new MouseAdapter()
	{
	    public void mouseClicked( MouseEvent e )
	    {
		StringBuffer text = new StringBuffer();
		// The clicked label is the event source; its events are joined one per line, so events a
		// and b show as "a\nb\n".
		for( Enumeration events = ((StatusLabel)e.getSource()).events(); events.hasMoreElements(); )
		    text.append( events.nextElement() ).append( "\n" );
		area.setText( text.toString() );
		area.setVisible( true );
	    }
	} );
	statusPanel.setPreferredSize( new Dimension( 600, 100 ) );
	logHandler.addConnectionListener( this );

	getContentPane().add( top, BorderLayout.NORTH );
	getContentPane().add( mainPanel, BorderLayout.CENTER );
	getContentPane().add( statusPanel, BorderLayout.SOUTH );
	pack();
    }

    public static void main( String[] args )
    {
	SwingUtilities.invokeLater( () -> new MainFrame().setVisible( true ) );
    }

    public void actionPerformed( ActionEvent e )
    {
	String cmd = e.getActionCommand();
	if( cmd.equals( "connect" ) )
	{
	    int port;
	    try
	    {
		// Trimming lets " 5000" parse; an empty or non-numeric field stops here, before any
		// connection is tried.
		port = Integer.parseInt( portField.getText().trim() );
	    }
	    catch( NumberFormatException nfe )
	    {
		statusPanel.setText( "Port must be a number" );
		return;
	    }
	    // Host and port are trimmed but the user name is passed as typed.
	    logHandler.connect( hostField.getText().trim(), port, userField.getText() );
	}
	else if( cmd.equals( "disconnect" ) )
	{
	    logHandler.disconnect();
	    statusPanel.setText( "Disconnected" );
	    connectButton.setText( "Connect", "connect" );
	}
	else if( cmd.equals( "clear" ) )
	{
	    mainPanel.clear();
	    statusPanel.clearPanel();
	    // The panel is laid out and painted again so squares removed by clearPanel leave the
	    // screen.
	    statusPanel.revalidate();
	    statusPanel.repaint();
	}
    }

    /**
     * A lost connection is reported on the reader's thread, so the window changes on the event
     * thread.
     */
    public void notify( ConnectionEvent ce )
    {
	SwingUtilities.invokeLater( () ->
	{
	    // Only a successful report starts the handler, so a failed connect never starts it.
	    if( ce.getConnectionStatus() )
	    {
		statusPanel.setText( "Connected to " + hostField.getText().trim() + ":"
				     + portField.getText().trim() );
		connectButton.setText( "Disconnect", "disconnect" );
		logHandler.start();
		return;
	    }
	    connectButton.setText( "Connect", "connect" );
	    // Any code other than these three, such as a normal close, shows "Disconnected".
	    int code = ce.getErrorCode();
	    if( code == ConnectionEvent.NO_RESPONSE )
		statusPanel.setText( "No response from server" );
	    else if( code == ConnectionEvent.TIMED_OUT )
		statusPanel.setText( "Connection timed out" );
	    else if( code == ConnectionEvent.IO_ERROR )
		statusPanel.setText( "Connection lost" );
	    else
		statusPanel.setText( "Disconnected" );
	} );
    }

    /**
     * Runs on the event thread but waits for it, so an event for a row that does not exist still
     * fails in LogHandler.run and ends the connection there.
     */
    public void addEvent( int n, StatusEvent event )
    {
	if( event == null )
	    return;
	try
	{
	    SwingUtilities.invokeAndWait( () -> showEvent( n, event ) );
	}
	catch( Exception e )
	{
	    // Wraps an interruption, or the InvocationTargetException that invokeAndWait uses to carry
	    // a failure in showEvent, so the calling thread gets an unchecked exception.
	    throw new IllegalStateException( e );
	}
    }

    /**
     * Must run on the event thread; addEvent is its only caller.
     */
    private void showEvent( int n, StatusEvent event )
    {
	mainPanel.addEvent( n, event );
	setText( n, event.name );
	StatusCanvas canvas = statusPanel.addStatusCanvas();
	canvas.event = event;
	// DENIED counts as failed, so it gives a red square and an underlined row, like FAILURE; any
	// other status keeps the default background and leaves the row not underlined, as for a
	// still-running event.
	boolean failed = event.status == StatusEvent.FAILURE || event.status == StatusEvent.DENIED;
	if( event.status == StatusEvent.SUCCESS )
	    canvas.setBackground( Color.green );
	else if( failed )
	    canvas.setBackground( Color.red );
	statusPanel.revalidate();
	statusPanel.repaint();
	if( event.status == StatusEvent.SUCCESS || failed )
	    setUnderlined( n, true );
    }

    public void setText( int n, String text )
    {
	mainPanel.setText( n, text );
    }

    public void setUnderlined( int n, boolean underlined )
    {
	mainPanel.setUnderlined( n, underlined );
    }
}
