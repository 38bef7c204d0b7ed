/*
 * Carries whether a connection is up and, for a failure, one of the three error codes; the code
 * stays -1 when the two-argument constructor is used.
 */
package LorvaVel.gui;

import java.util.EventObject;

class ConnectionEvent extends EventObject
{
    public static int NO_RESPONSE = 0;
    public static int TIMED_OUT = 1;
    public static int IO_ERROR = 2;
    private boolean connected;
    private int code = -1;

    public ConnectionEvent( Object source, boolean connected )
    {
	super( source );
	this.connected = connected;
    }

    public ConnectionEvent( Object source, boolean connected, int code )
    {
	this( source, connected );
        this.code = code;
    }

    public int getErrorCode()
    {
        return code;
    }

    boolean getConnectionStatus()
    {
	return connected;
    }
}
