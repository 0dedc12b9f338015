/*
 * Evaluates parsed JLambda items: a Symbol is looked up through a chain of Environment scopes, a
 * List is a form, and anything else is its own value. eval tries the special forms by head name
 * first, since they control their own evaluation. Otherwise it evaluates every argument, then runs
 * a reflective operation or applies the Closure the head yields, which calls back into evalBody.
 * Interpreters are shared per name through a static map, each with one global scope.
 */
package g2d.jlambda;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A small Lisp: quote, define, lambda, let, seq, if, for, closure application and Java
 * interop by reflection (new, invoke, invoke-static, get-field, set-field, get-static,
 * set-static). One interpreter per name until it is disposed.
 */
public class Interpreter {

	/**
	 * Guarded by the Interpreter class lock, which both getInterpreter and dispose hold.
	 */
	private static final HashMap<String, Interpreter> interpreters = new HashMap<String, Interpreter>();

	public final String name;

	private final Environment globals = new Environment(null);

	private Interpreter(String name) {
		this.name = name;
	}

	public static synchronized Interpreter getInterpreter(String name) {
		Interpreter interpreter = interpreters.get(name);
		if (interpreter == null) {
			interpreter = new Interpreter(name);
			interpreters.put(name, interpreter);
		}
		return interpreter;
	}

	/** A later getInterpreter with this name makes a new interpreter. */
	public void dispose() {
		synchronized (Interpreter.class) {
			// Removes the entry only while it still maps to this object, so disposing an older
			// interpreter leaves a newer one of the same name in place.
			if (interpreters.get(name) == this) interpreters.remove(name);
		}
	}

	/** A parsed item: a List is evaluated as a form, a symbol gives its value, any other item itself. */
	public Object evaluate(Object item) {
		return eval(item, globals);
	}

	/** Variables of one scope; lookups go on to the enclosing scope. */
	static class Environment {
		private final HashMap<String, Object> values = new HashMap<String, Object>();
		private final Environment parent;

		Environment(Environment parent) {
			this.parent = parent;
		}

		synchronized void define(String name, Object value) {
			values.put(name, value);
		}

		Object lookup(String name) {
			for (Environment env = this; env != null; env = env.parent) {
				synchronized (env) {
					// Uses containsKey rather than a null check, so a name bound to null yields
					// null here instead of searching outer scopes or raising unbound symbol.
					if (env.values.containsKey(name)) return env.values.get(name);
				}
			}
			throw new SyntaxError("unbound symbol: " + name);
		}
	}

	Object evalBody(java.util.List<Object> body, Environment env) {
		Object value = null;
		for (Object form : body)
			value = eval(form, env);
		return value;
	}

