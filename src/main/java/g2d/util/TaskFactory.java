package g2d.util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Runs an external command while a non-modal dialog lets the user kill it.
 */
public class TaskFactory
{
    private final static boolean DEBUG = false;

    private final Frame parent;

    /** Task cancel button label. */
    private String cancelButtonLabel = "Kill request";

    public TaskFactory(Frame parent)
    {
	this.parent = parent;
    }

    /** Create a task using the running Java VM.
     *  @param info Information to display during execution of the task. */
    boolean createTask(String[] command, String[] envp, File dir, String info)
    {
	// Stays false if the process cannot start, the wait is interrupted, or the user cancels.
	boolean done = false;
	Process task;
	try {
	    task = Runtime.getRuntime().exec(command, envp, dir);
	} catch(IOException ie) {
	    System.err.println(ie);
	    return done;
	}

	final CancelTask cancelTask = new CancelTask(task, "Cancel Request", info);
	// display cancel request task window in its own thread
	Thread t = new Thread() {
		public void run() {
			cancelTask.setVisible(true);
		}
	    };
	// The dialog is shown from its own thread so it appears while this thread blocks in waitFor.
	t.start();

	try {
	    task.waitFor();
	    // A fast task may end before the dialog is shown: wait for it, or isVisible below is false.
	    t.join();
	} catch (InterruptedException ie) {
	    System.err.println(ie);
	    return done;
	}

	// The cancel button hides the dialog after destroying the process, so a visible dialog means
	// the process ended by itself.
	if (cancelTask.isVisible()) {
	    // then user didn't cancel task
	    cancelTask.setVisible(false);
	    done = true;
	}

	// Disposed on both paths so the dialog's window resources are released.
	cancelTask.dispose();

	return done;
    }

    // cancel/stop task dialog
    private class CancelTask extends JDialog
    {
	final Process task;
	final String info;

	final JButton cancelButton;
	private JPanel buttonPane;

	CancelTask(Process task, String title, String info)
	{
	    // false makes the dialog non-modal, so setVisible(true) does not block the showing thread.
	    super(TaskFactory.this.parent, title, false);

	    this.cancelButton = new JButton(cancelButtonLabel);
	    this.buttonPane = new JPanel();
	    this.info = info;
	    this.task = task;

	    cancelButton.addActionListener
		(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
				task.destroy();
				setVisible(false);
			    }
		    });

	    // Pressing Enter in the dialog activates the cancel button and kills the task.
	    getRootPane().setDefaultButton(cancelButton);

	    buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
	    buttonPane.setBorder(
		BorderFactory.createEmptyBorder(0, 10, 10, 10));
	    buttonPane.add(javax.swing.Box.createHorizontalGlue());
	    buttonPane.add(cancelButton);

	    Container contentPane = getContentPane();
	    JTextArea textArea = new JTextArea(info);
	    contentPane.add(textArea, BorderLayout.CENTER);
	    contentPane.add(buttonPane, BorderLayout.SOUTH);

	    pack();
	    setLocationRelativeTo(TaskFactory.this.parent);
	}
    }
}
