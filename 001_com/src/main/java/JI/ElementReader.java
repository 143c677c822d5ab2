/*
 * Declares a reader over a tree of elements. Child elements and attributes can be iterated either
 * all together or by an Enum name, and content can be read as text, numbers, a boolean, a GUID or
 * a date. getSubReader returns a reader scoped by factory and classes. readAttributesAndElements
 * returns an AI.Z_2 built from the current element, optionally applying an id-fixup table, and the
 * raw methods skip fixups.
 */
package JI;

import BI.QC;
import BI.T_2;
import BI.WZ;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public interface ElementReader
{
  ElementReader getSubReader(Z_2 factory
                                ,Class applyTo
                                ,Class helperClass
                            ) throws D_2;

  void close() throws D_2;

  Iterable childElements();
  Iterable childElements(Enum name);

  Iterable attributes();
  Iterable attributes(Enum name);

  String getText() throws D_2;

  void getText(T_2 buf) throws D_2;

  int getInt() throws D_2,NumberFormatException;

  double getDouble() throws D_2,NumberFormatException;

  boolean getBoolean() throws D_2;

  WZ getGUID() throws D_2;

  Calendar getDate() throws D_2,IllegalArgumentException;

  AI.Z_2 readAttributesAndElements(String dfltName)
          throws D_2,QC,IOException,BI.D_2;

  AI.Z_2 readAttributesAndElements(String dfltName,I_2 idFixups)
          throws D_2,QC,IOException,BI.D_2;

  /**
   * raw methods lookup attributes/elements without any fixups
   */
  Iterable rawChildElements();
  Iterable rawAttributes();
  String getRawText() throws D_2;
  String getElementText( Iterator iterator,HashMap idFixups ) throws D_2;
}
