package se.draratia.axelsdiy.tileworld3.console;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
 * Writes everything written to this stream into a text area, line by line.
 * Only the last maxLines lines are kept.
 */
public class TextAreaOutputStream extends OutputStream {

	private final JTextArea textArea;
	private final int maxLines;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	public TextAreaOutputStream(JTextArea textArea, int maxLines) {
		this.textArea = textArea;
		this.maxLines = maxLines;
	}

	@Override
	public synchronized void write(int b) {
		line.write(b);
		// Text is handed over per complete line. A partial line waits for '\n' or flush().
		if (b == '\n') {
			emit();
		}
	}

	@Override
	public synchronized void write(byte[] b, int off, int len) {
		for (int i = off; i < off + len; i++) {
			write(b[i]);
		}
	}

	@Override
	public synchronized void flush() {
		if (line.size() > 0) {
			emit();
		}
	}

	@Override
	public void close() {
		flush();
	}

	// sends the gathered bytes to the text area, and drops the oldest lines
	private void emit() {
		// Bytes are decoded with the platform default charset.
		final String text = line.toString();
		line.reset();
		// Swing components must be changed on the event dispatch thread, so the append runs there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				textArea.append(text);
				// For example, 1003 lines with a maximum of 1000 gives extra = 3. The text up to
				// the end of line index 2 is removed, which drops the first 3 lines.
				int extra = textArea.getLineCount() - maxLines;
				if (extra > 0) {
					try {
						textArea.replaceRange("", 0, textArea.getLineEndOffset(extra - 1));
					} catch (BadLocationException e) {
					}
				}
			}
		});
	}
}
