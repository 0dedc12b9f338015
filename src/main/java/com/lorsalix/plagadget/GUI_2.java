/*
 * Builds the application's main frame, whose content is a MainPane, and forwards most requests
 * from other panes to that MainPane: start, protein fetching, busy state, searches, notices and
 * selection. The constructor configures the frame and shows it at once, so mainPane is set by the
 * time the constructor returns. setMessage also echoes every message to stderr with a running
 * count.
 */
package com.lorsalix.plagadget;

import g2d.console.Console;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import jp.garsaza.garuda.client.backend.GarudaClientBackend;

import org.apache.log4j.Logger;

/**
 * The main frame of the gadget.
 */
public class GUI_2 extends JFrame {
	protected static final Logger LOG = Logger.getLogger(GarudaClientBackend.class);
	protected MainPane mainPane;
  protected JMenuBar menuBar = new JMenuBar();
  protected static final Color background = new Color(142, 120, 193);

  /**
   * This counter is static and shared by all frames; each setMessage call prints its current value
   * and then increments it, so messages are numbered from 0.
   */
  private static int msgCount = 0;

  /**
   * Creates, configures and shows the main frame.
   *
   * @throws UnsupportedEncodingException
   */
  public GUI_2() throws UnsupportedEncodingException {
    configure();
    setVisible(true);
  }


  private void configure() {

    final URL iconURL = GUI_2.class.getResource("/images/PLAGadget.png");
    setIconImage(Toolkit.getDefaultToolkit().getImage(iconURL));

    setTitle("Pathway Logic Gadget");
    //ensure app only exits when frame closes and not when initial dialog closes.

    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // Places the frame at x 100, y 100 with a size of 712 by 521 pixels.
    setBounds(100, 100, 712, 521);

    addWindowListener(new WindowAdapter() {
      @Override
	public void windowClosing(final WindowEvent e) {
        /* nothing extra to do; EXIT_ON_CLOSE ends the application */
      }
    });

    mainPane = new MainPane(this);

    // The Help menu with the JLambda console is added only when Launcher.DEVELOPMENTAL is true,
    // which Launcher.main sets when it receives any command-line argument; otherwise the frame has
    // no menu bar.
    if (Launcher.DEVELOPMENTAL) {
      final JMenu help = new JMenu("Help");
      final JMenuItem jlambda = new JMenuItem("JLambda Console");
      jlambda.addActionListener(new ActionListener() {
        @Override
		public void actionPerformed(final ActionEvent e) {
          Console.launch();
        }
      });
      help.add(jlambda);
      menuBar.add(help);
      setJMenuBar(menuBar);
    }
    setContentPane(mainPane);
  }

  public void setMessage(final String msg) {
	  System.err.println("msg[" + msgCount++ + "]: " + msg);
	  // mainPane is still null while MainPane is being built, so messages sent during that time
	  // reach only stderr.
	  if (mainPane != null) mainPane.setMessage(msg);
  }

  protected void start() {
	  mainPane.start();
  }

  public void fetchPLAProteins(final boolean synchronous) {
	  mainPane.fetchPLAProteins(synchronous);
  }
  protected void setBusy(final boolean b) {

	  mainPane.setBusy(b);
  }

  public void searchAll(final String arg) { mainPane.searchAll(arg); }
  protected void searchSubject(final String arg) { mainPane.searchSubject(arg); }
  protected void dismiss(final String arg) {  mainPane.dismiss(arg); }
  
  public void insertNotice(final String theNotice) {
	  mainPane.insertNotice(theNotice);
	  // validate() lays the frame out again so that a component added or removed by mainPane
	  // appears at once.
	  validate();
  }
  
	public void removeNotice() {
		mainPane.removeNotice();
		validate();
	}


	public void setSelectedIndex(final int selectedIndex) {
		mainPane.setSelectedIndex(selectedIndex);
	}
  
}
