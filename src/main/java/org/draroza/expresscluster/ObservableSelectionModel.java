/*
 * Keeps a JTable's row selection in step with an observable list of selected items. The model
 * listens to both the source list (the table's rows) and the selection list; only events from the
 * selection list do anything. Each selected item is found in the source list by equality, and its
 * model index is converted to a view row before that row is selected or deselected. The table,
 * source list and selection list must all be set before selection-list events arrive.
 */
package org.draroza.expresscluster;

import java.beans.PropertyChangeSupport;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

public class ObservableSelectionModel extends DefaultListSelectionModel implements ObservableListListener
{
	private PropertyChangeSupport pcs = new PropertyChangeSupport( this );
	private List sourceList;
	private List selectionList;
	private JTable table;

	public List getSelectionList()
	{
		return selectionList;
	}

	public List getSourceList()
	{
		return sourceList;
	}

	public JTable getTable()
	{
		return table;
	}

	public void setTable( JTable value )
	{
		JTable old = table;
		table = value;

		if( table != null ) addListSelectionListener( table );

		pcs.firePropertyChange( "table", old, table );
	}

	public void setSelectionList( List list )
	{
		List old = selectionList;
		selectionList = list;

		// Detaching from the old list before attaching to the new one stops a replaced list from
		// sending events here.
		if( old instanceof ObservableList )
		{
			( (ObservableList) old ).removeObservableListListener( this );
		}

		if( selectionList instanceof ObservableList )
		{
			( (ObservableList) selectionList ).addObservableListListener( this );
		}

		pcs.firePropertyChange( "selectionList", old, list );
	}

	public void setSourceList( List list )
	{
		List old = sourceList;
		sourceList = list;

		if( old instanceof ObservableList )
		{
			( (ObservableList) old ).removeObservableListListener( this );
		}

		if( sourceList instanceof ObservableList )
		{
			( (ObservableList) sourceList ).addObservableListListener( this );
		}

		pcs.firePropertyChange( "sourceList", old, list );
	}

	private void updateSelectionIndices()
	{
		updateSelectionIndices( false );
	}

	private void updateSelectionIndices( boolean clear )
	{
		if( table == null ) return;

		// Items missing from the source list are skipped. Example: an item at source index 5 that
		// shows at row 2 after sorting gives the interval (2, 2).
		for( int i = 0; i < selectionList.size(); i++ )
		{
			int index = sourceList.indexOf( selectionList.get( i ) );

			if( index >= 0 )
			{
				index = table.convertRowIndexToView( index );

				addSelectionInterval( index, index );
			}
		}
	}

	public void listElementsAdded( ObservableList list, int index, int length )
	{
		// Lists are compared by identity, so source-list changes fall through and do nothing.
		// Every item still in the selection list is reselected, so index and length are only
		// logged.
		if( list != sourceList )
		{
			if( table == null ) return;

			System.err.println( "ADDED:\tindex: " + index + "\tlength: " + length );

			for( int i = 0; i < selectionList.size(); i++ )
			{
				index = sourceList.indexOf( selectionList.get( i ) );
				if( index < 0 ) continue;
				index = table.convertRowIndexToView( index );

				addSelectionInterval( index, index );

				System.err.println( "adding: " + i );
			}
		}
	}

	public void listElementsRemoved( ObservableList list, int index, List removedItems )
	{
		if( list != sourceList )
		{
			if( table == null ) return;

			System.err.println( "REMOVED:\tindex: " + index + "\tlist: " + removedItems );
			int[] indices = new int[removedItems.size()];

			for( int i = 0; i < indices.length; i++ )
			{
				// Removed items are looked up in the source list because the selection list no
				// longer holds them.
				index = sourceList.indexOf( removedItems.get( i ) );
				if( index < 0 ) continue;
				index = table.convertRowIndexToView( index );

				removeSelectionInterval( index, index );

				System.err.println( "removing: " + i );
			}
		}
	}

	public void listElementPropertyChanged( ObservableList list, int index )
	{
	}

	public void listElementReplaced( ObservableList list, int index, Object oldElement )
	{
	}

}
