package com.mirafen;

import II.B_2;
import II.W_2;
import II.X_2;
import II.Y_2;

import M.RI;
import M.VI;

import O.QZ;
import O.UI;

import R.TI;
import R.YK;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * BookPanel
 *
 * Spreadsheet panel backed by an adapter. Descendant of JPanel.
 * 
 */
public class BookPanel extends JPanel implements CI.J_2, Y_2
{
	/**
	 * Set once by init through attach; most methods dereference it without a null check, so a
	 * panel built with the default constructor must be given an adapter before use.
	 */
	protected transient B_2 adapter;

	protected transient VI view;
	
	/**
     * Serial version unique id.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Shared by every panel, so callers must not change the returned Insets.
     */
    private static Insets ZERO_INSETS = new Insets(0,0,0,0);
	
	private transient boolean focused;
	
    /**
     * Data attached to this panel by its user.
     */
    private transient Object viewData;

    /**
     * Holds the drag-and-drop listeners; processDragDropEvent returns whatever Cursor it reports.
     */
    private X_2 fireEvent = new X_2();

	public BookPanel(B_2 adapter) {
		init(adapter);
	}

	
	/**
	 * Default constructor
	 */
	public BookPanel() {
	}

	protected void init(B_2 adapter)
	{
		attach(adapter);		
		// Registering with the shared manager makes Swing ask getToolTipText(MouseEvent) as the
		// mouse moves over the panel.
		ToolTipManager.sharedInstance().registerComponent(this);		
		
		// Only a preferred size, 288 by 216 pixels; the parent layout may still give the panel
		// another size.
		setPreferredSize(new Dimension(288,216));
	}
	

	/**
     * Overridden to return zero insets.
     */
	public Insets getInsets() {
		return ZERO_INSETS;
	}
	
	/**
	 * Acquires the adapter's lock.
	 */
	public void getLock()
	{
		adapter.getLock();
	}

	/**
	 * This will release the lock acquired by {@link #getLock()}.
	 * @see #getLock() 
	 */
	public void releaseLock() 
	{
		adapter.releaseLock();
	}
	
	/**
	 * Destroys the adapter, if there is one.
	 */
	public void destroy() 
	{
		if (adapter != null) {
            adapter.destroy();
		}
	}
	
	public boolean isDestroyed() 
	{
		// Without an adapter the panel counts as not destroyed, so paint still reaches
		// adapter.isRepaint and would throw.
		return adapter == null ? false : adapter.isDestroyed();
	}
	
	/**
	 * Lays out the adapter, then the panel.
	 */
	public void doLayout() 
	{
		if (adapter != null) {
			// The adapter is laid out before the superclass so its sizes are current when children
			// are placed.
			adapter.doLayout();
		}
		super.doLayout();
	}
		
	/**
	 * This will return the adapter that the panel is using.
	 * 
	 * @return the adapter that BookPanel is using.
	 */
	public M.Z_2 getAdapter() 
	{
		return adapter;
	}
	
	/**
	 * This will set <code>QZ</code> with the current bounds of the panel.
	 * @param rect 
	 */
	public void getBounds(QZ rect) 
	{
		Rectangle bounds = getBounds();
		rect.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
	}
	
	/**
	 * This will return the controller of the adapter.
	 * @see M.Q_2 
	 */
	public M.Q_2 getController() 
	{
		return adapter.getController();
	}
	
	
	/**
	 * This will return the view of the adapter.
	 * @see M.VI
	 */
	public VI getView() 
	{
		return adapter.getView();
	}
	
	public boolean isFocus() {
		return focused;
	}
	
