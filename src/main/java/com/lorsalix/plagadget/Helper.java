/*
 * Shows a small help button that opens a new HTML popup on each click, titled with name and loaded
 * from urlString.
 */
package com.lorsalix.plagadget;

import g2d.swing.HTMLPopup;
import g2d.swing.IOPButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A panel with a help button that shows an HTML page in a popup.
 */
public class Helper extends JPanel {

	/** The UrlString */
	private final String urlString;
	
	/** The name */
	private final String name;
  private final JButton help = new IOPButton("/g2d/Images/Question24.gif","Help");

  public Helper(final String name, final String urlString) {
	  this.urlString = urlString;
	  this.name = name;
	  // Fixing both the maximum and preferred size keeps the button at 20 by 20.
	  final Dimension size = new Dimension(20,20);
	  help.setMaximumSize(size);
	  help.setPreferredSize(size);
    add(help);
    help.addActionListener(new ActionListener() {
      @Override
	public void actionPerformed(final ActionEvent e) {
    	  final HTMLPopup helpPopup = new HTMLPopup(Helper.this.name,Helper.this.urlString);
    	  // The key includes name, so helpers with the same name share one saved popup position
    	  // and size.
    	  Launcher.preferences.manageJFrame(helpPopup.frame, "Helper_" + Helper.this.name);
    	  helpPopup.display();
      }
    });
  }
}
