package g2d.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * One actor message on a stream: a line with the length in bytes of the UTF-8 body, then the
 * body. readActorMsg reads what sendActorMsg writes.
 */
public class ActorMsg
{
    public static void sendActorMsg(PrintStream out, String msg)
    {
	byte[] body = msg.getBytes(StandardCharsets.UTF_8);
	out.print(body.length + "\n");
	out.write(body, 0, body.length);
	out.flush();
    }

    /** Returns the next message, or null when the stream ends before one. */
    public static String readActorMsg(InputStream in) throws IOException
    {
	ByteArrayOutputStream header = new ByteArrayOutputStream();
	int c;
	while ((c = in.read()) != '\n') {
	    if (c == -1) return null;
	    header.write(c);
	}
	int length = Integer.parseInt(header.toString("UTF-8").trim());
	byte[] body = new byte[length];
	int read = 0;
	while (read < length) {
	    int n = in.read(body, read, length - read);
	    if (n == -1) return null;
	    read += n;
	}
	return new String(body, StandardCharsets.UTF_8);
    }
}
