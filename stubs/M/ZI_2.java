// Stand-in for the missing spreadsheet engine's overlay printer: prints text lines, 14 points apart, inside the margins.
package M;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class ZI_2 {
    private static final double LINE = 14;
    private final PrintDocument doc;
    private final String[] lines;

    public ZI_2(PrintDocument doc, String text) {
        this.doc = doc;
        lines = text.isEmpty() ? new String[0] : text.split("\n", -1);
    }

    private int linesPerPage() {
        double height = doc.getOrientation() == 1 ? doc.getPaperWidth() : doc.getPaperHeight();
        return Math.max(1, (int) ((height - doc.getTopMargin() - doc.getBottomMargin()) / LINE));
    }

    public int getNumPages(O.L_2 context) {
        int n = linesPerPage();
        return (lines.length + n - 1) / n;
    }

    public void print(O.L_2 context, int page) {
        Graphics g = context.getGraphics();
        g.setColor(Color.black);
        g.setFont(new Font(Font.SERIF, Font.PLAIN, PrintDocument.pts2DevY(context, 12)));
        int n = linesPerPage();
        for (int i = 0; i < n && page * n + i < lines.length; i++)
            g.drawString(lines[page * n + i], PrintDocument.pts2DevX(context, doc.getLeftMargin()),
                    PrintDocument.pts2DevY(context, doc.getTopMargin() + (i + 1) * LINE));
    }
}
