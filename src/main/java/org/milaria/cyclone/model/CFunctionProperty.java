/*
 * An expression with no name or type whose rewrite hands itself to the visitor's
 * rewriteCFunctionCall.
 */
package org.milaria.cyclone.model;

import org.milaria.cyclone.compiler.gen.NodeExprVisitor;

public class CFunctionProperty extends ContentExpr {

	public CFunctionProperty() {
		super(null, null);
	}

	@Override
	public ContentExpr rewrite(NodeExprVisitor v) {
		return v.rewriteCFunctionCall(this);
	}
}
