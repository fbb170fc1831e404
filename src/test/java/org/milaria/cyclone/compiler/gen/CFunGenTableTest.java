/*
 * Tests a per-function generation table that names formula constants as
 * function$variable$N$version, where N is the second constructor argument. The version goes up as
 * variables, arguments and return values are initialised, created, updated or copied, and a
 * variable of an unsupported type stops initialisation.
 */
package org.milaria.cyclone.compiler.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.milaria.cyclone.compiler.GenerationException;
import org.milaria.cyclone.model.Argument;
import org.milaria.cyclone.model.CFunction;
import org.milaria.cyclone.model.Variable;
import org.milaria.cyclone.model.type.BoolType;
import org.milaria.cyclone.model.type.EnumType;
import org.milaria.cyclone.model.type.IntType;

import uran.formula.Constant;
import uran.formula.FunctionFactory;
import uran.formula.type.Bool;
import uran.formula.type.Int;

class CFunGenTableTest {

	@Test
	void versions() throws Exception {
		CFunction f = new CFunction("f", new IntType());
		f.allVariables().add(new Variable(new IntType(), "x"));
		f.getAllArgs().add(new Argument(new BoolType(), "b"));
		FunctionFactory factory = new FunctionFactory();
		CFunGenTable table = new CFunGenTable(f, 5, factory);

		// After two calls the factory holds version 0 of x and version 1 of b, and getVariable
		// answers version 1, so a repeated initialise adds a version instead of reusing the first
		// constants.
		table.initialise();
		table.initialise();
		assertEquals("f$x$5$0", factory.conLookup("f$x$5$0").toString());
		assertEquals("f$b$5$1", factory.conLookup("f$b$5$1").toString());
		assertEquals("f$x$5$1", table.getVariable("x").toString());
		// Passing true yields a fresh return constant on each call: version 0, then version 1.
		assertEquals("f$ret$5$0", table.getReturnValue(true).toString());
		assertEquals("f$ret$5$1", table.getReturnValue(true).toString());

		Constant b = table.createNewVar("b");
		assertEquals("f$b$5$2", b.toString());
		assertTrue(b.getReturnType() instanceof Bool);
		Constant x = table.createNewVar("x");
		assertEquals("f$x$5$2", x.toString());
		assertTrue(x.getReturnType() instanceof Int);
		assertEquals("f$x$5$3", table.update(x, "x").toString());

		// The copy answers later versions (x 4, b 3, ret 3) while the original still answers x 3
		// and ret 2, so versions taken in the copy do not show up in the original.
		CFunGenTable copy = table.copy();
		assertEquals("f$x$5$4", copy.getVariable("x").toString());
		assertEquals("f$b$5$3", copy.getVariable("b").toString());
		assertEquals("f$ret$5$3", copy.getReturnValue(false).toString());
		assertEquals("f$x$5$3", table.getVariable("x").toString());
		assertEquals("f$ret$5$2", table.getReturnValue(false).toString());
	}

	@Test
	void unsupportedType() throws Exception {
		CFunction f = new CFunction("f", new IntType());
		f.allVariables().add(new Variable(new EnumType("on"), "mode"));
		CFunGenTable table = new CFunGenTable(f, 5, new FunctionFactory());
		GenerationException e = assertThrows(GenerationException.class, table::initialise);
		assertEquals("unsupported variable data type: mode", e.getMessage());
	}
}
