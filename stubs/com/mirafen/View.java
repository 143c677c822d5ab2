// Stand-in for the missing spreadsheet engine's public view: a BookPanel that charts and cell actions report to.
package com.mirafen;

public class View extends BookPanel implements B.QF {
    public View(II.B_2 adapter) { super(adapter); }
}
