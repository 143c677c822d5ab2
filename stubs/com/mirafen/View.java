// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package com.mirafen;

public class View extends java.awt.Component implements B.QF {
}
