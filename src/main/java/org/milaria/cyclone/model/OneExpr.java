/*
 * Builds one(...) from arguments added in order; its name is null and its type is always bool.
 * args() returns the live list. toString joins the argument texts with ", " inside one(...), so a
 * and b print as one(a, b), and no arguments print as one().
 */
package org.milaria.cyclone.model;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.milaria.cyclone.compiler.gen.NodeExprVisitor;
import org.milaria.cyclone.compiler.rewriter.RewriterException;
import org.milaria.cyclone.model.type.BoolType;

/**
 * one(a, b, ...): exactly one of its arguments holds.
 */
public class OneExpr extends ContentExpr {

	private List<ContentExpr> args = new ArrayList<>();

	public OneExpr() {
		super(null, new BoolType());
	}

	public void addArg(ContentExpr arg) {
		args.add(arg);
	}

	public List<ContentExpr> args() {
		return args;
	}

	@Override
	public ContentExpr rewrite(NodeExprVisitor v) throws RewriterException {
		return v.rewriteOneExpr(this);
	}

	@Override
	public String toString() {
		return args.stream().map(Object::toString).collect(Collectors.joining(", ", "one(", ")"));
	}
}
