/*
 * Keeps a socket connection to a log server and feeds its messages into a StatusWindow on a daemon
 * thread. addConnectionListener and a successful connect must come before start, because run reads
 * from the shared connection and both connect and run report to the listener. Each message passes
 * a row number and a parsed StatusEvent, or null when the number is not positive, to the window.
 * The connected flag tells run whether a read failure came while still connected, in which case it
 * disconnects and reports the error code.
 */
package LorvaVel.gui;

import LorvaVel.util.Connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;

class LogHandler implements Runnable
{
    ConnectionListener connectionListener;
    volatile Connection connection;
    StatusWindow window;
    volatile boolean connected;

    public LogHandler( StatusWindow window )
    {
	this.window = window;
    }

    public void start()
    {
	Thread thread = new Thread( this );
	thread.setDaemon( true );
	thread.start(); 
    }

    public void connect( String host, int port, String uname )
    {
	try 
        {
	    Socket socket = new Socket( host, port );
	    // 10 minutes.
	    socket.setSoTimeout( 600000 );
	    connection = new Connection( socket );
	    // The server is sent the trimmed user name as a UID= line before the connection is
	    // reported as up.
	    connection.write( new StringBuffer("UID=")
			          .append(uname.trim()).toString() );
	    connected = true;
	    connectionListener.notify( new ConnectionEvent( this, true ) );
	} 
        catch( IOException ioe ) 
        {
	    try 
            {
		if( connection != null )
		    connection.close();
	    } 
            catch( IOException ioe2 )
            {}
	    connection = null;
	    connectionListener.notify( new ConnectionEvent( this, false, ConnectionEvent.NO_RESPONSE ) );
	}
    }

    void addConnectionListener( ConnectionListener cl )
    {
	connectionListener = cl;
    }

    public void disconnect()
    {
	// Cleared before closing, so that when run's blocked read then fails its finally block sees an
	// intended disconnect and sends no error event.
	connected = false;
	try 
        {
	    connection.write( "HELLO SERVER I AM LEAVING" );
        } 
        catch( IOException ioe )
        {}
	try 
        {
	    connection.close();
	} 
        catch(IOException ioe2 )
        {}
	connection = null;
    }

    public void run()
    {
        String text = null;
        int err = -1;
	try
        {
	    for( ;; )
            {
                StatusEvent event = null;
                text = connection.read();
                int index = text.indexOf("#");
		// The row number is the digits before the first #, and the payload starts two characters
		// after it, skipping the # and the character that follows; "3# a" gives 3 and "a".
		int n = Integer.parseInt( text.substring( 0, index ) );
		if( n > 0 ) 
                {
	  	    text = text.substring( index+2 );
		    event = StatusEvent.fromString( text );
		}
		window.addEvent( n, event );
	    }
	}
        catch( InterruptedIOException iioe )
	{
            err = ConnectionEvent.TIMED_OUT;
        }
        catch( IOException ioe )
        {
            err = ConnectionEvent.IO_ERROR;
        }
	catch( Exception e )
        {
             System.out.println(e);
        }
        finally 
        {
	    // check if internal error
	    if( connected )
            {
                disconnect();
                connectionListener.notify( new ConnectionEvent(this, false, err) );
            }
	}
    }
}