	private Object eval(Object x, Environment env) {
		if (x instanceof Symbol) return env.lookup(((Symbol) x).name);
		if (!(x instanceof List)) return x;
		List form = (List) x;
		if (form.isEmpty()) throw new SyntaxError("empty form ()");
		Object head = form.get(0);
		// A non-symbol head, as in ((lambda (x) x) 1), gets the empty name, matches no special
		// form and falls through to closure application.
		String op = head instanceof Symbol ? ((Symbol) head).name : "";
		int n = form.size();
		// Special forms are matched by name before any lookup, so a global bound to one of these
		// names is never called as a closure.
		if (op.equals("quote")) {
			arity(form, 2, 2);
			return form.get(1);
		} else if (op.equals("define")) {
			arity(form, 3, 3);
			// The value is evaluated in the current scope but bound in the global one, even inside
			// a let or closure body.
			Object value = eval(form.get(2), env);
			globals.define(symbol(form.get(1), form), value);
			return value;
		} else if (op.equals("lambda")) {
			arity(form, 3, -1);
			ArrayList<String> parameters = new ArrayList<String>();
			for (Object p : list(form.get(1), form))
				parameters.add(symbol(p, form));
			return new Closure(this, parameters, form.subList(2, n), env);
		} else if (op.equals("let")) {
			arity(form, 3, -1);
			Environment scope = new Environment(env);
			for (Object binding : list(form.get(1), form)) {
				List pair = list(binding, form);
				arity(pair, 2, 2);
				// Each value is evaluated in the new scope, so a binding can use those before it:
				// (let ((a 1) (b a)) b) gives 1.
				scope.define(symbol(pair.get(0), form), eval(pair.get(1), scope));
			}
			return evalBody(form.subList(2, n), scope);
		} else if (op.equals("seq")) {
			return evalBody(form.subList(1, n), env);
		} else if (op.equals("if")) {
			arity(form, 3, 4);
			Object test = eval(form.get(1), env);
			// Only null and Boolean false count as false; 0 and "" take the then branch.
			if (test != null && !Boolean.FALSE.equals(test)) return eval(form.get(2), env);
			return n == 4 ? eval(form.get(3), env) : null;
		} else if (op.equals("for")) {
			arity(form, 3, -1);
			String var = symbol(form.get(1), form);
			Object collection = eval(form.get(2), env);
			Iterable<?> items;
			if (collection instanceof Iterable) {
				items = (Iterable<?>) collection;
			} else if (collection != null && collection.getClass().isArray()) {
				ArrayList<Object> elements = new ArrayList<Object>();
				for (int i = 0; i < Array.getLength(collection); i++)
					elements.add(Array.get(collection, i));
				items = elements;
			} else {
				throw new SyntaxError("not a collection: " + collection + " in " + form);
			}
			for (Object item : items) {
				// A fresh scope per element, so a closure made in the body keeps that element
				// rather than the last one.
				Environment scope = new Environment(env);
				scope.define(var, item);
				evalBody(form.subList(3, n), scope);
			}
			return null;
		}
		// Every item after the head is evaluated left to right before the operation is chosen; for
		// closure application the head is evaluated after its arguments.
		Object[] args = new Object[n - 1];
		for (int i = 1; i < n; i++)
			args[i - 1] = eval(form.get(i), env);
		if (op.equals("new")) {
			arity(form, 2, -1);
			return call(classNamed(args[0]), null, null, rest(args, 1));
		} else if (op.equals("invoke")) {
			arity(form, 3, -1);
			if (args[0] == null) throw new SyntaxError("invoke on null in " + form);
			return call(args[0].getClass(), args[0], (String) args[1], rest(args, 2));
		} else if (op.equals("invoke-static")) {
			arity(form, 3, -1);
			return call(classNamed(args[0]), null, (String) args[1], rest(args, 2));
		} else if (op.equals("get-field") || op.equals("set-field") || op.equals("get-static")
				|| op.equals("set-static")) {
			boolean set = op.startsWith("set");
			// Getters take the owner and field name, setters also the value, so (set-field p "x"
			// 5) has four items.
			arity(form, set ? 4 : 3, set ? 4 : 3);
			boolean isStatic = op.endsWith("static");
			Class<?> c = isStatic ? classNamed(args[0]) : args[0].getClass();
			try {
				// getField finds only public fields, inherited ones included; any failure here
				// becomes a SyntaxError naming the field.
				Field field = c.getField((String) args[1]);
				Object target = isStatic ? null : args[0];
				if (!set) return field.get(target);
				field.set(target, args[2]);
				return args[2];
			} catch (Exception e) {
				throw new SyntaxError("field " + args[1] + " of " + c.getName() + ": " + e);
			}
		}
		Object f = eval(head, env);
		if (f instanceof Closure) return ((Closure) f).applyClosure(args);
		throw new SyntaxError("not a closure: " + head + " in " + form);
	}

	private static void arity(List form, int min, int max) {
		if (form.size() < min || (max >= 0 && form.size() > max))
			throw new SyntaxError("malformed form: " + form);
	}

	private static String symbol(Object x, List form) {
		if (x instanceof Symbol) return ((Symbol) x).name;
		throw new SyntaxError("symbol expected, not " + x + " in " + form);
	}

	private static List list(Object x, List form) {
		if (x instanceof List) return (List) x;
		throw new SyntaxError("list expected, not " + x + " in " + form);
	}

	private static Object[] rest(Object[] args, int from) {
		Object[] rest = new Object[args.length - from];
		System.arraycopy(args, from, rest, 0, rest.length);
		return rest;
	}

	private static Class<?> classNamed(Object name) {
		try {
			return Class.forName((String) name);
		} catch (ClassNotFoundException e) {
			throw new SyntaxError("no class " + name);
		}
	}

