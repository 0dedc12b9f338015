/*
 * Shows the models that can be run remotely, the HTML description of the selected one, and a
 * Launch button. Models are fetched once on a background thread the first time start runs; the
 * fetched and fetching flags make later calls only post a status message. Choosing a list entry
 * maps its name back to a PLAModel, fills the info pane and enables Launch. Launch runs
 * launchModel on its own thread and clears onlinePLA when the session ends, so another launch can
 * begin.
 */
package com.lorsalix.plagadget;

import g2d.jlambda.Interpreter;
import g2d.swing.FastListModel;
import g2d.swing.HTMLPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import online.Remote;

/**
 * GUI for the online models tab
 */
public class OnlinePane extends JPanel {

	/**
	 * Set once the models are loaded; start then only prompts for a choice.
	 */
	private boolean fetched = false;

	/** Set while the models are being loaded, so a second selection starts no second fetch. */
	private boolean fetching = false;

	public final GUI_2 parent;

	/** launch button in the {@link OnlinePane} */
	private final JButton launch = new JButton("Launch");

	private final Helper helper = new Helper("PLA Online Help",
			URLStrings.PLA_ONLINE_HELP);

	/** model selected for launch */
	private PLAModel selectedModel;

	private boolean launched = false;

	// Online model(s)
	private Thread onlinePLA;

	// Layout
	private final JSplitPane splitPane;

	private final JPanel leftPane;

	private final JPanel rightPane;

	private final JPanel topPane;

	private final JPanel bottomPane;

	// Launch button
	private final JPanel buttons;

	private final ModelsList modelsList = new ModelsList();

	private final JScrollPane listScroller = new JScrollPane(modelsList);

	// Info about models
	private final HTMLPane modelsInfo = new HTMLPane();

	private final JScrollPane infoScroller = new JScrollPane(modelsInfo);

	/**
	 * Build the GUI for online models
	 * 
	 * @param parent
	 */
	public OnlinePane(final GUI_2 parent) {

		this.parent = parent;

		// Arrange

		setBorder(new EmptyBorder(5, 5, 5, 5));
		setLayout(new BorderLayout(0, 0));
		setBackground(GUI_2.background);

		// Layout

		topPane = new JPanel(new BorderLayout(10, 10));

		// Left
		leftPane = new JPanel(new BorderLayout(10, 10));
		leftPane.add(listScroller, BorderLayout.CENTER);

		// Right
		rightPane = new JPanel(new BorderLayout(10, 10));
		rightPane.add(infoScroller, BorderLayout.CENTER);

		// Split
		this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false,
				leftPane, rightPane);
		Launcher.preferences.manageJSplitPane(splitPane, "OnlinePane_splitPane");

		// Bottom
		bottomPane = new JPanel(new BorderLayout(10, 10));
		buttons = new JPanel();
		bottomPane.add(buttons, BorderLayout.EAST);
		bottomPane.add(helper, BorderLayout.WEST);

		buttons.add(launch);

		// Launch
		launch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// A non-null onlinePLA means a session thread is still running; pressing again, or
				// pressing with no model chosen, only posts a message.
				if (onlinePLA == null && selectedModel != null) {
					onlinePLA = new Thread(new Runnable() {
						public void run() {
							launchModel();
						}
					});
					onlinePLA.start();
				} else {
					parent.setMessage("Patience grasshopper.");
				}
			}
		});

		// Add panes

		this.add(topPane, BorderLayout.NORTH);
		this.add(splitPane, BorderLayout.CENTER);
		this.add(bottomPane, BorderLayout.SOUTH);

		// Disable launch until a model is chosen

		launch.setEnabled(false);

	}

	private void launchModel() {
		// The Remote constructor runs on this thread, and the end message, interpreter disposal
		// and reset follow once it returns.
		launch.setEnabled(false);
		// The interpreter is looked up by the model's name.
		Interpreter interpreter = Interpreter.getInterpreter(selectedModel.name);
		new Remote(selectedModel.hostname, selectedModel.port, "pla.lsp",
				true, interpreter);
		parent.setMessage("PLAremote ENDED");
		interpreter.dispose();
		// Cleared before Launch is re-enabled, so the next press passes the null check.
		onlinePLA = null;
		launch.setEnabled(true);
	}

	// Called from parent when this tab is started...
	protected void start() {
		if (fetched) {
			parent.setMessage("Select one of the " + PLAModel.model_count
					+ " models to proceed.");
		} else if (fetching) {
			parent.setMessage("Patience please...");
		} else {
			// Set before the thread starts, so a second start while loading gets the patience
			// message instead of a second fetch.
			fetching = true;
			new Thread(new Runnable() {
				public void run() {
					fetchPLAModels();
				}
			}).start();
		}
	}

	/**
	 * A null model, from a name missing in the map, leaves Launch and the info pane unchanged.
	 */
	private void setSelectedModel(PLAModel model) {
		if (model != null) {
			launch.setEnabled(true);
			selectedModel = model;
			modelsInfo.displayText(model.toHTML());
			parent.setMessage("To launch the model: " + model.name
					+ ", press \"launch\"!");
		}
	}

	private void fetchPLAModels() {
		if (!fetched) {
			// Fills the static PLAModel.models and model_count that addPLAModels reads next.
			PLAModel.fetchPLAModels(parent);
			modelsList.addPLAModels();
			fetched = true;
			parent.setMessage("Fetched " + PLAModel.model_count
					+ " models, select one to proceed.");
		}
	}

	class ModelsList extends JList implements ListSelectionListener {

		protected final FastListModel model;

		/**
		 * PLA Model names mapped to PLAModel instances
		 */
		private final HashMap<String, PLAModel> name2PLAModel = new HashMap<String, PLAModel>();

		public ModelsList() {
			super(new FastListModel());
			this.model = (FastListModel) getModel();
			this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.addListSelectionListener(this);
		}

		protected void addPLAModels() {
			// Listeners are paused for the bulk add, then one interval event covers it; with 5
			// models the interval is 0 to 4, and nothing fires when there are none.
			model.ensureCapacity(PLAModel.model_count);
			model.setListenersEnabled(false);
			String name;
			for (PLAModel plaModel : PLAModel.models) {
				name = plaModel.name;
				model.addElement(name);
				name2PLAModel.put(name, plaModel);
			}
			model.setListenersEnabled(true);
			if (PLAModel.model_count > 0)
				model.fireIntervalAdded(this, 0, (PLAModel.model_count - 1));
		}

		public void valueChanged(ListSelectionEvent e) {
			// Intermediate events fired while the selection is still moving are ignored.
			if (!e.getValueIsAdjusting()) {
				int index = getSelectedIndex();
				PLAModel plaModel;
				if (index == -1) { // no selection
					parent.setMessage("Selected: " + getSelectedIndex());
				} else {
					// The list holds names only; with duplicate names the later model replaces the
					// earlier in the map, so both entries select it.
					String name = (String) model.elementAt(getSelectedIndex());
					plaModel = name2PLAModel.get(name);
					setSelectedModel(plaModel);
				}
			}
		}

	}

}
