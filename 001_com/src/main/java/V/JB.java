/*
 * Keeps the ordered item list of one field built over a BZ source, together with that field's
 * subtotal mode, page selection, sort and auto-show settings, and the checks for calculated items.
 * rebuildItems reconciles the list with the source. When the source's W() is a DA,
 * rebuildFromSource does this instead, following the order of the field built over the parent
 * source. Either way, missing entries are placed before the trailing subtotal entries, which
 * updateClearHits then adds again from the clear mode and the clearHit flags. G(), KI(), LI() and
 * countVisibleItems see only the entries before those trailing ones, and G() rebuilds the list
 * first when it is empty and no axis is set. Page-area operations first compare VI() with
 * QI().l(). Hit marking (H, K, setHitItems) shares the eNone flag with item creation. The
 * wantX/setX pairs map a property set onto the internal flags, and the inner AutoSort and AutoShow
 * classes sort items by summary values and keep the top entries.
 */
package V;

import BI.AS;
import BI.CZ;
import BI.DB;
import BI.D_2;
import BI.GS;
import BI.IB;
import BI.II_2;
import BI.KF;
import BI.PZ;
import BI.T_2;
import BI.ZB;

import R.QZ;

import com.mirafen.CellException;

public class JB extends DF
        implements BZ.Listener
{
    /**
     * Scratch buffer refilled by init() in Z(String), C(String), the calculated-item adder and
     * setFormula, so a name or formula text can be passed on as a T_2 without a new allocation per
     * call.
     */
    private final T_2 calcItemName;

    /**
     * Scratch buffer for the formula text in the calculated-item adder; its contents are replaced
     * by init() on each use.
     */
    private final T_2 calcItemFormula;
    /**
     * Reused by formatValue on every call to hold the number being formatted.
     */
    private final AS numberValue;

    /**
     * Receives the output of every formatValue call; formatValue returns its text.
     */
    private final PZ formatBuffer;

    /**
     * Created lazily by getAutoSort(); AutoShow's constructor uses it to sort and then to reorder
     * the items.
     */
    private AutoSort autoSort;

    /**
     * Non-null only between createAutoShow and clearAutoShow; while it is set, getSortedItem,
     * visibleCount and getAutoShownItem read the auto-shown list instead of items.
     */
    private AutoShow autoShow;

    /**
     * Set to true only while AutoShow's constructor runs the sort; its finally block sets it back
     * to false.
     */
    private boolean canDragToHide;

    /**
     * Set to true by AutoSort.sort around the call to items.sort and set back to false right after
     * that call.
     */
    private boolean canDragToPage;

    /**
     * Value-format id that updateItemFormat passes to RI().getValueFormat.
     */
    private int canDragToRow;

    /**
     * Regular entries come first, followed by clearHitItems trailing entries added by
     * updateClearHits; appendItem and G() depend on this layout.
     */
    private final SD.Array items;
    /**
     * Subtotal mode: eCustom makes updateClearHits add one entry per set clearHit flag, eAutomatic
     * makes it add a single entry, and eNone makes it add nothing.
     */
    private KB.ESubtotalType clear;

    /**
     * Eleven flags; the setter methods map index 0 to the sum subtotal through index 10 to the
     * varP subtotal.
     */
    private boolean[] clearHit;

    /**
     * Number of trailing subtotal entries at the end of items; G() subtracts it from the item
     * count and appendItem inserts in front of it.
     */
    private int clearHitItems;

    /**
     * Backs setWantAllItemsShown and wantAllItemsShown, read through JI().
     */
    private boolean clone;

    private boolean compact;

    private boolean compare;

    private boolean copy;

    private boolean delete;

    /**
     * Together with dispose, encodes the sort type written by setSortType; it is also cleared when
     * the eTooManyItems summary is removed.
     */
    private boolean deleteCalculatedItem;

    /**
     * Passed negated to items.sort in AutoSort.sort; AutoShow sets it to !eAutomatic while it
     * sorts.
     */
    private boolean dispose;
    /**
     * createAutoShow builds an AutoShow only while this is true; removing the eNumeric summary
     * clears it.
     */
    private boolean eAllItemsHidden;
    private boolean eAutomatic;
    /**
     * Set from data.K() in the first constructor; isCalculated() returns it, and
     * getFormula/setFormula only work when it is true.
     */
    private boolean eCannotGroup;
    private boolean eCannotUseAlternateBifStorage;
    private boolean eCannotUseCustomSubtotals;
    private boolean eCustom;
    private boolean eDate;

    /**
     * Item page count with a default of 10 in the first constructor; AutoShow stops keeping items
     * once this many are shown, apart from ties.
     */
    private int eFieldNotCalcField;
    /**
     * Cached index of the eNumeric summary as returned by QI().m().B(), or -1 when there is none;
     * it is refreshed only by resolveNumericIndex(true).
     */
    private int eFieldNotInPageArea;
    /**
     * Cached index of the eTooManyItems summary, refreshed by resolveMultipleIndex(true) in the
     * same way as the numeric index.
     */
    private int eFieldUsedMultipleTimes;
    private String eGeneric;

    private GS itemFormat;
    /**
     * Last value of the source's L() seen by rebuildItems; when that value changes, the whole item
     * list is discarded and built again.
     */
    private int eNoComplexSummariesAndCalcItems;

    /**
     * Once true, setNoCustomTotalsAndCalcItems keeps it true while any item's Z() holds.
     */
    private boolean eNoCustomTotalsAndCalcItems;

    /**
     * Once true, setNoNullName keeps it true while any item's I() holds.
     */
    private boolean eNoNullName;

    /**
     * True after H() has marked every item as hit; while it is true, addItem and insertItem create
     * items that are already hit. K() and rebuildItems reset it.
     */
    private boolean eNone;

    /**
     * Built from this instance and the source; u() disposes it together with the two summary
     * holders.
     */
    private final ZB eNotAnItem;

    /**
     * Holds the numeric summary source; the listener clears the source and eAllItemsHidden when
     * that summary is removed.
     */
    private IB eNumeric;

    /**
     * Holds the summary whose values AutoSort.sort uses as sort keys; its listener clears the
     * source and deleteCalculatedItem.
     */
    private IB eTooManyItems;

    /**
     * Source passed to the constructor; getItemsSource() returns it and every rebuild reads the
     * source entries from it.
     */
    private final BZ eTwiceEnteredFieldsAndCalcItems;
    /**
     * Current page selection; null means none, which the index-based accessors report as 32765.
     */
    private SD selectedItem;
    /**
     * Stored and returned by the page-hierarchy index accessors only.
     */
    private int find;
    /**
     * Counts the items made by makeItem whose F() holds, so that the rest of the list can be
     * counted as subtotal entries.
     */
    private int regularItemCount;

    /**
     * Create instance.
     */
    JB(BJ workbook, BZ data)
    {
        // The two anonymous listeners below reset the matching source and flag when their summary
        // is removed, so no stale summary stays referenced.
        super(workbook);
        calcItemName = new T_2();
        calcItemFormula = new T_2();
        eNone = false;
        eNumeric = new IB(new IA.Listener()
        {
            public void onSummaryRemoved(IA summary)
            {
                setNumericSource(null);
                eAllItemsHidden = false;
            }
        });
        eTooManyItems = new IB(new IA.Listener()
        {
            public void onSummaryRemoved(IA summary)
            {
                setTooManyItemsSource(null);
                deleteCalculatedItem = false;
            }
        });
        find = 0;
        regularItemCount = 0;
        eTwiceEnteredFieldsAndCalcItems = data;
        eNotAnItem = new IB(this, data);
        clearHitItems = 0;
        // Custom/automatic subtotals start as eNone when the source's W() has an F() and as
        // eAutomatic otherwise; a null W() also yields eAutomatic.
        UC originalData = data.W();
        if ((originalData != null ? originalData.F() : null) != null)
        {
            clear = KB.ESubtotalType.eNone;
        }
        else
        {
            clear = KB.ESubtotalType.eAutomatic;
        }
        clearHit = new boolean[11];
        items = new SD.Array();

        clone = false;

        // The drag permissions compact, compare and copy start true only when data.Z() is false;
        // otherwise they keep Java's default of false.
        if (!data.Z())
        {
            compact = true;
            compare = true;
            copy = true;
        }

        delete = true;

        deleteCalculatedItem = false;

        dispose = true;

        eAllItemsHidden = false;

        eAutomatic = true;

        // A page count of 10 means AutoShow keeps ten items, plus any ties with the tenth value,
        // unless setItemPageCount changes it.
        eFieldNotCalcField = 10;

        eCannotGroup = data.K();

        eCannotUseAlternateBifStorage = false;

        eCannotUseCustomSubtotals = false;

        eCustom = false;

        eDate = false;

        // When SI() holds, the format is taken from the source's W() for this workbook; otherwise
        // the workbook's default value format is used.
        if (SI())
        {
            itemFormat = eTwiceEnteredFieldsAndCalcItems.W().I(RI());
        }
        else
        {
            itemFormat = RI().getDefaultValueFormat();
        }

        //
        // Number formatting buffers
        //

        numberValue = new AS();
        formatBuffer = new PZ();
    }

    /**
     * Create instance and allocate specified number of items.
     */
    JB(
            BJ workbook,
            BZ data,
            int reserved,
            T_2 xmlBaseName)
    {
        // Unlike the first constructor, this one always starts in eNone subtotal mode and leaves
        // itemFormat null, the flags false and the page count at 0, so the caller has to set them
        // through the setters.
        super(workbook, xmlBaseName);
        calcItemName = new T_2();
        calcItemFormula = new T_2();
        eNone = false;
        eNumeric = new IB(new IA.Listener()
        {
            public void onSummaryRemoved(IA summary)
            {
                setNumericSource(null);
                eAllItemsHidden = false;
            }
        });
        eTooManyItems = new IB(new IA.Listener()
        {
            public void onSummaryRemoved(IA summary)
            {
                setTooManyItemsSource(null);
                deleteCalculatedItem = false;
            }
        });
        find = 0;
        eTwiceEnteredFieldsAndCalcItems = data;
        eNotAnItem = new IB(this, data);
        clearHitItems = 0;
        clear = KB.ESubtotalType.eNone;
        clearHit = new boolean[11];
        items = new SD.Array();

        numberValue = new AS();
        formatBuffer = new PZ();

        // Reserves room for the expected number of items before they are added one by one, for
        // example by makeItem.
        items.preAllocate(reserved);
    }

    /**
     * Add planned item.
     */
    protected SD addItem(int idx, int newIndex, T_2 name)
    {
        WZ item;
        // A negative newIndex creates an item without a source entry; updateClearHits uses -1 for
        // this when it adds subtotal entries.
        if (newIndex < 0)
        {
            item = null;
        }
        else
        {
            item = eTwiceEnteredFieldsAndCalcItems.J(newIndex);
        }
        SD created = new SD(this, idx, item, name);
        // Keeps the all-hit state consistent: an item created after H() is marked as hit as well.
        if (eNone)
        {
            created.setHit();
        }

        // Always adds at the very end, after any existing subtotal entries; use appendItem to
        // place an entry in front of them.
        items.add(created);
        return created;
    }

    /**
     * Insert item at the given position.
     */
    protected SD insertItem(WZ item, int at)
    {
        SD created = new SD(this, item);
        if (eNone)
        {
            created.setHit();
        }

        // Items after position at move up by one, so indexes held by callers for those items
        // become stale.
        items.insert(created, at);
        return created;
    }

    /**
     * Add item in front of the subtotal items.
     */
    protected SD appendItem(WZ item)
    {
        // With 12 entries of which 1 is a subtotal entry, the new item is inserted at position 11,
        // just before that subtotal entry.
        return insertItem(item, items.getSize() - getClearHitItems());
    }

    protected void updateClearHits()
    {
        // For example, with clearHit[0] and clearHit[3] set, two entries are appended and
        // clearHitItems becomes 2; in eNone mode nothing is added and the count stays as it was.
        if (clear == KB.ESubtotalType.eCustom)
        {
            clearHitItems = 0;
            for (int i = 0; i < 11; i++)
            {
                if (clearHit[i])
                {
                    addItem(SD.I(i), -1, null);
                    clearHitItems += 1;
                }
            }
        }
        else if (clear == KB.ESubtotalType.eAutomatic)
        {
            // Automatic mode always yields exactly one trailing entry, created with idx 1 and no
            // source entry.
            clearHitItems = 1;
            addItem(1, -1, null);
        }
    }

    public BI.MB sharedNewInstance(BI.EI_2 conversionTable)
    {
        // Builds the new instance with the first constructor from the converted workbook and
        // source; sharedCopy then overwrites its state from this instance.
        return new JB((BJ) QI().getDstCopy(
                conversionTable),
                (BZ) eTwiceEnteredFieldsAndCalcItems.getDstCopy(
                conversionTable));
    }

    public void sharedCopy(II_2 sharedFromObject, BI.EI_2 conversionTable)
    {
        JB src = (JB) sharedFromObject;

        // Items are copied through the conversion table, so they refer to the converted source
        // rather than to the original's source.
        items.copy(src.items, conversionTable);

        clear = src.clear;

        // The eleven flags are copied element by element into this instance's own array, so the
        // two instances do not share the array.
        System.arraycopy(src.clearHit, 0, clearHit, 0,
                11);

        clearHitItems = src.clearHitItems;

        clone = src.clone;

        compact = src.compact;

        compare = src.compare;

        copy = src.copy;

        delete = src.delete;

        deleteCalculatedItem = src.deleteCalculatedItem;

        dispose = src.dispose;

        eAllItemsHidden = src.eAllItemsHidden;

        eAutomatic = src.eAutomatic;

        eCannotGroup = src.eCannotGroup;

        eCannotUseAlternateBifStorage = src.
                eCannotUseAlternateBifStorage;

        eCannotUseCustomSubtotals = src.eCannotUseCustomSubtotals;

        eCustom = src.eCustom;

        eDate = src.eDate;

        eFieldNotCalcField = src.eFieldNotCalcField;

        eFieldNotInPageArea = src.eFieldNotInPageArea;

        eFieldUsedMultipleTimes = src.eFieldUsedMultipleTimes;

        eGeneric = src.eGeneric;

        // The format is converted through the table instead of being shared; a null itemFormat in
        // the source instance would fail here.
        itemFormat = (GS) src.itemFormat.getDstCopy(
                conversionTable);

        eNoComplexSummariesAndCalcItems = src.
                eNoComplexSummariesAndCalcItems;

        eNoCustomTotalsAndCalcItems = src.eNoCustomTotalsAndCalcItems;

        eNoNullName = src.eNoNullName;

        eNone = src.eNone;

        // The summary holders copy their state through the table; the holder objects themselves
        // and their listeners stay those of this instance.
        eNumeric.copy(src.eNumeric, conversionTable);

        eTooManyItems.copy(src.eTooManyItems, conversionTable);

        super.sharedCopy(sharedFromObject, conversionTable);

        // The selection is copied last, after the superclass copy, and is mapped through the table
        // so that it refers to this instance's copy of the item.
        selectedItem = src.selectedItem != null
                ? (SD) src.selectedItem.getDstCopy(
                conversionTable) : null;
    }

    protected void u()
    {
        // Releases the three holders; after this call they no longer follow their summaries.
        eNotAnItem.dispose();
        eNumeric.dispose();
        eTooManyItems.dispose();
    }

    void H()
    {
        // Calling H() again is a no-op, because eNone guards against marking the items a second
        // time.
        if (!eNone)
        {
            for (int i = itemCount(); i-- > 0;)
            {
                getItem(i).setHit();
            }
            TI().setHit();
            eNone = true;
        }
    }

    void K()
    {
        // Unlike H(), this always walks all items and clears TI() as well, even if nothing was
        // hit.
        eNone = false;
        for (int i = itemCount(); i-- > 0;)
        {
            getItem(i).clearHit();
        }
        TI().clearHit();
    }

    boolean L()
    {
        return eNone;
    }

    public boolean setHitItems(int pageHitItemsCommand)
    {
        boolean changed = false;

        int itemCount = itemCount();
        // Command 15 marks every item as hit; 0 clears all hits and hits the only item when there
        // is exactly one; 8 hits only the last visible item; any other value is treated as a bit
        // pattern.
        if (pageHitItemsCommand == 15)
        {
            this.H();
            changed = true;
        }
        else
        {
            if (pageHitItemsCommand != 0)
            {
                // Walks backwards, so the first visible item it meets is the last one in list
                // order; changed stays false when no item is visible.
                if (pageHitItemsCommand == 8)
                {
                    this.K();
                    for (int i = itemCount; i-- > 0;)
                    {
                        SD item = getItem(i);
                        if (item.isVisible())
                        {
                            item.setHit();
                            changed = true;
                            break;
                        }
                    }
                }
                else
                {
                    this.K();

                    // Bit 1 decides whether the first visible item is hit; the visible items after
                    // it alternate between bit 2 and bit 4, and the last one also needs bit 8.
                    boolean direction = (pageHitItemsCommand
                            & 1) != 0;

                    int sibling = 0;
                    int i = 0;
                    SD ref = null;
                    // Finds the first visible item; if none is visible, the loop ends with i equal
                    // to itemCount and the loop below never runs.
                    for (; i < itemCount; ++i)
                    {
                        ref = getItem(i);
                        if (ref.isVisible())
                        {
                            break;
                        }
                    }

                    // Each visible item decides the previous one: with command 3 and visible items
                    // A, B and C, A is hit through bit 1, B through bit 2, and C is not hit
                    // because bit 4 is clear.
                    while (++i < itemCount)
                    {
                        SD item = getItem(i);
                        if (item.isVisible())
                        {
                            if (direction)
                            {
                                ref.setHit();
                                changed = true;
                            }
                            ref = item;
                            // sibling toggles between 0 and 1 for each visible item, which makes
                            // the bit tested alternate 2, 4, 2, 4 along the list.
                            direction = (pageHitItemsCommand & (sibling != 0
                                    ? 4
                                    : 2)) != 0;
                            sibling = sibling != 0 ? 0 : 1;
                        }
                    }

                    // The last visible item has no successor to decide it, so it is hit only when
                    // its alternating bit and bit 8 are both set.
                    if (direction && ref != null && (pageHitItemsCommand
                            & 8) != 0)
                    {
                        ref.setHit();
                        changed = true;
                    }
                }
            }
            else
            {
                // Clears everything; a single item is then selected, so a one-item list never ends
                // up with no hit.
                this.K();

                if (itemCount == 1)
                {
                    getItem(0).setHit();
                    changed = true;
                }
            }
        }

        return changed;
    }

    protected boolean N()
    {
        // 32500 is also the ceiling rebuildItems enforces on the source's b() count.
        return eTwiceEnteredFieldsAndCalcItems.z() < 32500;
    }

    protected final KB.ESubtotalType getClear()
    {
        return clear;
    }

    protected final void setClear(KB.ESubtotalType clear)
    {
        this.clear = clear;
    }

    protected final int getClearHitItems()
    {
        return clearHitItems;
    }

    protected final void setClearHitItems(int clearHitItems)
    {
        this.clearHitItems = clearHitItems;
    }

    protected final boolean isClearHit(int index)
    {
        return clearHit[index];
    }

    protected final void setClearHit(int index, boolean clearHit)
            throws YB
    {
        // Clearing a flag is always accepted; setting one throws YB while the cache's O() count is
        // positive.
        if (clearHit && QI().getCache().O() > 0)
        {
            throw new YB(YB.eNoCustomTotalsAndCalcItems);
        }
        this.clearHit[index] = clearHit;
    }

    protected final boolean hasClearHit()
    {
        // Looks only at the flags, not at clear, so it can be true while the mode is eAutomatic or
        // eNone.
        for (int i = 0; i < 11; i++)
        {
            if (clearHit[i])
            {
                return true;
            }
        }
        return false;
    }

    protected void setNumericSource(IA glueSummary)
    {
        eNumeric.setSource(glueSummary);
    }

    protected void setTooManyItemsSource(IA
            glueSummary)
    {
        eTooManyItems.setSource(glueSummary);
    }

    protected boolean hasNumericSource()
    {
        return eNumeric.hasSource();
    }

    protected boolean hasTooManyItemsSource()
    {
        return eTooManyItems.hasSource();
    }

    protected IA getNumericSource()
    {
        return (IA) eNumeric.getSource();
    }

    protected IA getTooManyItemsSource()
    {
        return (IA) eTooManyItems.getSource();
    }

    protected final int getFieldNotCalcField()
    {
        return eFieldNotCalcField;
    }

    protected final void setFieldNotCalcField(int itemPageCount)
    {
        eFieldNotCalcField = itemPageCount;
    }

    protected final int resolveNumericIndex(boolean live)
    {
        // With live false, it returns the cached value written last by this method or by
        // setFieldNotInPageArea, without consulting the summary list.
        if (live)
        {
            if (!hasNumericSource())
            {
                eFieldNotInPageArea = -1;
            }
            else
            {
                eFieldNotInPageArea = QI().m().B(getNumericSource());
            }
        }
        return eFieldNotInPageArea;
    }

    protected final int resolveMultipleIndex(boolean live)
    {
        // Works like resolveNumericIndex but for the eTooManyItems summary, caching the result in
        // eFieldUsedMultipleTimes.
        if (live)
        {
            if (!hasTooManyItemsSource())
            {
                eFieldUsedMultipleTimes = -1;
            }
            else
            {
                eFieldUsedMultipleTimes = QI().m().B(getTooManyItemsSource());
            }
        }
        return eFieldUsedMultipleTimes;
    }

    protected final void setFieldNotInPageArea(int autoShowIndex)
    {
        this.eFieldNotInPageArea = autoShowIndex;
    }

    protected final void setFieldUsedMultipleTimes(int autoSortIndex)
    {
        this.eFieldUsedMultipleTimes = autoSortIndex;
    }

    protected final void setGeneric(String subtotalCaption)
    {
        this.eGeneric = subtotalCaption;
    }

    protected final String getGeneric()
    {
        return eGeneric;
    }

    protected final boolean isDeleteCalculatedItem()
    {
        return deleteCalculatedItem;
    }

    protected final boolean isDispose()
    {
        return dispose;
    }

    protected final boolean isAllItemsHidden()
    {
        return eAllItemsHidden;
    }

    protected final boolean isAutomatic()
    {
        return eAutomatic;
    }

    protected final boolean isCannotGroup()
    {
        return eCannotGroup;
    }

    protected final boolean isCannotUseAlternateBifStorage()
    {
        return eCannotUseAlternateBifStorage;
    }

    protected final boolean isCanDragToHide()
    {
        return canDragToHide;
    }

    protected final boolean isCanDragToPage()
    {
        return canDragToPage;
    }

    protected final void setClone(boolean multipleItemSelection)
    {
        this.clone = multipleItemSelection;
    }

    protected final void setCompact(boolean crossTab)
    {
        this.compact = crossTab;
    }

    protected final void setCompare(boolean measuresInRows)
    {
        this.compare = measuresInRows;
    }

    protected final void setCopy(boolean dataOnRows)
    {
        this.copy = dataOnRows;
    }

    protected final void setDelete(boolean itemOnRow)
    {
        this.delete = itemOnRow;
    }

    protected final void setDeleteCalculatedItem(boolean autoSortHidden)
    {
        this.deleteCalculatedItem = autoSortHidden;
    }

    protected final void setDispose(boolean autoShowTop)
    {
        this.dispose = autoShowTop;
    }

    protected final void setAllItemsHidden(boolean allItemsHidden)
    {
        this.eAllItemsHidden = allItemsHidden;
    }

    protected final void setAutomatic(boolean defaultSubtotal)
    {
        this.eAutomatic = defaultSubtotal;
    }

    protected final void setCannotGroup(boolean lineLabel)
    {
        this.eCannotGroup = lineLabel;
    }

    protected final void setCannotUseAlternateBifStorage(boolean cannotUseAlternateBifStorage)
    {
        this.eCannotUseAlternateBifStorage = cannotUseAlternateBifStorage;
    }

    protected final void setCanDragToHide(boolean insideHidden)
    {
        this.canDragToHide = insideHidden;
    }

    protected final void setCanDragToPage(boolean insidePage)
    {
        this.canDragToPage = insidePage;
    }

    protected final boolean isCannotUseCustomSubtotals()
    {
        return eCannotUseCustomSubtotals;
    }

    protected final boolean isCustom()
    {
        return eCustom;
    }

    protected final boolean isDate()
    {
        return eDate;
    }

    protected final boolean hasCustomClearHits()
    {
        // Both conditions are needed: the flags can be set while the mode is not custom, and the
        // mode can be custom while no entries are present yet.
        return (clearHitItems > 0
                && clear == KB.ESubtotalType.eCustom);
    }

    protected final void setCannotUseCustomSubtotals(boolean outlineOperation)
    {
        this.eCannotUseCustomSubtotals = outlineOperation;
    }

    protected final void setCustom(boolean blankRowOperation)
    {
        this.eCustom = blankRowOperation;
    }

    protected final void setDate(boolean sortOperation)
    {
        this.eDate = sortOperation;
    }

    protected void I()
    {
        updateItemFormat();
    }

    protected final void setCanDragToRow(int object)
    {
        this.canDragToRow = object;
    }

    private void updateItemFormat()
    {
        // Re-reads the format for the id stored by setCanDragToRow; I() calls this to refresh
        // itemFormat.
        this.itemFormat =
                RI().getValueFormat(canDragToRow);
    }

    protected final GS Q(boolean allowBifLookup)
    {
        // With allowBifLookup and SI() both true, the format is looked up from the source each
        // time; otherwise the cached itemFormat is returned.
        return (allowBifLookup && SI()
                ? eTwiceEnteredFieldsAndCalcItems.W().I(
                RI()) : itemFormat);
    }

    protected final GS h()
    {
        return Q(false);
    }

    protected final void setItemFormat(GS itemFormat)
    {
        this.itemFormat = itemFormat;
    }

    protected T_2 formatValue(double value,
                                   boolean generalFloat)
    {
        // numberValue and formatBuffer are shared per instance, so a call overwrites the result of
        // the previous one.
        numberValue.setValue(value);

        GS fmt = h();

        // The switch happens only when the field still uses the exact default format object
        // (compared by identity), not a copy with equal settings.
        if (generalFloat && fmt == RI().getDefaultValueFormat())
        {
            // 0.5 (and any value below 1, including negatives) picks format 19; 3.0 has IEEE
            // remainder 0 and picks 14; 2.5 has remainder 0.5 and picks 22.
            if (value < 1.0d)
            {
                fmt = RI().
                        getValueFormat(19);
            }
            else if (Math.IEEEremainder(value, 1.0d) == 0.0d)
            {
                fmt = RI().
                        getValueFormat(14);
            }
            else
            {
                fmt = RI().
                        getValueFormat(22);
            }
        }

        // Formats in the field's group with the chosen format and writes into formatBuffer, whose
        // text is returned below.
        fmt.format(getGroup(), numberValue, formatBuffer);

        return formatBuffer.getBufferWithSpaces();
    }

    protected SD getFirstItem()
    {
        SD item = items.I(0);
        return item;
    }

    protected SD getLastVisibleItem()
    {
        // Starts just before the trailing subtotal entries: with 10 visible entries and 1 subtotal
        // entry it begins at position 8 and walks back past items whose I() holds.
        int i = visibleCount() - (getClearHitItems() + 1);
        SD item = getSortedItem(i);
        while (item != null && item.I())
        {
            item = getSortedItem(--i);
        }
        return item;
    }

    protected boolean hasSpecialSource()
    {
        BZ items = getItemsSource();
        return (items.J()
                || items.G());
    }

    protected SD resolveSelectedItem()
    {
        SD item = null;
        if (selectedItem != null)
        {
            // If the stored selection is no longer in the list, it is looked up by position
            // instead, using its legacy new index.
            if (I((K_2) selectedItem) < 0)
            {
                item = getItem(selectedItem.getLegacyNewIndex());
            }
            else
            {
                item = selectedItem;
            }
        }
        return item;
    }

    public int getPageItem000()
    {
        // Only valid for a field in the page area; anything else raises AssertionError rather than
        // a JC.
        if (VI() != QI().l())
        {
            throw new AssertionError();
        }
        int selected = getSelectedItemIndex();
        // Maps the 32765 sentinel for no selection to -1 for the caller.
        return selected != 32765 ? selected : -1;
    }

    /**
     * Select the given page item.
     */
    protected void setSelectedItem(SD object)
            throws JC
    {
        // A non-null item that is not in this list is rejected with eNotAnItem; null always clears
        // the selection.
        if (object != null && I((K_2) object) == -1)
        {
            throw new JC(JC.eNotAnItem);
        }
        this.selectedItem = object;
    }

    /**
     * Page selected-Item.
     */
    protected void setSelectedItemIndex(int selectedItem)
            throws JC
    {
        // 32765 means no selected item
        if (selectedItem == 32765)
        {
            this.selectedItem = null;
        }
        else
        {
            // getItem takes a list position; setSelectedItem then checks that the item is in the
            // list and rejects it otherwise.
            setSelectedItem(getItem(selectedItem));
        }
    }

    /**
     * Page selected-Item.
     */
    protected int getSelectedItemIndex()
    {
        return (selectedItem != null
                ? selectedItem.getLegacyNewIndex() : 32765);
    }

    protected SD getItem(int visibleIndex)
    {
        return items.I(visibleIndex);
    }

    protected SD getSortedItem(int orderedIndex)
    {
        // When an AutoShow exists, the index counts only auto-shown entries, so it can differ from
        // the getItem position.
        return autoShow != null
                ? autoShow.I(orderedIndex)
                : items.I(orderedIndex);
    }

    protected int indexOf(T_2 visibleName)
    {
        return items.I(visibleName);
    }

    protected void moveItem(int toVisibleIndex, int fromLegacyIndex)
    {
        // Removal happens before insertion, so toVisibleIndex is a position in the shortened list:
        // moving from 0 to 2 in A,B,C gives B,C,A.
        SD row = getItem(fromLegacyIndex);

        items.delete(fromLegacyIndex, 1);

        items.insert(row, toVisibleIndex);
    }

    protected T_2 getBaseName()
    {
        return super.getName();
    }

    protected boolean isNoCustomTotalsAndCalcItems()
    {
        return eNoCustomTotalsAndCalcItems;
    }

    protected void setNoCustomTotalsAndCalcItems(boolean allowCustomSort)
    {
        // Switching off is refused while any item's Z() holds: the scan runs from the end and
        // stops on the first such item, leaving i at or above 0.
        if (eNoCustomTotalsAndCalcItems && !allowCustomSort)
        {
            int i = itemCount();
            do
            {
                if (--i < 0)
                {
                    break;
                }
            }
            while (!items.I(i).Z());
            if (i >= 0)
            {
                allowCustomSort = true;
            }
        }
        this.eNoCustomTotalsAndCalcItems = allowCustomSort;
    }

    protected boolean isNoNullName()
    {
        return eNoNullName;
    }

    protected void setNoNullName(boolean allowTopTen)
    {
        // Same rule as the previous setter, but blocking on items whose I() holds.
        if (eNoNullName && !allowTopTen)
        {
            int i = itemCount();
            do
            {
                if (--i < 0)
                {
                    break;
                }
            }
            while (!items.I(i).I());
            if (i >= 0)
            {
                allowTopTen = true;
            }
        }
        this.eNoNullName = allowTopTen;
    }

    protected AutoSort getAutoSort()
    {
        if (autoSort == null)
        {
            autoSort = new AutoSort();
        }
        return autoSort;
    }

    protected BZ getItemsSource()
    {
        return eTwiceEnteredFieldsAndCalcItems;
    }

    private SD findItem(WZ item, boolean
                                equivalent)
    {
        // Identity is checked first for every item; the key comparison runs only when equivalent
        // is true.
        Object value = item.getKey();

        int itemCount = itemCount();
        for (int i = 0; i < itemCount; ++i)
        {
            SD item2 = items.I(i);
            WZ item0 = item2.S();
            if (item0 == item)
            {
                return item2;
            }
            if (equivalent)
            {
                Object value0 = item0.getKey();

                // Keys match when they are the same reference, or both non-null with exactly the
                // same class and equal by equals(), so keys of different classes never match even
                // if equals() would accept them.
                if (value == value0 || (value != null && value0 != null
                        && value.getClass() == value0.getClass()
                        && value.equals(value0)))
                {
                    return item2;
                }
            }
        }
        return null;
    }

    protected SD findItem(WZ item)
    {
        return findItem(item, false);
    }

    protected int itemCount()
    {
        return items.getSize();
    }

    protected int visibleCount()
    {
        // Counts the auto-shown entries when an AutoShow exists, otherwise every entry including
        // subtotal entries.
        return autoShow != null ? autoShow.I() : items.getSize();
    }

    /**
     * Calculate number of items visible.
     */
    protected int countVisibleItems()
            throws JC
    {
        int result = 0;
        // G() may rebuild an empty list first; the count then skips the trailing subtotal entries
        // and every item whose I() holds.
        int count =
                G();
        while (--count >= 0)
        {
            if (!getItem(count).I())
            {
                result++;
            }
        }
        return result;
    }

    /**
     * Remove items that are no longer in use.
     */
    protected void removeUnusedItems()
    {
        // Walks backwards so that removing an item does not shift the entries still to be visited.
        int i = itemCount();

        while (--i >= 0)
        {
            SD pivotItem = items.I(i);
            if (!pivotItem.F())
            {
                items.remove(pivotItem);
            }
        }

        // The count is reset so that appendItem appends at the end until updateClearHits sets the
        // count again.
        clearHitItems = 0;
    }

    /**
     * Link each item to the item at its source index.
     */
    protected void relinkItems()
    {
        int i = itemCount();
        while (--i >= 0)
        {
            SD item = items.I(i);
            WZ iitem = item.S();
            if (iitem != null)
            {
                // The target is chosen by the source entry's legacy new index, so that index has
                // to be a valid list position for every item that has a source entry.
                SD oitem = (SD) items.getObject(iitem.getLegacyNewIndex());
                oitem.I(item);
            }
        }
    }

    protected SD getItemForIndex(int legacyCacheIndex)
    {
        return ((SD) items.getObject(legacyCacheIndex)).A();
    }

    protected SD getAutoShownItem(int sxvdIndex)
    {
        // With no AutoShow, sxvdIndex is taken as a list position and the item's A() is returned.
        return autoShow != null
                ? autoShow.getItemByIndex(sxvdIndex)
                : items.I(sxvdIndex).A();
    }

    protected void markUnusedIndexes()
    {
        items.setNewIndexToUnused();
    }

    protected void clearAllItemFlags()
    {
        for (int i = 0; i < items.getSize(); ++i)
        {
            // Calls D(false) on every item, subtotal entries included.
            getItem(i).D(
                    false);
        }
    }

    protected void compactItems()
    {
        items.compact(0);
    }

    /**
     * Rebuild the items from the source field.
     */
    protected void rebuild()
            throws JC
    {
        this.rebuildItems(false, false);
    }

    protected void rebuildItems(boolean layoutChanged, boolean useMergeSemantic)
            throws JC
    {
        eNone = false;

        // This format adoption runs before the early return below, so it also happens when the
        // list is simply cleared.
        if (h().getLegacyNewIndex() == 0)
        {
            GS baseLine = getItemsSource().R();
            if (baseLine != null)
            {
                setItemFormat(RI().newValueFormat(
                        (GS) baseLine.clone(
                                RI().getNullCopyInfo())));
            }
        }
        // A field with no axis and no calculated items keeps no items; G() passes layoutChanged
        // true precisely to bypass this and force a full build.
        if (!layoutChanged && VI() == null
                && (itemCount() == 0 || !hasCalculatedItems()))
        {
            items.clear();
            return;
        }

        int itemCount = getItemsSource().b();
        // A source with 32501 entries throws eTooManyItems; 32500 is still accepted.
        if (itemCount > 32500)
        {
            throw new JC(JC.eTooManyItems);
        }
        BZ source = getItemsSource();
        boolean hasUninitializedItems = source.B();

        // Sources whose W() is a DA are rebuilt from the parent field instead, which keeps that
        // field's item order.
        if (source.W() instanceof DA)
        {
            rebuildFromSource();
            return;
        }

        // A changed L() value discards every item; the list is then empty, so allowCustomSort
        // below becomes true and the new items get sorted.
        if (this.eNoComplexSummariesAndCalcItems != getItemsSource().L())
        {
            this.items.clear();
            this.eNoComplexSummariesAndCalcItems = getItemsSource().L();
        }

        // Read before the removal of unused items, so it reflects whether this is the first build
        // of the list.
        boolean allowCustomSort = (items.getSize() == 0);

        removeUnusedItems();

        // One slot per source entry, indexed by the entry's legacy new index: with 4 source
        // entries and items for entries 0 and 2, the slots are true, false, true, false, and
        // entries 1 and 3 are appended below.
        boolean[] hits = new boolean[itemCount];

        //
        // Keep track of the source items that already have an item
        //

        int rebuild = 0;
        for (int it = items.getSize(); rebuild < it; ++rebuild)
        {
            SD item = getItem(rebuild);
            WZ iitem = item.S();
            // Items whose source entry is gone are replaced by null placeholders; compactItems
            // removes the gaps after the loop.
            if (iitem.isUnusedIndexFlag()
                    || (hasUninitializedItems
                    && iitem.isUninitializedIndexFlag()))
            {
                // The source item is gone.
                items.setObject(rebuild, null);
            }
            else
            {
                hits[iitem.getLegacyNewIndex()] = true;
                item.B(iitem.D());
            }
            item.setUsed();
        }

        //
        // Append an item for every source item that has none yet.
        //
        for (int it = 0; it < itemCount; ++it)
        {
            // New items go in front of the subtotal entries and take their B() and C() settings
            // from the source entry.
            if (!hits[it])
            {
                WZ iitem = source.J(it);
                SD item = appendItem(iitem);
                item.B(iitem.D());
                item.C(iitem.isCalculated());
                item.setUsed();
            }
        }

        //
        // Sort freshly created items
        //

        if (allowCustomSort && !getItemsSource().B())
        {
            // Only a list built from nothing is sorted, and not when the source's B() holds;
            // otherwise existing items keep their order and new ones stay at the end.
            items.sort();
        }

        compactItems();

        // removeUnusedItems reset the subtotal count to zero, so the trailing entries are added
        // again here after compaction.
        updateClearHits();
    }

    protected void rebuildFromSource()
            throws JC
    {
        // On a first build, the equivalence lookups are skipped and the parent's entries are
        // inserted directly.
        boolean createItems = (items.getSize() == 0);

        removeUnusedItems();

        BZ dst = getItemsSource();

        // The parent source comes from the source's W().F(), and QI().I gives the field built over
        // that parent.
        BZ parentSource = dst.W().F();

        JB src = QI().I(parentSource);
        int ogi = 0;
        // Runs over the parent field's G() entries, so the parent's subtotal entries are not
        // copied.
        for (int osc = src.G(); ogi < osc; ++ogi)
        {
            SD oitem = src.getItem(ogi);
            WZ oitem6 = oitem.S();
            // An equivalent item compares keys by exact class and equals(), so an item already
            // present is kept rather than duplicated.
            SD noitem = createItems ? null : findItem(oitem6, true);
            if (noitem == null)
            {
                // Prefers the source's own counterpart of the parent entry from dst.C(); it falls
                // back to the parent entry itself when there is none.
                WZ oitem0 = createItems ? null : dst.C(oitem6);
                if (oitem0 == null)
                {
                    oitem0 = oitem6;
                }
                // Inserting at ogi places the item at the parent's position, which keeps the
                // parent's order in this list.
                noitem = insertItem(oitem0, ogi);
            }
        }

        // Indexes are marked unused first, so only the entries matched below are marked as used
        // again.
        markUnusedIndexes();

        int ngi = 0;
        for (int nsc = dst.b(); ngi < nsc; ++ngi)
        {
            WZ ngi0 = dst.J(ngi);
            // Matches by identity only; a source entry without an item gets a new one below.
            SD item = findItem(ngi0);
            if (item == null)
            {
                // A DZ entry is placed at the position of the item equivalent to its first entry,
                // I(0), which moves that item back by one.
                if (ngi0 instanceof DZ)
                {
                    DZ epci = (DZ) ngi0;
                    SD nbgi = findItem(epci.I(0), true);
                    item = insertItem(ngi0, I((K_2) nbgi));
                }
                else
                {
                    // Any other new entry goes at the end, in front of the subtotal entries.
                    item = appendItem(ngi0);
                }
            }
            else
            {
                // Existing items take their B() value from the source entry again, and the entry
                // is flagged as used.
                item.B(ngi0.D());
                ngi0.setUsed();
            }
            item.setUsed();
        }

        compactItems();

        updateClearHits();
    }

    int findItemByValue(AS srcVal)
    {
        // Names and text are compared with the locale's string comparator, so the match follows
        // the workbook locale's text rules.
        BI.CC locale = QI().F();
        BI.OJ comparator =
                DB.getStringComparator(
                        locale);
        T_2 src =
                srcVal.getCharBuffer(locale);
        boolean convertedText = false;
        boolean isNumeric = srcVal.isNumber();
        boolean isError = srcVal.isError();
        boolean isEmpty = srcVal.isEmpty();
        boolean isBoolean = srcVal.isLogical();
        boolean isDate = false;
        double srcNumber = srcVal.m_nNumber;
        long srcDate = 0;
        try
        {
            // Text that parses as a number is compared as that number; stringToNumber changes
            // srcVal itself, so the type flags are read again from it.
            if (srcVal.isText() && srcVal.stringToNumber(locale, src,
                    null))
            {
                isNumeric = srcVal.isNumber();
                isError = srcVal.isError();
                isBoolean = srcVal.isLogical();
                srcNumber = srcVal.m_nNumber;
                convertedText = true;
            }
            // srcDate is computed once, before the loop, and used only for MI entries.
            if (isNumeric && CZ.isValidDate(srcNumber))
            {
                srcDate = MI.I(locale, srcNumber);
                isDate = true;
            }

            for (int o = 0; o < items.getSize(); ++o)
            {
                SD r = items.
                        I(o);
                // Only items whose F() holds and whose I() is false can match; the others are
                // skipped.
                if (r.F()
                        && !r.I())
                {
                    // Items whose G() holds are matched by their own name, not by the value of
                    // their source entry.
                    if (r.G())
                    {
                        T_2 rName = r.getName();
                        if (comparator.compare(rName.getChars(),
                                rName.length(),
                                src.getChars(),
                                src.length(), true) == 0)
                        {
                            return o;
                        }
                    }
                    else
                    {
                        WZ rVal = r.S();
                        // For IC entries the entry's text in the workbook locale is compared with
                        // the search text.
                        if (rVal instanceof IC)
                        {
                            T_2 rString = rVal.getValueAsCharBuffer(
                                    locale);
                            if (comparator.compare(rString.getChars(),
                                    rString.length(),
                                    src.getChars(),
                                    src.length(), true) == 0)
                            {
                                return o;
                            }
                        }
                        else if (rVal instanceof MI)
                        {
                            // MI entries match only when the search value was numeric and gave the
                            // same srcDate.
                            if (isDate && srcDate == ((MI)
                                    rVal).I())
                            {
                                return o;
                            }
                        }
                        else if (rVal instanceof NI)
                        {
                            // NI entries match on exact double equality with the possibly
                            // converted search number.
                            if (isNumeric && srcVal.m_nNumber
                                    == rVal.C())
                            {
                                return o;
                            }
                        }
                        else if (rVal instanceof OI)
                        {
                            // OI entries match when the search value is an error whose code equals
                            // the entry's Integer key.
                            if (isError && srcVal.m_nNumber
                                    == ((Integer) rVal.getKey()).intValue())
                            {
                                return o;
                            }
                        }
                        else if (rVal instanceof LI)
                        {
                            // LI entries match when any non-zero search number is compared as true
                            // and zero as false.
                            if (isBoolean && (srcVal.m_nNumber
                                    != 0d) == ((LI) rVal).I())
                            {
                                return o;
                            }
                        }
                        else if (isEmpty)
                        {
                            // Any other kind of entry matches the first qualifying item when the
                            // search value is empty.
                            return o;
                        }
                        // When no direct rule matched and SI() holds, the value is also looked up
                        // through the source's findDerivedItem and compared with equals().
                        if (SI())
                        {
                            WZ fVal = getItemsSource().W()
                                    .findDerivedItem(
                                            srcVal,
                                            locale);
                            if (fVal != null && fVal.equals(
                                    rVal))
                            {
                                return o;
                            }
                        }
                    }
                }
            }
            // -1 means that no qualifying item matched.
            return -1;
        }
        finally
        {
            // Runs on every exit, including the returns inside the loop, so a text value converted
            // above gets type code 2 set again before the caller sees it.
            if (convertedText)
            {
                srcVal.setType((short)
                        2);
            }
        }
    }

    protected void removeItem(SD item)
    {
        items.delete(items.
                find(item), 1);
    }

    public SD putCalculatedItem(
            T_2 prefixedName,
            T_2 cachedFormula,
            BI.E_2 reusableJavaIO)
            throws CellException
    {
        // A name source from the workbook collects the names that the formula refers to while it
        // is parsed.
        RD nameSource = QI().I(
                (RD) null);
        int k = QI().II();
        int i;
        // Looks for any field with all items hidden, or with the sort flag set and a sort summary;
        // i < k afterwards means such a field exists.
        for (i = 0; i < k; ++i)
        {
            JB module = QI().S(i);
            if (module.isAllItemsHidden() || module.isDeleteCalculatedItem()
                    && module.getTooManyItemsSource() != null)
            {
                break;
            }
        }
        R.PZ pcc =
                RI().getCalcEngine();
        // A leading equals sign is stripped, so "=A*2" is parsed as "A*2".
        if (cachedFormula.charAt(0) == '=')
        {
            cachedFormula = cachedFormula.substring(1);
        }
        // The source is handed to the name source before parsing, so names are resolved against
        // this field's source.
        nameSource.I(this.getItemsSource());
        QZ p =
                pcc.parse(cachedFormula, RI(),
                        nameSource, null, reusableJavaIO);
        // While such a field exists, a formula that refers to a name without a name error whose
        // Z() and C() both hold is refused with eItemFormulaWithIndexName.
        if (i < k)
        {
            int x = 0;
            for (int c = nameSource.C(); x < c; ++x)
            {
                QD current = nameSource.I(x);
                if (!current.isNameError()
                        && current.Z()
                        && current.C())
                {
                    throw new JC(JC.eItemFormulaWithIndexName);
                }
            }
        }
        // The source stores the parsed formula; the new item is then found in this list by the
        // prefixed name.
        eTwiceEnteredFieldsAndCalcItems.putCalculatedItem(prefixedName,
                p, nameSource, reusableJavaIO);
        SD item = getItem(indexOf(
                prefixedName));
        // The name source goes back to the workbook once the item has been stored.
        QI().releaseNameSource(nameSource);
        return item;
    }

    public void deleteCalculatedItem(T_2 name)
            throws CellException
    {
        SD item = getItem(indexOf(name));
        RD nameSource = QI().I(
                (RD) null);
        eTwiceEnteredFieldsAndCalcItems.I(item.S(),
                nameSource);
        QI().releaseNameSource(nameSource);
    }

    protected int findNextVisibleIndex(int itemIndex)
    {
        int m = itemIndex + 1;
        for (; m < itemCount(); ++m)
        {
            SD gi = getItem(m);
            // Accepts items whose I() is false, or whose D() holds, as long as B() is false and
            // they have a source entry; -1 means none follows.
            if ((!gi.I() || gi.D())
                    && !gi.B()
                    && gi.S()
                    != null)
            {
                return m;
            }
        }
        return -1;
    }

    protected SD getNthItem(int visualOrdinal)
    {
        int y = 0;
        for (int j = 0; j < items.getSize(); ++j)
        {
            SD gi = items.
                    I(j);
            if (!gi.I()
                    && !gi.B()
                    && gi.S()
                    != null)
            {
                // visualOrdinal 0 returns the first item whose I() and B() are false and that has
                // a source entry; ordinals count only such items.
                if (visualOrdinal == y++)
                {
                    return gi;
                }
            }
        }
        return null;
    }

    protected SD findAdjacentItem(SD
                                              item,
                                          int
                                                  adjacent)
    {
        int index = item.getLegacyNewIndex();

        // A negative offset walks back and a positive one walks forward, counting only items whose
        // I() and B() are false and that have a source entry: -1 is the previous such item and 2
        // the second one after.
        if (adjacent < 0)
        {
            while (--index >= 0)
            {
                SD gi = items.
                        I(index);
                if (gi.I()
                        || gi.B()
                        || gi.S()
                        == null)
                {
                    continue;
                }
                if (++adjacent == 0)
                {
                    return gi;
                }
            }
        }
        else
        {
            while (++index < items.getSize())
            {
                SD gi = items.
                        I(index);
                if (gi.I()
                        || gi.B()
                        || gi.S()
                        == null)
                {
                    continue;
                }
                if (--adjacent == 0)
                {
                    return gi;
                }
            }
        }
        return null;
    }

    protected void createAutoShow()
    {
        // Does nothing unless eAllItemsHidden is set; the AutoShow constructor does all of the
        // sorting and selection.
        if (isAllItemsHidden())
        {
            autoShow = new AutoShow();
        }
    }

    protected void clearAutoShow()
    {
        autoShow = null;
    }

    protected final boolean JI()
    {
        return clone;
    }

    protected final boolean F()
    {
        return compact;
    }

    protected final boolean J()
    {
        return compare;
    }

    protected final boolean S()
    {
        return copy;
    }

    protected final boolean A()
    {
        return delete;
    }

    protected boolean isCalculated()
    {
        return isCannotGroup();
    }

    protected boolean SI()
    {
        return getItemsSource().X();
    }

    protected boolean AI()
    {
        return !getItemsSource().J();
    }

    public T_2 getName()
    {
        T_2 name = super.getName();
        // Falls back to the source's name when no name was set on this instance.
        if (name == null)
        {
            name = eTwiceEnteredFieldsAndCalcItems.getName();
        }
        return name;
    }

    /**
     * Name of the source field.
     */
    public T_2 getSourceName()
    {
        return (getItemsSource().getName());
    }

    /**
     * Retrieve index of specified item within this field.
     */
    protected int I(K_2 item)
    {
        return items.
                find(item);
    }

    protected boolean I(U_2 dstAxisFieldFP)
    {
        boolean result = super.I(dstAxisFieldFP);

        // For a target of type 3, the move is additionally refused while the field has calculated
        // items.
        if (result && dstAxisFieldFP.getType()
                == 3)
        {
            try
            {
                result = !hasCalculatedItems();
            }
            catch (JC ignore)
            {
                // A JC while counting the calculated items refuses the move instead of
                // propagating.
                result = false;
            }
        }

        return result;
    }

    protected void EI()
            throws JC
    {
        getItemsSource().m();
    }

    protected void D()
    {
        super.D();
        items.setNewIndexToIdentity();
    }

    protected void I(BJ ancestor)
    {
        this.itemFormat.setUsed();
    }

    protected void markAsChanged()
            throws CellException
    {
        eTwiceEnteredFieldsAndCalcItems.P(true);
    }

    /**
     * Returns the selected page item.
     */
    protected K_2 HI()
            throws JC
    {
        // Page selection exists only in the page area; elsewhere it throws eFieldNotInPageArea
        // instead of returning null.
        if (VI() != QI().l())
        {
            throw new JC(JC.eFieldNotInPageArea);
        }
        SD result = resolveSelectedItem();
        return result != null ? result : null;
    }

    /**
     * Selects the page item with the given name.
     */
    protected void Z(String name)
            throws JC
    {
        UD pages = QI().l();
        if (VI() != pages)
        {
            throw new JC(JC.eFieldNotInPageArea);
        }

        // A null or empty name is rejected with eNoNullName before any lookup.
        if (name == null || name.length() == 0)
        {
            throw new JC(JC.eNoNullName);
        }
        // Tested against the pages object's N() text; a name equal to it selects nothing (32765)
        // even though no item has that name.
        boolean sameValueName = pages.N().equals(name);
        int index = indexOf(calcItemName.init(name));
        SD sameValueItem = this.resolveSelectedItem();
        // An unknown name either selects nothing, or fails with eNotAnItem when nothing is
        // selected, or else renames the current selection and leaves the selection in place.
        if (index == -1)
        {
            if (sameValueName)
            {
                index = 32765;
            }
            else if (sameValueItem == null)
            {
                throw new JC(JC.eNotAnItem);
            }
            else
            {
                sameValueItem.setName(new T_2(name));
            }
        }
        if (index != -1)
        {
            setSelectedItemIndex(index);
        }

        // QI().Z() runs after every successful path, including the rename path.
        QI().Z();
    }

    /**
     * Selects the given page item.
     */
    protected void C(SD item)
            throws JC
    {
        if (VI() != QI().l())
        {
            throw new JC(JC.eFieldNotInPageArea);
        }

        setSelectedItem(item);

        QI().Z();
    }

    /**
     * Returns the selectable page items.
     */
    protected K_2.Array KI()
            throws JC
    {
        if (VI() != QI().l())
        {
            throw new JC(JC.eFieldNotInPageArea);
        }

        K_2.Array result =
                new K_2.Array();
        int i = 0;
        for (int c = G(); i < c; ++i)
        {
            SD item = getItem(i);
            // Offers the entries before the subtotal entries whose I() and B() are both false.
            if (!item.I() && !item.B())
            {
                result.add(item);
            }
        }
        return result;
    }

    /*
     * Adds a calculated item.
     */
    protected SD I(String name,
                       String formula,
                       BI.E_2 reusableJavaIO)
            throws JC, OC,
            CellException
    {
        calcItemName.init(name);
        calcItemFormula.init(formula);

        // Any field with custom subtotals, or with more than the single automatic subtotal, blocks
        // calculated items with eNoCustomTotalsAndCalcItems.
        for (int x = 0; x < QI().getCache().M(); ++x)
        {
            JB table =
                    QI().S(x);
            if (table.getClearHitItems() != 0)
            {
                if (table.getClearHitItems() != 1 || table.getClear()
                        != KB.ESubtotalType.eAutomatic)
                {
                    throw new YB(
                            YB.eNoCustomTotalsAndCalcItems);
                }
            }
        }
        FC summaries =
                QI().m();
        for (int x = 0; x < summaries.O(); ++x)
        {
            IA summary =
                    summaries.C(x);
            short subtotal =
                    summary.M();
            // A summary whose M() is 2 or above 7 blocks calculated items with
            // eNoComplexSummariesAndCalcItems, as does a summary whose field has an axis.
            if (subtotal == 2 || subtotal
                    > 7)
            {
                throw new YB(
                        YB.eNoComplexSummariesAndCalcItems);
            }
            else if (summary.T().VI()
                    != null)
            {
                throw new YB(
                        YB.eTwiceEnteredFieldsAndCalcItems);
            }
            // A later summary in the list that uses this field also blocks the item with
            // eTwiceEnteredFieldsAndCalcItems.
            for (int a = x + 1; a < summaries.O();
                 ++a)
            {
                IA other = summaries.C(
                        a);
                if (this == other.T())
                {
                    throw new YB(
                            YB.eTwiceEnteredFieldsAndCalcItems);
                }
            }
        }

        return putCalculatedItem(calcItemName, calcItemFormula,
                reusableJavaIO);
    }

    /*
     * Deletes a calculated item.
     */
    protected void C(String name)
            throws CellException
    {
        calcItemName.init(name);
        int index = indexOf(calcItemName);
        // Only an existing item whose C() holds can be deleted; an unknown name or any other item
        // raises eGeneric.
        if (index != -1 && getItem(index).C())
        {
            deleteCalculatedItem(calcItemName);
        }
        else
        {
            throw new YB(
                    YB.eGeneric);
        }
    }

    protected int LI()
            throws JC
    {
        int result = 0;
        int i = 0;
        for (int c = G(); i < c; ++i)
        {
            final SD item =
                    getItem(i);
            if (item.isCalculated())
            {
                ++result;
            }
        }
        return result;
    }

    protected boolean hasCalculatedItems()
            throws JC
    {
        // With an empty list, the source's q() answers instead, so G() is not called and cannot
        // trigger a rebuild that would check calculated items again.
        return (itemCount() > 0
                ? (LI() > 0)
                : (getItemsSource().q()));
    }

    protected SD L(int calcItemIndex)
            throws JC
    {
        int x = 0;
        int i = 0;
        for (int c = G(); i < c; ++i)
        {
            SD item = getItem(i);
            if (item.isCalculated())
            {
                // calcItemIndex counts only calculated items, so index 0 is the first calculated
                // item whatever its position in the list.
                if (calcItemIndex == x)
                {
                    return item;
                }
                ++x;
            }
        }
        return null;
    }

    /*
     * Applies the given grouping to this field.
     */
    protected void I(YC group)
            throws JC, RS,
            CellException
    {
        if (group == null)
        {
            throw new BI.OC();
        }

        BZ src = getItemsSource();
        // Grouping needs a source whose E() or M() holds; a source whose T() holds also needs a
        // z() count of at least 1.
        if (!(src.E()
                || src.M()))
        {
            throw new RS(RS.eCannotGroup);
        }
        if (src.T()
                && src.z()
                < 1)
        {
            throw new RS(RS.eCannotGroup);
        }

        // The group applies itself to this field, and the cache's z() then runs once the grouping
        // is in place.
        group.I(this);

        QI().getCache().z();
    }

    /*
     * Returns the grouping of this field, if it is grouped.
     */
    protected YC NI()
    {
        YC group = null;

        BZ items = getItemsSource();
        // E() yields the grouping from YC.I and M() the one from YC.Z; any other source returns
        // null.
        if (items.E())
        {
            group = (YC) YC.I(getGroup());
        }
        else if (items.M())
        {
            group = (YC) YC.Z(getGroup());
        }
        if (group != null)
        {
            group.Z(this);
        }

        return group;
    }

    /*
     * Creates a date or numeric grouping for a grouped source field.
     */
    protected YC OI()
    {
        JB childField0 = this;
        BZ items = childField0.getItemsSource();
        // Only a source whose B() holds produces a grouping; when its W() has an F(), the grouping
        // is tied to the field built over that source instead.
        if (!items.B())
        {
            return null;
        }

        UC data =
                items.W();

        BZ src =
                data.F();
        if (src != null)
        {
            childField0 = QI().I(src);
        }

        // An HC W() gives a date grouping; any other W() gives a numeric one.
        XC.EType type = (data instanceof HC)
                ? XC.EType.eDate
                : XC.EType.eNumeric;
        YC result =
                new YC(getGroup(), type);
        result.Z(childField0);
        return result;
    }

    protected String getFormula(BI.E_2 reusableJavaIO)
    {
        // Only fields flagged through isCannotGroup (what isCalculated reports) have a formula;
        // all others return null.
        if (!isCannotGroup())
        {
            return (null);
        }
        ZC items = (ZC) getItemsSource();
        RD nameSource = QI().I(
                (RD) null);
        return (items.t().I(nameSource, reusableJavaIO)
                .toString());
    }

    protected void setFormula(String formula,
                                  BI.E_2 reusableJavaIO)
            throws D_2, JC,
            OC, CellException
    {
        if (isCannotGroup())
        {
            ZC items = (ZC) getItemsSource();
            // The new formula is passed on to the workbook together with the source's name; the
            // field is not changed here directly.
            QI().I(
                    items.getName(),
                    calcItemName.init(formula),
                    reusableJavaIO);
        }
        else
        {
            throw new JC(JC.eFieldNotCalcField);
        }
    }

    /**
     * Create new instance representing the hide command.
     */
    protected LB PI()
    {
        LB result = new LB(getGroup());
        result.I(this);
        return result;
    }

    protected void I(LB hideCommand)
            throws JC, CellException
    {
        boolean flag = false;
        // Walks from the end and stops at the first visible entry; if none is visible, hiding is
        // refused with eAllItemsHidden.
        for (int c = hideCommand.getItemCount(); --c >= 0;)
        {
            if (flag = hideCommand.isVisible(c))
            {
                break;
            }
        }
        if (!flag)
        {
            throw new JC(JC.eAllItemsHidden);
        }

        hideCommand.Z(this);
        QI().Z();
    }

    public K_2 getAbstractItem(int itemRow)
    {
        // Integer.MAX_VALUE selects TI() instead of a list item.
        return itemRow != Integer.MAX_VALUE ? getItem(itemRow) : TI();
    }

    protected K_2 Z(T_2 dataTableItemName)
    {
        int itemIndex = indexOf(dataTableItemName);
        return (itemIndex != -1 ? getItem(itemIndex) : null);
    }

    protected int G()
            throws JC
    {
        // Lazily builds the list for a field without an axis; layoutChanged true makes
        // rebuildItems skip its early clear.
        if (VI() == null && itemCount() == 0)
        {
            rebuildItems(true, false);
        }
        // For example, 12 entries of which 1 is an automatic subtotal entry give 11.
        return itemCount() - getClearHitItems();
    }

    public int getItemCount000()
    {
        return itemCount();
    }

    public void onAddCalcItemEvent()
            throws KF
    {
        BJ workbook = QI();
        // Refused outright with eFieldUsedMultipleTimes while the workbook's CI() holds.
        if (workbook.CI())
        {
            throw new OJ(
                    OJ.eFieldUsedMultipleTimes);
        }
        for (int i = 0,
                     s = workbook.II();
             i < s; ++i)
        {
            JB table =
                    workbook.S(i);
            // A field with custom subtotals where only flags 2 or 7 to 10 (average, stdDev,
            // stdDevP, var, varP) are set blocks calculated items with eCannotUseCustomSubtotals.
            if (table.getClear() == KB.ESubtotalType.eCustom
                    && !table.isClearHit(0)
                    && !table.isClearHit(1)
                    && !table.isClearHit(3)
                    && !table.isClearHit(4)
                    && !table.isClearHit(5)
                    && !table.isClearHit(6))
            {
                throw new OJ(
                        OJ.eCannotUseCustomSubtotals);
            }
        }
    }

    public void onAlternateBifValueStorageEvent()
            throws KF
    {
        // The change is only accepted while the list is still empty.
        if (items.getSize() > 0)
        {
            throw new OJ(
                    OJ.eCannotUseAlternateBifStorage);
        }
    }

    public void setPageHierarchyIndex(int i)
    {
        find = i;
    }

    public int getPageHierarchyIndex()
    {
        return find;
    }

    public void setPageName(String pageName)
    {
    }

    public void setPageCaption(String pageCaption)
    {
    }

    public void setIsInDataArea(boolean v)
    {
        U(v);
    }

    public void setShowDropDowns(boolean showDropDowns)
    {
        // ignored
    }

    public void setHasHiddenLevel(boolean hasHiddenLevel)
    {
        // ignored
    }

    public void setWantCompact(boolean compact_)
    {
        // ignored
    }

    public void setAllItemsAreExpanded(boolean allItemsAreExpanded)
    {
        // ignored
    }

    public void setWantOutline(boolean outline)
    {
        // Several properties are stored in flags with other names: outline in
        // eCannotUseCustomSubtotals, top subtotals in eDate, drag-to-row in compact,
        // drag-to-column in compare, drag-to-page in copy, drag-off in delete, all-items-shown in
        // clone, blank rows in eCustom, top auto-show in eAutomatic.
        setCannotUseCustomSubtotals(outline);
    }

    public void setWantTopSubtotals(boolean b)
    {
        setDate(b);
    }

    public void setAllowDragToRow(boolean allowDragToRow)
    {
        setCompact(allowDragToRow);
    }

    public void setAllowDragToColumn(boolean compare)
    {
        setCompare(compare);
    }

    public void setAllowMultipleItemsSelection(boolean allowMultipleItemsSelection)
    {
    }

    public void setAllowDragToPage(boolean v)
    {
        setCopy(v);
    }

    public void setAllowDragToData(boolean v)
    {//ignored
    }

    public void setAllowDragOff(boolean v)
    {
        setDelete(v);
    }

    public void setWantAllItemsShown(boolean allItemsShown)
    {
        setClone(allItemsShown);
    }

    public void setWantBlankRows(boolean displayBlankRows)
    {
        setCustom(displayBlankRows);
    }

    public void setIsServerField(boolean v)
    {//ignored
    }

    public void setWantTopAutoShow(boolean selected)
    {
        setAutomatic(selected);
    }

    public void setWantNewItemsHidden(boolean b)
    {
    }

    public boolean wantNewItemsHidden()
    {
        return (false);
    }

    public void setHasMeasureFilter(boolean v)
    {
    }

    public void setWantNewItemsInFilter(boolean insertNewItemsInFilter)
    {
    }

    public void setItemPageCount(int v)
    {
        // The page count set here is the one AutoShow applies as its cutoff.
        setFieldNotCalcField(v);
    }

    public void setWantDataSourceOrder(boolean b)
    {
    }

    public void setIsNonAutoSortDefault(boolean v)
    {
    }

    public void setWantDefaultSubtotal(boolean defaultSubtotal)
    {
        // Setting this to true selects automatic mode and false selects eNone, so either value
        // leaves custom mode.
        setClear(defaultSubtotal
                ? KB.ESubtotalType.eAutomatic : KB.ESubtotalType.eNone);
    }

    public void setWantSumSubtotal(boolean sumSubtotal)
    {
        setSubtotalFlag(0,
                sumSubtotal);
    }

    public boolean wantSumSubtotal()
    {
        return isClearHit(0);
    }

    public void setWantCountASubtotal(boolean countASubtotal)
    {
        setSubtotalFlag(1,
                countASubtotal);
    }

    public boolean wantCountASubtotal()
    {
        return isClearHit(1);
    }

    public void setWantAverageSubtotal(boolean averageSubtotal)
    {
        setSubtotalFlag(2,
                averageSubtotal);
    }

    public boolean wantAverageSubtotal()
    {
        return isClearHit(2);
    }

    public void setWantMaxSubtotal(boolean maxSubtotal)
    {
        setSubtotalFlag(3,
                maxSubtotal);
    }

    public boolean wantMaxSubtotal()
    {
        return isClearHit(3);
    }

    public void setWantMinSubtotal(boolean minSubtotal)
    {
        setSubtotalFlag(4,
                minSubtotal);
    }

    public boolean wantMinSubtotal()
    {
        return isClearHit(4);
    }

    public void setWantProductSubtotal(boolean productSubtotal)
    {
        setSubtotalFlag(5,
                productSubtotal);
    }

    public boolean wantProductSubtotal()
    {
        return isClearHit(5);
    }

    public void setWantCountSubtotal(boolean countSubtotal)
    {
        setSubtotalFlag(6,
                countSubtotal);
    }

    public boolean wantCountSubtotal()
    {
        return isClearHit(6);
    }

    public void setWantStdDevSubtotal(boolean stdDevSubtotal)
    {
        setSubtotalFlag(7,
                stdDevSubtotal);
    }

    public boolean wantStdDevSubtotal()
    {
        return isClearHit(7);
    }

    public void setWantStdDevPSubtotal(boolean stdDevPSubtotal)
    {
        setSubtotalFlag(8,
                stdDevPSubtotal);
    }

    public boolean wantStdDevPSubtotal()
    {
        return isClearHit(8);
    }

    public void setWantVarSubtotal(boolean varSubtotal)
    {
        setSubtotalFlag(9,
                varSubtotal);
    }

    public boolean wantVarSubtotal()
    {
        return isClearHit(9);
    }

    public void setWantVarPSubtotal(boolean varPSubtotal)
    {
        setSubtotalFlag(10,
                varPSubtotal);
    }

    /**
     * Sets one custom subtotal flag; setting a flag switches to custom subtotals.
     */
    private void setSubtotalFlag(int subtotalClearHitIndex, boolean value)
    {
        try
        {
            // Setting a flag switches the mode to custom; clearing a flag leaves the mode
            // unchanged.
            setClearHit(subtotalClearHitIndex, value);
            if (value)
            {
                setClear(KB.ESubtotalType.eCustom);
            }
        }
        catch (YB unexpectedAlreadyModifiedException)
        {
        }
    }

    public boolean wantVarPSubtotal()
    {
        return isClearHit(10);
    }

    public void setShowPropertyCell(boolean v)
    {
    }

    public void setShowPropertyTip(boolean v)
    {
    }

    public void setSubtotalCaption(String subtotalCaption)
    {
    }

    public void setUniqueMemberProperty(String uniqueMemberProperty)
    {
    }

    public void setNumFmtId(int format_)
    {
    }

    public void setAutoShowRankBy(int autoShowIndex)
    {
        // Stores the index only; getAutoShowRankBy recomputes it from the live summary instead of
        // returning this value.
        setFieldNotInPageArea(autoShowIndex);
    }

    public void setSortType(int v)
    {
        // 0 clears both flags, 1 sets both, and any other value sets only deleteCalculatedItem,
        // which getSortType reports as 2.
        setDeleteCalculatedItem(v != 0);
        setDispose(v == 1);
    }

    /**
     * Items for which F() holds are counted as regular items. Any other item makes every item
     * beyond the regular ones count as a subtotal item: the item count minus the regular count.
     */
    public SD makeItem(int r, int m)
            throws JC
    {
        // The item is added with no name, and its F() decides whether it counts as regular or as a
        // subtotal entry.
        SD created = addItem(r, m, null);
        if (created.F())
        {
            ++regularItemCount;
        }
        else
        {
            // With 3 regular items followed by a fourth item without F(), the subtotal count
            // becomes 4 − 3 = 1.
            setClearHitItems(itemCount() - regularItemCount);
        }
        return created;
    }

    public int getAxis()
    {
        // Axes are compared by identity with the workbook's three axis objects; UI() gives 4 and
        // anything else gives 0.
        U_2 axis = VI();
        if (axis == QI().h())
        {
            return 1;
        }
        else if (axis == QI().k())
        {
            return 2;
        }
        else if (axis == QI().l())
        {
            return 3;
        }
        else if (UI())
        {
            return 4;
        }
        else
        {
            return 0;
        }
    }

    public String getSubtotalCaption()
    {
        return null;
    }

    public boolean showDropDowns()
    {
        return true;
    }

    public boolean hasHiddenLevel()
    {
        return false;
    }

    public String getUniqueMemberProperty()
    {
        return null;
    }

    public boolean wantCompact()
    {
        return false;
    }

    public boolean allItemsAreExpanded()
    {
        return false;
    }

    public int getNumFmtId()
    {
        return 0;
    }

    public boolean wantOutline()
    {
        return (isCannotUseCustomSubtotals());
    }

    public boolean wantTopSubtotals()
    {
        return (isDate());
    }

    public boolean allowDragToRow()
    {
        return (F());
    }

    public boolean allowDragToColumn()
    {
        return (J());
    }

    public boolean allowMultipleItemsSelection()
    {
        return (false);
    }

    public boolean allowDragToPage()
    {
        return (S());
    }

    public boolean allowDragToData()
    {
        return (true);
    }

    public boolean allowDragOff()
    {
        return (A());
    }

    public boolean wantAllItemsShown()
    {
        return (JI());
    }

    public boolean wantBlankRows()
    {
        return (isCustom());
    }

    public boolean isServerField()
    {
        return (false);
    }

    public boolean wantTopAutoShow()
    {
        return (isAutomatic());
    }

    public boolean hasMeasureFilter()
    {
        return (false);
    }

    public boolean wantNewItemsInFilter()
    {
        return (true);
    }

    public int getItemPageCount()
    {
        return (getFieldNotCalcField());
    }

    public int getSortType()
    {
        // Reverses setSortType: both flags clear give 0, both set give 1, and deleteCalculatedItem
        // alone gives 2.
        return (isDeleteCalculatedItem()
                ? (isDispose()
                ? 1 : 2)
                : 0);
    }

    public boolean wantDataSourceOrder()
    {
        return (false);
    }

    public boolean isNonAutoSortDefault()
    {
        return (false);
    }

    public int getAutoShowRankBy()
    {
        return (resolveNumericIndex(true));
    }

    public boolean showPropertyCell()
    {
        return (false);
    }

    public boolean showPropertyTip()
    {
        return (false);
    }

    public String getPageName()
    {
        return (null);
    }

    public String getPageCaption()
    {
        return (null);
    }


    public boolean wantDefaultSubtotal()
    {
        // Custom mode also counts as wanting the default subtotal here; only eNone gives false.
        return (getClear() != KB.ESubtotalType.eNone);
    }

    protected class AutoSort
    {
        /**
         * Filled only when a sort summary exists and indexed by the source entry's legacy new
         * index; otherwise it is null after sort().
         */
        private transient double[] sortKeys;

        protected double getSortKey(int i)
        {
            return sortKeys[i];
        }

        protected void sort()
                throws JC
        {
            // Indexes are reset to identity first, so every item records its position before
            // sorting.
            items.setNewIndexToIdentity();

            this.sortKeys = null;
            int numericIndex = 0;
            BZ
                    primarySource = eTwiceEnteredFieldsAndCalcItems;
            // With a sort summary, keys are sized to the source's b() count and handed to the
            // workbook together with the summary's field source and its M() type.
            if (hasTooManyItemsSource())
            {
                getItemsSource().d();
                IA numericSummary = getTooManyItemsSource()
                ;
                BZ secondarySource = numericSummary
                        .T().getItemsSource();
                short summaryType = numericSummary
                        .M();
                sortKeys = new double[getItemsSource().b()];
                QI().I(JB.this, secondarySource,
                        summaryType, sortKeys);
            }

            // canDragToPage is true only around the sort call below.
            setCanDragToPage(true);

            JB thisTable =
                    JB.this;
            // Sort direction follows dispose: items.sort receives true when dispose is false.
            thisTable.items.sort(!thisTable.dispose);
            setCanDragToPage(false);
        }

        protected void reorderItems()
        {

            for (int i = 0; i < items.getSize(); i++)
            {

                SD item = getItem(i);
                // Follows each permutation cycle: A, B, C with targets 2, 0, 1 become B, C, A,
                // each item placed at its getAnyIndex position.
                int index = item.getAnyIndex();
                if (index != i)
                {
                    SD nextItem;
                    do
                    {

                        nextItem = getItem(index);
                        items.setObject(index, item);
                        item = nextItem;
                        index = item.getAnyIndex();
                        // A negative index stored as -index - 1 is decoded back to a position
                        // before it is used.
                        if (index < 0)
                            index = -index - 1;
                    }
                    while (index != i);
                    items.setObject(i, item);
                }
            }


        }
    }

    protected class AutoShow
    {
        /**
         * Auto-shown items in the order they are kept; visibleCount and getSortedItem read from
         * it.
         */
        private transient SD.Array shownItems;
        /**
         * Maps a source entry's legacy new index to its shown item; entries that are not shown
         * stay null.
         */
        private transient SD[] itemsByIndex;

        protected SD I(int visualIndex)
        {
            return shownItems.I(visualIndex);
        }

        protected int I()
        {
            return shownItems.getSize();
        }

        protected SD getItemByIndex(int legacyCacheIndex)
        {
            return itemsByIndex[legacyCacheIndex];
        }

        protected AutoShow()
        {
            AutoSort sort = getAutoSort();

            shownItems = new SD.Array();
            itemsByIndex = new SD[items.getSize()];

            // The sort flags and the sort summary are saved so that the finally block can put them
            // back after sorting.
            boolean bDeleteCalculatedItem = deleteCalculatedItem;
            boolean bDispose = dispose;

            IA
                    bTooManyItems = getTooManyItemsSource();
            // The auto-show sort always sorts by value, in the direction given by eAutomatic, with
            // the numeric summary supplying the keys.
            deleteCalculatedItem = true;
            dispose = !eAutomatic;
            eTooManyItems.setSource(getNumericSource());
            try
            {
                setCanDragToHide(true);
                sort.sort();
                setCanDragToHide(false);

                // Keep the first items up to the page count, plus ties with the last kept value
                int shown = 0;
                double referenceValue = Double.NaN;
                for (int i = 0; i < items.getSize(); ++i)
                {
                    SD item = items.I(i);
                    if (item.F()
                            && !item.B()
                            && !item.I())
                    {
                        // With a page count of 2 and keys 9, 7, 7 and 5, items 9, 7 and 7 are kept
                        // because the third ties with the last kept value; without a numeric
                        // summary exactly 2 are kept.
                        if (shown >= eFieldNotCalcField
                                && (!hasNumericSource()
                                || sort.sortKeys[item
                                .S().getLegacyNewIndex()]
                                != referenceValue))
                        {
                            break;
                        }
                        if (hasNumericSource())
                        {
                            referenceValue = sort.sortKeys[item
                                    .S().getLegacyNewIndex()];
                        }
                        // Kept items are marked by setting their application index to their
                        // current position.
                        item.setApplicationIndex(
                                item.getLegacyNewIndex());
                        ++shown;
                    }
                }

                // Items are moved back to their getAnyIndex positions before the shown list is
                // collected.
                sort.reorderItems();

                for (int i = 0; i < items.getSize(); ++i)
                {
                    SD item = items.I(i);
                    // Marked items, and items whose F() is false, form the shown list; each is
                    // reindexed and entered in itemsByIndex under its source entry's index.
                    if (item.isApplicationIndex() || !item.F())
                    {
                        shownItems.add(item);
                        item.setLegacyNewIndex(item.getAnyIndex());
                        WZ itemItem = item.S();
                        if (itemItem != null)
                        {
                            itemsByIndex[itemItem.getLegacyNewIndex()] = item;
                        }
                    }
                }
            }
            catch (JC recognized)
            {
                // A JC from sorting still puts the items back in place; the shown lists keep
                // whatever was added before the error.
                getAutoSort().reorderItems();
            }
            finally
            {
                // The saved flags and sort summary are restored on every path, so building an
                // AutoShow leaves the sort type settings unchanged.
                deleteCalculatedItem = bDeleteCalculatedItem;
                dispose = bDispose;

                eTooManyItems.setSource(bTooManyItems);
                setCanDragToHide(
                        false);
            }
        }
    }
}
