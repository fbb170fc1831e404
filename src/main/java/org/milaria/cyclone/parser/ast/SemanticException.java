package org.milaria.cyclone.parser.ast;

import org.antlr.runtime.Token;

/**
 * A semantic error of the specification. Given a token, the message starts with its line and
 * position.
 */
public class SemanticException extends Exception {

	private static final long serialVersionUID = 1L;

	public SemanticException(Token token, String message) {
		super(at(token, message));
	}

	/**
	 * The message placed at the token: its line and position, then the message.
	 */
	static String at(Token token, String message) {
		return "line " + token.getLine() + ":" + token.getCharPositionInLine() + " " + message;
	}

	public SemanticException(String message) {
		super(message);
	}
}
