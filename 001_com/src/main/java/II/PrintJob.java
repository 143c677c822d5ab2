/*
 * Drives AWT printing of a document. filePrint gets a PrinterJob and its default page, fills the
 * document's unset paper and margin settings through prepare, optionally shows the print dialog,
 * and then hands this object to the job as its Pageable. The job calls back getNumberOfPages,
 * getPageFormat and print. print converts the Graphics scale into a device resolution, points the
 * shared rendering context at that Graphics and lets the document draw the page, shifted by
 * firstPage. The page range fields are set by computePageRange, which runs under the shared lock
 * from getEstimatedNumberOfPages.
 */
package II;

import BI.CC;
import BI.HF;

import M.PrintJobBase;
import M.Z_2;

import O.L_2;

import com.mirafen.CellException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.PrintRequestAttributeSet;

public class PrintJob extends PrintJobBase implements Printable,Pageable
{
  private Component component;
  /**
   * checkActive makes print paint the imageable area white on only the first page call of a run;
   * filePrint sets it to true before printing and print clears it.
   */
  private boolean abs,checkActive;
  private PrinterJob printerJob;
  private PageFormat  pageFormat;

  /**
   * c must be a Component and job, if not null, a PrinterJob, or the casts throw
   * ClassCastException; a null job makes filePrint fetch the platform default.
   */
  public PrintJob(M.BI_2 doc, Object c, Z_2 manager, CC lock, Object job)
  {
    super(doc,manager,lock);
    abs = false;
    checkActive = true;
    component = (Component)c;
    printerJob = (PrinterJob)job;
  }

  public void filePrint(boolean showDialog, boolean abs, PrintRequestAttributeSet attribs) throws CellException
  {
    if(printerJob == null)
    {
        printerJob = PrinterJob.getPrinterJob();
    }

    if(printerJob == null)
    {
       handleFailure(new HF());
    }

    pageFormat = printerJob.defaultPage();

    if(pageFormat == null)
    {
      handleFailure(new HF());
    }

    Paper foo = pageFormat.getPaper();

    // The right and bottom margins are the paper size minus the imageable extent and its offset:
    // paper width 612 with imageable X 72 and width 468 gives 612 - 468 - 72 = 72. The remaining
    // arguments are start and end -1, one copy, and orientation 1 for landscape or 0 otherwise.
    prepare(foo.getWidth(),foo.getHeight(),foo.getImageableX(),foo.getImageableY(),
                foo.getWidth() - foo.getImageableWidth() - foo.getImageableX(),
                foo.getHeight() - foo.getImageableHeight() - foo.getImageableY(),
                -1,-1,1,
            pageFormat.getOrientation() != PageFormat.LANDSCAPE ? 0 : 1 );

    // The dialog is shown only on the dispatch thread. For its duration the factory's child-active
    // flag is set and the group lock unwound, and the finally block restores both even if the
    // dialog throws.
    if(showDialog && B_2.getJDKAdapter().isDispatchThread())
    {
      boolean isActive = ((B_2)factory).isChildActive();
      boolean foo2 = false;
      ((B_2)factory).setChildActive(true);
      ((B_2)factory).C();
      int rewind = factory.getGroup().unwindLock();
      try
      {
        foo2 = printerJob.printDialog();
      }
      finally
      {
        factory.getGroup().rewindLock(rewind);
        ((B_2)factory).setChildActive(isActive);
        ((B_2)factory).checkActive();
      }
      // A cancelled dialog returns without printing.
      if(!foo2)
      {
         return;
      }
    }

    if(!document.isModified())
    {
       document.setModified(true);
    }

    // The job's copy count, which the dialog may have changed, replaces the value prepare took
    // from the document.
    copies = printerJob.getCopies();
    printerJob.setCopies(copies);
    printerJob.setPageable(this);
    checkActive = true;
    // The lock is held for the whole print run and released in finally; any exception from the job
    // is wrapped in HF.
    lock.getLock();
    try
    {
      if(attribs == null)
      {
        printerJob.print();
      }
      else
      {
        printerJob.print(attribs);
      }
    }
    catch(Exception fem)
    {
      throw new HF(fem);
    }
    finally
    {
      lock.releaseLock();
    }
  }

  /**
   * Drops the job and context so the next run starts fresh and tells the document the run finished
   * with e. It then rethrows an HF as it is and wraps anything else in HF, but returns normally
   * for null or a PrinterAbortException.
   */
  protected void handleFailure(Throwable e) throws HF
  {
    printerJob = null;
    context  = null;
    document.finished(e);

    if ((e != null) && !(e instanceof PrinterAbortException))
    {
      if (e instanceof HF)
        {
          throw (HF)e;
        }
        else
        {
          throw new HF(e);
        }
    }
  }

  /**
   * Tries the component's toolkit, then the default toolkit, and falls back to 96 dpi when both
   * throw, such as when no display is available.
   */
  private int screenResolution()
  {
      try
      {
          return component.getToolkit().getScreenResolution();
      }
      catch ( Throwable e )
      {
          try
          {
              return Toolkit.getDefaultToolkit().getScreenResolution();
          }
          catch ( Throwable e2 )
          {
              return 96;
          }
      }
  }

  /**
   * The context is built once against a 1x1 binary image at screen resolution, so pages can be
   * counted before any printer Graphics exists. Later calls reuse it, which lets print re-paginate
   * with printer values already in the context.
   */
  protected int getEstimatedNumberOfPages()
  {
      lock.getLock();
      if(context == null)
      {
          context = new T_2();
          Graphics g = new BufferedImage(1,1,BufferedImage.TYPE_BYTE_BINARY).getGraphics();
          context.init(component,g,factory,true,lock);
          int res = screenResolution();
          context.setPixelRes(res,res);
          context.setPrinting(true);
      }
      int result = computePageRange(context);
      lock.releaseLock();
      return result;
  }

