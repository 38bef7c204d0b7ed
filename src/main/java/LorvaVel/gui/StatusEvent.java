/*
 * Status record for one named item, with a status code, a level and a display string that toString
 * returns.
 */
package LorvaVel.gui;

class StatusEvent
{
    final static int OK = 0;
    final static int PENDING = 1;
    final static int SUCCESS = 2;
    final static int FAILURE = 3;
    final static int DENIED = 4;
    
    protected int status;
    protected int level;
    protected String name;
    private String rep;

    public void setStatus( int status )
    {
	this.status = status;
    }

    public void setLevel( int level )
    {
	this.level = level;
    }

    public String toString()
    {
	return rep;
    }

    /**
     * Parses status#, level#, name#, rest, each field ending at a # with the next starting two
     * characters later; "2# 1# job# done" gives status 2, level 1, name "job" and display "done".
     * A missing # makes substring throw StringIndexOutOfBoundsException.
     */
    public static StatusEvent fromString( String str )
    {
	StatusEvent event = new StatusEvent();
        
	int n = str.indexOf("#");
	event.status = Integer.parseInt( str.substring( 0, n ) );

	str = str.substring( n+2 );
	n = str.indexOf("#");
	event.level = Integer.parseInt( str.substring( 0, n ) );

        str = str.substring( n+2 );
	n = str.indexOf("#");
	event.name = str.substring( 0, n );

        event.rep = str.substring( n+2 );
	
	return event;
    }
}
