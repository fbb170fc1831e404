package org.milaria.cyclone.parser.ast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.antlr.runtime.CommonToken;
import org.antlr.runtime.Token;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.milaria.cyclone.model.Assignment;
import org.milaria.cyclone.model.Expression;
import org.milaria.cyclone.model.IdentExpr;
import org.milaria.cyclone.model.OpExpr;
import org.milaria.cyclone.model.SrcInfo;
import org.milaria.cyclone.model.State;
import org.milaria.cyclone.model.type.BoolType;
import org.milaria.cyclone.model.type.EnumType;
import org.milaria.cyclone.model.type.IntType;
import org.milaria.cyclone.model.type.Type;
import org.milaria.cyclone.model.value.EnumValue;
import org.milaria.cyclone.model.value.IntValue;
import org.milaria.cyclone.model.value.Value;

class ASTGenTest {

	static final SrcInfo INFO = new SrcInfo("x", 2, 4);
	static final IdentExpr X = new IdentExpr("x", new IntType());

	/**
	 * The fixed position 2:4 is what fails expects at the start of each error message.
	 */
	static Token tok(String text) {
		CommonToken token = new CommonToken(0, text);
		token.setLine(2);
		token.setCharPositionInLine(4);
		return token;
	}

	/** What a parser hands in: a node that generates the given expression. */
	static ASTExpression ast(Expression expr) {
		// The node ignores the context and returns the same expression each time, so type checks
		// in the generator see exactly this tree.
		return new ASTExpression() {
			@Override
			public Expression gen(ASTContext context) {
				return expr;
			}
		};
	}

	static ASTExpression literal(Value value) {
		return new ASTLiteral(tok(value.toString()), value);
	}

	static ASTVariable variable(Type type, ASTExpression initializer, ASTExpression constraint) {
		ASTVariable v = new ASTVariable();
		v.type = type;
		v.name = "v";
		v.initializer = initializer;
		v.constraint = constraint;
		v.setToken(tok("v"));
		return v;
	}

	static OpExpr greater(Expression left) {
		return new OpExpr(">", new Expression[] { left, new IntValue(0) }, INFO);
	}

	static ASTContext context() {
		ASTContext context = new ASTContext();
		context.define(new State("S1"));
		context.define(new State("S2"));
		return context;
	}

	static void fails(String message, Executable gen) {
		SemanticException e = assertThrows(SemanticException.class, gen);
		// Both the position prefix and the message text must match; the full message is reported
		// if either does not.
		assertTrue(e.getMessage().startsWith("line 2:4") && e.getMessage().contains(message), e.getMessage());
	}

	@Test
	void variable() throws Exception {
		ASTContext context = context();
		IdentExpr v = new IdentExpr("v", new IntType());
		// An int variable with initializer 1 and constraint v > 0 prints both, with the constraint
		// after where; an enum initializer must be one of the type's literals.
		assertEquals("int v = 1 where v > 0",
				variable(new IntType(), literal(new IntValue(1)), ast(greater(v))).gen(context).toString());
		assertEquals("enum v = green",
				variable(new EnumType("red", "green"), literal(new EnumValue("green")), null).gen(context).toString());
		Expression sum = new OpExpr("+", new Expression[] { X, new IntValue(2) }, INFO);
		assertEquals("int v = x + 2", variable(new IntType(), ast(sum), null).gen(context).toString());
	}

	@Test
	void variableErrors() {
		ASTContext context = context();
		// Mismatches are worded differently for a literal initializer and for a general
		// expression. An enum variable accepts only its own literals, not an arbitrary enum-typed
		// identifier, and a constraint must be boolean.
		fails("Type mismatch: value's type is'int', expected type 'bool'",
				() -> variable(new BoolType(), literal(new IntValue(1)), null).gen(context));
		fails("Type mismatch: expression has type 'int', expected type 'bool'",
				() -> variable(new BoolType(), ast(X), null).gen(context));
		fails("cannot find enum literal 'blue' for 'v'",
				() -> variable(new EnumType("red"), literal(new EnumValue("blue")), null).gen(context));
		fails("Illegal initializer for enum type - c",
				() -> variable(new EnumType("red"), ast(new IdentExpr("c", new EnumType())), null).gen(context));
		fails("expect a boolean type constraint", () -> variable(new IntType(), null, ast(X)).gen(context));
	}

