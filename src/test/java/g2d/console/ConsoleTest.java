/*
 * Console.evaluate keeps definitions from one call to the next and returns each result as text
 * ending in a newline. A parse error comes back as a message starting with "ParseError", and later
 * calls still work.
 */
package g2d.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConsoleTest {

  @Test
  public void definedValueIsUsed() {
    Console.evaluate("(define x 2)");
    assertEquals("3\n", Console.evaluate("(invoke-static \"java.lang.Math\" \"max\" x 3)"));
    assertEquals("2\n", Console.evaluate("x"));
  }

  @Test
  public void parseErrorIsReportedAndConsoleGoesOn() {
    assertTrue(Console.evaluate("(define y 1").startsWith("ParseError: line 1:"));
    assertEquals("3\n", Console.evaluate("(invoke \"abc\" \"length\")"));
  }
}
