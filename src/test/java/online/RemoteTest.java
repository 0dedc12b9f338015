package online;

import static org.junit.Assert.*;

import g2d.jlambda.Constants;
import g2d.util.ActorMsg;

import java.io.PrintStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.PLAServer;

public class RemoteTest {

	static PLAServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = new PLAServer(0);
	}

	@Test(timeout = 20000)
	public void aSessionAnswersTheServersMessages() {
		// The timeout covers a session that never ends; the server's log is read once the Remote
		// constructor returns.
		new Remote("localhost", server.ports[0], "pla.lsp");
		String log = String.join("\n", server.log);
		assertTrue(log, log.contains("token: PLAClient_online " + Constants.VERSION));
		assertTrue(log, log.contains("answer: Welcome, PLAClient_online " + Constants.VERSION));
	}

	@Test
	public void aRefusedTokenGivesTheURL() throws Exception {
		try (Socket socket = new Socket("localhost", server.ports[0])) {
			// The token is sent before HandShake reads; "guest" lacks the PLAClient_ prefix, so
			// the server answers with the help URL instead of OK.
			ActorMsg.sendActorMsg(new PrintStream(socket.getOutputStream()), "guest");
			HandShake handShake = new HandShake(socket, false);
			// shake returns false and keeps the refusal text in response.
			assertFalse(handShake.shake());
			assertEquals("http://plaserver.example/plaonline/pla_online_help.html", handShake.response);
		}
	}
}
