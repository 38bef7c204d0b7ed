/*
 * Callback that receives connection up and down changes as ConnectionEvent objects.
 */
package LorvaVel.gui;

interface ConnectionListener
{
    void notify( ConnectionEvent ce );
}
