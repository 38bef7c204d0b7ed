/*
 * Stand-in for the event server that the program logs in to, which cannot be had here.
 * It makes up no events: it relays its standard input, line by line, to one client.
 *
 * Run with no build: java stubs/EventServer.java PORT < events.txt
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts one client on PORT of this machine, prints its login line, sends it each line of
 * standard input, prints what else it sends and exits when it closes.
 */
public class EventServer
{
    public static void main( String[] args ) throws IOException
    {
	ServerSocket server = new ServerSocket( Integer.parseInt( args[0] ), 1,
						InetAddress.getLoopbackAddress() );
	Socket client = server.accept();
	server.close();
	BufferedReader fromClient = new BufferedReader( new InputStreamReader( client.getInputStream() ) );
	PrintWriter toClient = new PrintWriter( client.getOutputStream(), true );
	System.out.println( fromClient.readLine() );

	Thread relay = new Thread( () ->
	{
	    try
	    {
		BufferedReader input = new BufferedReader( new InputStreamReader( System.in ) );
		String line;
		while( (line = input.readLine()) != null )
		    toClient.println( line );
	    }
	    catch( IOException ioe )
	    {
		System.err.println( ioe );
	    }
	} );
	// Daemon, so a client that closes ends the server even while standard input is still open.
	relay.setDaemon( true );
	relay.start();

	String line;
	while( (line = fromClient.readLine()) != null )
	    System.out.println( line );
	client.close();
    }
}
