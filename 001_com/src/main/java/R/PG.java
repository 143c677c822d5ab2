/*
 * Shows a book of sheets in up to four scrollable panes, indexed 0 to 3, and keeps their scroll
 * positions, selection, split and frozen state in per-book and per-sheet view info. It paints,
 * auto-sizes and hit-tests cells through one painter per pane. Book changes arrive through
 * modified(), which handles some event bits at once and stores the rest, with a dirty sheet, row
 * and column range, for updateGUI to flush later. Work on a painter is bracketed by I(painterID,
 * dc, flags) and Z(painterID), which share paintDepth, paintDC and releaseDC so that nested
 * sessions reuse one device context. While beginNoNotify is set the painters are stale: getters
 * read positions from the sheet view info, and the next getPainter call re-initialises all four
 * painters. Nested classes connect the view to drawing clients, the four scrollbars and the sheet
 * tab strip.
 */
package R;

import BI.CC;

import M.D_2;
import M.NI;

import O.FZ;
import O.L_2;
import O.PI;

import S.JB;
import S.UB;
import S.UC;

import com.mirafen.CellException;
import com.mirafen.GRObject;

import java.awt.image.BufferedImage;
import java.util.Arrays;

public final class PG extends NI implements IZ {

    /**
     * Edit bar component. layoutView creates it once a controller exists and the book view info
     * shows the edit bar. destroy() destroys it only when a controller is present.
     */
    transient QF M;
    /**
     * True while the four painters are out of date. getLeftCol and getTopRow then read the sheet
     * view info instead of the painters, and the next getPainter call re-initialises every painter
     * and clears the flag. copyAll() sets it again.
     */
    boolean beginNoNotify;
    /**
     * dirtySheet1/2, dirtyRow1/2 and dirtyCol1/2 hold the union of the ranges passed to
     * modified(). flushPendingModified resets them to an empty span (low ends high, high ends -2),
     * so the next min/max starts from nothing.
     */
    private int dirtyRow2;
    private int dirtySheet2;
    private int dirtySheet1;
    /**
     * Set when the outermost paint session borrowed the view's own device context through getDC;
     * Z(painterID) releases it when paintDepth returns to zero.
     */
    private boolean releaseDC;
    /**
     * Book being shown. The constructors set it, setBook swaps it and destroy clears it, so any
     * call after destroy that reaches N meets null.
     */
    protected TI N;
    /**
     * When true, updateScrollDirections recomputes scrollX and scrollY from the frozen-pane state;
     * invalidateCheckScroll sets it again.
     */
    private boolean checkScrollDirty;
    /**
     * Whether drag auto-scroll may move rows. checkScroll can turn it on for one frozen drag, and
     * it stays on until checkScrollDirty forces a recompute.
     */
    private boolean scrollY;
    private boolean scrollX;
    /**
     * Active state seen by the last updateGUI; a change triggers the hand-over of the current cell
     * edit with the controller.
     */
    private boolean wasActive;
    private int dirtyCol2;
    private int dirtyRow1;
    /**
     * Event bits OR-ed in by modified(). flushPendingModified acts on them and then clears them
     * together with pendingFlags.
     */
    private int pendingEvents;
    /**
     * Scroll mode: scroll codes 8 and 9 take their step count from scrollDelta, and the area
     * around scrollAnchor is repainted when the anchor moves.
     */
    public boolean m_bInScrollMode;
    /**
     * Pane forced for auto-scroll by C(int); -1 means B() falls back to the active pane.
     */
    public int m_nAutoScrollPane;
    /**
     * Guard set for the main part of updateGUI so nested calls only run the superclass update.
     * scrollbarChanged also ignores scrollbar events while it is set.
     */
    boolean clearSheets;
    /**
     * Set when the selection display must be rebuilt. updateGUI then refreshes each visible pane's
     * selection through createEditBarController, and equalsIgnoreCase clears it.
     */
    transient boolean clearSplit;
    /**
     * Set at start-up and after a sheet change; updateGUI then sends viewChanged to the listeners
     * once and clears it.
     */
    transient boolean K;
    /**
     * Set when selection listeners must hear selectionChanged on the next updateGUI.
     */
    transient boolean clone;
    BI.YD H;
    /**
     * Entries 0 and 1 are the vertical models, attached to Z[0] and Z[1]; entries 2 and 3 are
     * horizontal, attached to I[0] and I[1]. Odd entries are built with secondPane true.
     */
    private ScrollbarModel[] scrollbarModels;
    private TabModelImpl tabModel;
    private int scrollAccel;
    /**
     * Number of live entries at the front of listeners; slots past it are null.
     */
    private int listenerCount;
    /**
     * Flag bits OR-ed in by modified() next to pendingEvents. Flag bits 8 and 4 reset column and
     * row metrics, and 0x10 widens a row repaint to full width.
     */
    private int pendingFlags;
    private int dirtyCol1;
    private V.EA pivotRangeView;
    transient O.RZ S;
    transient O.RZ ROWS;
    transient boolean O_3;
    public boolean m_bInModified;
    public boolean m_bInEatSelectionChanged;
    transient boolean contains;
    /**
     * Book modified count seen last. flushModifiedEvents compares it with the current count, so
     * listeners hear modified() once per change of the count.
     */
    transient long destroyDrawingSelection;
    /**
     * Created lazily by getBookViewInfo. setBook drops it when the book is swapped, and
     * saveViewInfo writes it back to the book.
     */
    private JZ bookViewInfo;
    /**
     * Another view that modified() keeps in step with this one's sheet or book view info when both
     * show the same sheet.
     */
    public PG m_parentInfoView;
    /**
     * hyperlinkRow, hyperlinkCol, hyperlinkText, hyperlinkToolTip and hyperlinkType are filled by
     * isHyperlink and read by followHyperlink() and getHyperlinkToolTipText.
     */
    private int hyperlinkRow;
    private int hyperlinkCol;
    /**
     * Device context of the open outermost paint session; null when no session is open. The
     * auto-size methods test it to see whether they must open a temporary session.
     */
    private L_2 paintDC;
    /**
     * Centre of the 26-by-26 pixel area that invalidateScrollAnchor repaints in scroll mode.
     */
    private int[] scrollAnchor;
    transient int[] L_3;
    /**
     * One painter per pane, indexed by painterID. The first constructor replaces this array with a
     * fresh one of four.
     */
    private YA[] painters = {
        new YA(0),
        new YA(1),
        new YA(2),
        new YA(3)
    };
    /**
     * Grows by doubling in addViewListener and is compacted in removeViewListener.
     */
    private KL[] listeners;
    private String hyperlinkText;
    private String hyperlinkToolTip;
    private int hyperlinkType;
    /**
     * True for a copy made to save undo state. Such a copy skips invalidateAll and does only the
     * superclass part of updateGUI.
     */
    private final boolean undoSaveCopy;
    private final PG.ClientViewImpl clientView;
    /**
     * Nesting depth of paint sessions. Only the transition 0 to 1 binds a device context and only
     * 1 to 0 releases it.
     */
    private int paintDepth;
    /**
     * Drawing overlay, created by getDrawingView and registered as overlay 1; bookInited drops it.
     */
    private S.WB drawingView;
    /**
     * Accumulated scroll amount for codes 8 and 9; each full 10 units becomes one step and the
     * rest is kept.
     */
    private int scrollDelta;
    private Object bookModel;
    /**
     * Up to four rectangles uncovered by a blit scroll. Z(paintID, xOffset, yOffset, rect) fills
     * them and then invalidates them.
     */
    transient O.PZ[] addOverlay;
    /**
     * Scratch rectangle reused by the invalidation helpers; it is not kept between calls.
     */
    private transient O.PZ invalRect;
    /**
     * Scratch rectangle for the horizontal strip uncovered by a vertical scroll; addBookListener
     * holds the vertical strip uncovered by a horizontal scroll.
     */
    transient O.PZ add;
    transient O.PZ addBookListener;
    private transient O.QZ outerRect;
    private O.QZ clientRect;
    /**
     * One bounds rectangle per pane, indexed by painterID and computed in layoutPanes; hidden
     * panes have cleared rectangles.
     */
    private O.QZ[] paneRects;
    private UF editInfo;
    /**
     * True while the validation drop-down list is open. The key handler sets it when it shows the
     * popup, and a selection change clears it.
     */
    boolean P = false;

    private void attachScrollbarModel(CI.S_2 bar, ScrollbarModel model) {
        // A missing scrollbar only skips the attach; the model is still stored in scrollbarModels
        // so changed() reaches it later.
        if (bar != null) {
            bar.setScrollbarModel(model);
        }
    }

    /**
     * Builds a view of book, or of a fresh book when book is null. In that case the lock taken on
     * the model is released at the end, after the listener is registered.
     */
    public PG(TI book, M.Z_2 adapt) {
        // A null book is replaced before the superclass sees it, so getModel below returns that
        // new book.
        super(book != null ? book : new TI(), adapt);
        this.scrollbarModels = new ScrollbarModel[4];
        this.painters = new YA[]{new YA(0), new YA(1), new YA(2), new YA(3)};
        this.beginNoNotify = true;
        this.clientView = new PG.ClientViewImpl(this);
        this.checkScrollDirty = true;
        this.H = new BI.YD();
        this.hyperlinkText = null;
        this.hyperlinkToolTip = null;
        this.hyperlinkType = -1;
        this.L_3 = new int[2];
        this.listeners = new KL[2];
        this.scrollAccel = 0;
        this.scrollDelta = 0;
        this.m_bInScrollMode = false;
        this.scrollAnchor = new int[2];
        this.m_nAutoScrollPane = -1;
        this.bookModel = null;
        this.tabModel = new TabModelImpl();
        this.paneRects = new O.QZ[4];
        this.attachScrollbarModel(this.Z[0], this.scrollbarModels[0] = new ScrollbarModel(true, false));
        this.attachScrollbarModel(this.Z[1], this.scrollbarModels[1] = new ScrollbarModel(true, true));
        this.attachScrollbarModel(this.I[0], this.scrollbarModels[2] = new ScrollbarModel(false, false));
        this.attachScrollbarModel(this.I[1], this.scrollbarModels[3] = new ScrollbarModel(false, true));
        this.setTabModel(this.tabModel);
        this.undoSaveCopy = false;
        boolean releaseLock = false;
        // A book created above is taken back from the model and locked while the view attaches to
        // it.
        if (book == null) {
            book = (TI) this.getModel();
            book.getLock();
            releaseLock = true;
        }
        this.N = book;
        this.initRects();
        this.initRepaint();
        // View info is built now only when there is a sheet to show; otherwise getBookViewInfo
        // creates it on first use.
        if (book.getSheetCount() > 0) {
            this.getBookViewInfo();
        }
        // The view hears book changes from here on; destroy and setBook remove the registration.
        book.addBookListener(this);
        // Starts the modified-count baseline so that flushModifiedEvents reacts only to later
        // changes.
        this.destroyDrawingSelection = book.getModifiedCount();
        if (releaseLock) {
            this.releaseLock();
        }
    }

    /**
     * Copy constructor used by B(copyInfo). The book, rectangles and view info are filled
     * afterwards by Z(obj, copyInfo); here only fresh containers and defaults are set.
     */
    protected PG(PG src, BI.EI_2 copyInfo) {
        super(src, copyInfo);
        this.scrollbarModels = new ScrollbarModel[4];
        this.beginNoNotify = true;
        this.clientView = new PG.ClientViewImpl(this);
        this.checkScrollDirty = true;
        this.H = new BI.YD();
        this.hyperlinkText = null;
        this.hyperlinkToolTip = null;
        this.hyperlinkType = -1;
        this.L_3 = new int[2];
        this.listeners = new KL[2];
        this.scrollAccel = 0;
        this.scrollDelta = 0;
        this.m_bInScrollMode = false;
        this.scrollAnchor = new int[2];
        this.m_nAutoScrollPane = -1;
        this.bookModel = null;
        this.tabModel = new TabModelImpl();
        this.paneRects = new O.QZ[4];
        this.setTabModel(this.tabModel);
        // A copy made for undo saving is marked here for good, since the field is final.
        this.undoSaveCopy = copyInfo != null && copyInfo.isUndoSave();
    }

    @Override
    protected BI.MB B(BI.EI_2 copyInfo) {
        // Copying starts here; the framework then calls Z(obj, copyInfo) on the new view to fill
        // it from this one.
        return new PG(this, copyInfo);
    }

    @Override
    protected void Z(BI.II_2 obj, BI.EI_2 copyInfo) {
        // The book, rectangles and drawing view go through IA.clone with the shared copyInfo,
        // scalar flags are copied directly, and the pivot range view is shared by reference.
        PG src = (PG) obj;
        this.N = (TI) IA.clone(src.N, copyInfo);
        this.clientRect = (O.QZ) IA.clone(src.clientRect, copyInfo);
        this.paneRects = (O.QZ[]) IA.clone(src.paneRects, copyInfo);
        this.wasActive = src.wasActive;
        this.scrollY = src.scrollY;
        this.scrollX = src.scrollX;
        this.drawingView = (S.WB) IA.clone(src.drawingView, copyInfo);
        this.pivotRangeView = src.pivotRangeView;
        this.O_3 = src.O_3;
        // The superclass copy runs after N is set and before the parent view and book view info
        // are resolved, so both of those see the copied book.
        super.Z(obj, copyInfo);
        // The parent view is looked up in the copy info instead of being cloned; a parent outside
        // this copy comes back as whatever the copy info holds for it.
        this.m_parentInfoView = (PG) IA.getDstCopy(src.m_parentInfoView, copyInfo);
        this.bookViewInfo = (JZ) IA.clone(src.bookViewInfo, copyInfo);
        // All cached layout and painting state is marked stale, since the copied painters were not
        // set up for this view.
        this.invalidateAll();
    }

    public S.L_2 getClientView() {
        return this.clientView;
    }

    public static PG fromClientView(D_2 view) {
        // Works only for views created by this class's ClientViewImpl; any other D_2 fails the
        // cast with ClassCastException.
        return ((PG.ClientViewImpl) view).getView();
    }

    @Override
    public void createOverlaysForPrinter() {
        this.ensureDrawingView();
    }

    private void ensureDrawingView() {
        // Creates the drawing view only when the book has a drawing group, so books without
        // drawings never get an overlay.
        if (!this.hasDrawingView() && this.N.hasDrawingGroup()) {
            this.getDrawingView();
        }
    }

    private boolean hasDrawingView() {
        return this.drawingView != null;
    }

    public S.WB getDrawingView() {
        // Lazily creates the drawing overlay and registers it as overlay 1, the slot bookInited
        // removes. If no active sheet can be found, view info is rebuilt first so the client view
        // has a sheet.
        if (this.drawingView == null) {
            if (this.getSheet() == null) {
                this.resetViewInfo();
                this.getBookViewInfo();
            }
            this.drawingView = new S.WB(this.N.getDrawingGroupImpl(), this.getClientView());
            // An FD controller supplies a drawing controller now; with any other controller the
            // drawing view starts without one, and setController sets it later.
            if (this.G != null && this.G instanceof FD) {
                this.drawingView.setController(((FD) this.G).createDrawingController());
            }
            this.addOverlay(1, this.drawingView);
        }
        return this.drawingView;
    }

    private void ensurePivotRangeView() {
        // Before the book is initialised, or when the sheet has no pivot ranges, no pivot view is
        // requested.
        if (this.N.isInited()) {
            IK sheet = this.getSheet();
            if (sheet != null && this.pivotRangeView == null && sheet.getPivotRangeCount() > 0) {
                this.getPivotRangeView();
            }
        }
    }

    public boolean hasPivotRangeView() {
        // Asking may create the pivot range view as a side effect.
        this.ensurePivotRangeView();
        return this.pivotRangeView != null;
    }

    public V.EA getPivotRangeView() {
        if (this.pivotRangeView == null) {
        }
        return this.pivotRangeView;
    }

    @Override
    public void getLock() {
        // The lock is the group's lock, so every view of the group shares it.
        this.getGroup().getLock();
    }

    @Override
    public void releaseLock() {
        this.getGroup().releaseLock();
    }

    public O.UI createPalette() {
        return new O.UI();
    }

    public O.VZ createTextLayout() {
        return this.E.createTextLayout();
    }

    public void startRecalc() {
        // Repaints changed cells through eUser; startRecalc passes false and endRecalc passes
        // true.
        this.eUser(false);
    }

    public void endClipboard() {
        // Clears the clipboard through the adapter only when the adapter supplies one.
        M.F_2 adapt = this.getAdapter().getClipboardAdapter();
        if (adapt != null) {
            adapt.clearContents();
        }
    }

    public void endRecalc(boolean close) {
        this.eUser(true);
    }

    public short validationFailed(IK sheet, int row, int col, short style, BI.T_2 message, BI.T_2 title) {
        // Returns the style it is given, so the validation outcome is left to the caller.
        return style;
    }

    @Override
    public void destroy() {
        // The listener is removed first so no book events reach a half-destroyed view. View info,
        // any open edit and the edit bar are torn down before N is cleared, and the superclass
        // runs last.
        this.N.removeBookListener(this);
        if (this.bookViewInfo != null) {
            this.bookViewInfo.Z();
        }
        FD controller = (FD) this.getController();
        if (controller != null) {
            controller.endEdit(false, false);
            controller.cancelFormatPaint();
            // The edit bar is destroyed only in the branch where a controller exists.
            if (this.M != null) {
                this.M.destroy();
            }
        }
        this.N = null;
        super.destroy();
    }

    public void bookInited() {
        // After the book is initialised the drawing selection and overlay are dropped;
        // getDrawingView builds a new overlay on demand.
        this.getSelection().destroyDrawingSelection();
        this.removeOverlay(1);
        this.drawingView = null;
    }

    public void bookUpdate(boolean interactive) throws InterruptedException {
    }

    private void flushPendingModified() {
        // Applies what modified() collected. Any of the low four event bits forces a full refresh
        // through copyAll. Otherwise flag bits 8 and 4 reset every painter's column or row
        // metrics. Otherwise event bits 0xE0 repaint only the dirty row span. The collected state
        // is then reset.
        FD controller = (FD) this.getController();
        if (this.pendingEvents != 0) {
            if ((this.pendingEvents & 0x800) != 0) {
                this.invalidateSelection();
            }
            // (pendingEvents & -9) is nonzero for any bit other than 8, so only a lone event 8
            // leaves format painting running.
            if (controller != null && (this.pendingEvents & -9) != 0) {
                controller.cancelFormatPaint();
            }
            if ((this.pendingEvents & 0x40000) != 0) {
                this.invalidateTabView();
            }
            if ((this.pendingEvents & 0xF) != 0) {
                this.copyAll();
            } else if ((this.pendingFlags & 0xC) != 0) {
                for (int painterID = 0; painterID < 4; ++painterID) {
                    if ((this.pendingFlags & 8) != 0) {
                        this.painters[painterID].m_colList.E();
                    }
                    if ((this.pendingFlags & 4) != 0) {
                        this.painters[painterID].m_rowList.E();
                    }
                }
                this.invalidate();
            } else if ((this.pendingEvents & 0xE0) != 0 && this.getSheet() != null) {
                int sheetIndex = this.getSheet().getSheetNumber();
                if (sheetIndex >= this.dirtySheet1 && sheetIndex <= this.dirtySheet2) {
                    this.eFreezePanesConflict(this.dirtyRow1, this.dirtyRow2, (this.pendingFlags & 0x10) != 0);
                }
            }
            // Low bounds reset high and high bounds to -2, so the next modified() call narrows
            // them back to its own range.
            this.pendingEvents = this.pendingFlags = 0;
            this.dirtySheet1 = 32768;
            this.dirtySheet2 = -2;
            this.dirtyRow1 = 1048576;
            this.dirtyRow2 = -2;
            this.dirtyCol1 = 16384;
            this.dirtyCol2 = -2;
        }
    }

