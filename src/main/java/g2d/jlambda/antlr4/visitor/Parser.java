/*
 * Turns JLambda text into the Java values the interpreter evaluates: the generated lexer and
 * parser build a tree, and this visitor maps each node to a List, String, number, Boolean, null or
 * Symbol. Both recognizers report through THROWER, so the first error aborts the whole parse.
 */
package g2d.jlambda.antlr4.visitor;

import g2d.jlambda.List;
import g2d.jlambda.Symbol;
import g2d.jlambda.antlr4.JLambdaBaseVisitor;
import g2d.jlambda.antlr4.JLambdaLexer;
import g2d.jlambda.antlr4.JLambdaParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

/**
 * Parses JLambda text into its top-level items: List, String, Integer or Double, Boolean, null
 * and Symbol.
 */
public class Parser extends JLambdaBaseVisitor<Object> {

	/** Reached through the recognizers' ProxyErrorListener dispatch. */
	private static final BaseErrorListener THROWER = new BaseErrorListener() {
		@Override
		public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line,
				int charPositionInLine, String msg, RecognitionException e) {
			throw new ParseError(line, charPositionInLine, msg);
		}
	};

	public static ArrayList parseFromInputStream(InputStream in) {
		JLambdaLexer lexer;
		try {
			lexer = new JLambdaLexer(new ANTLRInputStream(new InputStreamReader(in, "UTF-8")));
		} catch (IOException e) {
			// An IOException from reading the stream is rethrown unchecked.
			throw new RuntimeException(e);
		}
		// Drops the default listeners, which only print, so THROWER's ParseError ends the parse at
		// the first lexing or parsing error.
		lexer.removeErrorListeners();
		lexer.addErrorListener(THROWER);
		JLambdaParser parser = new JLambdaParser(new CommonTokenStream(lexer));
		parser.removeErrorListeners();
		parser.addErrorListener(THROWER);
		ArrayList<Object> items = new ArrayList<Object>();
		Parser visitor = new Parser();
		for (JLambdaParser.ItemContext item : parser.file().item())
			items.add(visitor.visit(item));
		return items;
	}

	@Override
	public Object visitList(JLambdaParser.ListContext ctx) {
		List list = new List();
		for (JLambdaParser.ItemContext item : ctx.item())
			list.add(visit(item));
		return list;
	}

	@Override
	public Object visitString(JLambdaParser.StringContext ctx) {
		String text = ctx.getText();
		StringBuffer buff = new StringBuffer();
		// Skips the enclosing quotes; a backslash keeps the next character, turning n into a
		// newline and t into a tab, so "a\"b" yields a"b.
		for (int i = 1; i < text.length() - 1; i++) {
			char c = text.charAt(i);
			if (c == '\\') {
				c = text.charAt(++i);
				c = c == 'n' ? '\n' : c == 't' ? '\t' : c;
			}
			buff.append(c);
		}
		return buff.toString();
	}

	@Override
	public Object visitNumber(JLambdaParser.NumberContext ctx) {
		String text = ctx.getText();
		// Any dot gives a Double; otherwise an Integer, or a Long when the value is outside int
		// range, such as 3000000000.
		if (text.indexOf('.') >= 0) return Double.valueOf(text);
		try {
			return Integer.valueOf(text);
		} catch (NumberFormatException e) {
			return Long.valueOf(text);
		}
	}

	@Override
	public Object visitSymbol(JLambdaParser.SymbolContext ctx) {
		String name = ctx.getText();
		// true, false and null become literals, so they can never name a variable.
		if (name.equals("true") || name.equals("false")) return Boolean.valueOf(name);
		return name.equals("null") ? null : new Symbol(name);
	}
}