	/**
	 * Paint workbook and selections if the adapter allows repainting.
	 *
	 * @param g Java graphics context
	 */
	public void paint(Graphics g) 
	{
        // Painting is only done on the event dispatch thread; from other threads it becomes a
        // repaint request.
        if (!SwingUtilities.isEventDispatchThread())
        {
        		//Not on the AWT thread, so fire a repaint request and return.
        		repaint();
        		
        		return;
        }
        
		try
		{
        		// Order is adapter lock then tree lock; another path taking them in the opposite
        		// order could deadlock.
        		getLock();
        		
			synchronized(getTreeLock())
			{
				// Skips painting after destroy or while the adapter has repainting switched off.
				if (!isDestroyed() && adapter.isRepaint())
				{
					// Validate first, then paint, all under the tree lock.
					validate();
					
					adapter.paint(g);
					
					// Children are painted over the cells, selections over both.
					super.paintChildren(g);

					adapter.paintSelections(g);
				}
			}
		}
		finally
		{
			// Runs even when painting throws, so the adapter lock is never left held.
			releaseLock();
		}
	}

	/**
	 * Repaint only when the adapter allows it.
	 */
	public void repaint(long tm, int x, int y, int width, int height)
	{
		// Repaint requests are dropped without an adapter or while repainting is off, so nothing
		// is queued then.
		if (adapter != null && adapter.isRepaint())
			super.repaint(tm, x, y, width, height);
	}

	/**
	 * Ignores the clip and sets the bounds only.
	 */
	public void setBoundsWithClip(int x, int y, int width, int height, int clipX, int clipY, int clipWidth, int clipHeight)
	{
		setBounds(x,y,width,height);
	}
	
	/**
	 * @see java.awt.Component#getToolTipText(MouseEvent)
	 * <br>
	 * @return String The tooltip set by the adapter, or null without an adapter.
	 * <br>
	 *
	 */
	public String getToolTipText()
	{		
		return (adapter != null) ? adapter.getToolTipText() : null;
	}
	
	/**
	 * Delegates the call to the adapter, which returns the tool tip for the event position.
	 */
	public String getToolTipText(MouseEvent event) 
	{
		// Unlike getToolTipText(), this has no null check and needs an adapter.
		return adapter.getToolTipText(event);
	}
	
	/**
	 * Overridden to suppress clearing of the background.
	 */
	public void update(Graphics g)
	{
		// Skipping the superclass update avoids clearing the background first, which would cause
		// flicker.
		paint(g);
	}
	
	/**
	 * Overridden to track focus gained and lost.
	 * <br>
	 */
	protected void processEvent(AWTEvent e) 
	{
		switch(e.getID()) 
		{
			case FocusEvent.FOCUS_GAINED :	
				focused = true;
				break;
			case FocusEvent.FOCUS_LOST :
				focused = false;
				break;
		}
				
		// Focus state is recorded before normal processing so listeners already see the new value.
		super.processEvent(e);
	}

	public boolean isManagingFocus() {
		return true;
	}

	public void setViewData(Object data)
	{
		viewData = data;
	}
	public Object getViewData()
	{
		return viewData;
	}

	protected void attach(B_2 adapter) 
	{
		// Null layout: the adapter places any children itself during doLayout.
		setLayout(null);
		this.adapter = adapter;
		this.adapter.setContainer(this);		
	}
	
	public void addDragDropListener(W_2 listener)
	{
		fireEvent.add(listener);
	}
	

	public void removeDragDropListener(W_2 listener)
	{
		fireEvent.remove(listener);
	}
	
	public Cursor processDragDropEvent(II.V_2 event)
	{
		return fireEvent.fireEvent(event);
	}

    public RI getUndoableEdit()
    {
    	// getModelBook returns null here, so the edit gets a null book unless a subclass overrides
    	// it.
    	return new YK(getModelBook());
    }
    
    public RI getUndoableEdit(String redoText)
    {
    	return new YK(getModelBook(), redoText);
    }

	//No model book by default; subclasses may supply one
	protected TI getModelBook()
	{
		return null;
	}

    public UI getPalette()
    {
        // Goes through getView, so it needs an adapter with a view.
        return getView().getPalette(); 
    }

}