    @Override
    public void updateGUI() {
        // Undo-save copies and nested calls only run the superclass update; clearSheets marks the
        // outer call and is cleared near the end.
        if (this.undoSaveCopy || this.clearSheets) {
            super.updateGUI();
            return;
        }
        this.clearSheets = true;
        super.updateGUI();
        FD controller = (FD) this.getController();
        // Flushing first brings painters and metrics up to date before activation, selection and
        // layout are handled.
        this.flushPendingModified();
        boolean bActive = this.isActive();
        // On activation the controller's L is pointed at the edit held by another view when that
        // view's controller reports B().C(), or else reset from this view's own edit. On
        // deactivation L is cleared unless it is the controller's own edit.
        if (this.wasActive != bActive) {
            this.wasActive = bActive;
            if (bActive) {
                AC curCellEdit;
                if (controller != null && (curCellEdit = controller.K) != null) {
                    PG topDV = curCellEdit.Z();
                    if (topDV != null && topDV != this && topDV.getController() != null && ((FD) topDV.getController()).B().C()) {
                        controller.L = ((FD) topDV.getController()).K;
                    } else if (controller.L != null) {
                        controller.setCurCellEdit(curCellEdit.B() && controller.K.I != null ? curCellEdit.I : curCellEdit.D());
                    }
                }
            } else if (controller != null && controller.L != controller.K) {
                controller.L = null;
            }
            if (controller != null) {
                controller.J();
            }
        }
        // Selection listeners hear about changes marked by modified() or sheetViewInfoChanged once
        // per update.
        if (this.clone) {
            this.append();
            this.clone = false;
        }
        this.endSheetRefresh();
        if (this.M != null) {
            this.M.update();
        }
        if (controller != null) {
            controller.D();
        }
        int activePane = this.getSheetViewInfo().getActivePane();
        // Each visible pane is processed inside its own paint session; I(..., 127) asks for every
        // flag bit up to 0x40. viewChanged goes out once, with the first pane that opens, and the
        // active pane also calls controller.F().
        for (int painterID = 0; painterID < 4; ++painterID) {
            if (this.isVisiblePane(painterID) && this.I(painterID, null, 127)) {
                if (this.K) {
                    this.attach();
                    if (controller != null && painterID == activePane) {
                        controller.F();
                    }
                    this.K = false;
                }
                this.Z(painterID);
            }
        }
        // Chart sheets bind their scrollbars; then each visible pane refreshes its selection when
        // clearSplit is set.
        this.createDrawingController();
        for (int painterID = 0; painterID < 4; ++painterID) {
            if (this.isVisiblePane(painterID)) {
                this.createEditBarController(painterID);
            }
        }
        this.equalsIgnoreCase();
        // A second flush handles events raised by the steps above before listeners are told
        // through Z().
        this.flushPendingModified();
        this.flushModifiedEvents();
        this.Z();
        this.clearSheets = false;
        TI book = this.getBook();
        // Last of all the calc engine may run deferred work, and the superclass update runs again.
        book.getCalcEngine().checkInvokeLater(book);
        super.updateGUI();
    }

    private boolean hasBookViewInfo() {
        return this.bookViewInfo != null;
    }

    public void modified(int event, int flags) {
        // Uses bounds that leave the high ends unchanged (-2) and sets the low ends high; right
        // after a reset the row low end still drops from 1048576 to 100000.
        this.modified(event, flags, 0x4000, 100000, 0x4000, -2, -2, -2);
    }

    // Events and flags are collected here and handled later in updateGUI; the sheet/row/col bounds widen the dirty area.
    public void modified(int event, int flags, int sheet1, int row1, int col1, int sheet2, int row2, int col2) {
        // Immediate handling needs view info; the event and flag bits and the bounds are recorded
        // below in every case.
        if (this.hasBookViewInfo()) {
            // With a parent view on the same sheet and no flags, event 8 copies this sheet view
            // info into the parent, and bits 0x40002 copy the book view info when both show the
            // same book. The parent is then told with flags 0.
            if (this.m_parentInfoView != null && this.getSheet() == this.m_parentInfoView.getSheet() && flags == 0) {
                if (event == 8 && this.getSheet() == this.m_parentInfoView.getSheet()) {
                    this.m_parentInfoView.getSheetViewInfo().copy(this.getSheetViewInfo());
                    this.m_parentInfoView.modified(event, 0);
                } else if ((event & 0x40002) != 0 && this.getBook() == this.m_parentInfoView.getBook()) {
                    this.m_parentInfoView.getBookViewInfo().copy(this.getBookViewInfo());
                    this.m_parentInfoView.modified(event, 0);
                }
            }
            if ((event & 0x20000) != 0) {
                this.invalidateTabs();
            }
            if ((event & 0x4000) != 0) {
                this.invalidateLayout();
            }
            if ((event & 0x1000) != 0) {
                this.G();
            }
            // Bit 0x100 refreshes the per-pane selections at once. m_bInEatSelectionChanged blocks
            // re-entry, and event &= -257 removes the bit so it is not queued in pendingEvents.
            if ((event & 0x100) != 0) {
                if (!this.m_bInEatSelectionChanged) {
                    this.m_bInEatSelectionChanged = true;
                    for (int painterID = 0; painterID < 4; ++painterID) {
                        if (this.getSheetViewInfo() != null) {
                            this.getSheetViewInfo().getSelection(painterID).S();
                        }
                    }
                    this.invalidateSelection();
                    FD controller = (FD) this.getController();
                    // Selection listeners are told on the next updateGUI unless controller.C() is
                    // true.
                    if (controller != null && !controller.C()) {
                        this.clone = true;
                    }
                    this.m_bInEatSelectionChanged = false;
                }
                event &= -257;
            }
            // Re-entry guard for the layout part below; scrollbarChanged also ignores scrollbar
            // events while it is set.
            if (!this.m_bInModified) {
                this.m_bInModified = true;
                if ((event & 0x40000) != 0) {
                    this.invalidateTabView();
                }
                if ((event & 0x1000F) != 0) {
                    if ((flags & 0x80) != 0) {
                        this.sheetViewInfoChanged();
                    }
                    // With sheets present, bit 1 reattaches the book at the active sheet stored in
                    // its headless book view info, and bit 4 with flag bits 0x300 brings the
                    // active tab into view. event &= -6 then drops bits 1 and 4 so they are not
                    // queued.
                    if (this.N != null && this.N.getSheetCount() > 0) {
                        if ((event & 1) != 0) {
                            this.setBook(this.N, true, this.N.getHeadlessBookViewInfo().getActiveSheet(), true);
                        }
                        if ((event & 4) != 0 && (flags & 0x300) != 0) {
                            this.ensureVisibleTab(this.getBookViewInfo().getActiveSheetIndex());
                        }
                        event &= -6;
                    }
                    // Flag 0x40 rebuilds the painters and layout through resetViewInfo.
                    if ((flags & 0x40) != 0) {
                        this.resetViewInfo();
                    }
                    if ((event & 2) != 0) {
                        this.createGraphics();
                    }
                    // Bits 2 and 8 make every scrollbar model re-read its range and value.
                    if ((event & 0xA) != 0) {
                        for (int painterID = 0; painterID < 4; ++painterID) {
                            this.scrollbarModels[painterID].changed();
                        }
                    }
                    if ((event & 0x10000) != 0) {
                        for (int painterID = 0; painterID < 4; ++painterID) {
                            this.getSelection(painterID).A();
                        }
                    }
                    // Any of bits 0x1000F marks the painters stale so getPainter rebuilds them.
                    this.copyAll();
                }
                this.updateGUILater();
                this.m_bInModified = false;
            }
        }
        // Remaining bits are OR-ed in and the bounds widened. After a reset, rows 10 to 20 give
        // dirtyRow1 10 and dirtyRow2 20; a later call with rows 5 to 12 widens this to 5 to 20.
        this.pendingEvents |= event;
        this.pendingFlags |= flags;
        if (sheet1 < this.dirtySheet1) {
            this.dirtySheet1 = sheet1;
        }
        if (row1 < this.dirtyRow1) {
            this.dirtyRow1 = row1;
        }
        if (col1 < this.dirtyCol1) {
            this.dirtyCol1 = col1;
        }
        if (sheet2 > this.dirtySheet2) {
            this.dirtySheet2 = sheet2;
        }
        if (row2 > this.dirtyRow2) {
            this.dirtyRow2 = row2;
        }
        if (col2 > this.dirtyCol2) {
            this.dirtyCol2 = col2;
        }
    }

    public void addViewListener(KL listener) {
        // Doubles the array when full, for example from 2 to 4 slots on the third listener; the
        // same listener may be added twice.
        if (this.listenerCount == this.listeners.length) {
            KL[] tmpListeners = new KL[this.listeners.length * 2];
            System.arraycopy(this.listeners, 0, tmpListeners, 0, this.listenerCount);
            this.listeners = tmpListeners;
        }
        this.listeners[this.listenerCount++] = listener;
    }

    public void removeViewListener(KL listener) {
        // Compacts in place, removing every occurrence of listener and nulling the freed slots at
        // the end.
        int iWrite = 0;
        for (int iRead = 0; iRead < this.listenerCount; ++iRead) {
            if (this.listeners[iRead] != listener) {
                this.listeners[iWrite++] = this.listeners[iRead];
            }
        }
        for (int iRead = iWrite; iRead < this.listenerCount; ++iRead) {
            this.listeners[iRead] = null;
        }
        this.listenerCount = iWrite;
    }

    void Z() {
        // Sends viewUpdate to each listener in the order they were added.
        for (int listener = 0; listener < this.listenerCount; ++listener) {
            this.listeners[listener].viewUpdate();
        }
    }

    public void objectValueChanged(GRObject object) {
    }

    void append() {
        // Sends selectionChanged to each listener; updateGUI calls this when the clone flag is
        // set.
        for (int listener = 0; listener < this.listenerCount; ++listener) {
            this.listeners[listener].selectionChanged();
        }
    }

    void attach() {
        // Sends viewChanged to each listener; updateGUI calls this once per K flag.
        for (int listener = 0; listener < this.listenerCount; ++listener) {
            this.listeners[listener].viewChanged();
        }
    }

    void beginNoNotify() {
        // Sends modified to each listener; flushModifiedEvents calls this when the book's modified
        // count changes.
        for (int listener = 0; listener < this.listenerCount; ++listener) {
            this.listeners[listener].modified();
        }
    }

    public int getLeftCol() {
        return this.getLeftCol(this.getSheetViewInfo().getActivePane());
    }

    public int getLeftCol(int painterID) {
        // While the painters are stale the sheet view info holds the position; otherwise the
        // painter's column list is read.
        return this.beginNoNotify ? this.getSheetViewInfo().getLeftColInPane(painterID) : this.painters[painterID].Z();
    }

    public void setLeftCol(int col) {
        this.setLeftCol(this.getSheetViewInfo().getActivePane(), col);
    }

    public void setLeftCol(int painterId, int col) {
        // The sheet view info moves the pane first. If that took effect, the column it stored,
        // which may differ from col, is used below.
        boolean bDone = this.getSheetViewInfo().Z(painterId, col);
        if (bDone) {
            col = this.getSheetViewInfo().getLeftColInPane(painterId);
        }
        if (!this.beginNoNotify) {
            for (int eachPainterId = 0; eachPainterId < 4; ++eachPainterId) {
                // With current painters, the loop skips panes in the other column group (bit 2)
                // and panes whose painter already starts at col while no column list has pending
                // changes. For the remaining panes the column list of the painter for painterId is
                // moved.
                if ((eachPainterId & 2) != (painterId & 2) || this.painters[eachPainterId].Z() == col && !this.findNearestScrollingPane()) continue;
                this.painters[painterId].m_colList.I = false;
                this.painters[painterId].m_colList.Z(col);
                bDone = true;
            }
        }
        if (bDone) {
            this.invalidateAll();
        }
        this.getSheetViewInfo().D();
    }

    public int getTopRow() {
        return this.getTopRow(this.getSheetViewInfo().getActivePane());
    }

    /**
     * While the painters are stale the sheet view info holds the position; otherwise the painter's
     * row list is read.
     */
    public int getTopRow(int painterID) {
        return this.beginNoNotify ? this.getSheetViewInfo().getTopRowInPane(painterID) : this.painters[painterID].I();
    }

    public void setTopRow(int row) {
        this.setTopRow(this.getSheetViewInfo().getActivePane(), row);
    }

    public void setTopRow(int painterId, int row) {
        // Same as setLeftCol but for rows; the pane group is bit 1 instead of bit 2.
        boolean bDone = this.getSheetViewInfo().B(painterId, row);
        if (bDone) {
            row = this.getSheetViewInfo().getTopRowInPane(painterId);
        }
        if (!this.beginNoNotify) {
            for (int eachPainterId = 0; eachPainterId < 4; ++eachPainterId) {
                if ((eachPainterId & 1) != (painterId & 1) || this.painters[painterId].I() == row && !this.findCRLF()) continue;
                this.painters[painterId].m_rowList.I = false;
                this.painters[painterId].m_rowList.Z(row);
                bDone = true;
            }
        }
        if (bDone) {
            this.invalidateAll();
        }
        this.getSheetViewInfo().D();
    }

    // Begins a paint session on the pane; must be balanced by Z(painterID) when it returns true.
    boolean I(int painterID, L_2 dc, int flags) {
        // Returns false, with paintDepth restored, when repainting is off, there is no painter, or
        // binding the device context fails.
        YA painter;
        // The depth is raised before any check; every false return below lowers it again.
        ++this.paintDepth;
        if (this.isRepaint() && (painter = this.getPainter(painterID, 0)) != null) {
            // Only the outermost session binds a device context; nested calls return true and
            // reuse paintDC.
            if (this.paintDepth == 1) {
                // Without a dc the view's own is borrowed and marked for release. If the view has
                // none, a graphics context on a 1x1 RGB image is used so text can still be
                // measured without a window.
                if (dc == null) {
                    dc = this.getDC();
                    if (dc != null) {
                        this.releaseDC = true;
                    } else {
                        dc = new II.T_2();
                        dc.init(null, new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics(), this.E, false, this.getGroup());
                    }
                }
                try {
                    if (dc == null) {
                        dc = this.getDC();
                    }
                    painter.I(dc);
                }
                catch (Throwable e) {
                    if (this.releaseDC) {
                        this.release(dc);
                        this.releaseDC = false;
                    }
                    --this.paintDepth;
                    return false;
                }
                this.paintDC = dc;
                try {
                    // Flag 0x10 checks the layout. Flag 8 auto-sizes the rows in sheet.B to
                    // sheet.F over columns 0 to 16383 when that span is not empty; errors there
                    // are ignored so painting goes on.
                    if ((flags & 0x10) != 0) {
                        this.checkLayout();
                    }
                    if ((flags & 8) != 0) {
                        IK sheet = this.getSheet();
                        if (sheet.B <= sheet.F) {
                            try {
                                this.setRowHeightAuto(sheet.B, 0, sheet.F, 16383, true, true);
                                sheet.Z();
                            }
                            catch (Throwable throwable) {}
                        }
                    }
                    YA framePainter = this.getPainter(painterID, 0);
                    framePainter.I(dc);
                    framePainter.I(flags);
                }
                catch (Throwable e) {
                    this.Z(painterID);
                    return false;
                }
            }
            return true;
        }
        --this.paintDepth;
        return false;
    }

    void Z(int painterID) {
        // Must be called once for each true returned by I(painterID, dc, flags); only the last
        // close ends the painter's session and releases a borrowed dc.
        --this.paintDepth;
        if (this.paintDepth == 0) {
            this.getPainter(painterID, 0).D();
            if (this.releaseDC) {
                this.release(this.paintDC);
                this.releaseDC = false;
            }
            this.paintDC = null;
        }
    }

    public boolean setColumnWidthAuto(IK sheet, int row1, int col1, int row2, int col2, boolean sizeToMergedCells) throws CellException {
        // Always returns true. The flag is passed on as entireCol, and optimize is false.
        this.setColWidthAuto(sheet, row1, col1, row2, col2, sizeToMergedCells, false);
        return true;
    }

    public void setColWidthAuto(int row1, int col1, int row2, int col2, boolean sizeToMergedCells) throws CellException {
        this.setColWidthAuto(this.getSheet(), row1, col1, row2, col2, sizeToMergedCells, false);
    }

    public void setColumnWidthAuto(IK sheet, YE _range) throws CellException {
        // Marks the range's cells so optimize mode measures only them. The range end is clamped to
        // the last used row and column, and rows 0 to 0xFFFFF count as entire columns, so header
        // text is measured too.
        sheet.setAttentionFlag(_range, true);
        int rangeRow2 = L.Z_2.min(sheet.getLastRow(), _range.getRow2());
        int rangeCol2 = L.Z_2.min(sheet.getLastCol(), _range.getCol2());
        this.setColWidthAuto(sheet, _range.getRow1(), _range.getCol1(), rangeRow2, rangeCol2, _range.getRow1() == 0 && _range.getRow2() == 0xFFFFF, true);
        sheet.setAttentionFlag(_range, false);
    }

