/*
 * Tests the debug dump of a generation context. A small machine with two states, one transition,
 * an invariant on S2 and a five-step goal stopping at S2 is paired with hand-filled path,
 * condition and assertion formulas, plus one logged error and one logged warning. The dump is
 * written twice into the log directory, the new files are read back and their text is checked
 * fragment by fragment, and then only the files this test created are removed.
 */
package org.milaria.cyclone.compiler.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.milaria.cyclone.model.Assert;
import org.milaria.cyclone.model.Expression;
import org.milaria.cyclone.model.ForExpr;
import org.milaria.cyclone.model.Goal;
import org.milaria.cyclone.model.IdentExpr;
import org.milaria.cyclone.model.Invariant;
import org.milaria.cyclone.model.Machine;
import org.milaria.cyclone.model.OpExpr;
import org.milaria.cyclone.model.SrcInfo;
import org.milaria.cyclone.model.State;
import org.milaria.cyclone.model.StopExpr;
import org.milaria.cyclone.model.Transition;
import org.milaria.cyclone.model.type.IntType;
import org.milaria.cyclone.model.value.IntValue;
import org.milaria.cyclone.util.StateTable;

import uran.formula.FunctionFactory;
import uran.formula.type.Bool;

class GenContextTest {

	@Test
	void log() throws Exception {
		State s1 = new State("S1");
		State s2 = new State("S2");
		Machine m = new Machine("M", "m.cyclone");
		m.addState(s1);
		m.addState(s2);
		m.addTransition(new Transition());
		Expression positive = new OpExpr(">", new Expression[] { new IdentExpr("x", new IntType()), new IntValue(0) }, null);
		Invariant inv = new Invariant("Inv", positive);
		inv.states().add(s2);
		m.addInvariant(inv);
		Goal goal = new Goal(new ForExpr(5), new StopExpr(List.of(s2)), false, false, false);
		goal.getAssertions().add(new Assert(positive));
		m.setGoal(goal);

		FunctionFactory factory = new FunctionFactory();
		GenContext context = new GenContext(0, 5, m, factory, "trace");
		context.state_table = new StateTable();
		context.state_table.add(0, 1);
		context.path = List.of(factory.createConstant("path_0", new Bool()));
		context.expr_formulas.add(factory.createConstant("cond_0", new Bool()));
		context.formulas.add(factory.createConstant("assert_0", new Bool()));
		context.logErrors(new SrcInfo("y", 3, 7), "unknown identifier y");
		context.logWarnings(new SrcInfo("z", 4, 1), "z is never read");

		File dir = new File("log");
		// listFiles returns null for a missing directory, hence the empty snapshot; the snapshot
		// lets the test tell its own files from ones already there.
		List<File> before = dir.exists() ? Arrays.asList(dir.listFiles()) : List.of();
		context.LogDebugInfo();
		// Each dump must add exactly one file.
		assertEquals(before.size() + 1, dir.listFiles().length);
		String first = read(dir, before);
		context.LogDebugInfo();
		String both = read(dir, before);
		for (File f : dir.listFiles())
			if (!before.contains(f))
				f.delete();
		// The directory is removed only if the test created it; File.delete on a directory
		// succeeds only when it is empty.
		if (before.isEmpty())
			dir.delete();

		// Each fragment is also the assertion message, so a failure names the missing text.
		for (String line : new String[] { "Specification:m.cyclone", "Machine:M", "State(s):2", "Transition(s):1",
				"Invariant(s):1", "Inv - x > 0\t[S2]", "Length: 5", "Reach:true", "[S2 ]", "Assertion(s):1",
				"\tassert x > 0", " 1 error(s) logged.", "\t'y' at line 3:7 : unknown identifier y",
				"1 warning(s) logged.", "\t'z' at line 4:1 : z is never read", "Transition Table:\n0 -> 1",
				"[path condition]:path_0", "[condition]:cond_0", "[assert]:assert_0" })
			assertTrue(first.contains(line), line);
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// match count even when the text ends with the match. With both dumps read, one match and
		// a zero-error line show that the error is not reported again in the second dump.
		assertEquals(1, both.split("unknown identifier y", -1).length - 1);
		assertTrue(both.contains(" 0 error(s) logged."));
	}

	/** The text of the log files written since before. */
	static String read(File dir, List<File> before) throws Exception {
		StringBuilder text = new StringBuilder();
		List<File> written = new ArrayList<>(Arrays.asList(dir.listFiles()));
		written.removeAll(before);
		for (File f : written)
			text.append(Files.readString(f.toPath()));
		return text.toString();
	}
}
