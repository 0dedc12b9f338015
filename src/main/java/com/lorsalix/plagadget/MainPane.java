/*
 * Lays out the main panel: a status label along the bottom and a tab pane holding the
 * introduction, online-model and datums panes, to which search-result tabs are added and removed
 * by title. Selecting the online or datums tab calls that pane's start, so their data loads only
 * when the tab is first viewed. Search tabs are kept in a map keyed by their title, so repeating a
 * query and mode reselects the open tab. setBusy counts overlapping tasks so they share one
 * indeterminate progress bar.
 */
package com.lorsalix.plagadget;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main panel of a GUI_2: a JTabbedPane whose tabs are InfoPane, OnlinePane
 * and DatumsPane, plus closeable ResultsPane instances for each "Search All"
 * or "Search Subject".
 */
public class MainPane extends JPanel {

	/**
	 * Prefix that setMessage puts before every status text.
	 */
	private static final String STATUS_LABEL_HEADER = "Status: ";

	private static final String INTRODUCTION_TAB = "Introduction";

	/**
	 * Tab titles are both shown and compared in the change listener, so the same constant serves
	 * both uses.
	 */
	private static final String ONLINE_TAB = "PLA Online";

	private static final String DATUMS_TAB = "PLA Datums";

	private static final String RESULTS_TAB = "Search Results";

	public final GUI_2 parent;

	public final JLabel status = new JLabel();

	public final JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP);

	public final InfoPane infoPane;

	public final OnlinePane onlinePane;

	public final DatumsPane datumsPane;

	private JPanel progressPanel = null;

	// Search Results

	private final HashMap<String, ResultsPane> resultsTabs = new HashMap<String, ResultsPane>();

	/**
	 * Count of busy tasks still running; the progress bar is shown while it is above zero.
	 */
	private int busyTasks = 0;

	public MainPane(final GUI_2 parent) {

		this.parent = parent;

		// Construct the three components

		infoPane = new InfoPane(parent);
		onlinePane = new OnlinePane(parent);
		datumsPane = new DatumsPane(parent);

		// Arrange

		setBorder(new EmptyBorder(5, 5, 5, 5));
		setLayout(new BorderLayout(0, 0));
		setBackground(GUI_2.background);

		// Add the three components to the tab pane.

		tabs.addTab(INTRODUCTION_TAB, infoPane);
		tabs.addTab(ONLINE_TAB, onlinePane);
		tabs.addTab(DATUMS_TAB, datumsPane);

		this.add(status, BorderLayout.SOUTH);
		this.add(tabs, BorderLayout.CENTER);

		// When the online or datums tab is selected, start that pane

		tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (e.getSource() == tabs) {
					// The listener compares titles, not components, to decide which pane to start.
					String tab = tabs.getTitleAt(tabs.getSelectedIndex());
					if (ONLINE_TAB.equals(tab)) {
						onlinePane.start();
					} else if (DATUMS_TAB.equals(tab)) {
						datumsPane.start();
					}
				}
			}
		});

	}

	protected void setBusy(boolean busy) {
		if (busy) {
			busyTasks++;
			// Only the step from 0 to 1 adds the bar; with two overlapping tasks the second call
			// just raises the count to 2, and only the second matching false call removes it.
			if (busyTasks == 1) {
				// Built on first use and reused for later busy periods.
				if (progressPanel == null) {
					progressPanel = new JPanel(new BorderLayout());
					JProgressBar progressBar = new JProgressBar();
					progressBar.setStringPainted(false);
					progressBar.setIndeterminate(true);
					progressPanel.add(progressBar, BorderLayout.CENTER);
				}
				add(progressPanel, BorderLayout.NORTH);
			}
		} else {
			busyTasks--;
			if (busyTasks == 0) {
				remove(progressPanel);
			}
		}
		// Revalidate so the layout picks up the added or removed north component.
		revalidate();
	}

	public void fetchPLAProteins(boolean synchronous) {
		datumsPane.fetchPLAProteins(synchronous);
	}

	public void setMessage(String msg) {
		status.setText(STATUS_LABEL_HEADER + msg);
	}

	public void search(String query, String mode) {
		// The title doubles as the map key; for example search("abc", "all") gives "Search all for
		// abc", and dismiss expects that same string.
		String tab = "Search " + mode + " for " + query;
		ResultsPane resultsPane = resultsTabs.get(tab);
		if (resultsPane != null) {
			// already open, just select it
			tabs.setSelectedComponent(resultsPane);
		} else {
			resultsPane = new ResultsPane(parent, tab, query, mode);
			tabs.addTab(tab, resultsPane);
			resultsTabs.put(tab, resultsPane);
			tabs.setSelectedComponent(resultsPane);
		}
	}

	public void searchAll(String query) {
		search(query, "all");
	}

	public void searchSubject(String query) {
		search(query, "subject");
	}

	/**
	 * An unknown title does nothing.
	 */
	protected void dismiss(String title) {
		ResultsPane resultsPane = resultsTabs.get(title);
		if (resultsPane != null) {
			tabs.remove(resultsPane);
			resultsTabs.remove(title);
		}
	}

	protected void start() {
	}

	/**
	 * Starts the datums pane, not the online pane.
	 */
	protected void fetch() {
		datumsPane.start();
	}

	public void insertNotice(String message) {
		infoPane.insertNotice(message);
	}

	public void removeNotice() {
		infoPane.removeNotice();
	}

	/**
	 * Indexes 0 to 2 are the fixed tabs in the order the constructor adds them; result tabs
	 * follow.
	 */
	public void setSelectedIndex(int index) {
		tabs.setSelectedIndex(index);
	}

}