    public void setColWidthAuto(IK sheet, int row1, int col1, int row2, int col2, boolean entireCol, boolean optimize) throws CellException {
        // Measures each column from col1 to col2 by drawing its cells, or first the column header
        // for entire columns, into a scratch rectangle. The widest result, in stored width units
        // plus a buffer, becomes the column width. A temporary paint session is opened when none
        // is open.
        this.getBookViewInfo();
        SK sheetViewInfo = this.getSheetViewInfo(sheet);
        boolean bTemp = false;
        if (this.paintDC == null) {
            if (!this.I(sheetViewInfo.getActivePane(), null, 8)) {
                return;
            }
            bTemp = true;
        }
        try {
            TI book = sheet.m_book;
            CC calcEngine = book.B;
            book.checkRecalc(true);
            boolean bChanged = entireCol;
            AK colMetrics = this.painters[sheetViewInfo.getActivePane()].P;
            AK rowMetrics = this.painters[sheetViewInfo.getActivePane()].O_3;
            int viewScale = sheetViewInfo.getScale();
            int logPixelsY = this.paintDC.getLogPixelsY();
            int startCol = col1;
            sheet.I(false, true, 0, startCol);
            try {
                int firstCol = col1;
                // Pixel widths are captured before the entire-column case below resets the stored
                // widths, since these widths bound the text rectangle.
                int[] colWidth = new int[col2 - col1 + 1];
                for (int i = 0; i < colWidth.length; ++i) {
                    colWidth[i] = colMetrics.Z(col1 + i);
                }
                if (entireCol) {
                    sheet.m_colInfo.I(col1, col2, sheet.m_colInfo.C(), true, false);
                }
                int charWidth = colMetrics.Z;
                O.PZ textRect = null;
                LS spanFormat = null;
                BI.GS valueFormat = null;
                PI spanTextRuns = null;
                BI.PZ strFormatC = new BI.PZ();
                // The 182-unit buffer is used as it is for widths in 1/256 character units. In
                // twips mode it is scaled: with charWidth 7 at scale 100 it becomes about 4.98
                // device units, then converted to twips.
                double nBuffer = 182.0;
                if (book.O_3) {
                    nBuffer = this.paintDC.device2TwipsY(182.0 * charWidth * 100.0 / (256.0 * viewScale));
                }
                for (; col1 <= col2; ++col1) {
                    VI cursor = new VI(sheet, row1, col1, row2, col1);
                    // For entire columns the first round measures the header text, then
                    // bEntireSpan is cleared and getFirst restarts on the cells.
                    boolean bEntireSpan = row1 == 0 && row2 == 0xFFFFF;
                    if (!bEntireSpan && !cursor.getFirst()) continue;
                    int maxWidth = -1;
                    while (true) {
                        // In optimize mode cells without the attention flag are skipped, so only
                        // cells marked by the caller affect the width.
                        if (optimize && !cursor.m_cell.needsAttention()) {
                            if (cursor.getNext()) continue;
                        } else {
                            LS format = bEntireSpan ? sheet.W : cursor.m_cell.getFormat();
                            int rowHeight = rowMetrics.Z(cursor.m_nRow);
                            int width = colWidth[col1 - firstCol];
                            // Hidden rows (height 0) and cells merged across more than one column
                            // are not measured, since their text does not fit one column.
                            boolean bIsMerged = format.m_bMergeCells && sheet.getMergedCell(cursor.m_nRow, col1).getNrCols() > 1;
                            if (rowHeight > 0 && !bIsMerged) {
                                // The font is set only when the format changes, so a run of cells
                                // with one format shares one setFont call.
                                if (format != spanFormat) {
                                    spanFormat = format;
                                    valueFormat = format.m_valueFormat;
                                    spanTextRuns = bEntireSpan ? null : cursor.m_cell.getTextRuns();
                                    O.T_2 font = format.m_font;
                                    this.paintDC.setFont(font, viewScale, logPixelsY);
                                }
                                boolean valid = false;
                                short orientation = spanFormat.m_eOrientation;
                                if (bEntireSpan) {
                                    orientation = 0;
                                    strFormatC.resetFormat();
                                    String sHeader = sheet.getColText(col1);
                                    if (valid = sHeader != null) {
                                        strFormatC.init(sHeader);
                                    }
                                } else if (!cursor.m_cell.isEmpty()) {
                                    valid = valueFormat.format(calcEngine, cursor.m_cell, strFormatC);
                                }
                                if (valid) {
                                    int spaceIndents = 0;
                                    if (!bEntireSpan) {
                                        // A zero number is measured as empty text when the sheet
                                        // hides zero values.
                                        if (cursor.m_cell.isNumber() && !sheetViewInfo.isShowZeroValues() && cursor.m_cell.isZero()) {
                                            strFormatC.resetFormat();
                                        }
                                        if (orientation == 0 && spanTextRuns == null) {
                                            // Padding characters of horizontal cells without text
                                            // runs are measured on their own and added to the
                                            // drawn width.
                                            for (int i = 0; i < strFormatC.m_nSpaceChars; ++i) {
                                                spaceIndents += this.paintDC.getTextWidth(strFormatC.m_spaceChars[i].m_cChar);
                                            }
                                        }
                                    }
                                    if (textRect == null) {
                                        textRect = new O.PZ();
                                    }
                                    // The rectangle is the column width less 3 points and the row
                                    // height less 1, so wrapped text breaks as it would on screen.
                                    textRect.set(0, 0, width - 3 * this.paintDC.getPixelsPerPointX(), rowHeight - 1);
                                    // Rotated text uses 0x1000 with the rotation value, other text
                                    // 0x8000. Bit 0x100 is added for text that wraps, contains a
                                    // line break or has horizontal alignment 5.
                                    long flags = orientation != 0 ? 0x1000L | L_2.getRotationValue(orientation) : 0x8000L;
                                    if ((bEntireSpan || cursor.m_cell.isText()) && (spanFormat.m_bWrap || strFormatC.findCRLF(0) >= 0 || spanFormat.getHorizontalAlignment() == 5)) {
                                        flags |= 0x100L;
                                    }
                                    this.paintDC.drawText(strFormatC, textRect, flags, spanTextRuns);
                                    // The width is where drawing ended plus the font descent and
                                    // padding; a cell decoration's width in twips is added as
                                    // device pixels.
                                    int estimatedWidth = spaceIndents + (textRect.right + this.paintDC.getTextDescent());
                                    SC decoration = sheet.getCellDecoration(cursor.m_nRow, cursor.m_nCol);
                                    if (decoration != null) {
                                        estimatedWidth += (int) ((double) decoration.getWidth() * this.paintDC.getLogPixelsY() / 1440.0 + 0.5);
                                    }
                                    int newWidth;
                                    // Twips mode converts pixels at the device's X resolution: 100
                                    // px at 96 dpi gives 1500 twips, and 750 at scale 200.
                                    // Otherwise the unit is 1/256 of the character width: 100 px
                                    // with charWidth 7 gives 3657.
                                    if (book.O_3) {
                                        newWidth = estimatedWidth * 1440 / this.paintDC.getLogPixelsX();
                                        if (viewScale != 100) {
                                            newWidth = (int) (newWidth * 100.0 / viewScale + 0.5);
                                        }
                                    } else {
                                        newWidth = (int) (estimatedWidth * 256.0 / charWidth + 0.5);
                                    }
                                    // Widths above 65280 are capped there.
                                    if (newWidth > 65280) {
                                        newWidth = 65280;
                                    }
                                    if (maxWidth == -1 || newWidth > maxWidth) {
                                        maxWidth = newWidth;
                                    }
                                }
                            }
                            if (!bEntireSpan) {
                                if (cursor.getNext()) continue;
                            } else {
                                bEntireSpan = false;
                                if (cursor.getFirst()) continue;
                            }
                        }
                        // Only columns with at least one measured cell change; the widest value
                        // plus the buffer is rounded and stored.
                        if (maxWidth != -1) {
                            bChanged = true;
                            sheet.m_colInfo.I(col1, col1, (int) (maxWidth + nBuffer + 0.5), false, false);
                        }
                        break;
                    }
                }
            }
            finally {
                // Sheet state is restored even on failure. A change notifies once with event 64,
                // flag 8, over the whole sheet, inside the book's K()/L() bracket.
                sheet.Z(false, true, 0, startCol);
                if (bChanged) {
                    book.K();
                    try {
                        book.notifyModified(64, 8, sheet.getSheetNumber(), 0, 0, sheet.getSheetNumber(), 0xFFFFF, 16383);
                        sheet.Z(0, 0xFFFFF);
                    }
                    finally {
                        book.L();
                    }
                }
            }
        }
        catch (Exception e) {
            throw new CellException(e);
        }
        finally {
            if (bTemp) {
                this.Z(sheetViewInfo.getActivePane());
            }
        }
    }

    int beginSheetRefresh() {
        // Horizontal screen resolution from the group preferences; used as dots per inch in the
        // twips conversions of updateViewRect.
        return FZ.getPreferences(this.getGroup()).getScreenResolutionX();
    }

    int blackness() {
        // Vertical screen resolution from the group preferences; setRowHeightAuto uses it to turn
        // pixel heights into twips.
        return FZ.getPreferences(this.getGroup()).getScreenResolutionY();
    }

    public void setRowHeightAuto(int row1, int col1, int row2, int col2, boolean entireRow, boolean optimize) throws CellException {
        this.setRowHeightAuto(this.getSheet(), row1, col1, row2, col2, entireRow, optimize);
    }

    public boolean setRowHeightAuto(IK sheet, int row1, int col1, int row2, int col2, boolean entireRow) throws CellException {
        // Always returns true; optimize is false.
        this.setRowHeightAuto(sheet, row1, col1, row2, col2, entireRow, false);
        return true;
    }

    public void setRowHeightAuto(IK sheet, int row1, int col1, int row2, int col2, boolean entireRow, boolean optimize) throws CellException {
        // Computes a height for each row from row1 to row2 from its cells in col1 to col2, and
        // writes runs of equal heights with one call per run. Rows whose info has A set keep their
        // size, as do rows whose J flag differs from optimize.
        SK sheetViewInfo = sheet.getHeadlessSheetViewInfo();
        boolean bTemp = false;
        if (this.paintDC == null) {
            if (!this.I(sheetViewInfo.getActivePane(), null, 0)) {
                return;
            }
            bTemp = true;
        }
        AK colMetrics = this.painters[sheetViewInfo.getActivePane()].P;
        int startRow = row1;
        sheet.I(true, false, startRow, 0);
        TI book = sheet.m_book;
        O.PZ textRect = null;
        int viewScale = this.getSheetViewInfo().getScale();
        boolean bChanged = false;
        int defRowHeight = sheet.m_rowInfo.C();
        int defMinSize = 0;
        int logPixelsY = this.paintDC.getLogPixelsY();
        JE colInfo;
        // Steps over runs of columns sharing one column info (getLastRC()+1) and keeps the tallest
        // default font height as the minimum.
        for (int scanCol = col1; scanCol <= col2; scanCol = colInfo.getLastRC() + 1) {
            colInfo = sheet.m_colInfo.getInfo(scanCol);
            O.T_2 fontName = colInfo.getFormat().getFont();
            this.paintDC.setFont(fontName, viewScale, logPixelsY);
            int textHeight = this.paintDC.getTextHeight();
            if (textHeight > defMinSize) {
                defMinSize = textHeight;
            }
        }
        // Minimum height in twips, rounded at each step: 15 px text at 96 dpi and scale 100 gives
        // ((16*1440+48)/96*100+50)/100 = 240.
        int minHeight = (((defMinSize + 1) * 1440 + logPixelsY / 2) / logPixelsY * 100 + viewScale / 2) / viewScale;
        O.T_2 font = null;
        LS spanFormat = null;
        BI.GS valueFormat = null;
        BI.PZ strFormatC = new BI.PZ();
        int spanStartRow = row1;
        int newHeight = -1;
        // Past the last used row, rows have no cells, so the loop jumps to the end of each
        // row-info run.
        int lastRow = sheet.getRow2();
        if (lastRow > row2) {
            lastRow = row2;
        }
        while (row1 <= row2) {
            int height = 0;
            JE rowInfo = sheet.m_rowInfo.getInfo(row1);
            HG row = null;
            // Leaving this block with height set ends the row; a skipped row takes its stored size
            // instead.
            computeHeight: {
                if (!rowInfo.A) {
                    if (optimize == rowInfo.J) {
                        row = sheet.getRow(row1);
                        // Cells are scanned right to left from the row's last cell, clamped to
                        // col2; the first pass uses the row format and colMetrics.I() as width
                        // with no cell.
                        int scanCol = row != null ? row.getCell2() : -1;
                        if (scanCol > col2) {
                            scanCol = col2;
                        }
                        LS spanFormatC = rowInfo.getFormat();
                        int curWidth = colMetrics.I();
                        BC spanCellC = null;
                        while (true) {
                            if (spanFormatC != spanFormat) {
                                spanFormat = spanFormatC;
                                valueFormat = spanFormat.m_valueFormat;
                                O.T_2 fontName = spanFormat.m_font;
                                if (fontName != font) {
                                    font = fontName;
                                    this.paintDC.setFont(fontName, viewScale, logPixelsY);
                                }
                            }
                            KK mergedCell = null;
                            // A cell counts when its column has width and it is not merged, or is
                            // the single-row start of a merge at this column.
                            if (curWidth > 0 && (!spanFormat.m_bMergeCells || (mergedCell = sheet.getMergedCell(row1, scanCol + 1)).getNrRows() == 1 && mergedCell.getCol1() == scanCol + 1)) {
                                // Base height is the font height plus 1. Text that wraps, is
                                // rotated or has runs is drawn into a rectangle of the column
                                // width less 4 to get its real height.
                                int height2 = this.paintDC.getTextHeight() + 1;
                                if (spanCellC != null) {
                                    PI spanTextRunsC = spanCellC.getTextRuns();
                                    short spanOrientationC = spanFormat.m_eOrientation;
                                    boolean wrap = spanCellC.isText() && (spanFormat.m_bWrap || spanCellC.m_text.findCRLF(0) >= 0 || spanFormat.getHorizontalAlignment() == 5);
                                    if ((wrap || spanOrientationC != 0 || spanTextRunsC != null) && valueFormat.format(book.B, (BI.AS) spanCellC, strFormatC)) {
                                        if (textRect == null) {
                                            textRect = new O.PZ();
                                        }
                                        textRect.set(0, 0, curWidth - 4, 0);
                                        // Left-aligned text with an indent loses that many average
                                        // character widths from the rectangle.
                                        if (spanFormat.getHorizontalAlignment() == 1 && spanFormat.getIndent() != 0) {
                                            textRect.left += this.paintDC.getAverageCharWidth() * spanFormat.getIndent();
                                        }
                                        // A merged cell's rectangle is widened by the widths of
                                        // the following columns of the merge.
                                        if (spanFormat.m_bMergeCells) {
                                            for (int i = mergedCell.getCol1() + 1; i <= mergedCell.getCol2(); ++i) {
                                                textRect.right += colMetrics.Z(i);
                                            }
                                        }
                                        if (textRect.right > 0) {
                                            long flags = 0x4000L;
                                            if (wrap) {
                                                flags |= 0x100L;
                                            }
                                            if (spanOrientationC != 0) {
                                                flags |= L_2.getRotationValue(spanOrientationC);
                                            }
                                            this.paintDC.drawText(strFormatC, textRect, flags, spanTextRunsC);
                                            if (textRect.bottom + 1 > height2) {
                                                height2 = textRect.bottom + 1;
                                            }
                                        }
                                    }
                                }
                                if (height2 > height) {
                                    height = height2;
                                }
                            }
                            BC[] cells;
                            int cellCol;
                            // Moves left to the previous non-null cell. Once left of col1, the
                            // height is finished: decoration height, a 28800 px cap, conversion to
                            // twips at Y resolution, unscaling, then the minimum and, for entire
                            // rows, the default height.
                            do {
                                if (scanCol < col1) {
                                    SC decoration = sheet.getCellDecoration(row1, scanCol);
                                    if (decoration != null) {
                                        int decorationHeight = (int) ((double) decoration.getHeight() * this.paintDC.getLogPixelsY() / 1440.0 + 0.5);
                                        if (decorationHeight > height) {
                                            height = decorationHeight;
                                        }
                                    }
                                    if (height > 28800) {
                                        height = 28800;
                                    }
                                    // Example: 20 px at 96 dpi is (20*1440+48)/96 = 300 twips,
                                    // which becomes 200 at scale 150.
                                    height = (height * 1440 + this.blackness() / 2) / this.blackness();
                                    if (viewScale != 100) {
                                        height = (int) (height * 100.0 / viewScale + 0.5);
                                    }
                                    if (height < minHeight) {
                                        height = minHeight;
                                    }
                                    if (entireRow && height < defRowHeight) {
                                        height = defRowHeight;
                                    }
                                    break computeHeight;
                                }
                                cells = row.m_cells;
                                cellCol = scanCol;
                                scanCol = cellCol - 1;
                            } while ((spanCellC = cells[cellCol]) == null);
                            spanFormatC = spanCellC.getFormat();
                            curWidth = colMetrics.Z(scanCol + 1);
                        }
                    }
                    // Rows skipped by the checks above keep their stored size.
                    height = rowInfo.getSize();
                }
            }
            boolean bSkipped = false;
            // When a row's height differs from the open run, the run from spanStartRow to row1-1
            // is written first. A new run starts only if the row may change and its height differs
            // from the sheet's.
            if (newHeight != height) {
                if (newHeight != -1) {
                    sheet.m_rowInfo.I(spanStartRow, row1 - 1, newHeight, sheet.m_rowInfo.C && optimize, optimize);
                    newHeight = -1;
                }
                if (!rowInfo.A && height != sheet.getRowHeight(row1)) {
                    bChanged = true;
                    newHeight = height;
                    spanStartRow = row1;
                }
                // A row with no row object skips ahead over empty rows sharing its row info, up to
                // the next row that exists, or straight to the run end past lastRow.
                if (row == null) {
                    int lastRC = rowInfo.getLastRC();
                    if (optimize != rowInfo.J) {
                        row1 = lastRC;
                    }
                    while (row1 < lastRC) {
                        if (row1 > lastRow) {
                            row1 = lastRC;
                        } else if (sheet.getRow(row1 + 1) != null) {
                            break;
                        }
                        ++row1;
                        bSkipped = true;
                    }
                }
            } else if (row1 > lastRow) {
                row1 = rowInfo.getLastRC();
            }
            if (!bSkipped) {
                ++row1;
            }
        }
        // The loop leaves row1 one past the last row, so it is lowered and clamped to row2. In
        // optimize mode the run stops before a row-info run without J.
        if (newHeight != -1) {
            if (--row1 > row2) {
                row1 = row2;
            }
            if (optimize) {
                JE rowInfo = sheet.m_rowInfo.getInfo(row1);
                if (!rowInfo.J) {
                    row1 = rowInfo.getFirstRC() - 1;
                }
            }
            sheet.m_rowInfo.I(spanStartRow, row1, newHeight, sheet.m_rowInfo.C && optimize, optimize);
        }
        // One notification with event 32, flag 4, over the whole sheet covers all changed runs.
        if (bChanged) {
            book.K();
            book.notifyModified(32, 4, sheet.getSheetNumber(), 0, 0, sheet.getSheetNumber(), 0xFFFFF, 16383);
            book.L();
        }
        // Restores the sheet state set at the start and closes a temporary session.
        sheet.Z(true, false, startRow, 0);
        if (bTemp) {
            this.Z(sheetViewInfo.getActivePane());
        }
    }

    @Override
    public void setController(M.Q_2 con) {
        // An FD controller gives the drawing and pivot views their own controllers; any other
        // controller clears theirs. hasPivotRangeView may create the pivot view first.
        super.setController(con);
        if (con instanceof FD) {
            FD rCon = (FD) con;
            if (this.hasDrawingView()) {
                this.drawingView.setController(rCon.createDrawingController());
            }
            if (this.hasPivotRangeView()) {
                this.pivotRangeView.setController(rCon.createPivotRangeController());
            }
        } else {
            if (this.hasDrawingView()) {
                this.drawingView.setController(null);
            }
            if (this.hasPivotRangeView()) {
                this.pivotRangeView.setController(null);
            }
        }
    }

    public void copyAll(PG src) throws CellException {
        // Nothing happens for the view itself, a view without a book, or a view sharing the same
        // book.
        if (this == src || this.N == null || this.N == src.N) {
            return;
        }
        try {
            this.N.copyAll(src.N);
            this.getBookViewInfo();
        }
        catch (OutOfMemoryError e) {
            this.N.initBook();
            throw e;
        }
    }

    private void initRects() {
        // Allocates the rectangles every pane and scroll computation reuses, so drawing does not
        // allocate.
        this.outerRect = new O.QZ();
        this.invalRect = new O.PZ();
        this.add = new O.PZ();
        this.addBookListener = new O.PZ();
        this.clientRect = new O.QZ();
        for (int rect = 0; rect < 4; ++rect) {
            this.paneRects[rect] = new O.QZ();
        }
        this.addOverlay = new O.PZ[4];
        for (int rect = 0; rect < 4; ++rect) {
            this.addOverlay[rect] = new O.PZ();
        }
        this.ROWS = new O.RZ();
        this.S = new O.RZ();
    }

    private void initRepaint() {
        // A new view starts with selection refresh and viewChanged pending and repainting on.
        this.clearSplit = true;
        this.K = true;
        this.setRepaint(true);
    }

    YE I(YE selection) {
        // Fills the sheet list with the selected sheets plus the active one; the sheet refresh
        // bracket surrounds the additions.
        selection.beginSheetRefresh();
        selection.clearSheets();
        JZ bvi = this.getBookViewInfo();
        for (int i = 0; i < this.N.getSheetCount(); ++i) {
            if (!bvi.isSheetSelected(i)) continue;
            selection.add(this.N.getSheet(i));
        }
        selection.add(this.getSheet());
        selection.endSheetRefresh();
        return selection;
    }

    YE changed(YE selection) {
        // Copies the whole current selection into the given range.
        selection.copy(this.getSelection(), this.N.getNullCopyInfo());
        return selection;
    }

    YE checkInvokeLater(YE selection) {
        // Replaces the areas with the first area of the active cell range.
        selection.clearAreas();
        selection.add(this.getSelection().getActiveCellRange().getAreaConst(0));
        return selection;
    }

    YE I(YE selection, boolean withUndo, boolean withSheets, boolean withSelection, boolean withActiveCell) {
        // withUndo attaches the controller's undo adapter only when a controller exists.
        // withSelection takes priority over withActiveCell, and withSheets adds the selected
        // sheets.
        selection.setInfo(this.getController() != null && withUndo ? this.getController().getUndoAdapter() : null, this);
        if (withSelection) {
            this.changed(selection);
        } else if (withActiveCell) {
            this.checkInvokeLater(selection);
        }
        if (withSheets) {
            this.I(selection);
        }
        return selection;
    }

    public ZG getActiveCellRange() {
        // Wraps the active cell range with undo and selected sheets.
        return this.I(this.getSheetViewInfo().getSelection().getActiveCellRange(), true, true, false, false).getRangeAPI();
    }

    public WG getSelection() {
        return this.getSheetViewInfo().getSelection();
    }

    public WG getSelection(int painterID) {
        return this.getSheetViewInfo().getSelection(painterID);
    }

