/*
 * The test plays the server on the loopback address: connect clicks the button on the event
 * thread, accepts the socket and reads the login line, then each test writes event lines or closes
 * its end and polls the window until the expected state shows. Every Swing read and write goes
 * through invokeAndWait, and waitUntil retries for about ten seconds before failing with the
 * current status text.
 */
package LorvaVel.gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives a real MainFrame against a server socket that the test plays.
 */
public class MainFrameTest
{
    ServerSocket server;
    Socket client;
    BufferedReader in;
    PrintWriter out;
    MainFrame frame;

    @Before
    public void setUp() throws Exception
    {
	// Port 0 picks any free port, and a backlog of 1 is enough for the single client.
	server = new ServerSocket( 0, 1, InetAddress.getLoopbackAddress() );
	SwingUtilities.invokeAndWait( () -> frame = new MainFrame() );
    }

    @After
    public void tearDown() throws Exception
    {
	server.close();
	if( client != null )
	    client.close();
	// The area and the frame are both disposed on the event thread so no window outlives the test.
	SwingUtilities.invokeAndWait( () -> { frame.area.dispose(); frame.dispose(); } );
    }

    /**
     * Clicks Connect for user "ann" and returns the login line that the server reads.
     */
    String connect() throws Exception
    {
	SwingUtilities.invokeAndWait( () ->
	{
	    // The leading space checks that actionPerformed trims the port.
	    frame.portField.setText( " " + server.getLocalPort() );
	    frame.userField.setText( "ann" );
	    frame.connectButton.doClick();
	} );
	// Blocks until the frame's handler opens its socket.
	client = server.accept();
	in = new BufferedReader( new InputStreamReader( client.getInputStream() ) );
	out = new PrintWriter( client.getOutputStream(), true );
	String login = in.readLine();
	// The connected status arrives through a later invokeLater, so it is polled rather than read
	// at once.
	waitFor( "Connected to localhost:" + server.getLocalPort() );
	return login;
    }

    void waitFor( String status ) throws Exception
    {
	waitUntil( () -> status.equals( frame.statusPanel.label.getText() ) );
    }

    void waitUntil( BooleanSupplier condition ) throws Exception
    {
	// The array lets the lambda hand back its result; 500 tries with 20 ms sleeps allow about 10
	// s.
	boolean[] met = new boolean[1];
	for( int i = 0; i < 500 && !met[0]; i++ )
	{
	    SwingUtilities.invokeAndWait( () -> met[0] = condition.getAsBoolean() );
	    Thread.sleep( 20 );
	}
	assertTrue( "timed out; status: " + frame.statusPanel.label.getText(), met[0] );
    }

    StatusLabel row( int n )
    {
	// Relies on the main panel's first child being a scroll pane whose view holds the rows in
	// index order.
	JScrollPane rows = (JScrollPane)frame.mainPanel.getComponent( 0 );
	return (StatusLabel)((Container)rows.getViewport().getView()).getComponent( n );
    }

    Color square( int i )
    {
	return frame.statusPanel.panel.getComponent( i ).getBackground();
    }

    void sendEvents()
    {
	// The tests expect five lines to give rows 1 (green), 3 (red) and 2 (plain) and four squares,
	// so the "0# " line adds no event.
	out.println( "1# 1# 0# build# compiling" );
	out.println( "1# 2# 0# build# compiled" );
	out.println( "0# " );
	out.println( "3# 4# 1# deploy# refused" );
	out.println( "2# 0# 0# test# running" );
    }

