package com.mirafen;

import II.B_2;
import II.CI_2;
import II.IZ;
import II.PI;
import II.P_2;

import M.OI;
import M.VI;

import R.A_2;
import R.PG;
import R.QF;
import R.SB;
import R.UJ;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;

public class DefaultBookAdapter extends B_2 implements A_2
{

	/**
     * Creates the scrollbar used by the panel
     */
	public CI.S_2 createScrollbar(boolean isVertical)
	{
		IZ hsb = new IZ(C, isVertical);
		return hsb;
	}

	public CI.Z_2 createBoundedRangeAdapter(CI.C_2 model)
	{
		return new II.D_2(model);
	}
	
	/**
     * Creates the combo box popup for the given view
     */
	public SB createComboBoxPopup(UJ.View adapter)
	{
		SB pop = new P_2(adapter).m_ssPopup;
		return pop;
	}

	public CI_2 createEditBarTextArea(QF editbar)
	{
		return new CI_2(getGroup(), editbar);
	}
	
	/*
	 * Creates a panel with a new adapter and initialises it with the view and controller.
	 */
	public CI.J_2 createPanel(VI view, M.Q_2 control)
	{
		// Each panel gets its own new adapter rather than sharing this one.
		BookPanel panel = new BookPanel(new DefaultBookAdapter());
		panel.getAdapter().init(view, control);
        return panel;
	}
	
	
	
	public CI.D_2 createInCellTextArea(final PG view, OI fm, int border, boolean bSupportRC)
	{
		PI textArea = new PI(this, fm, border)
		{
			protected void processEvent(AWTEvent e)
			{
				super.processEvent(e);
				
				// On focus events, invalidate the edit bar if it is shown.
				if (e instanceof FocusEvent)
				{
					try
					{
						// The view lock is held while reading the edit bar state and is released
						// in finally, even if that throws.
						view.getLock();
						if (view.getBookViewInfo().isShowEditBar())
						{
							QF editbar = view.getEditBar();
							M.Z_2 editbarAdapter = editbar.getAdapter();
							editbar.invalidate(0, 0, editbarAdapter.getWidth(), editbarAdapter.getHeight());
						}
					}
					finally
					{
						view.releaseLock();
					}
				}
			}
		};
		return new CI.D_2(this, textArea, null);
	}
	
	public CI.D_2 createMultiFontTextArea(OI fm, int border, boolean supportRC)
	{
		// Rich text support uses the multi-font area; otherwise a plain text area with no rich
		// text part is used.
		if (supportRC)
		{
			II.OI rtf = new II.OI(this, fm, border);
			CI.D_2 area = new CI.D_2(this, rtf.getMFTextArea(), rtf);
			return area;
		}
		else
		{
			PI textArea = new PI(this, fm, border);
			return new CI.D_2(this, textArea, null);
		}
	}


	public String editText(String title, String text, int rowCount, int columnCount, int width, int height)
	{
		// Fails outright when called from a thread that checkSafeThread rejects.
		if (!checkSafeThread())
			throw new AssertionError();
		
		String value = null;
		try
		{
			//60 % of the given column count.
			int columns = (60 * columnCount)/100; 
			TextInputDialog dialog = new TextInputDialog(getContainer(), title, text, rowCount, columns);
			doModal(dialog);
			if (!dialog.wasCanceled())
			{
				value = dialog.getText();
			}
		}
		catch (Throwable ex)
		{
		}

	   return value;
	}
	
	/**
     * Return the container view as the chart view listener.
     * @return The view.
     */
	public B.QF getChartViewListener()
    {
        return view();
    }

	private View view()
    {
    	// The container must be a View, or this cast throws ClassCastException.
    	return (View)getContainer();
    }
    
 }
