// Stand-in for the missing spreadsheet engine's bridge to the JDK's event thread.
package II;

public class JdkAdapter {
    public boolean isDispatchThread() { return javax.swing.SwingUtilities.isEventDispatchThread(); }
}
