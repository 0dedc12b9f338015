package g2d.jlambda;

/**
 * Base class of the objects JLambda code works with (dalmelor.EntityReference).
 */
public class Attributable {
}