	/**
	 * Calls the constructor (method null) or the public method of c that takes args; target
	 * null means a static method.
	 */
	private static Object call(Class<?> c, Object target, String method, Object[] args) {
		Executable best = null;
		Object[] bestArgs = null;
		Executable[] candidates = method == null ? c.getConstructors() : c.getMethods();
		for (Executable e : candidates) {
			// Methods must match by name, and a null target admits only static methods while a
			// non-null one admits only instance methods.
			if (method != null && (!e.getName().equals(method)
					|| (target == null) != Modifier.isStatic(e.getModifiers())))
				continue;
			Object[] actual = match(e, args);
			// A candidate replaces the best so far when moreSpecific holds, and equal signatures
			// count as more specific, so among them the later one wins.
			if (actual != null && (best == null || moreSpecific(e, best))) {
				best = e;
				bestArgs = actual;
			}
		}
		if (best == null)
			throw new SyntaxError("no " + (method == null ? "constructor" : "method " + method)
					+ " of " + c.getName() + " for " + java.util.Arrays.asList(args));
		try {
			if (best instanceof Constructor) return ((Constructor<?>) best).newInstance(bestArgs);
			// publicMethod is used because reflection refuses, with IllegalAccessException, a
			// public method whose declaring class is not public.
			return publicMethod((Method) best).invoke(target, bestArgs);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			// The called code's own unchecked exception or Error is rethrown unwrapped, so callers
			// see it rather than InvocationTargetException; a checked one is wrapped in
			// RuntimeException.
			if (cause instanceof RuntimeException) throw (RuntimeException) cause;
			if (cause instanceof Error) throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (Exception e) {
			throw new SyntaxError("calling " + best + ": " + e);
		}
	}

	/** The same method as declared by a public class or interface, so it can be invoked. */
	private static Method publicMethod(Method m) {
		if (Modifier.isPublic(m.getDeclaringClass().getModifiers())) return m;
		ArrayList<Class<?>> types = new ArrayList<Class<?>>();
		types.add(m.getDeclaringClass());
		// Breadth-first over the declaring class, its superclasses and interfaces, as types grows
		// while walked; the first public type declaring the same signature wins, else m is
		// returned.
		for (int i = 0; i < types.size(); i++) {
			Class<?> t = types.get(i);
			try {
				if (Modifier.isPublic(t.getModifiers()))
					return t.getMethod(m.getName(), m.getParameterTypes());
			} catch (NoSuchMethodException e) {
				// look further up
			}
			if (t.getSuperclass() != null) types.add(t.getSuperclass());
			types.addAll(java.util.Arrays.asList(t.getInterfaces()));
		}
		return m;
	}

	/** The arguments as the executable takes them (varargs packed), or null if they don't fit. */
	private static Object[] match(Executable e, Object[] args) {
		Class<?>[] types = e.getParameterTypes();
		if (types.length == args.length) {
			boolean fits = true;
			for (int i = 0; i < args.length && fits; i++)
				fits = fits(types[i], args[i]);
			if (fits) return args;
		}
		int fixed = types.length - 1;
		// fixed counts the parameters before the varargs array; String.format(String, Object...)
		// with ("%d-%d", 1, 2) gives fixed 1, packs [1, 2] into an Object[2] and returns ["%d-%d",
		// that array].
		if (!e.isVarArgs() || args.length < fixed) return null;
		for (int i = 0; i < fixed; i++)
			if (!fits(types[i], args[i])) return null;
		Class<?> component = types[fixed].getComponentType();
		Object packed = Array.newInstance(component, args.length - fixed);
		for (int i = fixed; i < args.length; i++) {
			if (!fits(component, args[i])) return null;
			Array.set(packed, i - fixed, args[i]);
		}
		Object[] actual = new Object[types.length];
		System.arraycopy(args, 0, actual, 0, fixed);
		actual[fixed] = packed;
		return actual;
	}

	/**
	 * Primitive names in widening order; each name's offset in this string is the rank that fits
	 * and moreSpecific compare.
	 */
	private static final String WIDENING = "byte short char int long float double";

	private static boolean fits(Class<?> type, Object arg) {
		if (arg == null) return !type.isPrimitive();
		if (!type.isPrimitive()) return type.isInstance(arg);
		if (type == boolean.class) return arg instanceof Boolean;
		String from = arg instanceof Integer ? "int" : arg instanceof Long ? "long"
				: arg instanceof Double ? "double" : arg instanceof Float ? "float"
						: arg instanceof Character ? "char" : null;
		// Offsets compare ranks: an Integer ("int" at 16) fits a long parameter ("long" at 20) but
		// not a short one ("short" at 5).
		return from != null && WIDENING.indexOf(type.getName()) >= WIDENING.indexOf(from);
	}

	/** True when every parameter of a is at least as narrow as that of b. */
	private static boolean moreSpecific(Executable a, Executable b) {
		Class<?>[] pa = a.getParameterTypes(), pb = b.getParameterTypes();
		// With differing parameter counts, a candidate without varargs counts as more specific and
		// one with varargs does not.
		if (pa.length != pb.length) return !a.isVarArgs();
		for (int i = 0; i < pa.length; i++) {
			boolean narrower = pa[i].isPrimitive() && pb[i].isPrimitive()
					? WIDENING.indexOf(pa[i].getName()) <= WIDENING.indexOf(pb[i].getName())
					: pb[i].isAssignableFrom(pa[i]) || pa[i].isPrimitive();
			if (!narrower) return false;
		}
		return true;
	}
}
