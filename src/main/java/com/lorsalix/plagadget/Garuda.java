/*
 * Holds the gadget's registration details as static fields: identity, description, categories,
 * screenshots, and the accepted and produced file formats. Static fields are set in declaration
 * order when the class loads, and the static block then calls configure(), so FOLDER is ready
 * before the screenshot paths are built from it. LAUNCH_COMMAND is built once, from the code
 * location and the operating system.
 */
package com.lorsalix.plagadget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.garuda.platform.commons.FileFormat;

public class Garuda {

  public final static String SOFTWARE_ID = "00000000-0000-0000-0000-000000000000";
  public static final String SOFTWARE_NAME = "Pathway Logic Gadget";
  public static final String DESCRIPTION   = "Pathway Logic models cellular processes using formal executable specifications. The gadget provides access to curated models and an experimental evidence (datums) knowledge base.";
  public static final String PROVIDER = "Example Labs";
  public static final List<String> CATEGORIES = new ArrayList<String>();
  public static final List<String> SCREENSHOTS = new ArrayList<String>();
  public static final List<FileFormat> OUTFFS = new ArrayList<FileFormat>();
  public static final List<FileFormat> INFFS = new ArrayList<FileFormat>();
  /**
   * This is the decoded URL path of the code source. On Windows it starts with a slash, as in
   * "/C:/apps/x.jar".
   */
  public static final String LOCALPATH = java.net.URI.create(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toString()).getPath();
  public static final String FOLDER = new File(LOCALPATH).getParent();
  public static final String OS_NAME = System.getProperty("os.name").toLowerCase();
  public static final String ICON_PATH = Garuda.FOLDER + "/images/PLAGadget.png";
  public static final String LAUNCH_COMMAND = launchCommand();
  
  /**
   * GUI is assigned by Launcher.main after the frame is built; BACKEND starts as null.
   */
  public static GarudaClientBackend BACKEND = null;
  public static GUI_2 GUI = null;

  static {
	  configure();
	  
  }
  
  /**
   * Picks the command by searching the lower-cased OS name for "mac" and then "linux", and treats
   * any other name as Windows. Example: for "/C:/apps/x.jar" the Windows branch drops the first
   * character and returns cmd /c start javaw.exe -jar "C:/apps/x.jar".
   */
  public static String launchCommand() {
	  final String launchPath = LOCALPATH;
	  String launchCommand = null;
	    if (OS_NAME.indexOf("mac") >= 0) {
	        // Mac OS X
	      launchCommand = "open \"" + launchPath + "\"";
	    }
	    else if (OS_NAME.indexOf("linux") >= 0) {
	        // Linux
	      launchCommand = "java -jar \"" + launchPath + "\"";
	    }
	    else {
	        // Windows
	      final String LOCAL_PATH_FOR_WINDOWS_WITHOUT_PRECEEDING_SLASH = launchPath.substring(1);
	      launchCommand = "cmd /c start javaw.exe -jar "
	        + "\"" + LOCAL_PATH_FOR_WINDOWS_WITHOUT_PRECEEDING_SLASH + "\"";
	    }
	    return launchCommand;
  }
  
  /**
   * Appends to the shared lists without clearing them, so each extra call adds another copy of
   * every format, category and screenshot path.
   */
  public static void configure() {

	  final FileFormat OUTFF = new FileFormat("txt","genelist");
	  final FileFormat INFF = new FileFormat("txt","genelist");
	  OUTFFS.add(OUTFF);
	  INFFS.add(INFF);
	  CATEGORIES.add("Analytics");
	  CATEGORIES.add("Database");
	  CATEGORIES.add("Modelling");
	  CATEGORIES.add("Pathways");
	  CATEGORIES.add("Visualization");
	    
	  SCREENSHOTS.add(FOLDER + "/snapshots/Screen1.png");
	  SCREENSHOTS.add(FOLDER + "/snapshots/Screen2.png");
	  SCREENSHOTS.add(FOLDER + "/snapshots/Screen3.png");
  }

}
