package M;

import BI.AD;
import BI.HF;

import O.L_2;

import com.mirafen.CellException;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * Printable document whose pages are drawn by the overlays it holds. The overlays are kept in an
 * array indexed by the host's overlay index, with null gaps.
 */
public abstract class PrintDocument extends AD implements BI_2,B_2
{
    private boolean modified;
    private int startPage;
    private int endPage;
    protected DI_2 printerSettings;
    private VI overlayHost;
    /**
     * Grows on demand in addOverlay; slots with no overlay stay null.
     */
    ZI_2[] overlays = new ZI_2[8];
    private PrintJobBase printJob;

    public PrintDocument(Z_2 manager, VI overlayhost,
    		DI_2 printerSettings,
            boolean isPreview, Object jobList )
    {
        if ( isPreview)
        {
            printJob = manager.createPreviewJob(this);
        }
        else
        {
            printJob = manager.createPrintJob(this,jobList);
        }
        overlayHost = overlayhost;
        overlayHost.createOverlaysForPrinter();
        // Only overlays whose createPrinter returns non-null are added, so the indexes may have
        // gaps.
        for(int  oidx = overlayhost.overlayIter(); oidx >= 0; oidx = overlayhost.overlayIter(oidx))
        {
            ZI_2 l = overlayhost.getOverlay(oidx).createPrinter(printerSettings,isPreview,jobList,this);
            if(l != null)
            {
                addOverlay(oidx,l);
            }
        }
        // A start and end of -1 leave the range open; PrintJob clamps it to the full document.
        endPage = startPage = -1;
        this.printerSettings = printerSettings;
    }

    public void filePrint( boolean showPrintJobDialog, boolean abs) throws CellException
    {
        if(printJob == null)
        {
            throw new HF();
        }
        printJob.filePrint(showPrintJobDialog,abs,null);
    }

    /**
     * Each overlay draws the same page in index order, so later overlays paint on top.
     */
    public void print(L_2 context,int page)
    {
        getLock();
        for(int oidx = overlayIter(); oidx >= 0 ; oidx = overlayIter(oidx))
        {
            getOverlay(oidx).print(context,page);
        }
        releaseLock();
    }

    public void finished(Throwable e)
    {
    }

    /**
     * gets the bottomMargin
     * @return a double containing the bottomMargin
     */
    public double getBottomMargin()
    {
      getLock();
      // The settings hold margins in inches and paper size in twips; this class works in points
      // (72 per inch, 20 twips per point).
      double value = (double)(convertInchesToPoints(printerSettings.getBottomMargin()));
      releaseLock();
      return value;
    }

    /**
     * gets the leftMargin
     * @return a double containing the leftMargin
     */
    public double getLeftMargin()
    {
      getLock();
      double value = (double)(convertInchesToPoints(printerSettings.getLeftMargin()));
      releaseLock();
      return value;
    }

    public void getLock()
    {
    	overlayHost.getLock();
    }

    /**
     * gets the numCopies
     * @return an int containing the numCopies
     */
    public int getNumCopies()
    {
      getLock();
      int value = printerSettings.getNumCopies();
      releaseLock();
      return value;
    }

    /**
     * gets the orientation
     * @return an int containing the orientation
     */
    public int getOrientation()
    {
      getLock();
      int value = printerSettings.isLandscape() ? 1 : 0;
      releaseLock();
      return value;
    }

    /**
     * gets the paperHeight
     * @return a double containing the paperHeight
     */
    public double getPaperHeight()
    {
      getLock();
      double value = (double)(convertTwipsToPoints(printerSettings.getPaperHeight()));
      releaseLock();
      return value;
    }

    /**
     * gets the paperWidth
     * @return a double containing the paperWidth
     */
    public double getPaperWidth()
    {
      getLock();
      double value = (double)(convertTwipsToPoints(printerSettings.getPaperWidth()));
      releaseLock();
      return value;
    }

    /**
     * gets the rightMargin
     * @return a double containing the rightMargin
     */
    public double getRightMargin()
    {
      getLock();
      double value = (double)(convertInchesToPoints(printerSettings.getRightMargin()));
      releaseLock();
      return value;
    }

    /**
     * gets the topMargin
     * @return a double containing the topMargin
     */
    public double getTopMargin()
    {
      getLock();
      double value = (double)(convertInchesToPoints(printerSettings.getTopMargin()));
      releaseLock();
      return value;
    }

    /**
     * returns the documents modified state
     * @return true is this document has been modified.
     */
    public boolean isModified()
    {
      return modified;
    }

    public void releaseLock()
    {
    	overlayHost.releaseLock();
    }

    /**
     * sets the bottomMargin
     * @param value bottomMargin
     */
    public void setBottomMargin(double value)
    {
      getLock();
      printerSettings.setBottomMargin(((double)(convertPointsToInches(value))));
      releaseLock();
    }

    /**
     * Marks this document as modified or not
     * @param b <code>true</code> if the document has been modified, <code>false</code> otherwise
     */
    public void setModified(boolean b)
    {
      getLock();
      modified = b;
      // m_bNew is kept as the inverse of the modified flag.
      printerSettings.m_bNew = (!b);
      releaseLock();
    }

    /**
     * sets the leftMargin
     * @param value the leftMargin
     */
    public void setLeftMargin(double value)
    {
      getLock();
      printerSettings.setLeftMargin(((double)(convertPointsToInches(value))));
      releaseLock();
    }

    /**
     * sets the numCopies
     * @param value the numCopies
     */
    public void setNumCopies(int value)
    {
      getLock();
      printerSettings.setNumCopies(((int)(value)));
      releaseLock();
    }