  /**
   * Clamps the document's page range to the total page count. A negative start becomes 0. A
   * negative end, or one past the last page, becomes the last page. A reversed range is swapped;
   * a document without pages gives no pages. With 10 pages, start 3 and end -1 give pages 3..9, so
   * numPages is 7.
   */
  private int computePageRange(L_2 context)
  {
    lock.getLock();
    numPages = totalPages = document.getNumPages(context);
    firstPage = document.getStartPage();
    if ( firstPage < 0 )
    {
        firstPage = 0;
    }
    lastPage = document.getEndPage();
    if ( lastPage < 0 || lastPage >= numPages )
    {
        lastPage = numPages - 1;
    }

    if ( lastPage < firstPage && totalPages > 0 )
    {
        int t = firstPage;
        firstPage = lastPage;
        lastPage = t;
    }
    // With no pages lastPage becomes -1 and no swap happens, so numPages is -1 - 0 + 1 = 0, which
    // prepare rejects as nothing to print.
    numPages = lastPage - firstPage + 1;
    int result = numPages;
    lock.releaseLock();
    return result;
  }

  /**
   * Throws AssertionError if no page count has been computed yet.
   */
  public int getNumberOfPages()
  {
    if(numPages < 0)
    {
       throw new AssertionError("num pages never set/initialized");
    }
    else
    {
       return numPages;
    }
  }

  /**
   * Clones the shared default page so it stays unchanged. The document then sets paper size and
   * orientation, and the job adjusts the result to the printer.
   */
  public PageFormat getPageFormat(int i) throws IndexOutOfBoundsException
  {
    PageFormat result = (PageFormat)pageFormat.clone();
    document.getPageFormat(i,result);
    return printerJob.validatePage(result);
  }

  /**
   * Every page is drawn by this object; the index reaches print separately.
   */
  public Printable getPrintable(int i) throws IndexOutOfBoundsException
  {
    return this;
  }

  public boolean printingToPDF()
  {
      return printerJob instanceof com.mirafen.Q_2;
  }

  public int print(Graphics g, PageFormat pf, int index) throws PrinterException
  {
      lock.getLock();
      Graphics2D g2 = (Graphics2D)g;
      // PDF output is rendered at 96 times the nominal resolution
      if ( printingToPDF() )
      {
          g2.scale(1.0/96,1.0/96);
      }
      AffineTransform tc = g2.getTransform();
      AffineTransform orig = null;
      int resx = 72;
      int resy = 72;
      // For PDF the base resolution becomes 72 * 96 = 6912, matching the 1/96 scale applied above.
      if ( printingToPDF() )
      {
          resx *= 96;
          resy *= 96;
      }

      // A scaled Graphics is turned into a pixel resolution: scale 8.333 gives resx = (int)(8.333
      // * 72 + 0.5) = 600, and the transform is then scaled by 1/8.333 back to unit scale, so the
      // context draws in device pixels.
      if ( tc.getScaleX() != 1.0 || tc.getScaleY() != 1.0 )
      {
          orig = new AffineTransform(tc);
          // A quarter-turn rotation has zero diagonal scale entries, so a landscape transform is
          // rotated to read its scales and rotated back after rescaling.
          if ( pf.getOrientation() == PageFormat.LANDSCAPE &&
              tc.getScaleX() == 0.0 && tc.getScaleY() == 0.0 )
          {
              tc.rotate(Math.PI/2.0);
          }
          double asx = Math.abs(tc.getScaleX());
          double asy = Math.abs(tc.getScaleY());
          resx = (int)(asx*72.0+0.5);
          resy = (int)(asy*72.0+0.5);
          tc.scale(1.0/asx,1.0/asy);
          if ( pf.getOrientation() == PageFormat.LANDSCAPE &&
              orig.getScaleX() == 0.0 && orig.getScaleY() == 0.0 )
          {
              tc.rotate(-Math.PI/2.0);
          }
          g2.setTransform(tc);
      }

      if ( checkActive )
      {
          checkActive = false;
          g2.setColor(Color.white);
          g2.fillRect(
              (int)pf.getImageableX(),(int)pf.getImageableY(),
              (int)pf.getImageableWidth(),(int)pf.getImageableHeight()
              );
      }
      // The old resolution is kept so that, if the printer values differ,
      // getEstimatedNumberOfPages recomputes the range with this context instead of building a new
      // one.
      double rx = context.getResolutionX();
      double ry = context.getResolutionY();
      context.init(component,g,factory,false,lock);
      context.setPixelRes(resx,resy);
      context.setPrinting(true);
      if ( context.getResolutionX() != rx || context.getResolutionY() != ry )
      {
          getEstimatedNumberOfPages();
      }
      // The job's index counts from the start of the selected range: index 0 with firstPage 3
      // prints page 3. Indices outside the document return NO_SUCH_PAGE, which ends the job.
      int pageIndex = index+firstPage;
      if ( pageIndex < 0 || pageIndex >= totalPages )
      {
          lock.releaseLock();
          return Printable.NO_SUCH_PAGE;
      }
      else
      {
          document.print(context,pageIndex);
          // Restores the original transform after drawing.
          if ( orig != null )
          {
              g2.setTransform(orig);
          }
      }
      lock.releaseLock();
      return Printable.PAGE_EXISTS;
  }
}
