// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package com.mirafen;

public abstract class Q_2 extends java.awt.print.PrinterJob {
}
