// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package com.mirafen;

public class GRObject {
    public Object getShapeImpl() { return null; }
    public void setCell(short a0, int a1, int a2) throws com.mirafen.CellException { }
    public void setPos(double a0, double a1, double a2, double a3) { }
    public void setValidationItems(String a0, int a1) { }
}
