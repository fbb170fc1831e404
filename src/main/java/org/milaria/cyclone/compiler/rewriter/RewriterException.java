package org.milaria.cyclone.compiler.rewriter;

import org.milaria.cyclone.model.SrcInfo;

/**
 * Rewriter Exception class which allows to manage exceptions and store the source of exception 
 *
 */
public class RewriterException extends Exception {

	private static final long serialVersionUID = 5L;
	private SrcInfo info;
	/**
	 * Prefixed to every message that getMessage returns.
	 */
	private final String head = "Rewriter Error:";
	

	/**
	 * Constructor
	 * 
	 * @param message related to the cause of exception
	 */
	public RewriterException(String message) {
		super(message);
	}
	
	/**
	 * Constructor
	 * 
	 * @param info source information
	 * @param message related to the cause of exception
	 */
	public RewriterException(SrcInfo info, String message) {
		super(message);
		this.info = info;
	}
	
	/**
	 * Returns the source information where is the exception occured
	 * 
	 * @return source information as text, empty if unknown
	 */
	public String source() {
		return (info == null) 
				? ""
				: "'" + info.name() + "' at line: " + info.line() + ", position:" + info.column();
	}

	/**
	 * With info set, the result is head, then info's toString(), then " : ", then the message;
	 * without info it is head followed directly by the message.
	 */
	@Override
	public String getMessage() {
		StringBuffer sb = new StringBuffer();
		sb.append(head);
		if (info != null) sb.append(info + " : ");
		sb.append(super.getMessage());
		return sb.toString();
	}
	
	
}
