/*
 * Wraps a socket as a line-based text channel: write sends one line and flushes it at once, and
 * read blocks for one line and turns the end of the stream into an EOFException, so a reading loop
 * needs no null check. Both streams use the platform's default charset.
 */
package LorvaVel.util;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * One text line per message over a socket; the end of the stream is an EOFException, not a null.
 */
public class Connection
{
    private Socket socket;
    private BufferedReader in;
    private Writer out;

    public Connection( Socket socket ) throws IOException
    {
	this.socket = socket;
	in = new BufferedReader( new InputStreamReader( socket.getInputStream() ) );
	out = new OutputStreamWriter( socket.getOutputStream() );
    }

    public void write( String text ) throws IOException
    {
	out.write( text + "\n" );
	out.flush();
    }

    /**
     * Blocks for the next line and returns it without its terminator.
     */
    public String read() throws IOException
    {
	String line = in.readLine();
	if( line == null )
	    throw new EOFException( "Connection closed by server" );
	return line;
    }

    public void close() throws IOException
    {
	// Closing the socket also closes both streams.
	socket.close();
    }
}
