package V;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mirafen.CellException;

import org.junit.Test;

public class JBTest {

	/** The Region field of a pivot table over a cache with Region and Amount. */
	private static JB region() throws Exception {
		// East appears twice but makes one item: four items are listed.
		BZ region = new BZ("Region", "North", "East", "West", "South", "East");
		BZ amount = new BZ("Amount", 10, 20, 30, 40);
		return new BJ(new R.TI(), new PivotCache(region, amount)).I(region);
	}

	private static String names(JB field, int count) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < count; ++i) {
			text.append(field.getSortedItem(i).getName()).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void setsSubtotalFlagsAndBuildsTheirItems() throws Exception {
		JB field = region();
		// The initial order is ascending.
		assertEquals("East North South West", names(field, 4));
		assertTrue(field.wantDefaultSubtotal());
		assertEquals(5, field.getItemCount000()); // four items and the automatic subtotal

		field.setWantSumSubtotal(true);
		field.setWantCountSubtotal(true);
		assertTrue(field.wantSumSubtotal());
		assertTrue(field.wantCountSubtotal());
		assertFalse(field.wantCountASubtotal());
		field.rebuild();
		assertEquals(6, field.getItemCount000()); // one subtotal item per function
		assertEquals(4, field.G());

		field.setWantSumSubtotal(false);
		assertFalse(field.wantSumSubtotal());
		assertTrue(field.wantDefaultSubtotal());
		field.setWantDefaultSubtotal(false);
		assertFalse(field.wantDefaultSubtotal());
		field.rebuild();
		// With no subtotal wanted, only the four items remain.
		assertEquals(4, field.getItemCount000());
	}

	@Test
	public void putsAndDeletesACalculatedItem() throws Exception {
		JB field = region();
		SD item = field.I("East and West", "=East+West", null);
		assertTrue(item.isCalculated());
		assertEquals(1, field.LI());
		assertEquals(5, field.G());
		assertEquals(item, field.Z(new BI.T_2("East and West")));

		// Custom subtotals are now refused, and only calculated items can be deleted.
		field.setWantMinSubtotal(true);
		// While a calculated item exists, setting a custom subtotal is ignored and the flag stays
		// false.
		assertFalse(field.wantMinSubtotal());
		try {
			field.C("East");
			fail("East is no calculated item");
		} catch (YB expected) {
		}
		// Deleting the calculated item makes custom subtotals possible again.
		field.C("East and West");
		assertNull(field.Z(new BI.T_2("East and West")));
		assertEquals(4, field.G());

		// With custom subtotals other than the automatic one, calculated items are refused.
		field.setWantStdDevSubtotal(true);
		// The standard deviation subtotal takes effect with this rebuild, before the next add is
		// tried.
		field.rebuild();
		try {
			field.I("Twice East", "=East*2", null);
			fail("custom subtotals");
		} catch (YB expected) {
		}
		// Adding it anyway is vetoed by the field: none of its functions suits calculated items.
		try {
			field.putCalculatedItem(new BI.T_2("Twice East"), new BI.T_2("East*2"), null);
			fail("vetoed");
		} catch (CellException expected) {
			assertTrue(expected.getCause() instanceof OJ);
		}
		// The vetoed add leaves no calculated item behind.
		assertEquals(0, field.LI());
	}

	@Test
	public void autoSortsAndAutoShowsTheTopOrBottomItems() throws Exception {
		JB field = region();
		// 2 sorts descending, 1 ascending, 0 not at all.
		field.setSortType(2);
		assertEquals(2, field.getSortType());
		field.getAutoSort().sort();
		assertEquals("West South North East", names(field, 4));
		field.setSortType(1);
		assertEquals(1, field.getSortType());
		field.getAutoSort().sort();
		assertEquals("East North South West", names(field, 4));
		field.setSortType(5);
		// The out-of-range 5 reads back as 2.
		assertEquals(2, field.getSortType());
		field.setSortType(0);
		assertEquals(0, field.getSortType());

		// Auto-show keeps the item page count of items from the top or the bottom, in their order.
		field.setItemPageCount(2);
		assertEquals(2, field.getItemPageCount());
		field.setAllItemsHidden(true);
		field.createAutoShow();
		assertTrue(field.wantTopAutoShow());
		assertEquals(3, field.visibleCount()); // with the subtotal item
		// Top auto-show with a count of 2 keeps South and West, the last two of the ascending
		// order; bottom keeps East and North.
		assertEquals("South West", names(field, 2));
		field.setWantTopAutoShow(false);
		field.createAutoShow();
		assertEquals("East North", names(field, 2));
		assertEquals(0, field.getSortType()); // auto-show leaves the sort settings alone
		field.setAutoShowRankBy(1);
		assertEquals(-1, field.getAutoShowRankBy()); // no summary ranks it
	}
}
