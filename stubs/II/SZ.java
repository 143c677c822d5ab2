// Stand-in for a type of the missing spreadsheet engine: a cell action handler on a panel. The engine's delivery is
// a mouse press on the panel, handed to actionPerformed as a cell action (CI.K_2) at the press, with its button.
package II;

public abstract class SZ {
    public javax.swing.JPanel m_jPanel;

    public SZ(com.mirafen.BookPanel container) {
        m_jPanel = container;
        container.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent e) {
                actionPerformed(new CI.K_2(container, R.UK.eContextCells, e.getX(), e.getY(),
                        javax.swing.SwingUtilities.isRightMouseButton(e)));
            }
        });
    }

    public abstract void actionPerformed(CI.K_2 event);
}
