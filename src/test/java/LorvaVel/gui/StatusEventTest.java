/*
 * Checks fromString on one line: status 3 becomes FAILURE and 1 the level, then the name, and the
 * rest keeps its own marks.
 */
package LorvaVel.gui;

import static org.junit.Assert.*;

import org.junit.Test;

public class StatusEventTest
{
    @Test
    public void fromStringSkipsOneCharacterAfterEachMarkAndKeepsTheRest()
    {
	StatusEvent event = StatusEvent.fromString( "3# 1# deploy# host down# retrying" );
	assertEquals( StatusEvent.FAILURE, event.status );
	assertEquals( 1, event.level );
	assertEquals( "deploy", event.name );
	assertEquals( "host down# retrying", event.toString() );
    }
}
