/*
 * Runs askSal with the parser under stubs/SalParser on a small net, and expects the transitions of
 * the path that reaches d.
 */
package g2d.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SalTest {

  @Test
  public void askSalReturnsThePathTheParserWrote() throws Exception {
    final File dir = Files.createTempDirectory("sal").toFile();
    Files.write(new File(dir, "net.pn").toPath(), "init: a b\nt3: a -> x\nt1: a -> c\nt2: c b -> d\n".getBytes());
    final Sal sal = new Sal(null);
    sal.setSalPath(new File("stubs/SalParser").getAbsolutePath());
    sal.setWorkingDir(dir.getPath());
    // From a and b: t1 turns a into c, then t2 turns c and b into d; t3 leads to x and is not part
    // of the path.
    assertArrayEquals(new String[] {"t1", "t2"}, sal.askSal("net.pn", "sal-smc", "<> d"));
  }
}
