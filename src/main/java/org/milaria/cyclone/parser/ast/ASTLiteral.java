/*
 * Pairs a parsed token with its value; gen ignores the context and returns the value stamped with
 * the token's text, line and column.
 */
package org.milaria.cyclone.parser.ast;

import org.antlr.runtime.Token;
import org.milaria.cyclone.model.SrcInfo;
import org.milaria.cyclone.model.value.Value;

/**
 * A literal: it generates its value, placed at its token.
 */
public class ASTLiteral extends ASTExpression {

	private Token token;
	private Value value;

	public ASTLiteral(Token token, Value value) {
		this.token = token;
		this.value = value;
	}

	@Override
	public boolean isASTLiteral() {
		return true;
	}

	@Override
	public Value gen(ASTContext context) {
		// Stamps the same Value object on every call, replacing any earlier SrcInfo.
		value.setSrcInfo(new SrcInfo(token.getText(), token.getLine(), token.getCharPositionInLine()));
		return value;
	}
}