	static ASTTransition transition(String src, String tar, Expression guard, Expression action) {
		ASTTransition t = new ASTTransition();
		t.setOperator(ASTTransOperator.UNI_STANDARD);
		t.setSrc(src);
		t.setTar(tar);
		t.setSource(tok(src));
		t.setTarget(tok(tar));
		t.setExpression(ast(guard));
		t.setAction(ast(action));
		return t;
	}

	@Test
	void transition() throws Exception {
		Assignment set = new Assignment("=", new Expression[] { X, new IntValue(1) }, INFO);
		ASTTransition t = transition("S1", "S2", greater(X), set);
		String generated = t.gen(context()).toString();
		assertNotNull(t.name());
		// The generated transition gets a name that appears in its printed form after trans.
		assertEquals("trans " + t.name() + " { S1 -> S2 where x > 0 do x = 1 }", generated);
	}

	@Test
	void transitionErrors() {
		ASTContext context = context();
		Assignment set = new Assignment("=", new Expression[] { X, new IntValue(1) }, INFO);
		fails("no source state 'S9'", () -> transition("S9", "S2", greater(X), set).gen(context));
		fails("no target state 'S9'", () -> transition("S1", "S9", greater(X), set).gen(context));
		fails("non-boolean transition guard", () -> transition("S1", "S2", X, set).gen(context));
		// A comparison is not accepted as an action; this message starts with the SrcInfo text of
		// the offending expression rather than the token position, so fails cannot be used here.
		SemanticException e = assertThrows(SemanticException.class,
				() -> transition("S1", "S2", greater(X), greater(X)).gen(context));
		assertEquals(INFO + "action: 'x > 0' is not a valid statement.", e.getMessage());
	}

	static ASTStateInclusion inclusion(String state) {
		ASTStateInclusion si = new ASTStateInclusion(tok("S1"));
		si.setState(state);
		return si;
	}

	@Test
	void stateInclusion() throws Exception {
		ASTStateInclusion si = inclusion("S1");
		si.set_lower_bound(1);
		si.set_upper_bound(3);
		si.set_head(0);
		si.set_tail(2);
		// Every bound set on the inclusion is printed, and the second case shows that bounds never
		// set are left out, so only tail=0 appears.
		assertEquals("S1 lower=1 upper=3 head=0 tail=2", si.gen(context()).toString());
		ASTStateInclusion tail = inclusion("S2");
		tail.set_tail(0);
		assertEquals("S2 tail=0", tail.gen(context()).toString());
	}

	@Test
	void stateInclusionErrors() {
		ASTContext context = context();
		// A missing state name, an undefined state, a negative upper bound, a lower bound above
		// the upper one (3 over 2) and a negative head position are all rejected.
		fails("no path condition is specified", () -> inclusion(null).gen(context));
		fails("no state or variable S9 is defined", () -> inclusion("S9").gen(context));
		ASTStateInclusion negative = inclusion("S1");
		negative.set_upper_bound(-1);
		fails("upper bound for S1 cannot be less than 0", () -> negative.gen(context));
		ASTStateInclusion above = inclusion("S1");
		above.set_lower_bound(3);
		above.set_upper_bound(2);
		fails("lower bound for S1 cannot be greater than specified upper bound", () -> above.gen(context));
		ASTStateInclusion head = inclusion("S1");
		head.set_head(-1);
		fails(">>: position must be >= 0", () -> head.gen(context));
	}
}
