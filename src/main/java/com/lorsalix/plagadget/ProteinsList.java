/*
 * Lists protein amk names with single selection and tells the owning DatumsPane when a selection
 * settles. name2PLAProtein maps each shown name back to its PLAProtein.
 */
package com.lorsalix.plagadget;

import g2d.swing.FastListModel;

import java.util.HashMap;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProteinsList extends JList implements ListSelectionListener {
	
	protected final FastListModel model;
	
	protected final DatumsPane datums;
	
	protected final HashMap<String, PLAProtein> name2PLAProtein = new HashMap<String, PLAProtein>();
	
	public ProteinsList(DatumsPane datums) {
		super(new FastListModel());
		this.model = (FastListModel) getModel();
		this.datums = datums;
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.addListSelectionListener(this);
	}
	
	/**
	 * Needs PLAProtein.proteins loaded first. Listeners are paused during the bulk add, and a
	 * single interval event follows when any were added.
	 */
	protected void addPLAProteins() {
		model.ensureCapacity(PLAProtein.protein_count);
		model.setListenersEnabled(false);
		String name;
		for (PLAProtein protein : PLAProtein.proteins) {
			name = protein.amk;
			model.addElement(name);
			name2PLAProtein.put(name, protein);
		}
		model.setListenersEnabled(true);
		// One interval event covers the whole bulk add, and none fires for an empty list.
		if (PLAProtein.protein_count > 0)
			model.fireIntervalAdded(this, 0, (PLAProtein.protein_count - 1));
	}
	
	public void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			int index = getSelectedIndex();
			// ignore the event when nothing is selected
			if (index != -1) {
				// Only a settled, non-empty selection notifies the datums pane.
				datums.selected();
			}
		}
	}
	
}
