package com.mirafen;

import II.SZ;

import R.BB;
import R.UJ;
import R.UK;

import T.E_2;

/**
 * 
 * This class processes the events on the cells in the sheet
 */

public class CellActionHandler extends SZ 
{
    /**
     * Constructor for the base container.
     * @param container The container being used.
     */
    public CellActionHandler(BookPanel container) 
    {
        super(container);

    }

 	public void actionPerformed(CI.K_2 event)
 	{
 		CI.K_2.EContext context = event.getContext();
 		
 		try
 		{
 			// Only a right-button action on cells opens the context menu.
 			if (context == UK.eContextCells)
 			{
 				if (event.isActionRBtnDown())
 				{
 					// Make and show context menu.
 					new ContextMenu(view()).showPopupMenu(event.getX(), event.getY());
 				}
 			}
 			else if (context == UK.eContextAutoFilterCustom)
			{
 				// Get custom data for edit panel
 				BB listener = ((UJ.View)((UJ.Controller)event.getSource()).getView()).getListener();
 				// Any other listener type opens no edit panel.
 				if (listener instanceof E_2)
 				{
 					T.N_2 filter = ((E_2)listener).getFilter();
 					
 					// Show edit panel.
					new J.T_2(view(), filter).show();
 				}
			}
 		}
 		catch (Exception ex)
 		{
 			
 		}
 	}
 	
    private View view()
    {
    	// The container passed to the constructor must be a View, or this cast throws.
    	return (View)m_jPanel;
    }
}
