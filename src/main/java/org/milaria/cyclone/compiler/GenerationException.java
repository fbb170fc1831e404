package org.milaria.cyclone.compiler;

/**
 * A failure while formulas are generated.
 */
public class GenerationException extends Exception {

	/**
	 * Exceptions are Serializable, so the serial version stays fixed at 1.
	 */
	private static final long serialVersionUID = 1L;

	public GenerationException(String message) {
		super(message);
	}
}
