/*
 * Tests two rewriters. The expression rewriter replaces identifiers bound in its context and
 * rebuilds operator nodes with their printed symbols and result types. The state rewriter returns
 * a distinct state with the same statements, or the very same state when there is nothing to
 * rewrite. Operators whose operands do not fit their kind, and comparisons used as state
 * statements, raise RewriterException.
 */
package org.milaria.cyclone.compiler.rewriter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.milaria.cyclone.model.Assignment;
import org.milaria.cyclone.model.ContentExpr;
import org.milaria.cyclone.model.Expression;
import org.milaria.cyclone.model.IdentExpr;
import org.milaria.cyclone.model.OneExpr;
import org.milaria.cyclone.model.OpExpr;
import org.milaria.cyclone.model.State;
import org.milaria.cyclone.model.type.BVType;
import org.milaria.cyclone.model.type.BoolType;
import org.milaria.cyclone.model.type.IntType;
import org.milaria.cyclone.model.value.IntValue;

class RewriterTest {

	static IdentExpr ident(String name) {
		return new IdentExpr(name, new IntType());
	}

	static OpExpr op(String op, Expression... args) {
		// No source information is attached to the built expressions.
		return new OpExpr(op, args, null);
	}

	@Test
	void expression() throws Exception {
		RewriterContext context = new RewriterContext();
		// Binding x to y * 2 makes the rewriter put that expression in place of x, so x + 1 prints
		// as y * 2 + 1.
		context.insert("x", op("OP_ARITH_MUL", ident("y"), new IntValue(2)));
		ExpressionRewriter rewriter = new ExpressionRewriter(context);
		assertEquals("y * 2 + 1", op("OP_ARITH_PLUS", ident("x"), new IntValue(1)).rewrite(rewriter).toString());

		IdentExpr a = new IdentExpr("a", new BVType(8));
		IdentExpr b = new IdentExpr("b", new BVType(8));
		ContentExpr sum = op("OP_BV_PLUS", a, b).rewrite(rewriter);
		assertEquals("a + b", sum.toString());
		assertTrue(sum.type().isBVType());
		assertEquals("~a", op("OP_BV_NOT", a).rewrite(rewriter).toString());
		assertTrue(op("OP_BV_ULT", a, b).rewrite(rewriter).type().isBoolType());

		OneExpr one = new OneExpr();
		one.addArg(ident("x"));
		one.addArg(new IdentExpr("c", new BoolType()));
		assertEquals("one(y * 2, c)", one.rewrite(rewriter).toString());

		// A bit-vector shift on an int operand and a boolean and on bit-vector operands are both
		// rejected.
		assertThrows(RewriterException.class, () -> op("OP_BV_SHL", ident("x"), new IntValue(1)).rewrite(rewriter));
		assertThrows(RewriterException.class, () -> op("OP_BOOL_AND", a, b).rewrite(rewriter));
	}

	static State state(Expression... exprs) {
		State s = new State("S");
		for (Expression e : exprs)
			s.addExpression(e);
		return s;
	}

	@Test
	void state() throws Exception {
		State source = state(ident("a"), ident("b"),
				new Assignment("=", new Expression[] { ident("x"), new IntValue(1) }, null), ident("c"));
		State rewritten = new BasicForwardRewriter(source).rewrite();
		// The rewriter builds a distinct state with the same statements in the same order and
		// leaves the source's four statements in place.
		assertNotSame(source, rewritten);
		assertEquals("[a, b, x = 1, c]", rewritten.expressions().toString());
		assertEquals(4, source.expressions().size());

		source = state(op("++", ident("x")), new Assignment("+=", new Expression[] { ident("y"), new IntValue(2) }, null),
				op("--", ident("z")), ident("c"));
		assertEquals("[++x, y += 2, --z, c]", new BasicForwardRewriter(source).rewrite().expressions().toString());
	}

	@Test
	void stateNotRewritten() throws Exception {
		State empty = new State("E");
		// Empty and abstract states come back as the very same instance, while a state holding the
		// bare comparison x > 0 fails.
		assertSame(empty, new BasicForwardRewriter(empty).rewrite());
		State abstract_state = state(ident("a"));
		abstract_state.setAbstract();
		assertSame(abstract_state, new BasicForwardRewriter(abstract_state).rewrite());
		assertThrows(RewriterException.class,
				() -> new BasicForwardRewriter(state(op(">", ident("x"), new IntValue(0)))).rewrite());
	}
}
