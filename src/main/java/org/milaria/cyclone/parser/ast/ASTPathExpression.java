/*
 * Base for path-condition nodes, keeping a token that is null after the no-argument constructor;
 * isStateInclusion answers false unless overridden.
 */
package org.milaria.cyclone.parser.ast;

import org.antlr.runtime.Token;

/**
 * A node of a path condition.
 */
public abstract class ASTPathExpression extends ASTExpression {

	private Token token;

	public ASTPathExpression() {
	}

	public ASTPathExpression(Token token) {
		this.token = token;
	}

	public Token token() {
		return token;
	}

	public boolean isStateInclusion() {
		return false;
	}
}
