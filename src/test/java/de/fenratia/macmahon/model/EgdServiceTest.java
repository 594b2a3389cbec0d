package de.fenratia.macmahon.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.fail;

import de.fenratia.macmahon.framework.MacMahonException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tests EgdService against the local EGD replacement server in stubs/egd, started as a separate
 * process on a free loopback port.
 */
class EgdServiceTest
{
	private static Process s_server;

	private static int s_port;

	@BeforeAll
	static void startServer() throws Exception
	{
		// Port 0 lets the system pick a free port. The socket is closed at once so that the server
		// process can bind that port.
		try (ServerSocket socket = new ServerSocket(0))
		{
			s_port = socket.getLocalPort();
		}
		launchServer();
		// Must happen before EgdService is loaded: its addresses are read when the class loads
		System.setProperty("egd.url", "http://127.0.0.1:" + s_port);
	}

	private static void launchServer() throws Exception
	{
		// Runs the server source file with the java launcher of the running JDK. The paths are
		// relative, so the tests must run from the project root.
		s_server = new ProcessBuilder(
				Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/egd/EgdServer.java", Integer.toString(s_port), "stubs/egd/players.tsv")
			.inheritIO()
			.start();

		// Polls every 100 ms until a connection succeeds. It gives up after 30 s, or at once if
		// the server process has already exited.
		long deadline = System.currentTimeMillis() + 30000;
		while (true)
		{
			try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), s_port))
			{
				// A successful connect shows that the server is listening; the probe socket itself
				// is not needed.
				break;
			}
			catch (IOException e)
			{
				if (!s_server.isAlive() || System.currentTimeMillis() > deadline)
				{
					fail("EGD replacement server did not start on port " + s_port);
				}
				Thread.sleep(100);
			}
		}
	}

	@AfterAll
	static void stopServer()
	{
		if (s_server != null)
		{
			s_server.destroy();
		}
		// Cleared so that tests in other classes do not pick up this port.
		System.clearProperty("egd.url");
	}

	@Test
	void pinFound() throws Exception
	{
		EgdService.EgdPlayerRecord player = EgdService.instance().getPlayerByPin(10000101);

		assertNotNull(player);
		assertEquals("10000101", player.m_pinPlayer);
		assertEquals("Hoffmann", player.m_lastName);
		assertEquals("Jörg", player.m_name);
		assertEquals("DE", player.m_countryCode);
		assertEquals("B", player.m_club);
		assertEquals("3k", player.m_grade);
		assertEquals("1795", player.m_gor);
		assertEquals("42", player.m_totalTournaments);
		assertEquals("T250310B", player.m_lastAppearence);
	}

	@Test
	void pinNotFound() throws Exception
	{
		// A PIN that is not in players.tsv yields null, not an exception.
		assertNull(EgdService.instance().getPlayerByPin(99999999));
	}

	@Test
	void searchByLastNamePrefixAndCountry() throws Exception
	{
		// "Hofferer" (AT) also starts with "hoff" but is filtered out by the country
		List<EgdService.EgdPlayerRecord> players = EgdService.instance().getPlayerByData("hoff", null, "DE", null);

		List<String> names = players.stream()
			.map(player -> player.m_pinPlayer + " " + player.m_lastName + " " + player.m_countryCode)
			.collect(Collectors.toList());
		assertEquals(List.of("10000101 Hoffmann DE", "10000102 Hoffmeister DE"), names);
	}

	/**
	 * A connection that the server closes without an answer is no HTTP error, so there is no error
	 * body to read: both lookups must report it as a MacMahonException.
	 */
	@Test
	void droppedConnectionIsReported() throws Exception
	{
		// Waits for the process to end so that its port is free before the dropping socket binds
		// it.
		s_server.destroy();
		s_server.waitFor();
		try (ServerSocket dropping = new ServerSocket(s_port, 50, InetAddress.getLoopbackAddress()))
		{
			new Thread(() -> {
				try
				{
					while (true)
					{
						// Every connection is accepted and closed straight away, so clients never
						// receive an HTTP response.
						dropping.accept().close();
					}
				}
				catch (IOException e)
				{
					// the socket was closed at the end of the test
				}
			}).start();

			assertThrows(MacMahonException.class, () -> EgdService.instance().getPlayerByPin(10000101));
			assertThrows(MacMahonException.class, () -> EgdService.instance().getPlayerByData("hoff", null, null, null));
		}
		finally
		{
			// Restarted in finally, whatever the outcome, because test order is not fixed and
			// later tests need the server.
			launchServer();
		}
	}
}