    public YE getSelectedRange(YE rangePool) {
        // A new range is allocated when rangePool is null; otherwise the given one is overwritten
        // and returned.
        if (rangePool == null) {
            rangePool = new YE(this.getGroup());
        }
        rangePool.copy(this.getSelection(), this.N.getNullCopyInfo());
        rangePool.beginSheetRefresh();
        JZ bvi = this.getBookViewInfo();
        for (int i = 0; i < this.N.getSheetCount(); ++i) {
            if (!bvi.isSheetSelected(i)) continue;
            rangePool.add(this.N.getSheet(i));
        }
        rangePool.add(this.getSheet());
        rangePool.endSheetRefresh();
        return rangePool;
    }

    M.X_2 checkRecalc() {
        // The controller's mouser, or null without a controller.
        M.Q_2 con = this.getController();
        return con == null ? null : con.getMouser();
    }

    void C(int painterID) {
        this.m_nAutoScrollPane = painterID;
    }

    void C() {
        this.m_nAutoScrollPane = -1;
    }

    int B() {
        // Pane used for drag scrolling. Frozen panes give 0 when split both ways, 1 when split by
        // columns only, and 2 otherwise; unfrozen views use the auto-scroll pane, or the active
        // pane when it is -1.
        SK sheetViewInfo = this.getSheetViewInfo();
        if (sheetViewInfo.isFrozenPanes()) {
            return sheetViewInfo.isSplitX() ? (sheetViewInfo.isSplitY() ? 0 : 1) : 2;
        }
        return this.m_nAutoScrollPane < 0 ? this.getActivePane() : this.m_nAutoScrollPane;
    }

    private boolean isLowerPane(int painterID) {
        // Panes 1 and 3 count as lower and 0 and 2 as upper; 2 and 3 count as right and 0 and 1 as
        // left.
        return painterID == 1 || painterID == 3;
    }

    private boolean isUpperPane(int painterID) {
        return painterID == 0 || painterID == 2;
    }

    private boolean isRightPane(int painterID) {
        return painterID == 2 || painterID == 3;
    }

    private boolean isLeftPane(int painterID) {
        return painterID == 0 || painterID == 1;
    }

    private void updateScrollDirections() {
        // Frozen panes stop drag scrolling on each split axis; an unfrozen view scrolls both ways.
        if (this.checkScrollDirty) {
            SK sheetViewInfo = this.getSheetViewInfo();
            if (sheetViewInfo.isFrozenPanes()) {
                this.scrollY = !sheetViewInfo.isSplitY();
                this.scrollX = !sheetViewInfo.isSplitX();
            } else {
                this.scrollX = true;
                this.scrollY = true;
            }
            this.checkScrollDirty = false;
        }
    }

    @Override
    public void invalidateCheckScroll() {
        this.checkScrollDirty = true;
    }

    @Override
    public void checkScroll(M.X_2 mouser, int offX, int offY) {
        // Auto-scrolls while dragging. A pointer at or before the pane's header edge scrolls one
        // step back (code 1), and one at or past its right or bottom edge one step forward (code
        // 0).
        int painterID = this.B();
        this.updateScrollDirections();
        // On a frozen axis scrolling is still allowed when the active pane is upper (or left), or
        // lower (or right) with the pointer over an upper (or left) pane. The result is kept until
        // invalidateCheckScroll.
        if (!this.scrollY || !this.scrollX) {
            int oldPainterID = this.getActivePane();
            int newPainterID = this.getPane(offX, offY);
            if (!this.scrollY) {
                this.scrollY = this.isUpperPane(oldPainterID) || this.isLowerPane(oldPainterID) && this.isUpperPane(newPainterID);
            }
            if (!this.scrollX) {
                this.scrollX = this.isLeftPane(oldPainterID) || this.isRightPane(oldPainterID) && this.isLeftPane(newPainterID);
            }
        }
        YA painter = this.getPainter(painterID, 0);
        if (painter != null) {
            if (this.scrollX && mouser.isScrollX()) {
                if (offX <= painter.m_colList.E) {
                    this.I(false, (painterID & 2) == 0, 1, 0, true);
                } else if (offX >= painter.N.right) {
                    this.I(false, (painterID & 2) == 0, 0, 0, true);
                }
            }
            if (this.scrollY && mouser.isScrollY()) {
                if (offY <= painter.m_rowList.E) {
                    this.I(true, (painterID & 1) == 0, 1, 0, true);
                } else if (offY >= painter.N.bottom) {
                    this.I(true, (painterID & 1) == 0, 0, 0, true);
                }
            }
        }
    }

    @Override
    protected void I(O.PZ rect) {
        // Reserves the edit bar height at the top when the edit bar exists and is shown; the other
        // sides get no inset.
        rect.bottom = 0;
        rect.right = 0;
        rect.left = 0;
        rect.top = this.M == null || !this.getBookViewInfo().isShowEditBar() ? 0 : this.M.getEditBarHeight();
    }

    void I(boolean bVert, boolean bUpper, int code, int pos, boolean forceInvalidate) {
        // Scrolls one step with forced invalidation.
        this.I(bVert, bUpper, code, pos, forceInvalidate, 1);
    }

    void I(boolean bVert, boolean bUpper, int code, int pos, boolean forceInvalidate, int delta) {
        // Chart sheets forward to pane 3's chart scroller with the bar range. For cells, the first
        // pass moves pane 2 (rows) or 1 (columns) when upper and 3 when lower; the second moves 0
        // when upper, else 1 or 2.
        JC type = bVert ? JC.ROWS : JC.COLUMNS;
        if (this.isChartSheet()) {
            YA pPainter = this.getPainter(3, 0);
            if (pPainter.A()) {
                CI.S_2 bar = bVert ? this.Z[0] : this.I[0];
                pPainter.T.I(bVert, code, pos, delta, bar.getMinimum(), bar.getMaximum() - bar.getVisibleAmount());
            }
        } else {
            this.getSheetViewInfo();
            int painterID = bUpper ? (bVert ? 2 : 1) : 3;
            for (int pass = 0; pass < 2; ++pass) {
                YA pPainter = this.getPainter(painterID, 0);
                if (pPainter.A()) {
                    EE metrics = bVert ? pPainter.m_rowList : pPainter.m_colList;
                    if (this.getAdapter().isRepaint()) {
                        this.updateView();
                    }
                    int oldAnchor = metrics.Z();
                    int newAnchor = oldAnchor;
                    int minAnchor = metrics.F();
                    int maxAnchor = metrics.R;
                    int lastVisible = metrics.C();
                    boolean bFromEnd = false;
                    switch (code) {
                        // Codes 8 and 9 act as 0 and 1, but in scroll mode each 10 units of
                        // scrollDelta is one step and the remainder is kept: 27 gives 2 steps and
                        // leaves 7.
                        case 8:
                            if (this.m_bInScrollMode) {
                                delta = 0;
                                while (this.scrollDelta >= 10) {
                                    this.scrollDelta -= 10;
                                    ++delta;
                                }
                            }
                        case 0:
                            if (delta == 0) {
                                delta = 1;
                            }
                            // If the last visible index is already at or past the maximum anchor
                            // the top moves by delta. Otherwise the list is anchored from its end:
                            // with lastVisible 40, maximum 100 and delta 1, index 41 becomes the
                            // last visible.
                            if (lastVisible >= maxAnchor) {
                                newAnchor += delta;
                            } else {
                                newAnchor = lastVisible + delta;
                                bFromEnd = true;
                            }
                            break;
                        case 9:
                            if (this.m_bInScrollMode) {
                                delta = 0;
                                while (this.scrollDelta >= 10) {
                                    this.scrollDelta -= 10;
                                    ++delta;
                                }
                            }
                        case 1:
                            if (delta == 0) {
                                delta = 1;
                            }
                            newAnchor -= delta;
                            break;
                        // Code 2 pages forward so the next index after the last visible comes to
                        // the top; code 3 moves the end anchor back one.
                        case 2:
                            newAnchor = lastVisible + 1;
                            break;
                        case 3:
                            --newAnchor;
                            bFromEnd = true;
                            break;
                        case 4:
                        case 5: {
                            IK sheet = this.getSheet();
                            CI.S_2 bar = bVert ? (bUpper ? this.Z[1] : this.Z[0]) : (bUpper ? this.I[1] : this.I[0]);
                            // While the thumb is dragged, forward moves stay put when pos-1 is
                            // hidden but the next index is not, and backward moves ignore a hidden
                            // pos.
                            if (bar.getValueIsAdjusting()) {
                                if (pos > newAnchor) {
                                    if (sheet.isRCHidden(type, pos - 1) && !sheet.isRCHidden(type, newAnchor + 1)) {
                                        break;
                                    }
                                    newAnchor = pos;
                                    break;
                                }
                                if (!sheet.isRCHidden(type, pos)) {
                                    newAnchor = pos;
                                }
                                break;
                            }
                            newAnchor = pos;
                            break;
                        }
                        default:
                            break;
                    }
                    if (this.m_bInScrollMode && newAnchor != oldAnchor && oldAnchor != 0) {
                        this.invalidateScrollAnchor();
                    }
                    // Clamps to the anchor range; hitting the maximum switches to anchoring from
                    // the end.
                    if (newAnchor < minAnchor) {
                        newAnchor = minAnchor;
                        bFromEnd = false;
                    } else if (newAnchor > maxAnchor) {
                        newAnchor = maxAnchor;
                        bFromEnd = true;
                    }
                    if (newAnchor != (bFromEnd ? lastVisible : oldAnchor)) {
                        metrics.U = newAnchor;
                        if (bFromEnd) {
                            metrics.I = true;
                        } else {
                            metrics.Z = true;
                        }
                        if (forceInvalidate) {
                            this.endNoNotify(painterID);
                        }
                    }
                }
                painterID = bUpper ? 0 : (bVert ? 1 : 2);
            }
        }
    }

    @Override
    public void scrollbarChanged(CI.S_2 scrollbar, int change) {
        // Scrollbar events are ignored during a GUI update or modified(), since those adjust the
        // bars themselves, and while H is set.
        if (this.clearSheets || this.m_bInModified) {
            return;
        }
        if (this.H.isSet()) {
            return;
        }
        int newPos = scrollbar.getValue();
        // I[0] and Z[0] act on the upper pane only when the frozen view is split on that axis; the
        // second bars always act on the upper pane.
        if (scrollbar == this.I[0]) {
            SK sheetViewInfo = this.getSheetViewInfo();
            this.I(false, sheetViewInfo.isFrozenPanes() && sheetViewInfo.isSplitX(), change, newPos, true);
        } else if (scrollbar == this.I[1]) {
            this.I(false, true, change, newPos, true);
        } else if (scrollbar == this.Z[0]) {
            SK sheetViewInfo = this.getSheetViewInfo();
            this.I(true, sheetViewInfo.isFrozenPanes() && sheetViewInfo.isSplitY(), change, newPos, true);
        } else if (scrollbar == this.Z[1]) {
            this.I(true, true, change, newPos, true);
        } else {
            super.scrollbarChanged(scrollbar, change);
        }
    }

    @Override
    public void scrollbarReleased(CI.S_2 scrollbar) {
        // After a thumb drag, overlays are invalidated and every row and column list is flagged
        // for a new scroll position.
        this.invalidateScrollPos(true);
    }

    @Override
    public void onResize() {
        // The stored view rectangle follows each resize and move.
        super.onResize();
        this.updateViewRect();
    }

    @Override
    public void onMove() {
        super.onMove();
        this.updateViewRect();
    }

    // Stores the client rectangle, converted to twips, in the book view info.
    private void updateViewRect() {
        // Runs under the group lock; the edit bar's layout is invalidated afterwards.
        try {
            this.getLock();
            // Pixels become twips at screen resolution: an x of 96 at 96 dpi is 1440 twips.
            int left = this.clientRect.x * 1440 / this.beginSheetRefresh();
            int top = this.clientRect.y * 1440 / this.blackness();
            this.bookViewInfo.I(left, top, left + this.clientRect.width * 1440 / this.beginSheetRefresh(), top + this.clientRect.height * 1440 / this.blackness());
            if (this.M != null) {
                this.M.invalidateLayout();
            }
        }
        finally {
            this.releaseLock();
        }
    }

    public void saveViewInfo() {
        // Each sheet gets its view info stored as headless info, and the book gets the book view
        // info; modified() later reads the active sheet back from the headless book view info.
        if (this.bookViewInfo != null) {
            for (int i = 0; i < this.N.getSheetCount(); ++i) {
                IK sheet = this.N.getSheetImpl(i);
                sheet.setHeadlessSheetViewInfo(sheet.C(this.bookViewInfo));
            }
            this.N.setHeadlessBookViewInfo(this.bookViewInfo);
        }
    }

    public IK getSheet() {
        // Creates view info when it is missing.
        return this.getBookViewInfo().getActiveSheet();
    }

    public boolean isChartSheet() {
        return this.getSheet().isChartSheet();
    }

    public void setSheet(IK sheet) {
        // Switches only after any open cell edit ends. An edit for which curCellEdit.C() is true
        // stays open across the switch, and an endEdit that returns false cancels it.
        this.getBookViewInfo();
        if (this.getSheet() != sheet) {
            boolean formulaObject = false;
            FD controller = (FD) this.getController();
            if (controller != null) {
                AC curCellEdit = controller.K;
                formulaObject = curCellEdit != null && curCellEdit.C();
            }
            if (formulaObject || controller == null || controller.endEdit(true, false)) {
                this.bookViewInfo.setActiveSheet(sheet.getSheetNumber());
                this.K = true;
                this.sheetViewInfoChanged();
            }
        }
    }

    public void sheetViewInfoChanged() {
        // Marks selection listeners, makes the painters stale and invalidates layout.
        this.clone = true;
        this.copyAll();
        this.invalidateLayout();
    }

    private void resetViewInfo() {
        // Same as sheetViewInfoChanged plus a first copyAll; the second call inside is a no-op
        // while the painters are still stale.
        this.copyAll();
        this.sheetViewInfoChanged();
    }

    void copyAll() {
        // Invalidates only on the transition to stale, so repeated calls before the next
        // getPainter cost nothing.
        if (!this.beginNoNotify) {
            this.beginNoNotify = true;
            this.invalidateAll();
        }
    }

    public JZ getBookViewInfo() {
        // Created on first use from the book and followed by a full reset of painters and layout.
        if (this.bookViewInfo == null) {
            this.bookViewInfo = this.getBook().createBookViewInfo(this);
            this.resetViewInfo();
        }
        return this.bookViewInfo;
    }

    public SK getSheetViewInfo(IK sheet) {
        // Sheet view info of the given sheet inside this view's book view info.
        return sheet.C(this.getBookViewInfo());
    }

    public SK getSheetViewInfo() {
        return this.getBookViewInfo().getActiveSheetViewInfo();
    }

    public Object saveViewState(SD copy) {
        // Snapshot of both view infos, copied through the given copy info so later edits do not
        // change it.
        return new DrawingViewState(this.getBookViewInfo(), this.getSheetViewInfo(), copy);
    }

    public void restoreViewState(Object state, SD copy) {
        // Copies the snapshot back and invalidates painters, layout, selection and tabs.
        DrawingViewState s = (DrawingViewState) state;
        this.getBookViewInfo().copyViewState(s.m_bvi, copy);
        this.getSheetViewInfo().copyViewState(s.m_svi, copy);
        this.copyAll();
        this.invalidateLayout();
        this.invalidateSelection();
        this.invalidateTabView();
    }

    public YA getPainter(int painterID) {
        // 123 is 0x7B: flag bits 0x40, 0x20, 0x10, 8, 2 and 1.
        return this.getPainter(painterID, 123);
    }

    public YA getPainter(int painterID, int flags) {
        // Stale painters are rebuilt first. A painter whose cached scale is set and differs from
        // the view scale resets the sheet's metrics for rows 0 to 0xFFFFF, and all four are
        // re-initialised before beginNoNotify is cleared.
        if (this.beginNoNotify) {
            IK sheet = this.getSheet();
            if (sheet == null) {
                return null;
            }
            SK sVi = this.getSheetViewInfo();
            for (int eachPainterID = 0; eachPainterID < 4; ++eachPainterID) {
                YA painter = this.painters[eachPainterID];
                if (painter.M != 0 && painter.M != sVi.getScale()) {
                    sheet.Z(0, 0xFFFFF);
                }
                painter.I(sheet, this.getBookViewInfo(), this, this.getAdapter(), false, false);
            }
            this.beginNoNotify = false;
        }
        // Flag 0x40 lays out panes if needed. Flag 0x20 opens and closes a session when the
        // painter needs it: C is 0, Z(flags) is true, or flag 8 with a pending row auto-size span.
        if ((flags & 0x40) != 0) {
            this.layoutPanesIfNeeded();
        }
        YA painter = this.painters[painterID];
        if ((flags & 0x20) != 0) {
            boolean bChanged = false;
            if ((flags & 8) != 0) {
                IK sheet = this.getSheet();
                if (sheet.B <= sheet.F) {
                    bChanged = true;
                }
            }
            if (bChanged || painter.C == 0 || painter.Z(flags)) {
                if (!this.I(painterID, null, flags)) {
                    return null;
                }
                this.Z(painterID);
            }
        }
        return painter;
    }

    @Override
    public boolean isBorder() {
        // A view without book view info shows the border.
        return this.bookViewInfo == null || this.bookViewInfo.isBorder();
    }

    @Override
    public void paint(L_2 dc, int viewX, int viewY, int clientWidth, int clientHeight) {
        YA painter;
        // Each visible pane that opens a session paints the part of the requested rectangle inside
        // its bounds, clipped there; the superclass paints afterwards.
        for (int painterID = 0; painterID < 4; ++painterID) {
            if (!this.isVisiblePane(painterID) || !this.I(painterID, dc, 127)) continue;
            painter = this.getPainter(painterID, 0);
            this.invalRect.set(viewX, viewY, viewX + clientWidth, viewY + clientHeight);
            if (this.invalRect.intersect(painter.N)) {
                dc.saveClip(this.invalRect);
                painter.I(viewX, viewY, clientWidth, clientHeight);
                dc.restoreClip();
            }
            this.Z(painterID);
        }
        super.paint(dc, viewX, viewY, clientWidth, clientHeight);
    }

    public void setActivePane(int pane) {
        this.C(pane, false);
    }

    void C(int pane, boolean showCell) {
        // Only sets the pane in the sheet view info; showCell scrolls the active cell into view
        // when asked.
        this.getSheetViewInfo().setPane(pane);
        if (showCell) {
            this.showActiveCell();
        }
    }

    void I(int pane, MK pos) {
        // Sets the pane and returns its active cell through pos.
        SK sheetViewInfo = this.getSheetViewInfo();
        sheetViewInfo.setPane(pane);
        pos.set(sheetViewInfo.getSelection().getActiveRow(), sheetViewInfo.getSelection().getActiveCol());
    }

    public void showCell(int row, int col) {
        this.showCell(this.getActivePane(), row, col);
    }

    public void showCell(int usePainterID, int row, int col) {
        // The diagonally opposite pane (usePainterID ^ 3, so 0 for pane 3) is skipped. Panes
        // sharing the row bit scroll rows to show row, and panes sharing the column bit scroll
        // columns to show col.
        this.updateView();
        for (int painterID = 0; painterID < 4; ++painterID) {
            if (painterID == (usePainterID ^ 3) || !this.isVisiblePane(painterID) || !this.I(painterID, null, 127)) continue;
            YA painter = this.getPainter(painterID, 0);
            try {
                boolean bInvokeLater = false;
                if ((painterID & 1) == (usePainterID & 1)) {
                    bInvokeLater |= painter.m_rowList.D(row);
                }
                if ((painterID & 2) == (usePainterID & 2)) {
                    bInvokeLater |= painter.m_colList.D(col);
                }
                if (bInvokeLater) {
                    this.endNoNotify(painterID);
                }
            }
            finally {
                this.Z(painterID);
            }
        }
    }

    public void invalidateScrollPos(boolean handleBeginNoNotify) {
        // With current painters, every row and column list is flagged for a new scroll position; a
        // GUI update is queued in every case.
        this.invalidateOverlays();
        if (handleBeginNoNotify && !this.beginNoNotify) {
            for (int painterID = 0; painterID < 4; ++painterID) {
                YA painter = this.painters[painterID];
                EE rowMetrics = painter.m_rowList;
                EE colMetrics = painter.m_colList;
                colMetrics.F = true;
                rowMetrics.F = true;
            }
        }
        this.updateGUILater();
    }

