/*
 * Evaluates a JLambda file through Loader and Parser in a named interpreter, then calls the
 * defined closure from Java and checks values defined inside a let. An unclosed parenthesis must
 * raise a ParseError giving the line, and each malformed or failing form must raise a SyntaxError.
 */
package g2d.jlambda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import g2d.jlambda.antlr4.visitor.ParseError;
import g2d.jlambda.antlr4.visitor.Parser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.Test;

public class JLambdaTest {

	private static ArrayList parse(String text) {
		return Parser.parseFromInputStream(new ByteArrayInputStream(text.getBytes()));
	}

	@Test
	public void launcherPathEvaluatesFile() throws Exception {
		File file = File.createTempFile("test", ".lsp");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("; a comment\n(define names (new \"java.util.ArrayList\"))\n"
				+ "(define add (lambda (l s) (invoke l \"add\" (invoke s \"toUpperCase\")) l))\n"
				+ "(let ((n 2)) (if (invoke names \"isEmpty\") (define n2 n) \"no\"))\n");
		writer.close();
		// Interpreters are looked up by name; dispose ends this one.
		Interpreter interpreter = Interpreter.getInterpreter("test");
		Object value = null;
		// Only List items are evaluated, so value holds the value of the last form.
		for (Object item : Parser.parseFromInputStream(Loader.getLisp(getClass(), file.getPath())))
			if (item instanceof List) value = interpreter.evaluate((List) item);
		// names is still empty, so the if takes its define branch and returns n, which is 2.
		assertEquals(2, value);
		Closure add = (Closure) interpreter.evaluate((List) parse("(seq add)").get(0));
		ArrayList names = new ArrayList();
		// add returns its list argument after adding the upper-cased string.
		assertEquals(names, add.applyClosure(names, "p53"));
		assertEquals("[P53]", names.toString());
		assertEquals("p53-3", interpreter.evaluate((List) parse(
				"(invoke-static \"java.lang.String\" \"format\" \"%s-%d\" \"p53\" (invoke-static \"java.lang.Math\" \"max\" n2 3))").get(0)));
		interpreter.dispose();
		// After dispose, the same name gives a new interpreter.
		assertTrue(Interpreter.getInterpreter("test") != interpreter);
	}

	@Test
	public void unclosedParenIsParseErrorWithLine() {
		try {
			parse("(define x 1)\n(define y (quote (a b)\n");
			fail();
		} catch (ParseError e) {
			assertEquals(3, e.getLine());
		}
	}

	@Test
	public void errorsOfEvaluation() {
		Interpreter interpreter = Interpreter.getInterpreter("errors");
		// Forms in order: an unbound variable, an if with no parts, a lambda whose parameters are
		// not a list, a string applied as a closure, a missing method, and a one-parameter closure
		// called with no argument.
		String[] bad = { "(invoke-static \"java.lang.Math\" \"max\" unbound 1)", "(if)",
				"(lambda x x)", "(\"notAClosure\" 1)", "(invoke \"s\" \"noSuchMethod\")",
				"((lambda (a) a))" };
		for (String text : bad) {
			try {
				interpreter.evaluate((List) parse(text).get(0));
				fail(text);
			} catch (SyntaxError e) {
				// expected
			}
		}
	}
}
