// Stand-in for a type of the missing spreadsheet engine: only what the component calls.
package com.mirafen;

public class CellException extends Exception {
    protected CellException() { }
    protected CellException(short code) { super("error code " + code); }
    public CellException(Throwable cause) { super(cause); }
}
