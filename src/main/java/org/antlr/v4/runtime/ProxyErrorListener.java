/*
 * Fans out each parser error callback to every listener in the delegate collection, in that
 * collection's iteration order, so one listener object can stand in for several.
 */
package org.antlr.v4.runtime;

import java.util.BitSet;
import java.util.Collection;

import org.antlr.v4.runtime.atn.ATNConfigSet;
import org.antlr.v4.runtime.dfa.DFA;

/**
 * This implementation of {@link ANTLRErrorListener} dispatches all calls to a
 * collection of delegate listeners. This reduces the effort required to support multiple
 * listeners.
 */
public class ProxyErrorListener implements ANTLRErrorListener {
	/**
	 * The collection is stored as given, so later changes to it change which listeners are called.
	 * An exception thrown by one delegate stops the remaining delegates from being reached for
	 * that call.
	 */
	private final Collection<? extends ANTLRErrorListener> delegates;

	/**
	 * A null collection is accepted here and only fails, with NullPointerException, at the first
	 * callback's loop.
	 */
	public ProxyErrorListener(Collection<? extends ANTLRErrorListener> delegates) {
		this.delegates = delegates;
	}

	@Override
	public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine, 
								String msg, RecognitionException e) {
		for (ANTLRErrorListener listener : delegates) {
			listener.syntaxError(recognizer, offendingSymbol, line, charPositionInLine, msg, e);
		}
	}

	@Override
	public void reportAmbiguity(Parser recognizer, DFA dfa, int startIndex, int stopIndex, BitSet ambigAlts, ATNConfigSet configs) {
		for (ANTLRErrorListener listener : delegates) {
			listener.reportAmbiguity(recognizer, dfa, startIndex, stopIndex, ambigAlts, configs);
		}
	}

	@Override
	public void reportAttemptingFullContext(Parser recognizer, DFA dfa, int startIndex, int stopIndex, 
												ATNConfigSet configs) {
		for (ANTLRErrorListener listener : delegates) {
			listener.reportAttemptingFullContext(recognizer, dfa, startIndex, stopIndex, configs);
		}
	}

	@Override
	public void reportContextSensitivity(Parser recognizer, DFA dfa, int startIndex, int stopIndex, 
											ATNConfigSet configs) {
		for (ANTLRErrorListener listener : delegates) {
			listener.reportContextSensitivity(recognizer, dfa, startIndex, stopIndex, configs);
		}
	}

}