    public void invalidateScrollAnchor() {
        // In scroll mode the 26-by-26 pixel area around the anchor is repainted.
        if (this.m_bInScrollMode) {
            this.invalidate(this.scrollAnchor[0] - 13, this.scrollAnchor[1] - 13, this.scrollAnchor[0] + 13, this.scrollAnchor[1] + 13);
        }
        this.updateGUILater();
    }

    private boolean isChartScrollable() {
        // A chart sheet scrolls only when its chart exists and does not size with the window.
        FJ chart = this.getSheet().getChartSheetFcChartImpl();
        return chart != null && !chart.isSizeWith();
    }

    protected O.IZ copyViewState() {
        return this.getSheetViewInfo().getSplit();
    }

    protected O.IZ D() {
        // Split point from the sheet view info, scaled to pixels by the active painter.
        O.IZ split = this.copyViewState();
        this.flushModifiedEvents(split);
        return split;
    }

    @Override
    public O.QZ getSplittableRect() {
        // Client area less 7 pixels on the right and bottom, the room a split bar takes.
        return new O.QZ(this.clientRect.x, this.clientRect.y, this.clientRect.width - 7, this.clientRect.height - 7);
    }

    @Override
    public void snapToGrid(O.IZ point) {
        // Inside the client area the point snaps to grid lines; it is then clamped past the
        // headers and to 7 pixels inside the right and bottom edges.
        if (this.clientRect.contains(point.x, point.y)) {
            point.x = this.createBookViewInfo(point.x, true);
            point.y = this.createBookViewInfo(point.y, false);
        }
        YA painter = this.getPainter(3, 123);
        point.x = L.Z_2.min(L.Z_2.max(point.x, painter.m_colList.E + 1), this.clientRect.right() - 7);
        point.y = L.Z_2.min(L.Z_2.max(point.y, painter.m_rowList.E + 1), this.clientRect.bottom() - 7);
    }

    protected int createBookViewInfo(int pos, boolean bVert) {
        // Returns J() of the index under pos, or of the next index when pos lies past the midpoint
        // between J() and S() of that index; an index outside 0 to R returns pos unchanged.
        EE m = bVert ? this.getPainter(3, 0).m_colList : this.getPainter(3, 0).m_rowList;
        m.calcRCFromLPos(pos);
        int rc = m.getRCFromLPosRC();
        m.I(rc, rc, true);
        if (pos > m.J() + (m.S() - m.J() + 0.5) / 2.0) {
            ++rc;
        }
        if (rc < 0 | rc > m.R) {
            return pos;
        }
        m.I(rc, rc, true);
        return (int) m.J();
    }

    void createDrawingController() {
        // Chart sheets that are showing bind the pane 0 chart scroller to the main scrollbars.
        if (this.isShowing() && this.isChartSheet()) {
            this.getPainter(0, 0).T.I(this.I[0], this.Z[0]);
        }
    }

    int B(int painterId) {
        // Zero when the painter cannot be obtained.
        YA painter = this.getPainter(painterId, 0);
        return painter == null ? 0 : painter.m_rowList.F();
    }

    void createEditBarController(int painterID) {
        // Refreshes the pane's selection display while clearSplit is set.
        if (this.clearSplit) {
            this.getActiveCellRange(painterID);
        }
    }

    boolean I(int row1, int col1, int row2, int col2, int activeRow, int activeCol, int mode, int flags, boolean suppressShow) {
        // Closes any open validation drop-down, sets the selection, prepares the validation box
        // for the new cell, and shows the active cell unless suppressShow is set.
        if (this.P) {
            this.P = false;
        }
        boolean modified = this.getSheetViewInfo().getSelection().setSelection(row1, col1, row2, col2, activeRow, activeCol, mode, flags);
        if (modified) {
            this.I(new KK(row1, col1, row2, col2));
        }
        if (modified && !suppressShow) {
            this.F();
        }
        return modified;
    }

    // Prepares the validation drop-down box for the selected cell.
    void I(KK area) {
        // Only a single-cell selection gets a validation box.
        if (!area.isSingleCell()) {
            return;
        }
        PG view = this;
        IK sheet = view.getSheet();
        FD controller = (FD) view.getController();
        GRObject shp = sheet.getValidationBox();
        if (shp != null) {
            try {
                // The box is first detached from any cell.
                shp.setCell((short) 0, 0, 0);
                MD validation = sheet.getValidation(area.getRow1(), area.getCol1());
                if (validation != null) {
                    // List validation places the box over the cell. Row heights above 255 shrink
                    // its vertical extent: a height of 510 gives 0.5.
                    if (validation.getType() == MD.eUser) {
                        double height = sheet.getRowHeight(area.getRow1());
                        double verticalAdjust = 1.0;
                        if (height > 255.0) {
                            verticalAdjust = 255.0 / height;
                        }
                        shp.setPos(area.getCol1(), area.getRow1(), area.getCol2() + 1, area.getRow2() + verticalAdjust);
                        String sValues = validation.getFormula1();
                        try {
                            // The formula is read as a reference first; each cell of its first
                            // area is added with a ';' separator, and a reference without a sheet
                            // reads the current sheet.
                            SG region = view.getRegion(sValues, controller.getBook().getGroup().getBasicLocaleInfo());
                            if (region.getAreaCount() != 0) {
                                IK regionSheet = region.m_sheet;
                                if (regionSheet == null) {
                                    regionSheet = sheet;
                                }
                                KK regionArea = region.getArea(0);
                                int areaRow1 = regionArea.getRow1();
                                int areaRow2 = regionArea.getRow2();
                                int areaCol1 = regionArea.getCol1();
                                int areaCol2 = regionArea.getCol2();
                                String fromRegion = "";
                                for (int j = areaRow1; j <= areaRow2; ++j) {
                                    for (int k = areaCol1; k <= areaCol2; ++k) {
                                        fromRegion = fromRegion + regionSheet.getText(j, k) + ";";
                                    }
                                }
                                sValues = fromRegion;
                            }
                        }
                        catch (CellException e) {
                            // When the formula is not a reference, quotes, the \0 character and
                            // commas become ';' separators.
                            sValues = sValues.replaceAll("\"", ";").replaceAll("\0", ";").replaceAll(",", ";");
                        }
                        shp.setCell((short) 2, area.getRow1(), area.getCol1());
                        String sVal = sheet.getText(area.getRow1(), area.getCol1());
                        // Items are sorted, and the index passed is one more than the current
                        // value's position, ignoring case, so 0 means no match.
                        String[] sItems = sValues.split(";");
                        Arrays.sort(sItems);
                        String sValues2 = "";
                        for (int i = 0; i < sItems.length; ++i) {
                            sValues2 = sValues2 + sItems[i] + ";";
                        }
                        int iVal;
                        for (iVal = 0; iVal < sItems.length && !sItems[iVal].equalsIgnoreCase(sVal); ++iVal) {
                        }
                        if (iVal == sItems.length) {
                            iVal = -1;
                        }
                        shp.setValidationItems(sValues2, iVal + 1);
                    } else {
                        // Other validation types hide the box and, when a formula exists, install
                        // the rule and any error text and title into the cell.
                        shp.setPos(0.0, 0.0, 0.0, 0.0);
                        String validationFormula = validation.getValidationFormula1(area.getRow1(), area.getCol1());
                        if (validationFormula != null) {
                            GC gc = new GC(sheet, area.getRow1(), area.getCol1(), area.getRow1(), area.getCol1());
                            gc.setValidationRule(sheet.getBook(), validationFormula, area.getRow1(), area.getCol1());
                            String errorBoxText = validation.getErrorBoxText();
                            String errorBoxTitle = validation.getErrorBoxTitle();
                            if (errorBoxText != null && !errorBoxText.equalsIgnoreCase("\0")) {
                                gc.setValidationText(errorBoxText);
                                if (errorBoxTitle != null && !errorBoxTitle.equalsIgnoreCase("\0")) {
                                    gc.setValidationErrorTitle(errorBoxTitle);
                                }
                            }
                            gc.setCellFormats(sheet, area.getRow1(), area.getCol1(), area.getRow1(), area.getCol1());
                        }
                    }
                } else {
                    shp.setPos(0.0, 0.0, 0.0, 0.0);
                }
            }
            catch (CellException e) {
                e.printStackTrace();
            }
        }
    }

