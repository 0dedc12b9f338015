package com.lorsalix.plagadget;

import g2d.swing.HTMLPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 *
 * InfoPane shows an HTML page and, on demand, a notice with a dismiss button at the bottom.
 *
 */
public class InfoPane extends JPanel {

	/** The GUI. */
	public final GUI_2 parent;
	
	/** The html pane */
	public final HTMLPane htmlPane = new HTMLPane();

	/** The notice. */
	private final JTextArea notice = new JTextArea();

	/** The dismiss. */
	private final JButton dismiss = new JButton("Dismiss");

	/** The scroller. */
	private final JScrollPane scroller = new JScrollPane(notice);

	/** The container. */
	private final JPanel container = new JPanel(); // the container for both the notice and the dismiss button

	/** The bottom pane. */
	private final JPanel bottomPane;

	/** The buttons. */
	private final JPanel buttons;

	/** The is visible. */
	private boolean visible = false;

	/**
	 * Instantiates a new info pane.
	 *
	 * @param parent the parent
	 */
	public InfoPane(final GUI_2 parent) {
		this.parent = parent;

		setBorder(new EmptyBorder(5, 5, 5, 5));
		setLayout(new BorderLayout(0, 0));
		setBackground(GUI_2.background);

		final JScrollPane htmlPaneScroller = new JScrollPane(htmlPane);
		add(htmlPaneScroller, BorderLayout.CENTER);

		bottomPane = new JPanel();
		bottomPane.setLayout(new BorderLayout(10, 10));

		buttons = new JPanel();
		buttons.add(dismiss);

		bottomPane.add(buttons, BorderLayout.EAST);

		// Holds the notice and the Dismiss button, so insertNotice and removeNotice can add or
		// remove them as one unit.
		container.setLayout(new BorderLayout(10, 10));

		container.add(scroller, BorderLayout.CENTER);
		container.add(bottomPane, BorderLayout.SOUTH);

		dismiss.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				dismiss();
			}
		});
		
		// default the html display to the introduction page
		// if any errors occur display them as text instead
		try{
			// If the page fails to load, the error goes to stderr and to the message area.
			// GUI_2.setMessage checks for a null main pane.
			htmlPane.setPage("http://docs.example/online/intro.html");
		}
		catch(IOException e) {
			System.err.println("parent = " + parent);
			System.err.println("e = " + e);
			parent.setMessage(e.getMessage());
		}
	}

	/**
	 * Shows the notice at the bottom of the pane, unless a notice is already shown.
	 *
	 * @param theNotice the notice text
	 */
	public void insertNotice(final String theNotice) {
		// While a notice is shown, a second insert is ignored and its text is not shown.
		if (!visible) {
			notice.setText(theNotice);
			add(container, BorderLayout.SOUTH);
			// This only marks the layout as stale. GUI_2.insertNotice follows it with validate.
			invalidate();
			visible = true;
		}
	}

	/**
	 * Removes the notice, if one is shown.
	 */
	public void removeNotice() {
		if (visible) {
			remove(container);
			invalidate();
			visible = false;
		}
	}

	private void dismiss() {
		// Goes through the frame so that validate runs after removal.
		parent.removeNotice();
	}
}