    @Test
    public void connectShowsEachEventInItsRow() throws Exception
    {
	assertEquals( "UID=ann", connect() );
	assertEquals( "disconnect", frame.connectButton.getActionCommand() );
	sendEvents();
	// Row 2 is filled by the last line sent, so the test waits for it before checking the rest.
	waitUntil( () -> row( 2 ).text != null );

	assertEquals( "build", row( 1 ).text );
	assertTrue( row( 1 ).underlined );
	assertEquals( Color.green, row( 1 ).lineColor );
	assertEquals( "deploy", row( 3 ).text );
	assertEquals( Color.red, row( 3 ).lineColor );
	assertEquals( "test", row( 2 ).text );
	assertFalse( row( 2 ).underlined );
	assertNull( row( 0 ).text );
	assertEquals( 4, frame.statusPanel.panel.getComponentCount() );
	// The default colour is read from an unfinished square instead of being fixed in the test.
	Color plain = square( 0 );
	assertEquals( Color.green, square( 1 ) );
	assertEquals( Color.red, square( 2 ) );
	assertEquals( plain, square( 3 ) );
    }

    @Test
    public void clickOnFinishedRowShowsItsEvents() throws Exception
    {
	connect();
	sendEvents();
	waitUntil( () -> row( 2 ).text != null );
	// A row whose event has not finished opens nothing when clicked.
	SwingUtilities.invokeAndWait( () -> click( row( 2 ) ) );
	assertFalse( frame.area.isVisible() );

	SwingUtilities.invokeAndWait( () -> click( row( 1 ) ) );
	assertTrue( frame.area.isVisible() );
	assertEquals( "\n compiling\n compiled\n", frame.area.area.getText() );
    }

    void click( StatusLabel label )
    {
	label.dispatchEvent( new MouseEvent( label, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false ) );
    }

    @Test
    public void disconnectSendsLeavingLine() throws Exception
    {
	connect();
	SwingUtilities.invokeAndWait( frame.connectButton::doClick );
	assertEquals( "HELLO SERVER I AM LEAVING", in.readLine() );
	// After the leaving line, null shows that the client closed its socket.
	assertNull( in.readLine() );
	// actionPerformed sets this synchronously, so no polling is needed.
	assertEquals( "Disconnected", frame.statusPanel.label.getText() );
	assertEquals( "connect", frame.connectButton.getActionCommand() );
    }

    @Test
    public void serverThatClosesIsConnectionLost() throws Exception
    {
	connect();
	// Closing the server end makes the client's read reach the end of the stream.
	client.close();
	waitFor( "Connection lost" );
	assertEquals( "Connect", frame.connectButton.getText() );
    }

    @Test
    public void lineThatIsNoEventDisconnects() throws Exception
    {
	connect();
	// A line that is not an event ends the session from the client side.
	out.println( "hello" );
	waitFor( "Disconnected" );
	assertEquals( "HELLO SERVER I AM LEAVING", in.readLine() );
	assertEquals( "connect", frame.connectButton.getActionCommand() );
    }

    @Test
    public void connectFailsOnBadPortAndWhenNothingListens() throws Exception
    {
	SwingUtilities.invokeAndWait( () ->
	{
	    frame.portField.setText( "http" );
	    frame.connectButton.doClick();
	} );
	// Checked at once, because a bad port returns before any connection is tried.
	assertEquals( "Port must be a number", frame.statusPanel.label.getText() );

	// Closing the server leaves its port with no listener, so the next connect gets no response.
	server.close();
	SwingUtilities.invokeAndWait( () ->
	{
	    frame.portField.setText( "" + server.getLocalPort() );
	    frame.connectButton.doClick();
	} );
	waitFor( "No response from server" );
	assertEquals( "connect", frame.connectButton.getActionCommand() );
    }

    @Test
    public void clearFreesEveryRow() throws Exception
    {
	connect();
	sendEvents();
	waitUntil( () -> row( 2 ).text != null );
	SwingUtilities.invokeAndWait( () -> frame.actionPerformed( new ActionEvent( frame, 0, "clear" ) ) );

	assertEquals( 0, frame.mainPanel.getFreeIndex() );
	for( int i = 0; i < 20; i++ )
	    assertNull( row( i ).text );
	assertFalse( row( 1 ).underlined );
	// Clearing also takes away the click listener that a finished row had.
	assertEquals( 0, row( 1 ).getMouseListeners().length );
	assertEquals( 0, frame.statusPanel.panel.getComponentCount() );
    }
}