    // Handles a key press while the validation drop-down box is shown or about to be shown.
    boolean I(boolean userSelectedChar, int keyChar) {
        // 38, 40, 9, 10 and 27 are the KeyEvent values of VK_UP, VK_DOWN, VK_TAB, VK_ENTER and
        // VK_ESCAPE; letters A to Z, a to z and 8 (backspace) filter the list.
        int deltaIndex = 0;
        int deltaVisible = 1;
        boolean controlKeyPress = keyChar == 38 || keyChar == 40 || keyChar == 9 || keyChar == 10 || keyChar == 27;
        boolean letterPress = keyChar > 64 && keyChar < 91 || keyChar > 96 && keyChar < 123 || keyChar == 8;
        boolean otherKeyPress = !controlKeyPress && !letterPress;
        boolean arrowPress = keyChar == 38 || keyChar == 40;
        // Acts when the box is already open, or when it is closed and the user typed an arrow.
        // Other keys are consumed while the box is open.
        if (userSelectedChar && !this.P && arrowPress || this.P) {
            if (otherKeyPress) {
                return true;
            }
            KK area = (KK) this.getSheetViewInfo().getSelection().getArea();
            if (!area.isSingleCell()) {
                return false;
            }
            IK sheet = this.getSheet();
            GRObject shp = sheet.getValidationBox();
            if (shp != null) {
                try {
                    shp.setCell((short) 0, 0, 0);
                    MD validation = sheet.getValidation(area.getRow1(), area.getCol1());
                    if (validation == null) {
                        shp.setPos(0.0, 0.0, 0.0, 0.0);
                        return false;
                    }
                    if (validation.getType() != MD.eUser) {
                        shp.setPos(0.0, 0.0, 0.0, 0.0);
                        return false;
                    }
                    double height = sheet.getRowHeight(area.getRow1());
                    double verticalAdjust = 1.0;
                    if (height > 255.0) {
                        verticalAdjust = 255.0 / height;
                    }
                    shp.setPos(area.getCol1(), area.getRow1(), area.getCol2() + 1, area.getRow2() + verticalAdjust);
                    shp.setCell((short) 2, area.getRow1(), area.getCol1());
                    UJ dropdownBox = (UJ) shp.getShapeImpl();
                    // The first arrow only opens the popup.
                    if (!this.P) {
                        dropdownBox.showPopup();
                        this.P = true;
                        return true;
                    }
                    if (letterPress) {
                        dropdownBox.setFilterChar(keyChar);
                        return true;
                    }
                    // Arrows move the selection, Enter and Tab choose, and Escape closes.
                    // selChanged decides whether the box stays open; Tab returns false after that
                    // and every other handled key returns true.
                    if (keyChar == 38) {
                        deltaIndex = -1;
                    } else if (keyChar == 40) {
                        deltaIndex = 1;
                    } else if (keyChar == 10 || keyChar == 9) {
                        deltaVisible = 0;
                    } else if (keyChar == 27) {
                        deltaVisible = -1;
                    }
                    this.P = dropdownBox.selChanged(deltaIndex, deltaVisible);
                    if (keyChar != 9) {
                        return true;
                    }
                    return false;
                }
                catch (CellException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    public void autoFreezePanes() {
        // Toggles frozen panes. A split view freezes at the rows and columns under its split
        // lines; an unsplit view freezes at the active cell.
        SK sheetViewInfo = this.getSheetViewInfo();
        if (sheetViewInfo.isFrozenPanes()) {
            this.unfreeze();
        } else if (sheetViewInfo.isSplit()) {
            O.IZ split = this.tabModel.getClientSplit();
            YA painter = this.getPainter(3, -1);
            if (split.x > 0) {
                painter.m_colList.calcRCFromLPos(split.x);
                split.x = painter.m_colList.getRCFromLPosRC();
            }
            if (split.y > 0) {
                painter.m_rowList.calcRCFromLPos(split.y);
                split.y = painter.m_rowList.getRCFromLPosRC();
            }
            this.setFrozen(sheetViewInfo.getTopRowInUpperPane(), sheetViewInfo.getLeftColInLeftPane(), split.y, split.x, true);
        } else {
            int row = sheetViewInfo.getSelection().getActiveRow();
            int col = sheetViewInfo.getSelection().getActiveCol();
            YA painter = this.getPainter(3, -1);
            // An active cell outside the visible range, or at its top-left, is replaced by the
            // centre of the range: visible rows 10 to 29 give 10 + 20/2 = 20.
            if (row < painter.m_rowList.Z() || row > painter.m_rowList.C() || col < painter.m_colList.Z() || col > painter.m_colList.C() || row == sheetViewInfo.getTopRowInUpperPane() && col == sheetViewInfo.getLeftColInLeftPane()) {
                row = painter.m_rowList.Z() + (painter.m_rowList.C() - painter.m_rowList.Z() + 1) / 2;
                col = painter.m_colList.Z() + (painter.m_colList.C() - painter.m_colList.Z() + 1) / 2;
            }
            if (row != sheetViewInfo.getTopRowInUpperPane() || col != sheetViewInfo.getLeftColInLeftPane()) {
                this.setFrozen(sheetViewInfo.getTopRowInUpperPane(), sheetViewInfo.getLeftColInLeftPane(), row, col, false);
            }
        }
    }

    public void unfreeze() {
        // A freeze without split only clears. Otherwise the frozen indices become pixel positions
        // in pane 3, which become the new split lines.
        SK sheetViewInfo = this.getSheetViewInfo();
        if (sheetViewInfo.isFrozenPanes()) {
            if (sheetViewInfo.isFrozenWithoutSplit()) {
                sheetViewInfo.clearSplit();
            } else {
                int splitX = sheetViewInfo.getSplitX();
                int splitY = sheetViewInfo.getSplitY();
                YA painter = this.getPainter(3, -1);
                if (splitX > 0) {
                    painter.m_colList.I(splitX, splitX, true);
                    splitX = (int) painter.m_colList.J();
                }
                if (splitY > 0) {
                    painter.m_rowList.I(splitY, splitY, true);
                    splitY = (int) painter.m_rowList.J();
                }
                this.tabModel.setClientSplit(splitX, splitY);
            }
        }
    }

    public void setFrozen(int topRow, int leftCol, int frozenRow, int frozenCol, boolean suppressSplit) {
        // Changes are bracketed by the sheet view info's beginNoNotify/endNoNotify(true).
        SK sheetViewInfo = this.getSheetViewInfo();
        sheetViewInfo.beginNoNotify();
        this.setTopRow(topRow);
        this.setLeftCol(leftCol);
        // Frozen indices never precede the top row or left column: a top row of 5 with a frozen
        // row of 3 freezes at 5.
        if (frozenRow <= topRow) {
            frozenRow = topRow;
        }
        if (frozenCol <= leftCol) {
            frozenCol = leftCol;
        }
        this.getSheetViewInfo().setFrozen(frozenRow, frozenCol, suppressSplit);
        this.invalidateAll();
        sheetViewInfo.endNoNotify(true);
    }

    @Override
    public void autoSplit(boolean splitTopRow, boolean splitLeftCol) throws PD {
        boolean azeroSplitLeftCol = false;
        boolean azeroSplitTopRow = false;
        SK sheetViewInfo = this.getSheetViewInfo();
        if (sheetViewInfo.isFrozenPanes()) {
            if (splitTopRow && splitLeftCol) {
                if (sheetViewInfo.isFrozenWithoutSplit()) {
                    sheetViewInfo.allowConvertFrozenToSplit();
                    this.autoFreezePanes();
                } else {
                    int oldPanes = this.getActiveSheet();
                    sheetViewInfo.clearSplit();
                    this.getActiveSheetIndex(oldPanes);
                    this.invalidateAll();
                }
                return;
            }
            throw new PD(PD.eFreezePanesConflict);
        }
        WG sel = sheetViewInfo.getSelection();
        O.IZ split = this.tabModel.getClientSplit();
        // Asking for both axes when any split exists removes both split lines.
        if (splitTopRow && splitLeftCol && (split.x > 0 || split.y > 0)) {
            split.y = 0;
            split.x = 0;
        } else {
            // For each requested axis an existing line is removed. Otherwise the line goes at the
            // active column if it lies between the header edge plus 7 and A less 14, else at the
            // middle column, else at the middle of the client area.
            if (splitLeftCol) {
                if (sheetViewInfo.isFrozenPanes()) {
                    split.x = sheetViewInfo.isFrozenWithoutSplit() && split.x > 0 ? this.getPainter(1, 123).N.left : 0;
                } else if (split.x > 0) {
                    split.x = 0;
                } else if (this.clientRect.width >= 21) {
                    EE m = this.getPainter(3, 123).m_colList;
                    int firstCol = m.Z();
                    int lastCol = m.B();
                    int activeCol = sel.getActiveCol();
                    m.I(activeCol, activeCol, true);
                    split.x = (int) m.J();
                    if (split.x < m.E + 7 || split.x > m.A - 14) {
                        azeroSplitLeftCol = splitTopRow;
                        int middleCol = firstCol + (lastCol - firstCol + 1) / 2;
                        m.I(middleCol, middleCol, true);
                        split.x = (int) m.J();
                        if (split.x < m.E + 7 || split.x > m.A - 14) {
                            split.x = this.clientRect.x + (this.clientRect.width - 7) / 2;
                        }
                    }
                }
            }
            if (splitTopRow) {
                if (sheetViewInfo.isFrozenPanes()) {
                    split.y = sheetViewInfo.isFrozenWithoutSplit() && split.y > 0 ? this.getPainter(2, 123).N.top : 0;
                } else if (split.y > 0) {
                    split.y = 0;
                } else if (this.clientRect.height >= 21) {
                    EE m = this.getPainter(3, 123).m_rowList;
                    int firstRow = m.Z();
                    int lastRow = m.B();
                    int activeRow = sel.getActiveRow();
                    m.I(activeRow, activeRow, true);
                    split.y = (int) m.J();
                    if (split.y < m.E + 7 || split.y > m.A - 14) {
                        azeroSplitTopRow = splitLeftCol;
                        int middleRow = firstRow + (lastRow - firstRow + 1) / 2;
                        m.I(middleRow, middleRow, true);
                        split.y = (int) m.J();
                        if (split.y < m.E + 7 || split.y > m.A - 14) {
                            split.y = this.clientRect.y + (this.clientRect.height - 7) / 2;
                        }
                    }
                }
            }
            // If exactly one axis fell back while both were requested, that axis ends with no
            // split; if both fell back, both are kept.
            if (azeroSplitLeftCol != azeroSplitTopRow) {
                if (azeroSplitLeftCol) {
                    split.x = 0;
                }
                if (azeroSplitTopRow) {
                    split.y = 0;
                }
            }
        }
        this.tabModel.setClientSplit(split.x, split.y);
    }

    void I(int x, int y) {
        // Positions within the headers (header edge less client origin plus 1) become 0. The rest
        // are converted to twips and applied only when they change the split.
        SK sheetViewInfo = this.getSheetViewInfo();
        YA painter = this.getPainter(3, 123);
        if (x <= painter.m_colList.E - this.clientRect.x + 1) {
            x = 0;
        }
        if (y <= painter.m_rowList.E - this.clientRect.y + 1) {
            y = 0;
        }
        O.IZ splitTwips = new O.IZ(x, y);
        this.followHyperlink(splitTwips);
        if (splitTwips.x != sheetViewInfo.getSplitX() || splitTwips.y != sheetViewInfo.getSplitY()) {
            int oldPanes = this.getActiveSheet();
            O.IZ oldSplit = sheetViewInfo.getSplit();
            MK modelPos = new MK();
            // An axis that was unsplit takes its first row or column from the position, falling
            // back to pane 3's current one.
            if (oldSplit.x == 0 && x != 0) {
                if (!this.getPainter(3, 123).m_colList.I(x + this.clientRect.x, modelPos, true)) {
                    modelPos.Z = sheetViewInfo.getLeftColInPane(3);
                }
                sheetViewInfo.setSplitLeftCol(modelPos.Z);
            }
            if (oldSplit.y == 0 && y != 0) {
                if (!this.getPainter(3, 123).m_rowList.I(y + this.clientRect.y, modelPos, true)) {
                    modelPos.I = sheetViewInfo.getTopRowInPane(3);
                }
                sheetViewInfo.setSplitTopRow(modelPos.I);
            }
            sheetViewInfo.setSplit(splitTwips.x, splitTwips.y);
            // Selections are then moved to the panes that are now visible.
            this.getActiveSheetIndex(oldPanes);
            this.invalidateAll();
        }
    }

    void Z(int maxRowSpan, int maxColSpan) throws CellException {
        // Sets text selection over the active sheet within the given spans.
        this.getSheetViewInfo().getSelection().setTextSelection(this.getSheet(), maxRowSpan, maxColSpan);
    }

    public void setSelection(String range, BI.E_2 pos) throws CellException {
        // The range is resolved relative to the active cell.
        SG region = this.getRegion(range, pos);
        // A range that names no sheet has no region sheet and stays on the active sheet.
        if (region.m_sheet != null) {
            this.setSheet(region.m_sheet);
        }
        this.getSheetViewInfo().getSelection().setSelection(region);
    }

    public void showActiveCell() {
        // Scrolls the active pane until the active cell is visible.
        this.showCell(this.getActiveRow(), this.getActiveCol());
    }

    void F() {
        this.showCell(this.getActiveRow(), this.getActiveCol());
    }

    @Override
    public void invalidateLayout() {
        // Marks pane layout for layoutPanesIfNeeded.
        super.invalidateLayout();
        this.contains = true;
    }

    void createGraphics() {
        // When the edit bar height no longer matches the client offset, everything is invalidated.
        if (this.M != null) {
            this.M.C();
            super.getClientRect(this.outerRect);
            if (this.clientRect.y != this.outerRect.y + this.M.getEditBarHeight()) {
                this.invalidateAll();
            }
        }
    }

    @Override
    public void layoutView() {
        // The edit bar is created once a controller exists, the client area is not empty and the
        // book view info shows it; its controller comes from the view controller.
        this.getClientRect(this.clientRect);
        this.ensureDrawingView();
        FD controller = (FD) this.getController();
        JZ bvi = this.getBookViewInfo();
        boolean editBar = controller != null && this.clientRect.width > 0 && this.clientRect.height > 0 && bvi.isShowEditBar();
        int editBarHeight = 0;
        if (editBar) {
            if (this.M == null) {
                this.M = new QF(controller);
                this.add(this.M, false);
                RF listener = controller.createEditBarController();
                this.M.setController(listener);
                this.M.getAdapter().init(this.M, listener);
            }
            editBarHeight = this.M.getEditBarHeight();
            this.getOuterRect(this.outerRect);
            this.M.setBounds(this.outerRect.x, this.outerRect.y, this.outerRect.width, editBarHeight);
        }
        // The bar's bounds are set again from the outer rectangle left by super.layoutView, then
        // the panes are laid out.
        super.layoutView();
        super.getClientRect(this.clientRect);
        if (this.M != null) {
            this.getOuterRect(this.outerRect);
            this.M.setBounds(this.outerRect.x, this.outerRect.y, this.outerRect.width, editBarHeight);
        }
        this.layoutPanesIfNeeded();
    }

    private void layoutPanesIfNeeded() {
        // The flag stays set when frozen panes had pending metric changes before layout, so the
        // next call lays out again.
        if (this.contains) {
            boolean bRelayout = this.needsRelayout();
            this.layoutPanes();
            this.contains = bRelayout;
        }
    }

    private boolean needsRelayout() {
        // Only frozen panes are checked: pane 3, then 1, 2 and 0 when their splits exist, stopping
        // at the first with pending row or column changes.
        boolean bChanged = false;
        SK sheetViewInfo = this.getSheetViewInfo();
        if (sheetViewInfo.isFrozenPanes()) {
            YA painter = this.getPainter(3, 0);
            bChanged = painter.m_rowList.L() || painter.m_colList.L();
            if (!bChanged && sheetViewInfo.isSplitX()) {
                painter = this.getPainter(1, 0);
                bChanged = painter.m_colList.L() || painter.m_rowList.L();
            }
            if (!bChanged && sheetViewInfo.isSplitY()) {
                painter = this.getPainter(2, 0);
                bChanged = painter.m_colList.L() || painter.m_rowList.L();
            }
            if (!bChanged && sheetViewInfo.isSplitX() && sheetViewInfo.isSplitY()) {
                painter = this.getPainter(0, 0);
                bChanged = painter.m_colList.L() || painter.m_rowList.L();
            }
        }
        return bChanged;
    }

    private void layoutPanes() {
        // Frozen views keep the split in rows and columns. These are offset by the first column
        // and row and turned into pixels through pane 3's metrics, and have no bar (width 0);
        // split views use pixel lines and a 7-pixel bar.
        SK sheetViewInfo = this.getSheetViewInfo();
        O.IZ split = sheetViewInfo.isFrozenPanes() ? sheetViewInfo.getSplit() : this.tabModel.getClientSplit();
        if (sheetViewInfo.isFrozenPanes()) {
            if (split.x > 0) {
                split.x += sheetViewInfo.getLeftColInLeftPane();
            }
            if (split.y > 0) {
                split.y += sheetViewInfo.getTopRowInUpperPane();
            }
        }
        int barWidth = 7;
        if (sheetViewInfo.isFrozenPanes()) {
            YA painter = this.getPainter(3, 59);
            painter.I(this.clientRect);
            painter.m_colList.E();
            painter.m_rowList.E();
            if (split.x > 0) {
                painter.m_colList.H();
                painter.m_colList.I(split.x, split.x, true);
                split.x = (int) painter.m_colList.J();
            }
            if (split.y > 0) {
                painter.m_rowList.H();
                painter.m_rowList.I(split.y, split.y, true);
                split.y = (int) painter.m_rowList.J();
            }
            barWidth = 0;
        }
        // Pane 3 is top-left, 1 top-right, 2 bottom-left and 0 bottom-right. With a client 800
        // wide from 0 and a split at 300, the left panes are 300 wide and the right ones start at
        // 307 with width 493.
        if (split.x > 0) {
            if (split.y > 0) {
                this.paneRects[2].x = this.paneRects[3].x = this.clientRect.x;
                this.paneRects[2].width = this.paneRects[3].width = split.x - this.clientRect.x;
                this.paneRects[0].x = this.paneRects[1].x = split.x + barWidth;
                this.paneRects[0].width = this.paneRects[1].width = this.clientRect.right() - split.x - barWidth;
                this.paneRects[1].y = this.paneRects[3].y = this.clientRect.y;
                this.paneRects[1].height = this.paneRects[3].height = split.y - this.clientRect.y;
                this.paneRects[0].y = this.paneRects[2].y = split.y + barWidth;
                this.paneRects[0].height = this.paneRects[2].height = this.clientRect.bottom() - split.y - barWidth;
            } else {
                this.paneRects[3].x = this.clientRect.x;
                this.paneRects[3].width = split.x - this.clientRect.x;
                this.paneRects[1].x = split.x + barWidth;
                this.paneRects[1].width = this.clientRect.right() - split.x - barWidth;
                this.paneRects[1].y = this.paneRects[3].y = this.clientRect.y;
                this.paneRects[1].height = this.paneRects[3].height = this.clientRect.height;
                this.paneRects[0].clear();
                this.paneRects[2].clear();
            }
        } else if (split.y > 0) {
            this.paneRects[2].x = this.paneRects[3].x = this.clientRect.x;
            this.paneRects[2].width = this.paneRects[3].width = this.clientRect.width;
            this.paneRects[3].y = this.clientRect.y;
            this.paneRects[3].height = split.y - this.clientRect.y;
            this.paneRects[2].y = split.y + barWidth;
            this.paneRects[2].height = this.clientRect.bottom() - split.y - barWidth;
            this.paneRects[0].clear();
            this.paneRects[1].clear();
        } else {
            // Without a split, pane 3 takes the whole client area and the others are cleared.
            this.paneRects[3].setBounds(this.clientRect);
            for (int painterID = 0; painterID < 3; ++painterID) {
                this.paneRects[painterID].clear();
            }
        }
        // Each painter then receives its pane rectangle.
        for (int painterID = 0; painterID < 4; ++painterID) {
            YA painter = this.getPainter(painterID, 0);
            if (painter == null) continue;
            painter.I(this.paneRects[painterID]);
        }
    }

    public void invalidateEdit() {
        // Forwards only when a controller exists.
        if (this.G != null) {
            ((FD) this.G).invalidateEdit();
        }
    }

    public void invalidateAll() {
        // Undo-save copies never repaint.
        if (this.undoSaveCopy) {
            return;
        }
        this.invalidateSelection();
        this.invalidateScrollPos(true);
        this.invalidateScrollAnchor();
        this.invalidateLayout();
        this.invalidateTabs();
        // Every painter is reset, along with selection, scroll, layout, tabs and overlays, and the
        // client area is repainted.
        for (int painterID = 0; painterID < 4; ++painterID) {
            this.painters[painterID].C();
        }
        this.invalidateOverlays();
        this.invalidate(this.clientRect);
    }

    YA drawText(int painterID) {
        // Returns a painter only when it is safe to invalidate precisely. Stale painters or
        // pending metric changes repaint everything and return null.
        if (!this.isShowing() || !this.isRepaint()) {
            return null;
        }
        if (this.beginNoNotify || this.findBook()) {
            this.invalidate();
            return null;
        }
        return this.getPainter(painterID, 0);
    }

    void eFreezePanesConflict(int row1, int row2, boolean fullWidth) {
        // Repaints the rows row1 to row2 in each pane with a 5-pixel margin, kept inside the pane.
        // A second pass runs when the row list has K set, and the edit is refreshed when the
        // active row is in range.
        if (this.isShowing()) {
            for (int painterID = 0; painterID < 4; ++painterID) {
                boolean firstPass = true;
                YA painter = this.drawText(painterID);
                while (painter != null && painter.A()) {
                    if (painter.m_rowList.Z(row1, row2, firstPass)) {
                        int top = painter.m_rowList.Y;
                        int bottom = painter.m_rowList.i;
                        top -= 5;
                        if (top < painter.m_rowList.P + 1) {
                            top = painter.m_rowList.P + 1;
                        }
                        bottom += 5;
                        if (bottom > painter.m_rowList.W) {
                            bottom = painter.m_rowList.W;
                        }
                        int x = fullWidth ? 0 : painter.m_colList.P + 1;
                        this.invalidate(x, top, painter.m_colList.A + 2 - x, bottom - top);
                    }
                    if (!firstPass || painter.m_rowList.K == 0) break;
                    firstPass = false;
                }
            }
            int activeRow = this.getActiveRow();
            if (activeRow >= row1 && activeRow <= row2) {
                this.invalidateEdit();
            }
        }
    }

    final void Z(KK range) {
        // Repaints the range with its row and column headers.
        this.I(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol2(), true, true);
    }

    void I(int row1, int col1, int row2, int col2, boolean includeRows, boolean includeCols) {
        // Repaints each pane's part of the range with 5 pixels of margin, left and top clamped
        // past the headers.
        for (int painterID = 0; painterID < 4; ++painterID) {
            YA painter = this.drawText(painterID);
            if (painter == null || !painter.A() || !painter.C(row1, col1, row2, col2, this.invalRect, includeRows, includeCols)) continue;
            if ((this.invalRect.left -= 5) < painter.m_colList.P + 1) {
                this.invalRect.left = painter.m_colList.P + 1;
            }
            if ((this.invalRect.top -= 5) < painter.m_rowList.P + 1) {
                this.invalRect.top = painter.m_rowList.P + 1;
            }
            this.invalRect.right += 5;
            this.invalRect.bottom += 5;
            this.invalidate(this.invalRect);
        }
    }

    void C(int col1, int col2) {
        // Repaints the column header strip over col1 to col2 with 2 pixels on each side.
        for (int painterID = 0; painterID < 4; ++painterID) {
            YA painter = this.drawText(painterID);
            if (painter == null || !painter.A() || !painter.C(painter.m_rowList.c.I(), col1, painter.m_rowList.c.I(), col2, this.invalRect, true, true)) continue;
            this.invalRect.top = painter.m_rowList.O;
            this.invalRect.bottom = painter.m_rowList.P + 1;
            this.invalRect.left -= 2;
            this.invalRect.right += 2;
            this.invalidate(this.invalRect);
        }
    }

    void B(int row1, int row2) {
        // Repaints the row header strip over row1 to row2 with 2 pixels above and below.
        for (int painterID = 0; painterID < 4; ++painterID) {
            YA painter = this.drawText(painterID);
            if (painter == null || !painter.A() || !painter.C(row1, painter.m_colList.c.I(), row2, painter.m_colList.c.I(), this.invalRect, true, true)) continue;
            this.invalRect.top -= 2;
            this.invalRect.bottom += 2;
            this.invalRect.left = painter.m_colList.O;
            this.invalRect.right = painter.m_colList.P + 1;
            this.invalidate(this.invalRect);
        }
    }

    void J() {
        // Repaints each pane's rectangle from the header origins (O) to just past the header edges
        // (P).
        for (int painterID = 0; painterID < 4; ++painterID) {
            YA painter = this.drawText(painterID);
            if (painter == null || !painter.A()) continue;
            this.invalRect.set(painter.m_colList.O, painter.m_rowList.O, painter.m_colList.P + 1, painter.m_rowList.P + 1);
            this.invalidate(this.invalRect);
        }
    }

    void eUser(boolean endRecalc) {
        // Per pane, cells are processed for up to four combinations of halves: the main one, then
        // the second row or column half when the list has K set, and both when both do.
        if (!this.isRepaint()) {
            return;
        }
        for (int painterID = 0; painterID < 4; ++painterID) {
            YA painter = this.drawText(painterID);
            if (painter == null || !painter.A()) continue;
            painter.I(this, endRecalc, true, true);
            if (painter.m_rowList.K != 0) {
                painter.I(this, endRecalc, false, true);
            }
            if (painter.m_colList.K != 0) {
                painter.I(this, endRecalc, true, false);
            }
            if (painter.m_rowList.K == 0 || painter.m_colList.K == 0) continue;
            painter.I(this, endRecalc, false, false);
        }
    }

    void endEdit(L_2 dc, int xOff, int yOff, O.PZ clipRect) {
        // Blits the clipped area by the offset.
        this.invalidateScrollAnchor();
        dc.saveClip(clipRect);
        dc.copyArea(clipRect.left, clipRect.top, clipRect.getWidth(), clipRect.getHeight(), xOff, yOff);
        dc.restoreClip();
    }

    @Override
    protected void Z(int paintID, int xOffset, int yOffset, O.PZ invalRect) {
        super.Z(paintID, xOffset, yOffset, invalRect);
        if ((xOffset | yOffset) == 0 || !this.I(paintID, null, 0)) {
            return;
        }
        YA painter = this.painters[paintID];
        ++invalRect.right;
        ++invalRect.bottom;
        if (invalRect.right > painter.m_colList.W) {
            invalRect.right = painter.m_colList.W;
        }
        if (invalRect.top < painter.m_rowList.V) {
            invalRect.top = painter.m_rowList.V;
        }
        if (invalRect.bottom > painter.m_rowList.W) {
            invalRect.bottom = painter.m_rowList.W;
        }
        this.endEdit(this.paintDC, xOffset, yOffset, invalRect);
        M.X_2 mouser = this.checkRecalc();
        if (mouser != null) {
            mouser.offsetInvert(xOffset, yOffset);
        }
        int counter = 0;
        // A diagonal scroll also repaints the row and column header strips.
        if (xOffset != 0 && yOffset != 0) {
            this.addOverlay[0].set(0, invalRect.top, painter.m_colList.E + 1, invalRect.bottom);
            this.addOverlay[1].set(invalRect.left, 0, invalRect.right, painter.m_rowList.E + 1);
            counter = 2;
        }
        this.add.copy(invalRect);
        this.addBookListener.copy(invalRect);
        // Positive offsets uncover the left or top edge, negative ones the right or bottom; each
        // strip is widened by 4 pixels past the blit boundary.
        if (xOffset != 0) {
            if (xOffset > 0) {
                this.addBookListener.right = invalRect.left = painter.m_colList.Z(invalRect.left, 5) + xOffset + 4;
            } else {
                this.addBookListener.left = invalRect.right = painter.m_colList.Z(invalRect.right, -2) + xOffset - 4;
            }
        }
        if (yOffset != 0) {
            if (yOffset > 0) {
                this.add.bottom = invalRect.top = painter.m_rowList.Z(invalRect.top, 2) + yOffset + 4;
            } else {
                this.add.top = invalRect.bottom = painter.m_rowList.Z(invalRect.bottom, -2) + yOffset - 4;
            }
        }
        // A diagonal scroll keeps the two uncovered strips from overlapping by trimming the
        // vertical strip at the horizontal one.
        if (xOffset != 0) {
            if (yOffset != 0) {
                if (yOffset > 0) {
                    this.addBookListener.top = this.add.bottom;
                } else {
                    this.addBookListener.bottom = this.add.top;
                }
                this.addOverlay[counter++].copy(this.add);
                this.addOverlay[counter++].copy(this.addBookListener);
            } else {
                this.addOverlay[counter++].copy(this.addBookListener);
            }
        } else if (yOffset != 0) {
            this.addOverlay[counter++].copy(this.add);
        }
        if (!this.getSheetViewInfo().isSplit()) {
            this.equalsIgnoreCase();
        }
        for (int i = 0; i < counter; ++i) {
            this.invalidate(this.addOverlay[i]);
        }
        // Closes the session opened at the start.
        this.Z(paintID);
    }

    // Scrolls the pane contents where possible, otherwise invalidates the affected area.
    void endNoNotify(int paintID) {
        // A full repaint is used when A is set.
        if (!this.isRepaint()) {
            return;
        }
        YA painter = this.painters[paintID];
        if (this.A) {
            this.invalidateOverlays();
            this.invalidate(this.clientRect);
            return;
        }
        // Starts from the pane area widened by 4 pixels and clamped to the pane ends; the row and
        // column lists then report their scroll offset and changed range.
        this.invalRect.set(painter.m_colList.V, painter.m_rowList.V, painter.m_colList.A + 4, painter.m_rowList.A + 4);
        if (this.invalRect.right > painter.m_colList.W) {
            this.invalRect.right = painter.m_colList.W;
        }
        if (this.invalRect.bottom > painter.m_rowList.W) {
            this.invalRect.bottom = painter.m_rowList.W;
        }
        int xOff = 0;
        int yOff = 0;
        boolean bRowScroll = false;
        boolean bRowsChanged = painter.m_rowList.L();
        int[] offset = new int[1];
        int[] range = new int[2];
        if (bRowsChanged) {
            bRowScroll = painter.m_rowList.I(offset, range);
            yOff = offset[0];
            this.invalRect.top = range[0];
            this.invalRect.bottom = range[1];
        }
        boolean bColScroll = false;
        boolean bColsChanged = painter.m_colList.L();
        if (bColsChanged) {
            bColScroll = painter.m_colList.I(offset, range);
            xOff = offset[0];
            this.invalRect.left = range[0];
            this.invalRect.right = range[1];
        }
        painter.S();
        boolean bScrolled = false;
        // A blit is tried only when both lists were settled by painter.S(). A two-axis scroll
        // blits only when both allow it; otherwise the area, or the whole client for two axes, is
        // repainted.
        if (!this.A && !painter.m_rowList.L() && !painter.m_colList.L()) {
            if (bColsChanged || bRowsChanged) {
                painter.J();
            }
            if (bRowsChanged) {
                if (bColsChanged) {
                    if (bScrolled |= bRowScroll && bColScroll) {
                        this.Z(paintID, xOff, yOff, this.invalRect);
                    } else {
                        this.invalidate(this.clientRect);
                    }
                } else if (bScrolled |= bRowScroll) {
                    this.Z(paintID, xOff, yOff, this.invalRect);
                } else {
                    this.invalidate(this.invalRect);
                }
            } else if (bColsChanged) {
                if (bScrolled |= bColScroll) {
                    this.Z(paintID, xOff, yOff, this.invalRect);
                } else {
                    this.invalidate(this.invalRect);
                }
            }
            // A changed active pane tells the controller through F().
            if (bColsChanged || bRowsChanged) {
                FD controller = (FD) this.getController();
                if (controller != null && paintID == this.getSheetViewInfo().getActivePane()) {
                    controller.F();
                }
            }
        } else {
            this.invalidate(this.clientRect);
        }
        // Overlays are repainted unless the blit already handled them.
        if (!bScrolled) {
            this.invalidateOverlays();
        }
    }

    public void setBook(TI book, boolean bActivate, IK sheet, boolean bInvalidateBookViewInfo) {
        TI oldBook = this.N;
        IK oldSheet = this.getSheet();
        // A new book moves the listener and model; the edit bar follows under its own lock.
        boolean bSwap = book != oldBook;
        if (bSwap) {
            oldBook.removeBookListener(this);
            this.setModel(book);
            if (this.M != null) {
                this.M.getLock();
                this.M.setModel(book);
                this.M.releaseLock();
            }
        }
        // Painters are rebound only when the sheet changes; a new book also drops the old book
        // view info.
        if (sheet != oldSheet) {
            if (bSwap) {
                book.addBookListener(this);
                this.N = book;
            }
            for (int i = 0; i < 4; ++i) {
                this.painters[i].A = book;
                this.painters[i].K = book.getPalette();
                this.painters[i].E = sheet;
            }
            this.sheetViewInfoChanged();
            if (bSwap | bInvalidateBookViewInfo) {
                if (bSwap) {
                    this.bookViewInfo = null;
                }
                this.resetViewInfo();
            }
        }
    }

    void endSheetRefresh() {
        // Show-selections mode 2 follows the view's active state; other modes show selections for
        // any nonzero value.
        boolean oldShow = this.O_3;
        this.O_3 = false;
        SK sheetViewInfo = this.getSheetViewInfo();
        if (sheetViewInfo.getShowSelections() == 2) {
            this.O_3 = this.isActive();
        } else {
            this.O_3 = sheetViewInfo.getShowSelections() != 0;
        }
        // A change refreshes each visible pane's selection and queues a GUI update.
        if (oldShow != this.O_3) {
            this.clearSplit = true;
            for (int painterID = 0; painterID < 4; ++painterID) {
                if (!this.isVisiblePane(painterID)) continue;
                this.getPainter(painterID, 123).S();
            }
            this.updateGUILater();
        }
    }

    public void invalidateSelection() {
        // Refreshes the edit, marks selection refresh and the drawing selection, and queues a GUI
        // update.
        this.invalidateEdit();
        this.clearSplit = true;
        if (this.hasDrawingView()) {
            this.getDrawingView().invalidateSelection();
        }
        this.updateGUILater();
    }

    void equalsIgnoreCase() {
        this.clearSplit = false;
    }

    boolean findBook() {
        // True when A is set or any painter's E() is true.
        return this.A || this.painters[0].E() || this.painters[1].E() || this.painters[2].E() || this.painters[3].E();
    }

    boolean findCRLF() {
        // True when A is set or any row list has pending changes.
        return this.A || this.painters[0].m_rowList.L() || this.painters[1].m_rowList.L() || this.painters[2].m_rowList.L() || this.painters[3].m_rowList.L();
    }

    boolean findNearestScrollingPane() {
        // True when A is set or any column list has pending changes.
        return this.A || this.painters[0].m_colList.L() || this.painters[1].m_colList.L() || this.painters[2].m_colList.L() || this.painters[3].m_colList.L();
    }

    public int getActivePane() {
        return this.getSheetViewInfo().getActivePane();
    }

    public int getActiveRow() {
        return this.getSheetViewInfo().getSelection().getActiveCellConst().getRow();
    }

    public int getActiveCol() {
        return this.getSheetViewInfo().getSelection().getActiveCellConst().getCol();
    }

    static boolean A() {
        return false;
    }

    int E() {
        return this.getBookViewInfo().getSelectedSheetCount();
    }

    public SG getRegion(String name, BI.E_2 pos) throws CellException {
        // Names resolve relative to the active sheet and cell.
        return this.N.getRegion(name, this.getSheet().getSheetNumber(), this.getActiveRow(), this.getActiveCol(), pos);
    }

    public void attach(String fileName) throws CellException {
        // An unknown file name raises error 6 through throwSXException.
        TI book = this.getBook();
        TI attachedBook = book.findBook(fileName);
        if (attachedBook == null) {
            this.throwSXException((short) 6);
        } else {
            this.attach(attachedBook);
        }
    }

    public void attach(TI book) {
        // Attaches at the book's stored active sheet without invalidating the book view info.
        this.setBook(book, true, book.getHeadlessBookViewInfo().getActiveSheet(), false);
    }

    public void twipsToRC(int xTwips, int yTwips, MK modelPos) {
        // Rounds twips to pixels: 1440 twips with painter.I of 96 gives 96. Positions inside a
        // header return -1 for that axis.
        int painterID = this.getSheetViewInfo().getActivePane();
        if (this.I(painterID, null, 123)) {
            YA painter = this.painters[painterID];
            xTwips = (xTwips * painter.I + 720) / 1440;
            yTwips = (yTwips * painter.Z + 720) / 1440;
            painter.I(xTwips, yTwips, modelPos, true, true);
            if (xTwips <= painter.m_colList.E) {
                modelPos.setCol(-1);
            }
            if (yTwips <= painter.m_rowList.E) {
                modelPos.setRow(-1);
            }
            this.Z(painterID);
        }
    }

    public final int rangeToPixels(int row1, int col1, int row2, int col2, O.PZ pixels) {
        return this.rangeToPixels(this.getSheetViewInfo().getActivePane(), row1, col1, row2, col2, pixels);
    }

    public int rangeToPixels(int painterID, int row1, int col1, int row2, int col2, O.PZ pixels) {
        // A pane that cannot open a session is treated as an internal error.
        if (!this.I(painterID, null, 123)) {
            throw new InternalError();
        }
        int width = this.painters[painterID].I(row1, col1, row2, col2, pixels, true, true);
        this.Z(painterID);
        return width;
    }

    void flushModifiedEvents(O.IZ point) {
        YA painter = this.getPainter(this.getSheetViewInfo().getActivePane(), 0);
        if (painter != null) {
            point.x = (int) ((double) point.x * painter.I / 1440.0 + 0.5);
            point.y = (int) ((double) point.y * painter.Z / 1440.0 + 0.5);
        }
    }

    void followHyperlink(O.IZ point) {
        YA painter = this.getPainter(this.getSheetViewInfo().getActivePane(), 59);
        if (painter != null) {
            point.x = (int) (point.x * 1440.0 / painter.I + 0.5);
            point.y = (int) (point.y * 1440.0 / painter.Z + 0.5);
        }
    }

    void format(O.PZ bounds) {
        // Converts all four sides to twips in place.
        YA painter = this.getPainter(this.getSheetViewInfo().getActivePane(), 59);
        if (painter != null) {
            bounds.left = (int) (bounds.left * 1440.0 / painter.I + 0.5);
            bounds.right = (int) (bounds.right * 1440.0 / painter.I + 0.5);
            bounds.top = (int) (bounds.top * 1440.0 / painter.Z + 0.5);
            bounds.bottom = (int) (bounds.bottom * 1440.0 / painter.Z + 0.5);
        }
    }

    public int rangeToTwips(int row1, int col1, int row2, int col2, O.PZ pixels) throws CellException {
        int width = this.rangeToPixels(row1, col1, row2, col2, pixels);
        this.format(pixels);
        return width;
    }

    public int objectPosToPixels(double x1, double y1, double x2, double y2, O.PZ pixels) throws CellException {
        // Error 1 is raised when no session can be opened.
        int painterID = this.getSheetViewInfo().getActivePane();
        if (!this.I(painterID, null, 123)) {
            this.throwSXException((short) 1);
        }
        IE position = new IE();
        position.I(x1, y1, x2, y2);
        int width = this.painters[painterID].rangeToPos(position, pixels);
        this.Z(painterID);
        return width;
    }

    public int objectPosToTwips(double x1, double y1, double x2, double y2, O.PZ pixels) throws CellException {
        int width = this.objectPosToPixels(x1, y1, x2, y2, pixels);
        this.format(pixels);
        return width;
    }

    boolean getActiveCellConst(EE metrics, int activeCell, int numVisible) {
        // A count of 0 means up to Q; it returns whether X, after layout, reaches the requested
        // last index.
        int lastCell = numVisible == 0 ? metrics.Q : activeCell + numVisible - 1;
        metrics.C(lastCell);
        metrics.Z(activeCell);
        metrics.K();
        return numVisible == 0 || metrics.X >= lastCell;
    }

    public void draw(L_2 dc, int x, int y, int windowWidth, int windowHeight, int row1, int col1, int[] rowCount, int[] colCount, int initScrollRow, int initReferenceRow, int initScrollCol, int initReferenceCol, boolean isPrinting, boolean adjustForPrinter, boolean adjustRectForExtraPixel, int viewScale, boolean centerHorizontally, boolean centerVertically, boolean printGridlines) throws CellException {
        // Draws a range into dc with its own painter, leaving the view's painters untouched, and
        // writes the rows and columns that fit back into rowCount and colCount.
        boolean wasPrinting = dc.isPrinting();
        dc.setPrinting(isPrinting);
        int rcount = rowCount[0];
        int ccount = colCount[0];
        YA fakePainter = new YA();
        fakePainter.I(this.getSheet(), this.getBookViewInfo(), this, this.getAdapter(), isPrinting, adjustForPrinter);
        if (this.painters[3].K != null) {
            fakePainter.K = this.painters[3].K;
        }
        fakePainter.L_3 = adjustRectForExtraPixel;
        fakePainter.M = viewScale;
        fakePainter.H();
        fakePainter.I(dc);
        fakePainter.m_colList.W = windowWidth;
        fakePainter.N.right = windowWidth;
        fakePainter.m_rowList.W = windowHeight;
        fakePainter.N.bottom = windowHeight;
        fakePainter.m_rowList.C(initScrollRow, initReferenceRow);
        fakePainter.m_colList.C(initScrollCol, initReferenceCol);
        KK range = new KK(row1, col1, row1 + rcount - 1, col1 + ccount - 1);
        // A count of 0 extends the range to the last row or column.
        if (rcount == 0) {
            range.setRow2(0xFFFFF);
        }
        if (ccount == 0) {
            range.setCol2(16383);
        }
        // Reduce the scale until the requested rows and columns fit.
        while (true) {
            boolean bFits = true;
            if (!this.getActiveCellConst(fakePainter.m_rowList, row1, rcount)) {
                bFits = false;
            }
            if (!this.getActiveCellConst(fakePainter.m_colList, col1, ccount)) {
                bFits = false;
            }
            if (fakePainter.M <= 10 || bFits) {
                break;
            }
            fakePainter.M--;
            fakePainter.F();
        }
        // Drawing is centred in the window when asked, and the view's palette is used when pane 3
        // has one.
        fakePainter.I(71);
        rowCount[0] = fakePainter.m_rowList.X - fakePainter.m_rowList.c.I() + 1;
        colCount[0] = fakePainter.m_colList.X - fakePainter.m_colList.c.I() + 1;
        O.PZ origRect = new O.PZ(0, 0, fakePainter.m_colList.A + 1, fakePainter.m_rowList.A + 1);
        int originX = x;
        int originY = y;
        if (centerHorizontally) {
            originX += (fakePainter.N.right - origRect.right) / 2;
        }
        if (centerVertically) {
            originY += (fakePainter.N.bottom - origRect.bottom) / 2;
        }
        dc.setViewportOrg(originX, originY);
        fakePainter.I(fakePainter.N.left, fakePainter.N.top, fakePainter.N.getWidth(), fakePainter.N.getHeight());
        this.I(dc, fakePainter, fakePainter.N);
        // Gridline printing draws a frame of the painter's line width around the range.
        if (printGridlines) {
            int width = fakePainter.D;
            int height = fakePainter.F;
            dc.blackness(origRect.left - width / 2, origRect.top - height / 2, origRect.right - origRect.left + width, height);
            dc.blackness(origRect.left - width / 2, origRect.bottom - height / 2, origRect.right - origRect.left + width, height);
            dc.blackness(origRect.left - width / 2, origRect.top - height / 2, width, origRect.bottom - origRect.top + height);
            dc.blackness(origRect.right - width / 2, origRect.top - height / 2, width, origRect.bottom - origRect.top + height);
        }
        fakePainter.D();
        // The dc's printing mode is restored.
        dc.setPrinting(wasPrinting);
    }

    public void flushModifiedEvents() {
        // Listeners hear modified() once per change of the book's count.
        long count = this.N.getModifiedCount();
        if (this.destroyDrawingSelection != count) {
            this.beginNoNotify();
            this.destroyDrawingSelection = count;
        }
    }

    void getActiveCellRange(int painterID) {
        // Refreshes the pane's selection and the drawing selection.
        this.getPainter(painterID, 123).S();
        if (this.hasDrawingView()) {
            this.getDrawingView().invalidateSelection();
        }
    }

    // Packs the active pane (bits 4 and up) with the mask of visible panes (bits 0-3).
    int getActiveSheet() {
        // Example: active pane 3 with panes 1 and 3 visible gives 0x30 | 0x0A = 0x3A.
        int panes = this.getSheetViewInfo().getActivePane() << 4;
        for (int eachPainterId = 0; eachPainterId < 4; ++eachPainterId) {
            if (!this.isVisiblePane(eachPainterId)) continue;
            panes |= 1 << eachPainterId;
        }
        return panes;
    }

    void getActiveSheetIndex(int painterID) {
        // Takes the packed value from getActiveSheet and moves selections after the visible panes
        // change; if the set is unchanged nothing happens.
        int lastPainterID = painterID >>> 4;
        SK sheetViewInfo = this.getSheetViewInfo();
        WG oldSelection = sheetViewInfo.getSelection(lastPainterID).clone(sheetViewInfo);
        if ((this.getActiveSheet() & 15) == (painterID & 15)) {
            return;
        }
        this.checkLayout();
        int newPainterID = 0;
        int row = oldSelection.getActiveRow();
        int col = oldSelection.getActiveCol();
        // The new active pane is the first visible one showing the old active cell, else the old
        // pane if still visible, else 3.
        while (newPainterID < 4) {
            if (this.isVisiblePane(newPainterID)) {
                YA p = this.getPainter(newPainterID, 123);
                if (row >= p.m_rowList.Z() && row <= p.m_rowList.B() && col >= p.m_colList.Z() && col <= p.m_colList.B()) break;
            }
            ++newPainterID;
        }
        if (newPainterID >= 4) {
            newPainterID = this.isVisiblePane(lastPainterID) ? lastPainterID : 3;
        }
        // The new pane copies the old selection; panes that were hidden before reset to their
        // top-left cell.
        for (int painterID2 = 0; painterID2 < 4; ++painterID2) {
            if (!this.isVisiblePane(painterID2)) continue;
            if (painterID2 == newPainterID) {
                sheetViewInfo.getSelection(painterID2).copy(oldSelection, this.getBook().getNullCopyInfo());
                continue;
            }
            if ((painterID & (1 << painterID2)) != 0) continue;
            sheetViewInfo.getSelection(painterID2).setSelection(sheetViewInfo.getTopRowInPane(painterID2), sheetViewInfo.getLeftColInPane(painterID2));
        }
        this.setActivePane(newPainterID);
    }

    public boolean isVisiblePane(int painterID) {
        // Pane 3 is always visible, 1 needs a column split, 2 a row split and 0 both.
        return ((painterID & 1) != 0 || this.getSheetViewInfo().isSplitY()) && ((painterID & 2) != 0 || this.getSheetViewInfo().isSplitX());
    }

    public int getPane(int offX, int offY) {
        return this.getPane(offX, offY, false);
    }

    public int getPane(int offX, int offY, boolean forScroll) {
        // Searches panes from 3 down and returns -1 when none contains the point.
        int painterID = 4;
        while (--painterID >= 0) {
            if (this.isVisiblePane(painterID) && this.getPainter(painterID, 0).N.contains(offX, offY)) break;
        }
        if (forScroll) {
            painterID = this.findNearestScrollingPane(painterID, offX, offY);
        }
        return painterID;
    }

    public int findNearestPane(int viewX, int viewY) {
        // Unfrozen views return the active pane. Points between frozen panes go to the pane on the
        // matching side of each split.
        SK sheetViewInfo = this.getSheetViewInfo();
        if (!sheetViewInfo.isFrozenPanes()) {
            return this.getActivePane();
        }
        int painterID = this.getPane(viewX, viewY);
        if (painterID < 0) {
            if (sheetViewInfo.isSplitX()) {
                if (sheetViewInfo.isSplitY()) {
                    if (viewX >= this.paneRects[0].right() && viewY >= this.paneRects[0].y || viewX >= this.paneRects[0].x && viewY >= this.paneRects[0].bottom()) {
                        painterID = 0;
                    } else if (viewX >= this.paneRects[1].right() && viewY >= this.paneRects[1].y || viewX >= this.paneRects[1].x && viewY <= this.paneRects[1].y) {
                        painterID = 1;
                    } else if (viewX <= this.paneRects[2].x && viewY >= this.paneRects[2].y || viewX <= this.paneRects[2].right() && viewY >= this.paneRects[2].bottom()) {
                        painterID = 2;
                    } else {
                        painterID = 3;
                    }
                } else if (viewX < this.paneRects[1].right() && (viewX < this.paneRects[1].x || viewY > this.paneRects[1].y) && (viewX < this.paneRects[1].x || viewY < this.paneRects[1].bottom())) {
                    painterID = 3;
                } else {
                    painterID = 1;
                }
            } else if (sheetViewInfo.isSplitY()) {
                if (viewY < this.paneRects[2].bottom() && (viewX > this.paneRects[2].x || viewY < this.paneRects[2].y) && (viewX < this.paneRects[2].right() || viewY < this.paneRects[2].y)) {
                    painterID = 3;
                } else {
                    painterID = 2;
                }
            }
        }
        return painterID;
    }

    public int findNearestScrollingPane(int painterID, int pointX, int pointY) {
        SK sheetViewInfo = this.getSheetViewInfo();
        // Points outside all panes pick a pane by side. Frozen panes then move across a split when
        // the other side's first row or column is past the split.
        if (painterID < 0) {
            painterID = (sheetViewInfo.isSplitX() && pointX >= this.paneRects[1].x ? 0 : 2) | (sheetViewInfo.isSplitY() && pointY >= this.paneRects[2].y ? 0 : 1);
        }
        if (sheetViewInfo.isFrozenPanes()) {
            if ((painterID & 1) != 0 && sheetViewInfo.isSplitY() && this.painters[2].I() > sheetViewInfo.getSplitY()) {
                painterID ^= 1;
            }
            if ((painterID & 2) != 0 && sheetViewInfo.isSplitX() && this.painters[1].Z() > sheetViewInfo.getSplitX()) {
                painterID ^= 2;
            }
        }
        return painterID;
    }

    public TI getBook() {
        return this.N;
    }

    @Override
    public O.UI getPalette() {
        return this.N.getPalette();
    }

    public void setTabText(int sheetIndex, String text) throws CellException {
        // The sheet is renamed directly.
        IK sheet = this.N.getSheet(sheetIndex);
        sheet.setName(text);
    }

    public Object getBookModel() {
        return this.bookModel;
    }

    void I(Object model) {
        this.bookModel = model;
    }

    public RA getPaintInfo(RA info, int[] colCount, int[] rowCount, boolean reInit, boolean equals, boolean propagate) {
        // A new info is allocated when info is null.
        if (info == null) {
            info = new RA();
        }
        info.I(colCount, rowCount, reInit, equals, propagate, this);
        return info;
    }

    public S.II_2 getActiveDrawing() {
        // Returns null when the sheet's drawing cannot be obtained.
        try {
            return this.getSheet().getDrawingImpl();
        }
        catch (Exception e) {
            return null;
        }
    }

    void G() {
        // Rescales the drawing view when one exists.
        if (this.hasDrawingView()) {
            this.getDrawingView().viewScaleChanged();
        }
    }

    public int getViewScale() {
        return this.getSheetViewInfo().getScale();
    }

    public boolean hasActiveDrawing() {
        return this.getSheet().hasDrawing();
    }

    public void followHyperlink() {
        // Uses the values stored by the last isHyperlink call.
        this.followHyperlink(this.hyperlinkRow, this.hyperlinkCol, this.hyperlinkText, this.hyperlinkType);
    }

    public void followHyperlink(int row, int col, String link, int fType) {
        IK sh = this.getSheet();
        // Error cells are not followed; the followed link's row is repainted.
        if (!sh.getCell(row, col).isError()) {
            ((FD) this.getController()).I(link, fType);
            sh.markHyperlinkAsFollowed(row, col);
            this.eFreezePanesConflict(row, row, false);
        }
    }

    public String getHyperlinkToolTipText() {
        return this.hyperlinkToolTip;
    }

    public boolean isHyperlink(int x, int y) {
        // Clears the stored link first. A merged cell maps to its top-left cell; exactly one
        // stored hyperlink, or a formula hyperlink, is accepted.
        this.hyperlinkText = null;
        this.hyperlinkToolTip = null;
        this.hyperlinkType = -1;
        int pane = this.getPane(x, y);
        if (pane < 0) {
            return false;
        }
        YA painter = this.getPainter(pane, 127);
        if (!painter.N.contains(x, y)) {
            return false;
        }
        MK pos = new MK();
        if (painter.m_colList.I(x, pos, false) && painter.m_rowList.I(y, pos, false)) {
            IK sh = this.getSheet();
            int row = pos.getRow();
            int col = pos.getCol();
            KK mergedRange = sh.getMergedCell(row, col);
            if (mergedRange != null) {
                row = mergedRange.getRow1();
                col = mergedRange.getCol1();
            }
            U.G_2 manager = sh.getHyperlinks(row, col, row, col);
            if (manager != null && manager.getHyperlinkCount() == 1) {
                U.E_2 info = manager.getHyperlink(0);
                this.hyperlinkText = info.getQualifiedLink();
                this.hyperlinkToolTip = info.getToolTipText();
                this.hyperlinkType = info.getQualifiedType();
                this.hyperlinkRow = row;
                this.hyperlinkCol = col;
                return true;
            }
            if (sh.isFormulaHyperlink(row, col)) {
                try {
                    this.hyperlinkText = sh.getHyperlinkText(row, col);
                    this.hyperlinkToolTip = sh.getHyperlinkToolTipText(row, col);
                    this.hyperlinkType = sh.getHyperlinkType(row, col);
                    this.hyperlinkRow = row;
                    this.hyperlinkCol = col;
                    return true;
                }
                catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    public BB getComboBoxListener(UJ.View view) {
        BB listener = null;
        IK sheet = this.getSheet();
        // A data filter's listener is used first, then pivot ranges from the last to the first,
        // then a new SS.
        if (sheet.hasDataFilter()) {
            listener = sheet.getDataFilter().getComboBoxListener(view);
        }
        if (listener == null) {
            int pivotRangeCount = sheet.getPivotRangeCount();
            while (--pivotRangeCount >= 0) {
                BB pivotListener = sheet.getPivotRangeImpl(pivotRangeCount).getFilterControlListener(view);
                if (pivotListener != null) {
                    return pivotListener;
                }
            }
            listener = new SS(view);
        }
        return listener;
    }

    public S.A_2 getDefaultFCChartClientAnchor() {
        SK sheetViewInfo = this.getSheetViewInfo();
        // Uses the scrolling pane's middle half, at least 331 by 196: an 800 by 400 pane gives
        // left 200, top 100, right 600, bottom 300.
        YA painter = this.getPainter(sheetViewInfo.isFrozenPanes() ? (sheetViewInfo.isSplitX() ? (sheetViewInfo.isSplitY() ? 0 : 1) : 2) : 3, 123);
        painter.getClientRect(this.invalRect);
        O.PZ rect = new O.PZ(this.invalRect.left + this.invalRect.getWidth() / 4, this.invalRect.top + this.invalRect.getHeight() / 4, this.invalRect.right - this.invalRect.getWidth() / 4, this.invalRect.bottom - this.invalRect.getHeight() / 4);
        if (331 > rect.getWidth()) {
            rect.right = rect.left + 331;
        }
        if (196 > rect.getHeight()) {
            rect.bottom = rect.top + 196;
        }
        return painter.getClientAnchor(null, rect.left, rect.top, rect.right, rect.bottom);
    }

    public void invertDropRange(int painterID, KK area) {
        // Negative panes are ignored; the borrowed dc is released after use.
        if (painterID >= 0) {
            L_2 dc = this.getDC();
            this.invertDropRange(painterID, dc, area);
            this.release(dc);
        }
    }

    public void invertDropRange(int painterID, L_2 dc, KK area) {
        // Draws only inside an open paint session.
        if (this.I(painterID, dc, 123)) {
            this.getPainter(painterID, 0).invertDropRange(area);
            this.Z(painterID);
        }
    }

    protected void H() {
        // Event 256 refreshes the selection at once through modified().
        this.modified(256, 0);
    }

    public QF getEditBar() {
        return this.M;
    }

    public UF getEditInfo() {
        return this.editInfo;
    }

    void I(UF info) {
        this.editInfo = info;
    }

    @Override
    protected M.C_2 S() {
        return new E_2();
    }

    void K() {
        // Makes all four scrollbar models re-read their state.
        for (int i = 0; i < 4; ++i) {
            this.scrollbarModels[i].changed();
        }
    }

    private static class DrawingViewState {
        /**
         * Stores copies of the book and sheet view info for restoreViewState.
         */
        public JZ m_bvi;
        public SK m_svi;

        public DrawingViewState(JZ source, SK sourceSVI, SD copyInfo) {
            this.m_bvi = new JZ(source.getBook());
            this.m_bvi.copyViewState(source, copyInfo);
            this.m_svi = new SK(this.m_bvi.getActiveSheet(), this.m_bvi);
            this.m_svi.copyViewState(sourceSVI, copyInfo);
        }
    }

    private static class ClientViewImpl
    extends BI.AD
    implements BI.RF,
    S.L_2 {
        /**
         * Exposes the view to drawing code and to the copy machinery, which maps the client view
         * to the copied view's client view.
         */
        PG view;
        BI.RF undoSource;
        int copyHint;
        long copyHandle;

        PG getView() {
            return this.view;
        }

        public boolean hasDstCopy(BI.EI_2 copyInfo) {
            return true;
        }

        public void setDstCopy(BI.UF dstCopy, BI.EI_2 copyInfo) {
            this.copyHandle = copyInfo.addDstCopy(this, dstCopy);
        }

        public BI.UF getDstCopy(BI.EI_2 copyInfo) {
            // Returns an existing copy, then the copied view's client view, and clones only as a
            // last resort; undo-save copies remember their source.
            if (copyInfo.isValidCopyHandle(this.copyHandle)) {
                return copyInfo.getDstCopy(this.copyHandle, this);
            }
            if (this.view.hasDstCopy(copyInfo)) {
                return ((PG) this.view.getDstCopy(copyInfo)).getClientView();
            }
            BI.UF dst = (BI.UF) this.clone(copyInfo);
            this.copyHandle = copyInfo.addDstCopy(this, dst);
            if (copyInfo.isUndoSave()) {
                ((PG.ClientViewImpl) dst).undoSource = this;
            }
            return dst;
        }

        @Override
        public BI.MB newInstance(BI.EI_2 copyInfo) {
            // Undo rollback returns the remembered source. Otherwise the copy hint is set on the
            // drawing view for the call and then restored.
            this.view.N.setCopyHint(copyInfo.getHint());
            if (copyInfo.isUndoRollback()) {
                return this.undoSource;
            }
            int save = IA.setCopyHint(this.view.drawingView, copyInfo.getHint());
            S.L_2 tmpObj = ((PG) this.view.newInstance(copyInfo)).getClientView();
            IA.setCopyHint(this.view.drawingView, save);
            return tmpObj;
        }

        @Override
        public void copy(BI.II_2 obj, BI.EI_2 copyInfo) {
            // The source drawing view's copy hint is set only for the copy and then restored.
            PG.ClientViewImpl src = (PG.ClientViewImpl) obj;
            src.view.N.setCopyHint(copyInfo.getHint());
            int save1 = IA.setCopyHint(src.view.drawingView, copyInfo.getHint());
            this.view.copy(src.view, copyInfo);
            this.copyHint = copyInfo.getHint();
            IA.setCopyHint(src.view.drawingView, save1);
        }

        public void clientCopy(BI.II_2 obj, BI.EI_2 copyInfo) {
            // Copies only once per copy hint.
            if (this.copyHint != copyInfo.getHint()) {
                this.copy(obj, copyInfo);
            }
        }

        public M.Z_2 getAdapter() {
            return this.view.getAdapter();
        }

        public O.UI getPalette() {
            return this.view.getPalette();
        }

        public void updateGUILater() {
            this.view.updateGUILater();
        }

        public void releaseLock() {
            this.view.releaseLock();
        }

        public void getLock() {
            this.view.getLock();
        }

        public boolean canEditPasteShapes() {
            // Pasting shapes needs exactly one selected area.
            return this.view.getSelection().getAreaCount() == 1;
        }

        public void checkAllowSelection(JB gs, short selectType) throws BI.D_2 {
            // More than one selected sheet, or a sheet without object selection allowed, rejects
            // the selection.
            if (this.view.getBookViewInfo().getSelectedSheetCount() > 1) {
                throw new J_2(BI.D_2.eGeneric);
            }
            this.view.getSheet().getDrawingClient().checkAllowSelection(gs, selectType);
            if (!this.view.getSheetViewInfo().isAllowObjectSelections()) {
                throw new J_2(J_2.eSheetIsProtected);
            }
        }

        public UC getDrawingSelection() {
            try {
                this.view.getSheet().getDrawing();
                // Returns null when the sheet's drawing cannot be obtained.
                return this.view.getSheetViewInfo().getSelection().getDrawingSelection();
            }
            catch (Exception e) {
                return null;
            }
        }

        public S.G_2 getClientPainter(int painterID) {
            return this.view.getPainter(painterID, 123);
        }

        public Object saveViewState() {
            return this.view.saveViewState(this.view.N.getNullCopyInfo());
        }

        public S.W_2 getActiveDrawingClient() {
            try {
                return this.view.getSheet().getDrawingClient();
            }
            catch (Exception e) {
                return null;
            }
        }

        public int getPane(int viewX, int viewY, boolean forScroll) {
            return this.view.getPane(viewX, viewY, forScroll);
        }

        public S.WB getDrawingView() {
            return this.view.getDrawingView();
        }

        public UB getUndoableObject() {
            return this.view.N.Q();
        }

        public int getViewScale() {
            return this.view.getViewScale();
        }

        public boolean isScrollable() {
            return true;
        }

        public void restoreViewState(Object obj) {
            this.view.restoreViewState(obj, this.view.N.getNullCopyInfo());
        }

        public int getActivePane() {
            return this.view.getActivePane();
        }

        public void release(S.LB iterator) {
        }

        public S.E_2 getClientController() {
            return (FD) this.view.getController();
        }

        public int getPane(int viewX, int viewY) {
            return this.view.getPane(viewX, viewY);
        }

        public void getPaneBounds(int painterID, O.PZ rect) {
            rect.set(this.view.paneRects[painterID]);
        }

        public boolean isVisiblePane(int painterID) {
            return this.view.isVisiblePane(painterID);
        }

        public boolean isHSplit() {
            return this.view.getSheetViewInfo().isSplitY();
        }

        public boolean isVSplit() {
            return this.view.getSheetViewInfo().isSplitX();
        }

        public void setActivePane(int painterID) {
            this.view.setActivePane(painterID);
        }

        public S.LB newShapeView(JB g, M.Z_2 adapt) {
            // Control types 5, 7/8/32765, 11, 20 and 32767 each get their own view class; all
            // others get KS.
            switch (((GS) g).m_eControl) {
                case 5: {
                    return new HJ(this.view, adapt);
                }
                case 7:
                case 8:
                case 32765: {
                    return new CJ(this.view, adapt);
                }
                case 11: {
                    return new OJ(this.view, adapt);
                }
                case 20: {
                    return new VJ(this.view, adapt);
                }
                case 32767: {
                    return new ZS(this.view, adapt);
                }
            }
            return new KS(this.view, adapt);
        }

        public boolean hasActiveDrawing() {
            return this.view.hasActiveDrawing();
        }

        public S.II_2 getActiveDrawing() {
            return this.view.getActiveDrawing();
        }

        ClientViewImpl(PG parent) {
            this.view = parent;
        }
    }

    public class ScrollbarModel
    extends CI.I_2 {
        private final boolean vertical;
        private final boolean secondPane;
        private int cachedMaximum = -1;

        private IK getModelSheet() {
            // Falls back to the sheet at the active sheet index.
            IK sheet = PG.this.getSheet();
            return sheet != null ? sheet : PG.this.getBook().getSheetImpl(PG.this.getBookViewInfo().getActiveSheetIndex());
        }

        private SK getModelSheetViewInfo() {
            return this.getModelSheet().C(PG.this.getBookViewInfo());
        }

        @Override
        public void changed() {
            // Events fire only once the book is initialised.
            if (PG.this.getBook() != null && PG.this.getBook().isInited()) {
                super.changed();
            }
        }

        @Override
        protected boolean I() {
            return false;
        }

        @Override
        public int getValue() {
            try {
                if (PG.this.getBook() == null) {
                    return 0;
                }
                SK view = this.getModelSheetViewInfo();
                return this.vertical ? (!this.secondPane && (!view.isFrozenPanes() || !view.isSplitY()) ? view.getTopRowInUpperPane() : view.getTopRowInLowerPane()) : (!this.secondPane && (!view.isFrozenPanes() || !view.isSplitX()) ? view.getLeftColInLeftPane() : view.getLeftColInRightPane());
            }
            catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public int getExtent() {
            return 1;
        }

        @Override
        public int getMinimum() {
            try {
                if (PG.this.getBook() == null) {
                    return 0;
                }
                SK view = this.getModelSheetViewInfo();
                return this.vertical ? (view.isFrozenPanes() && view.isSplitY() ? view.getFrozenRow() : view.getMinRow()) : (view.isFrozenPanes() && view.isSplitX() ? view.getFrozenCol() : view.getMinCol());
            }
            catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public int getMaximum() {
            try {
                if (PG.this.getBook() == null) {
                    return 0;
                }
                // The maximum is cached while dragging. It is at least the value plus 10 and the
                // last used index, capped at the view maximum: value 50 and last row 30 give 60,
                // returned as 61.
                if (this.cachedMaximum < 0 || !this.getValueIsAdjusting()) {
                    this.cachedMaximum = L.Z_2.max(this.getValue() + 10, this.vertical ? this.getModelSheet().getLastRow() : this.getModelSheet().getLastCol());
                    this.cachedMaximum = L.Z_2.min(this.cachedMaximum, this.vertical ? this.getModelSheetViewInfo().getMaxRow() : this.getModelSheetViewInfo().getMaxCol());
                }
                return this.cachedMaximum + 1;
            }
            catch (Throwable e) {
                throw e;
            }
        }

        @Override
        protected void _setValue(int newValue) {
            PG.this.getLock();
            try {
                if (PG.this.getBook() != null) {
                    SK view = this.getModelSheetViewInfo();
                    if (this.vertical) {
                        if (!this.secondPane && (!view.isFrozenPanes() || !view.isSplitY())) {
                            view.C(newValue);
                        } else {
                            view.B(newValue);
                        }
                    } else if (!this.secondPane && (!view.isFrozenPanes() || !view.isSplitX())) {
                        view.I(newValue);
                    } else {
                        view.Z(newValue);
                    }
                }
            }
            finally {
                PG.this.releaseLock();
            }
        }

        @Override
        protected void _setExtent(int newExtent) {
        }

        @Override
        protected void _setMinimum(int newMinimum) {
        }

        @Override
        protected void _setMaximum(int newMaximum) {
        }

        public ScrollbarModel(boolean vertical, boolean secondPane) {
            super(PG.this.E);
            this.vertical = vertical;
            this.secondPane = secondPane;
        }
    }

    class TabModelImpl
    implements NI.TabModel {
        /**
         * Returns 0 when there is no sheet.
         */
        public int getCurrentTab() {
            return PG.this.getSheet() == null ? 0 : PG.this.getSheet().getSheetNumber();
        }

        public int getTabCount() {
            return PG.this.N != null ? PG.this.N.getSheetCount() : 0;
        }

        public boolean isTabHidden(int index) {
            return PG.this.N.getSheet(index).getHiddenState() != 0;
        }

        public boolean getTabText(int index, BI.T_2 text) {
            // Hidden tabs get empty text and false.
            IK sheet = PG.this.N.getSheet(index);
            boolean visible = sheet.getHiddenState() == 0;
            text.init(visible ? sheet.getName() : "");
            return visible;
        }

        public O.FI_2 getTabIcon(int index) {
            return null;
        }

        public boolean isTabSelected(int index) {
            return PG.this.getBookViewInfo().isSheetSelected(index);
        }

        public void setFirstShownTab(int tabIndex) {
            if (PG.this.bookViewInfo != null) {
                PG.this.bookViewInfo.setFirstShownSheetTab(tabIndex);
            }
        }

        public int getFirstShownTab() {
            return PG.this.bookViewInfo != null ? PG.this.bookViewInfo.getFirstShownSheetTab() : 0;
        }

        public void setTabSelected(int index, boolean bSelected) {
            PG.this.getBookViewInfo().setSheetSelected(index, bSelected);
        }

        public boolean isShowVScrollbar() {
            // Chart sheets show scrollbars only when scrollable. Mode 1 always shows, mode 2 only
            // when active, other modes never.
            if (PG.this.isChartSheet()) {
                return PG.this.isChartScrollable();
            }
            switch (PG.this.getSheetViewInfo().getShowVScrollbar()) {
                case 1: {
                    return true;
                }
                case 2: {
                    return PG.this.isActive();
                }
            }
            return false;
        }

        public boolean isShowHScrollbar() {
            if (PG.this.isChartSheet()) {
                return PG.this.isChartScrollable();
            }
            switch (PG.this.getSheetViewInfo().getShowHScrollbar()) {
                case 1: {
                    return true;
                }
                case 2: {
                    return PG.this.isActive();
                }
            }
            return false;
        }

        public boolean isShowSplitters() {
            return false;
        }

        public boolean isActiveSplitters() {
            return true;
        }

        public boolean isShowNewTab() {
            return false;
        }

        public boolean isDraggableTabs() {
            return false;
        }

        public O.IZ getClientSplit() {
            // Split in client coordinates; positive values are offset by the client origin.
            O.IZ split = PG.this.D();
            if (split.x > 0) {
                split.x += PG.this.clientRect.x;
            }
            if (split.y > 0) {
                split.y += PG.this.clientRect.y;
            }
            return split;
        }

        public void setClientSplit(int clientX, int clientY) {
            // Values become client-relative, and a split within 7 pixels of the far edge is
            // removed: width 800 with x 795 gives 0.
            if (clientX > 0 && (clientX -= PG.this.clientRect.x) >= PG.this.clientRect.width - 7) {
                clientX = 0;
            }
            if (clientY > 0 && (clientY -= PG.this.clientRect.y) >= PG.this.clientRect.height - 7) {
                clientY = 0;
            }
            PG.this.I(clientX, clientY);
        }

        public void setCurrentTab(int index) {
            // Switches sheet and repaints the tabs.
            PG.this.setSheet(PG.this.N.getSheet(index));
            PG.this.invalidateTabView();
        }

        public double getTabRatio() {
            return PG.this.getBookViewInfo().getSheetTabRatio();
        }

        public void setTabRatio(double ratio) {
            PG.this.getBookViewInfo().setSheetTabRatio(ratio);
        }

        public short getShowTabs() {
            return PG.this.getBookViewInfo().getShowTabs();
        }
    }
}
