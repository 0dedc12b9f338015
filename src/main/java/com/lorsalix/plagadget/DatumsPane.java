/*
 * Builds the datums tab: a split pane with the protein list on the left and an HTML view of the
 * chosen protein on the right, above a strip holding a help button and two search buttons.
 * Proteins are loaded into the list through PLAProtein.fetchPLAProteins, called either from start
 * or from fetchPLAProteins. When selected() finds a list selection, it records the protein name,
 * enables both buttons and shows the protein's HTML. The buttons then pass that name up to the
 * GUI_2 frame.
 */
package com.lorsalix.plagadget;

import g2d.swing.HTMLPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class DatumsPane extends JPanel {

	/** The GUI. */
	public final GUI_2 parent;
	
	private final JSplitPane splitPane;
	private final JPanel leftPane;
	private final JPanel rightPane;
	private final JPanel topPane;
	private final JPanel bottomPane;
	private final JPanel buttons;
	private final JButton searchAll = new JButton("Search All");
	private final JButton searchSubject = new JButton("Search Subject");
	
	private final Helper helper = new Helper("Datums Help", "http://docs.example/online/datums_help.html" );

	private final ProteinsList proteinsList;
	private final JScrollPane listScroller;
	
	private final HTMLPane proteinInfo = new HTMLPane();
	private final JScrollPane infoScroller = new JScrollPane(proteinInfo);

	/**
	 * These start unset as null and -1, and only selected() overwrites them, always with a
	 * non-negative list index and that row's name.
	 */
	private String selectedProteinName = null;
	private int selectedProteinIndex = -1;

	public DatumsPane(final GUI_2 parent) {
		this.parent = parent;

	    setBorder(new EmptyBorder(5, 5, 5, 5));
	    setLayout(new BorderLayout(0, 0));
	    setBackground(GUI_2.background);

	    topPane = new JPanel();
	    topPane.setLayout(new BorderLayout(10, 10));
	    
	    proteinsList = new ProteinsList(this);
	    listScroller = new JScrollPane(proteinsList);
	    leftPane = new JPanel();
	    leftPane.setLayout(new BorderLayout(10, 10));
	    leftPane.add(listScroller, BorderLayout.CENTER);
	    
	    rightPane = new JPanel();
	    rightPane.setLayout(new BorderLayout(10, 10));
	    rightPane.add(infoScroller,BorderLayout.CENTER);
	    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,false, leftPane, rightPane);
	    // The key names where this split pane's divider state is kept in the launcher's shared
	    // preferences.
	    Launcher.preferences.manageJSplitPane(splitPane,"DatumsPane_splitPane");
	
	    bottomPane = new JPanel();
	    bottomPane.setLayout(new BorderLayout(10, 10));

	    buttons = new JPanel();
	    buttons.add(searchAll);
	    buttons.add(searchSubject);

	    // Both search buttons stay disabled until selected() sees a chosen protein, so their
	    // handlers do not run before a name has been recorded.
	    searchAll.setEnabled(false);
	    searchSubject.setEnabled(false);

	    searchAll.addActionListener(new ActionListener() {
	      @Override
			public void actionPerformed(final ActionEvent e) {
	        searchAll();
	      }
	    });
	    searchSubject.addActionListener(new ActionListener() {
	      @Override
			public void actionPerformed(final ActionEvent e) {
	        searchSubject();
	      }
	    });

	    bottomPane.add(buttons,BorderLayout.EAST);
	    bottomPane.add(helper,BorderLayout.WEST);
	    
	    
	    add(topPane, BorderLayout.NORTH);
	    add(splitPane,BorderLayout.CENTER);
	    add(bottomPane,BorderLayout.SOUTH);
	  }

	  protected void start() {
		  // Initial load passes synchronous false. fetchPLAProteins lets the caller choose.
		  PLAProtein.fetchPLAProteins(parent, proteinsList,false);
	  }
	  
	  public void fetchPLAProteins(final boolean synchronous) {
		PLAProtein.fetchPLAProteins(parent, proteinsList,synchronous);
	  }

	  private void searchAll() {
		parent.searchAll(selectedProteinName);
	  }

	  private void searchSubject() {
		parent.searchSubject(selectedProteinName);
	  }


	  /**
	   * Reads the list's current index. An index of -1 means nothing is selected, and the earlier
	   * name, index, tooltips and view are then left as they were. Example: index 2 takes model
	   * element 2, looks up its PLAProtein by that name, and puts the name into both tooltips.
	   */
	  protected void selected() {
		  final int selected = proteinsList.getSelectedIndex();
		  if (selected >= 0)  {
			  final String selectedValue = (String)proteinsList.model.elementAt(selected);
			  final PLAProtein protein = proteinsList.name2PLAProtein.get(selectedValue);
			  searchAll.setEnabled(true);
			  searchSubject.setEnabled(true);
			  selectedProteinName = selectedValue;
			  selectedProteinIndex = selected;
			  searchAll.setToolTipText("Search All for " + selectedProteinName);
			  searchSubject.setToolTipText("Search Subject for " + selectedProteinName);
			  proteinInfo.displayText(protein.toHTML());
		  }

	  }
	}
