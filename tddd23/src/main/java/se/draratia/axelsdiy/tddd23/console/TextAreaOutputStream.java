/*
 * Sends stream output to a Swing text area. Bytes gather in a buffer, and flush turns them into a
 * String that the Swing event thread appends before trimming the area to maxLines lines.
 */
package se.draratia.axelsdiy.tddd23.console;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

public class TextAreaOutputStream extends OutputStream {

	private JTextArea textArea;
	private int maxLines;
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	
	public TextAreaOutputStream(JTextArea textArea, int maxLines) {
		this.textArea = textArea;
		this.maxLines = maxLines;
	}
	
	@Override
	public synchronized void write(int b) {
		buffer.write(b);
		// Single bytes wait for a newline, so a printed line arrives in one append.
		if (b == '\n')
			flush();
	}
	
	@Override
	public synchronized void write(byte[] b, int off, int len) {
		buffer.write(b, off, len);
		flush();
	}
	
	@Override
	public synchronized void flush() {
		if (buffer.size() == 0)
			return;
		
		final String text = buffer.toString();
		buffer.reset();
		
		//Swing is only to be touched from its own thread
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				textArea.append(text);
				
				//Remove the oldest lines
				int lines = textArea.getLineCount();
				if (lines > maxLines) {
					try {
						textArea.replaceRange("", 0, textArea.getLineEndOffset(lines - maxLines - 1));
					} catch (BadLocationException e) {
					}
				}
			}
		});
	}
}
