/*
 * Holds the state a print job shares with its document: the document, rendering context, factory,
 * lock and page counts that start at -1. It also provides the prepare step that subclasses run
 * before printing. prepare fills each document setting still negative from the given defaults,
 * checks that the margins fit, asks the subclass for the page count and settles the copy count.
 * Every failure along the way goes through the subclass's handleFailure.
 */
package M;

import BI.AD;
import BI.CC;
import BI.HF;

import O.L_2;

import com.mirafen.CellException;

import javax.print.attribute.PrintRequestAttributeSet;

public abstract class PrintJobBase extends AD
{
  protected BI_2 document;
  protected L_2 context;
  protected Z_2 factory;
  protected CC lock;
  /**
   * -1 marks a value not yet computed; PrintJob.getNumberOfPages rejects a negative numPages.
   */
  protected int totalPages = -1;
  protected int numPages = -1;
  protected int copies = -1;
  protected int firstPage = -1;
  protected int lastPage = -1;

  public PrintJobBase(BI_2 doc, Z_2 manager, CC lock)
  {
    super();
    document = doc;
    factory = manager;
    this.lock = lock;
  }

  public abstract void filePrint(boolean showDialog, boolean abs, PrintRequestAttributeSet attribs) throws CellException;

  protected abstract void handleFailure(Throwable e) throws HF;

  protected abstract int getEstimatedNumberOfPages();

  protected void prepare(double paperWidth, double paperHeight,
                         double leftMargin, double topMargin,
                         double rightMargin, double bottomMargin,
                         int startPage, int endPage, int numCopies,
                         int orientation) throws CellException
  {
    // The modified state is saved so that filling defaults does not leave a previously unmodified
    // document marked as modified.
    boolean wasModified = document.isModified();

    if (document.getPaperWidth() < 0)
       document.setPaperWidth(paperWidth);

    if (document.getPaperHeight() < 0)
       document.setPaperHeight(paperHeight);

    if (document.getLeftMargin() < 0)
       document.setLeftMargin(leftMargin);

    if (document.getTopMargin() < 0)
       document.setTopMargin(topMargin);

    if (document.getRightMargin() < 0)
       document.setRightMargin(rightMargin);

    if (document.getBottomMargin() < 0)
       document.setBottomMargin(bottomMargin);

    if (document.getStartPage() < 0)
       document.setStartPage(startPage);

    if (document.getEndPage() < 0)
       document.setEndPage(endPage);

      if (document.getNumCopies() < 0)
       document.setNumCopies(numCopies);

    if (document.getOrientation() < 0)
       document.setOrientation(orientation);

    // Margins that together reach the paper size fail: left 300 plus right 312 on a width of 612
    // gives eMarginsDontFit.
    if (document.getLeftMargin() + document.getRightMargin() >=
           document.getPaperWidth() || document.getTopMargin() +
           document.getBottomMargin() >= document.getPaperHeight())
    {
      handleFailure(new HF(HF.eMarginsDontFit));
    }

    // Any throwable from counting pages is routed through handleFailure.
    try
    {
      numPages = getEstimatedNumberOfPages();
    }
    catch (Throwable tr)
    {
      handleFailure(tr);
    }

    if (numPages <= 0)
    {
      handleFailure(new HF(HF.eNothingToPrint));
    }

    copies = document.getNumCopies();

    // A non-positive copy count becomes 1.
    if (copies <= 0)
    {
      copies = 1;
    }

    if (!wasModified && document.isModified())
    {
      document.setModified(false);
    }
  }
}
