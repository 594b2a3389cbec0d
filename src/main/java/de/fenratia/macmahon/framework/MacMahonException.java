/*
 * Checked exception that keeps the message it was built with and renders itself as display text.
 * appendClientDisplayMessage writes labels, the message and the stack trace into a PrintWriter,
 * then follows the cause. getClientDisplayMessage collects that output into a String.
 */
package de.fenratia.macmahon.framework;

import de.fenratia.macmahon.resources.Messages;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MacMahonException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private String m_internalMessage;
	
	public MacMahonException(String internalMessage) {
		super(internalMessage);
		m_internalMessage = internalMessage;
	}
	
	public MacMahonException(String internalMessage, Throwable cause) {
		super(internalMessage, cause);
		m_internalMessage = internalMessage;		
	}
	
	public void appendClientDisplayMessage(PrintWriter pw) {
		pw.append(">>> MacMahon Exception <<<\n");
		pw.append(Messages.getString("MacMahonException.InternalMessageLabel")).append(" ").append(getInternalMessage());
		pw.append("\n")
			.append(Messages.getString("MacMahonException.StacktraceLabel"))
			.append("\n");
		printStackTrace(pw);
		if (getCause() != null) {
			pw.append("\n")
				.append(Messages.getString("MacMahonException.CausedByLabel"))
				.append("\n");
			// A cause of this same type is rendered recursively with its own labels and cause, so
			// a chain of nested exceptions yields one labelled block per level. Any other
			// throwable only prints its stack trace.
			if (getCause() instanceof MacMahonException) {
				((MacMahonException)getCause()).appendClientDisplayMessage(pw);
			} else {
				getCause().printStackTrace(pw);
			}
		}
	}
	
	public String getClientDisplayMessage() {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		appendClientDisplayMessage(pw);
		return sw.toString();
	}

	public String getInternalMessage() {
		return m_internalMessage;
	}

}
