// Stand-in for the missing spreadsheet engine's print document of a book: as many pages as its longest overlay printer.
package M;

public class BookPrintDocument extends PrintDocument {
    public BookPrintDocument(Z_2 manager, VI overlayHost, DI_2 settings, boolean isPreview, Object printerJob) {
        super(manager, overlayHost, settings, isPreview, printerJob);
    }

    public int getNumPages(O.L_2 context) {
        int pages = 0;
        for (int i = overlayIter(); i >= 0; i = overlayIter(i))
            pages = Math.max(pages, getOverlay(i).getNumPages(context));
        return pages;
    }
}
