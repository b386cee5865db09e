/*
 * Opens a Swing window with a scrolling text area and redirects System.out and System.err into it
 * through a TextAreaOutputStream capped at 1000 lines; destroy disposes the window.
 */
package se.draratia.axelsdiy.tileworld3.console;

import java.awt.Dimension;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MyConsole {

	JFrame frame = null;
	
	public MyConsole(String title) {
		
        frame = new JFrame(title);

        JTextArea textArea = new JTextArea();

        TextAreaOutputStream textAreaOutputStream = new TextAreaOutputStream(textArea, 1000);

        PrintStream printStream = new PrintStream(textAreaOutputStream);

        // Both streams share one PrintStream, so normal and error output interleave in the order
        // they are written.
        System.setOut(printStream);
        System.setErr(printStream);

        frame.add(new JScrollPane(textArea));
        frame.setMinimumSize(new Dimension(700, 900));
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
	}
	
	public void destroy() {
		if (frame != null)
			frame.dispose();
	}
}
