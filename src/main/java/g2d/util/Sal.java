package g2d.util;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;

/**
 * Runs the external SalParser on a .pn file and reads back the path it writes to a temporary file.
 */
public class Sal
{
    private final Frame parent;
    private final TaskFactory factory;
    private static final boolean DEBUG = true;

    /** File path of SalParser executable. */
    private static String salParserPath;

    /** Working directory for the SalParser task. */
    private static String workingDir;

    public Sal(Frame parent)
    {
	this.parent = parent;
	factory = new TaskFactory(parent);
    }

    public void setSalPath(String path)
    {
	salParserPath = IO.interpretTilde(path);
    }

    public void setWorkingDir(String dir)
    {
	workingDir = IO.interpretTilde(dir);
    }

    // returns the lines of the path found, or null if the task could not be run
    public String[] askSal(String pnFile, String modelChecker, String formula)
    {
	String[] result = null;

	// Both paths are static, so they are shared by every instance and must be set through
	// setSalPath and setWorkingDir before asking.
	if (salParserPath == null) {
	    System.err.println("salParser path is null!");
	    return result;
	}

	if (workingDir == null) {
	    System.err.println("workingDir is null!");
	    return result;
	}

	File tempFile;
	File dir;
	try {
	    tempFile = File.createTempFile("salOut", ".pn");
	    dir = new File(workingDir);
	} catch (IOException ie) {
	    System.err.println(ie);
	    return result;
	}

	// create a task out of the salParser
	String[] command = {salParserPath, pnFile,
				tempFile.toString(), "RasSal",
				modelChecker, formula};

	// create the task info string for cancel request pop up window
	String info = "";
	info = info + " Task pn file:        "
					+ pnFile + "\t\n";
	info = info + " Task model checker:  "
					+ modelChecker + "\t\n";
	info = info + " Task formula:        "
					+ formula + "\t\n";

	// createTask blocks until the parser exits and returns true only if the user did not cancel
	// it; otherwise result stays null.
	if (factory.createTask(command, null, dir, info)) {
	    // parse and collect output path
	    result = getPath(tempFile);
	    if (result == null)
		System.err.println("Null path");
	    else {
		System.err.println("Path length = " + result.length);
		if (DEBUG) {
		    for (int i = 0; i < result.length; i++)
			System.err.println("\tpath[" + i + "] = " + result[i]);
		}
	    }
	}

	// The temporary file is removed only when the JVM exits, so each call leaves one file behind
	// until then.
	tempFile.deleteOnExit();

	return result;
    }

    String[] getPath(File file)
    {
	ArrayList list = new ArrayList();
	try (LineNumberReader r = new LineNumberReader(
					new BufferedReader(
					new FileReader(file)))) {
	    String line;
	    while ((line = r.readLine()) != null) {
		// getLineNumber counts from 1 after each readLine, so this keeps the third line onward;
		// blank lines are dropped.
		if (r.getLineNumber() > 2) { // avoid 1st couple of lines
			line = line.trim();
			if (line.length() > 0)
				list.add(line);
		}
	    }
	} catch (Exception e) {
	    // On a read error the lines collected so far are still returned.
	    System.err.println(e);
	}

	return (String[])list.toArray(new String[list.size()]);
    }
}
