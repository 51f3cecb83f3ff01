/*
 * A panel pairing a text field with a single-selection list that shows only the items whose text
 * starts with the typed text, ignoring case. Every caret event in the field calls updateList,
 * which installs a fresh list model holding the matches getList computes at that moment. The item
 * array is the state read on each rebuild, so items replaced through setItems appear at the next
 * rebuild.
 */
package toolbox.swing;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import toolbox.swing.layout.EbbNFlowLayout;

public class LiveSearchList extends Panel
{
	private int vgap;
	private String[] listItems;
	
	public LiveSearchList()
	{
		// Items must be set before initComponents, because building the first list model calls
		// getList, which walks listItems.
		setItems(new String[] {"Dytn", "Mdh1b", "4933402D24Rik", "Klf7", "2310038H17Rik", "Fzd5", 
				"Plekhm3", "Rpl10a", "4921521F21Rik", "Cryge", "Crygd", "Crygc", "Crygb", "Cryga", 
				"D630023F18Rik", "Idh1", "ENSMUSG00000073656", "1110028C15Rik", "Acadl", "Myl1", "LOC100043192 // LOC100046869", 
				"Lancl1", "Erbb4", "LOC675609", "Ikzf2", "Bard1", "Abca12", "Acp1", "Fn1", "LOC383528", "Mreg", "Pecr", 
				"4-Mar", "Ankar", "Igfbp5", "Tnp1", "Tns1"});
		initComponents();
		// Must run after initComponents, because setVgap casts the layout to EbbNFlowLayout, which
		// initComponents installs.
		setVgap(2);
	}
	
	public int getVgap()
	{
		return vgap;
	}
	
	public boolean getShowClearButton()
	{
		return textField.isShowClearButton();
	}	
	
	public String[] getItems()
	{
		return listItems;
	}

	public void setShowClearButton(boolean flag)
	{
		boolean oldValue = textField.isShowClearButton();
		textField.setShowClearButton(flag);
		// These events go to the component's own property change listeners.
		firePropertyChange("showClearButton", oldValue, flag);
	}
	
	public void setVgap(int v)
	{
		int oldValue = vgap;
		vgap = v;
		((EbbNFlowLayout)getLayout()).setVgap(vgap);
		firePropertyChange("vgap", oldValue, vgap);
	}
	
	public void setItems(String[] items)
	{
		String[] oldValues = listItems;
		listItems = items;
		firePropertyChange("items", oldValues, listItems);
	}
	
	public void setList(List newList)
	{
		String[] items = new String[newList.size()];
		for (int i = 0; i < items.length; i++)
		{
			
		}
	}
	
	/**
	 * Both sides are uppercased before the prefix test. An empty field matches every item. For
	 * example, items Alpha, apex and Beta with the text "a" give [Alpha, apex], in listItems
	 * order.
	 */
	public ArrayList getList()
	{
		ArrayList<String> matches = new ArrayList<String>();
		for (int i = 0; i < listItems.length; i++)
		{
			if (listItems[i].toUpperCase().startsWith(textField.getText().toUpperCase()))
				matches.add(listItems[i]);
		}
		return matches;
	}
	
	public void updateList()
	{
		// The model captures the match list once when it is created, so the shown list stays a
		// snapshot until the next updateList.
		list.setModel(new AbstractListModel() {
			ArrayList<String> strings = getList();
			@Override
			public int getSize() { return strings.size(); }
			@Override
			public Object getElementAt(int i) { return strings.get(i); }
		});				
	}
	private void initComponents()
	{
		popupMenu = new JPopupMenu();
		panel1 = new Panel();
		textField = new TextField();
		scrollPane = new JScrollPane();
		list = new JList();

		//======== this ========
		setMinimumSize(new Dimension(100, 100));
		setOpaque(false);
		setPreferredSize(new Dimension(200, 250));
		EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
		// This vertical gap is replaced when the constructor calls setVgap afterwards.
		ebbNFlowLayout1.setVgap(2);
		ebbNFlowLayout1.setHgap(0);
		setLayout(ebbNFlowLayout1);

		//======== panel1 ========
		{
			panel1.setOpaque(false);
			panel1.setAlignmentX(0.0F);
			EbbNFlowLayout ebbNFlowLayout2 = new EbbNFlowLayout();
			ebbNFlowLayout2.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
			panel1.setLayout(ebbNFlowLayout2);

			//---- textField ----
			textField.setShowClearButton(true);
			// Caret events come from typing, deletion and plain caret moves, and each one rebuilds
			// the filtered list.
			textField.addCaretListener(new CaretListener() {
				@Override
				public void caretUpdate(CaretEvent e) {
					textFieldCaretUpdate(e);
				}
			});
			panel1.add(textField);
		}
		add(panel1);

		//---- list ----
		list.setModel(new AbstractListModel() {
			// The initial model is filtered by whatever the new text field holds at this point.
			ArrayList<String> strings = getList();
			@Override
			public int getSize() { return strings.size(); }
			@Override
			public Object getElementAt(int i) { return strings.get(i); }
		});
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setViewportView(list);
		add(scrollPane);
	}

	private void close_buttonActionPerformed(ActionEvent e) {
		
	}

	private void textFieldCaretUpdate(CaretEvent e) {
		updateList();
	}

	private JPopupMenu popupMenu;
	private Panel panel1;
	private TextField textField;
	private JScrollPane scrollPane;
	public JList list;

}
