package R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mirafen.BookPanel;
import com.mirafen.CellException;
import com.mirafen.DefaultBookAdapter;

import org.junit.Test;

public class PGTest {

	/** A view of a new book in a 400 x 300 panel, laid out. */
	private static PG view() {
		DefaultBookAdapter adapter = new DefaultBookAdapter();
		BookPanel panel = new BookPanel(adapter);
		// The 400 x 300 size decides which rows and columns show, and so where D8 lies.
		panel.setSize(400, 300);
		PG view = new PG(new TI(), adapter);
		view.layoutView();
		return view;
	}

	@Test
	public void splitsAndFreezesPanesAndLaysThemOut() throws Exception {
		PG view = view();
		// Zero-based rows and columns: row 7, column 3 is D8.
		O.PZ d8 = new O.PZ();
		// D8 is the middle of the columns and rows shown, where a split lands when A1 is active.
		view.rangeToPixels(3, 7, 3, 7, 3, d8);
		// Before any split the whole view is pane 3.
		assertEquals(3, view.getPane(d8.left + 100, d8.top + 100));

		view.autoSplit(true, true);
		view.layoutView();
		// After the split, pane 3 is top left, 1 top right, 2 bottom left and 0 bottom right.
		assertEquals(3, view.getPane(d8.left - 1, d8.top - 1));
		assertEquals(-1, view.getPane(d8.left + 3, d8.top - 1)); // on the 7 px bar
		assertEquals(1, view.getPane(d8.left + 7, d8.top - 1));
		assertEquals(2, view.getPane(d8.left - 1, d8.top + 7));
		assertEquals(0, view.getPane(d8.left + 7, d8.top + 7));
		assertEquals(3, view.getLeftCol(1)); // the new panes start at the cell under the split
		assertEquals(7, view.getTopRow(2));

		// The movable split becomes frozen panes at the same place, without a bar ...
		view.autoFreezePanes();
		view.layoutView();
		assertEquals(3, view.getPane(d8.left - 1, d8.top - 1));
		// Frozen panes meet at the cell edge itself, so d8.left already falls in the right panes.
		assertEquals(1, view.getPane(d8.left, d8.top - 1));
		assertEquals(2, view.getPane(d8.left - 1, d8.top));
		assertEquals(0, view.getPane(d8.left, d8.top));
		try {
			// Frozen panes refuse a split on one axis only.
			view.autoSplit(true, false);
			fail("one axis split on frozen panes");
		} catch (PD expected) {
		}
		// ... and back into the movable split.
		view.autoFreezePanes();
		view.layoutView();
		assertEquals(-1, view.getPane(d8.left + 3, d8.top - 1));
		assertEquals(0, view.getPane(d8.left + 7, d8.top + 7));

		// Split asked for on both axes removes it; freezing then freezes at the active cell C4,
		// and unfreezing leaves one pane.
		view.autoSplit(true, true);
		view.setSelection("C4", null);
		view.autoFreezePanes();
		view.layoutView();
		O.PZ c4 = new O.PZ();
		// Row 3, column 2 is C4.
		view.rangeToPixels(3, 3, 2, 3, 2, c4);
		assertEquals(3, view.getPane(c4.left - 1, c4.top - 1));
		assertEquals(0, view.getPane(c4.left, c4.top));
		view.autoFreezePanes();
		view.layoutView();
		// With one pane left, every point is in pane 3, D8 included.
		assertEquals(3, view.getPane(c4.left, c4.top));
		assertEquals(3, view.getPane(d8.left + 7, d8.top + 7));
	}

	@Test
	public void scrollsByTheScrollbarsAndKeepsFrozenRowsInPlace() {
		PG view = view();
		view.scrollbarChanged(view.Z[0], 0); // one row down
		assertEquals(1, view.getTopRow());
		assertEquals(1, view.Z[0].getValue());
		// The last row wholly shown, read before paging.
		int lastWhole = view.getPainter(3, 0).m_rowList.C();
		view.scrollbarChanged(view.Z[0], 2); // a page down
		assertEquals(lastWhole + 1, view.getTopRow());
		// Argument 1 moves one row back up.
		view.scrollbarChanged(view.Z[0], 1);
		assertEquals(lastWhole, view.getTopRow());
		view.scrollbarChanged(view.I[0], 0); // one column right
		assertEquals(1, view.getLeftCol());

		// With rows 1-3 frozen, the vertical bar moves the lower pane only, never above row 4.
		view.setFrozen(0, 0, 3, 0, false);
		view.layoutView();
		assertEquals(3, view.getTopRow(2));
		// The scrollbar minimum becomes the first row below the frozen ones.
		assertEquals(3, view.Z[0].getMinimum());
		view.scrollbarChanged(view.Z[0], 0);
		assertEquals(4, view.getTopRow(2));
		// The frozen pane keeps showing from the first row.
		assertEquals(0, view.getTopRow(3));
		assertEquals(4, view.Z[0].getValue());
		view.scrollbarChanged(view.Z[0], 1);
		view.scrollbarChanged(view.Z[0], 1);
		// Two steps up from row index 4 stop at 3, the minimum.
		assertEquals(3, view.getTopRow(2));
	}

	@Test
	public void selectsByReferenceAndScrollsTheActiveCellIntoView() throws Exception {
		PG view = view();
		view.setSelection("C5:D6", null);
		assertEquals(4, view.getActiveRow());
		assertEquals(2, view.getActiveCol());

		view.setSelection("B100", null);
		view.showActiveCell();
		// Scrolling brings index 99 (row 100) in as the last whole row; column B was already
		// shown, so the left column stays 0.
		assertEquals(99, view.getPainter(3, 0).m_rowList.C()); // the last whole row shown
		assertEquals(0, view.getLeftCol());
		view.showCell(0, 0);
		assertEquals(0, view.getTopRow());

		try {
			// Rows start at 1, so C0 is refused and the selection stays B100.
			view.setSelection("C0", null);
			fail("row 0");
		} catch (CellException expected) {
		}
		assertEquals(99, view.getActiveRow());
	}
}
