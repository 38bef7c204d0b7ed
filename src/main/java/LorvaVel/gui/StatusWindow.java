/*
 * Receives per-row updates addressed by row index: events, text and underlining.
 */
package LorvaVel.gui;

interface StatusWindow
{
    void addEvent( int n, StatusEvent event );
    void setText( int n, String text );
    void setUnderlined( int n, boolean underlined );
}