    /**
     * sets the orientation
     * @param value the orientation
     */
    public void setOrientation(int value)
    {
      getLock();
      printerSettings.setLandscape((value == 1 ? true : false));
      releaseLock();
    }

    /**
     * sets the paperHeight
     * @param value the paperHeight
     */
    public void setPaperHeight(double value) throws CellException
    {
      getLock();
      // Both setters rebuild the paper size from the current other dimension, so width and height
      // can be set in either order.
      printerSettings.setPaperSize(printerSettings.getPaperWidth(),
                         ((int)(convertPointstoTwips(value))));
      releaseLock();
    }

    /**
     * sets the paperWidth
     * @param value the paperWidth
     */
    public void setPaperWidth(double value) throws HF, CellException
    {
      getLock();
      printerSettings.setPaperSize(((int)(convertPointstoTwips(value))),
                         printerSettings.getPaperHeight());
      releaseLock();
    }

    /**
     * sets the rightMargin
     * @param value the rightMargin
     */
    public void setRightMargin(double value)
    {
      getLock();
      printerSettings.setRightMargin(((double)(convertPointsToInches(value))));
      releaseLock();
    }

    /**
     * sets the topMargin
     * @param value the topMargin
     */
    public void setTopMargin(double value)
    {
      getLock();
      printerSettings.setTopMargin(((double)(convertPointsToInches(value))));
      releaseLock();
    }

    /**
     * gets the endPage
     * @return a int containing the endPage
     */
    public int getEndPage()
    {
      return endPage;
    }

    /**
     * gets the startPage
     * @return a int containing the startPage
     */
    public int getStartPage()
    {
      return startPage;
    }

    /**
     * sets the endPage
     * @param value the endPage
     */
    public void setEndPage(int value)
    {
      endPage = value;
    }

    /**
     * sets the startPage
     * @param value the startPage
     */
    public void setStartPage(int value)
    {
      startPage = value;
    }

    /**
     * fills in the paper size and orientation of the given page format
     * @param fmt the page format to update
     */
    public void getPageFormat(int pageIndex, PageFormat fmt)
    {
      // A stored size of zero or less falls back to the paper's own size. In landscape the width
      // and height are swapped, and the imageable area always covers the whole paper.
      final Paper prn = fmt.getPaper();
      double pw = getPaperWidth();
      if (pw <= 0)
          pw = prn.getWidth();
      double ph = getPaperHeight();
      if (ph <= 0)
          ph = prn.getHeight();

      switch(getOrientation())
      {
          case 1:
              prn.setSize(ph, pw);
              prn.setImageableArea(0, 0, ph, pw);
              fmt.setPaper(prn);
              fmt.setOrientation(PageFormat.LANDSCAPE);
              break;
          default:
              prn.setSize(pw, ph);
              prn.setImageableArea(0, 0, pw, ph);
              fmt.setPaper(prn);
              fmt.setOrientation(PageFormat.PORTRAIT);
              break;
      }
    }

    /** convertInchesToPoints
     *  routine to convert inches to points
     */
    public final static double convertInchesToPoints(double q)
    {
       return( ((double)q)*72.0 );
    }

    /** convertPointsToInches
     *  routine to convert points to inches
     */
    public final static double convertPointsToInches(double q)
    {
       return( ((double)q)/72.0 );
    }

    /** convertTwipsToPoints
     *  routine to convert Twips to points
     */
    public final static double convertTwipsToPoints(double q)
    {
       return( ((double)q)/20.0 );
    }

    /** convertPointstoTwips
     *  routine to convert points to Twips
     */
    public final static int convertPointstoTwips(double q)
    {
       // Rounds to the nearest twip: 10.03 pt gives (int)(200.6 + 0.5) = 201.
       return( (int)(q*20.0 + 0.5) );
    }

    public final static int pts2Dev( int res, double q )
    {
        // Rounds to the nearest device unit: at 300 dpi, 36 pt gives 150.
        return (int)(res * q / 72.0+0.5);
    }

    public final static int pts2DevX( L_2 printer, double q )
    {
        return pts2Dev(printer.getActualPixelsX(),q);
    }

    public final static int pts2DevY( L_2 printer, double q )
    {
        return pts2Dev(printer.getActualPixelsY(),q);
    }

    public final static int inch2DevX( L_2 printer, double inch )
    {
        return (int)(printer.getActualPixelsX() * inch + 0.5);
    }

    public final static int inch2DevY( L_2 printer, double inch )
    {
        return (int)(printer.getActualPixelsY() * inch + 0.5);
    }

    public void addOverlay(int index,ZI_2 overlay)
    {
        // Grows with 4 spare slots past the requested index; for example, index 9 gives a length
        // of 13.
        if(index >= overlays.length)
        {
            ZI_2[] newoverlays = new ZI_2[index+4];
            System.arraycopy(overlays,0,newoverlays,0,overlays.length);
            overlays = newoverlays;
        }
        overlays[index] = overlay;
    }

    public final int overlayIter()
    {
        return overlayIter(-1);
    }

    /**
     * Returns the next non-null slot after index, or -1 when there is none. Pass -1 to start from
     * the beginning.
     */
    public final int overlayIter(int index)
    {
        index++;
        while(index < overlays.length)
        {
            if(overlays[index] != null)
            {
                return index;
            }
            index++;
        }
        return -1;
    }

    public final ZI_2 getOverlay(int index)
    {
        return overlays[index];
    }
}
