package com.lorsalix.plagadget;

import g2d.jlambda.Interpreter;
import g2d.jlambda.List;
import g2d.jlambda.Loader;
import g2d.jlambda.SyntaxError;
import g2d.jlambda.antlr4.visitor.ParseError;
import g2d.jlambda.antlr4.visitor.Parser;
import g2d.util.Preferences;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The Main Launcher Class.
 */
public class Launcher {

  /**
   * main sets this to true when any command-line argument is given.
   */
  public static boolean DEVELOPMENTAL = false;  // enable stuff which is not ready for prime time.

  /** The lisp resource. */
  final public static String LISP = "garuda.lsp";  // the name on which the lisp file will be found
  /** JLambda interpreter that evaluates the forms of the lisp file */
  final static public Interpreter garudaEngine = Interpreter.getInterpreter("garuda");
  // the preferences object used to restore the location and size of frames and split panes
  final static public Preferences preferences = new Preferences(Launcher.class);

  static {

    System.setProperty("com.apple.mrj.application.apple.menu.about.name", "PLAGadget");

  }

  /**
   * Launch the application.
   *
   * @param args the command line arguments
   */
  public static void main(final String[] args) {
	// Must run before new GUI_2, because GUI_2's configure reads DEVELOPMENTAL while building the
	// menu.
	if (args != null && args.length > 0) DEVELOPMENTAL = true;
	try {
		Garuda.GUI = new GUI_2();
	    // The GUI_2 class is used to locate garuda.lsp, and the frame is already visible while the
	    // forms are evaluated.
	    loadLisp(Garuda.GUI);
	} catch (final Exception e) {
		e.printStackTrace();
	}

  }

  /**
   * Parses the lisp resource and evaluates its lists with the garuda engine.
   *
   * @param listener the object whose class is used to find the lisp resource
   */
  private static void loadLisp(final Object listener) {
	final Class<?> clazz = listener.getClass();

	ArrayList lists = null;
	try (final InputStream stream = Loader.getLisp(clazz, LISP)) {
		// If parsing fails, lists stays null and no form is evaluated.
		lists = Parser.parseFromInputStream(stream);
	} catch (final Exception e) {
		System.err.println(e);
	}
	try {
		if(lists != null) {
			// Only List items are evaluated. The first exception stops the forms that come after
			// it.
			for(final Object item : lists)
				if(item instanceof List){
					garudaEngine.evaluate((List)item);
				}		
		}
	} catch (final ParseError e) {
		System.err.println(e);
	} catch (final SyntaxError e) {
		System.err.println(e);
	} catch (final Exception e) {
		System.err.println(e);
	}
}
}
