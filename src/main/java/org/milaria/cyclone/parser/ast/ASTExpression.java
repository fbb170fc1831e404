package org.milaria.cyclone.parser.ast;

import org.milaria.cyclone.model.Expression;

/**
 * A node of the syntax tree that generates an expression of the model.
 */
public abstract class ASTExpression {

	private String name;

	/**
	 * The name stays null until setName is called.
	 */
	public ASTExpression() {
	}

	public ASTExpression(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isASTLiteral() {
		return false;
	}

	/**
	 * Subclasses may narrow the result type, as ASTLiteral does by returning Value.
	 */
	public abstract Expression gen(ASTContext context) throws SemanticException;
}
