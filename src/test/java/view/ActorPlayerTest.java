/*
 * Opens the real window once, with the relay run on a daemon thread, and drives it as a player:
 * menu items are clicked on the event thread, dialogs are answered by polling, and a raw socket
 * plays the other seat. Tests run in method-name order because the connection made in
 * conectarPedeNomeIdadeEJogadores is still needed by the match test.
 */
package view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import game.Position;
import game.Table;
import network.PlayerData;
import servidor.Mensagem;
import servidor.Servidor;

/**
 * The window and its menu, J1 and J2, with the relay listening on a free port of this machine and
 * the dialogs answered as a player would.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ActorPlayerTest {
	/**
	 * Shared by all tests; set once by abrirJanela from the JFrame found showing.
	 */
	private static JFrame frame;

	@BeforeAll
	static void abrirJanela() throws Exception {
		// Port 0 lets the system pick a free loopback port.
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// Must come before any use of Mensagem, whose HOST and PORTA are read from system
		// properties once, when the class initialises.
		System.setProperty("servidor.porta", String.valueOf(socket.getLocalPort()));
		Thread relay = new Thread(() -> {
			try {
				new Servidor().executar(socket);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// A daemon thread does not keep the JVM alive when the tests end.
		relay.setDaemon(true);
		relay.start();

		ActorPlayer.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f instanceof JFrame && f.isShowing())
				frame = (JFrame) f;
	}

	/**
	 * invokeLater returns at once, so the test thread stays free to answer the modal dialog the
	 * item opens; if no item matches, nothing is clicked.
	 */
	private static void menu(String item) {
		JMenu principal = frame.getJMenuBar().getMenu(0);
		for (int i = 0; i < principal.getItemCount(); i++)
			if (principal.getItem(i).getText().equals(item))
				SwingUtilities.invokeLater(principal.getItem(i)::doClick);
	}

	/**
	 * Waits for the next dialog, answers it with OK and this value (Cancel when null) and returns
	 * its text.
	 */
	private static String responder(Object valor) throws InterruptedException {
		// Polls for up to about 5 seconds, 100 rounds of 50 ms.
		for (int espera = 0; espera < 100; espera++) {
			for (Window janela : Window.getWindows())
				if (janela instanceof JDialog && janela.isShowing()) {
					JOptionPane pane = (JOptionPane) ((JDialog) janela).getContentPane().getComponent(0);
					if (valor != null)
						pane.setInputValue(valor);
					// Setting the value closes the dialog.
					pane.setValue(valor != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
					// Waiting for it to close keeps the next call from finding the same dialog.
					while (janela.isShowing())
						Thread.sleep(20);
					return String.valueOf(pane.getMessage());
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	@Test
	void abreComMenuPrincipalPlacarETabuleiro() {
		assertEquals(game.Constant.GAME_TITLE, frame.getTitle());
		JMenu principal = frame.getJMenuBar().getMenu(0);
		assertEquals("Principal", principal.getText());
		assertEquals("Conectar", principal.getItem(0).getText());
		assertEquals("Iniciar partida", principal.getItem(1).getText());
		assertEquals("Sair", principal.getItem(2).getText());
		JPanel conteudo = (JPanel) frame.getContentPane().getComponent(0);
		assertInstanceOf(ScorePane.class, conteudo.getComponent(0));
		JScrollPane rolagem = (JScrollPane) conteudo.getComponent(1);
		assertInstanceOf(TablePane.class, rolagem.getViewport().getView());
		assertTrue(rolagem.getViewport().getViewPosition().x > 0);
	}

	@Test
	void conectarPedeNomeIdadeEJogadores() throws InterruptedException {
		menu("Conectar");
		// Cancel on the name ends the connect attempt, so the window stays unconnected.
		responder(null);
		menu("Iniciar partida");
		assertEquals("Você não está conectado.", responder(null));

		menu("Conectar");
		// An empty name brings an error dialog, then the name is asked again.
		responder("");
		assertEquals("Utilize entre 1 e 20 caracteres para o nome!", responder(null));
		assertTrue(responder("Ana").startsWith("Informe o nome"));
		// Age 30 and 2 players leave Ana connected for the later tests.
		responder("30");
		responder("2");

		menu("Conectar");
		responder("Ana");
		responder("30");
		assertEquals("Informe o número de jogadores:", responder("2"));
		// A second connect asks all three questions before refusing.
		assertEquals("Você já está conectado.", responder(null));
	}

	/**
	 * Another player, connected straight to the relay, starts a match with the window and sends
	 * his player data; the relay answers that no match started while the window is still taken.
	 */
	private static Socket partidaCom(String nome, int idade) throws Exception {
		Socket socket = new Socket(Mensagem.HOST, Mensagem.PORTA);
		DataOutputStream saida = new DataOutputStream(socket.getOutputStream());
		// Up to 20 tries 100 ms apart, about 2 seconds.
		for (int tentativa = 0; tentativa < 20; tentativa++) {
			Mensagem.escrever(saida, Mensagem.INICIAR, 2, new byte[0]);
			Mensagem resposta = Mensagem.ler(new DataInputStream(socket.getInputStream()));
			if (resposta.tipo == Mensagem.PARTIDA) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The position from PARTIDA goes into the PlayerData, serialized with
				// ObjectOutputStream as the client proxy does.
				new ObjectOutputStream(bytes).writeObject(new PlayerData(nome, idade, resposta.valor));
				Mensagem.escrever(saida, Mensagem.JOGADA, 0, bytes.toByteArray());
				return socket;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no match");
	}

	private static List<String> placar(String esperado) throws InterruptedException {
		JPanel conteudo = (JPanel) frame.getContentPane().getComponent(0);
		List<String> textos = new ArrayList<String>();
		// Polls every 100 ms for up to 5 seconds until the expected name shows; the last round's
		// list is returned either way.
		for (int espera = 0; espera < 50 && !textos.contains(esperado); espera++) {
			Thread.sleep(100);
			textos.clear();
			// Only visible labels are read, which the check that Bia is gone relies on.
			for (Component c : ((ScorePane) conteudo.getComponent(0)).getComponents())
				if (c instanceof JLabel && c.isVisible())
					textos.add(((JLabel) c).getText());
		}
		return textos;
	}

	/**
	 * Runs after Ana (30) has connected for two players. Bia leaves the first match, and Caio
	 * starts a second one with the window, where Ana plays first.
	 */
	@Test
	void segundaPartidaMostraSeusJogadoresETrataCadaCliqueUmaVez() throws Exception {
		Socket bia = partidaCom("Bia", 20);
		assertTrue(placar("Bia").contains("Ana"));
		// DESCONECTAR makes the relay end the first match before Caio asks for one.
		Mensagem.escrever(new DataOutputStream(bia.getOutputStream()), Mensagem.DESCONECTAR, 0, new byte[0]);
		bia.close();

		partidaCom("Caio", 40);
		List<String> textos = placar("Caio");
		assertTrue(textos.contains("Ana"));
		assertTrue(textos.contains("Caio"));
		assertFalse(textos.contains("Bia"));

		JScrollPane rolagem = (JScrollPane) ((JPanel) frame.getContentPane().getComponent(0)).getComponent(1);
		TablePane tablePane = (TablePane) rolagem.getViewport().getView();
		// The table field is private in TablePane, so reflection fetches the one the pane draws.
		Field campo = TablePane.class.getDeclaredField("table");
		campo.setAccessible(true);
		Table table = (Table) campo.get(tablePane);
		// Cells are 64 pixels: for cell x 36 the press lands at 36 * 64 + 32 = 2336, mid-column,
		// and y * 64 + 2 just inside the top edge.
		Position celula = table.getPosicoesJogaveis().get(0);
		// On the middle of the cell's north edge, where a second handling would put a meeple.
		MouseEvent clique = new MouseEvent(tablePane, MouseEvent.MOUSE_PRESSED, 0, 0,
				celula.getX() * 64 + 32, celula.getY() * 64 + 2, 1, false);
		// invokeAndWait runs the press on the event thread and returns after it is handled.
		SwingUtilities.invokeAndWait(() -> tablePane.dispatchEvent(clique));
		assertTrue(table.isTileColocado());
		assertFalse(table.isMeepleColocado());
	}
}
