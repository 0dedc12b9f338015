package g2d.util;

/**
 * File name helpers.
 */
public class IO
{
    /** A leading "~" stands for the user's home folder; null stays null. */
    public static String interpretTilde(String path)
    {
	if (path != null && path.startsWith("~"))
	    return System.getProperty("user.home") + path.substring(1);
	return path;
    }
}
