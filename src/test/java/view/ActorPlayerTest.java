package view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.net.InetAddress;
import java.net.ServerSocket;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import servidor.Servidor;

/**
 * The window and its menu, J1 and J2, with the relay listening on a free port of this machine and
 * the dialogs answered as a player would.
 */
class ActorPlayerTest {
	private static JFrame frame;

	@BeforeAll
	static void abrirJanela() throws Exception {
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		System.setProperty("servidor.porta", String.valueOf(socket.getLocalPort()));
		Thread relay = new Thread(() -> {
			try {
				new Servidor().executar(socket);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		relay.setDaemon(true);
		relay.start();

		ActorPlayer.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f instanceof JFrame && f.isShowing())
				frame = (JFrame) f;
	}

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
		for (int espera = 0; espera < 100; espera++) {
			for (Window janela : Window.getWindows())
				if (janela instanceof JDialog && janela.isShowing()) {
					JOptionPane pane = (JOptionPane) ((JDialog) janela).getContentPane().getComponent(0);
					if (valor != null)
						pane.setInputValue(valor);
					pane.setValue(valor != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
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
		responder(null);
		menu("Iniciar partida");
		assertEquals("Você não está conectado.", responder(null));

		menu("Conectar");
		responder("");
		assertEquals("Utilize entre 1 e 20 caracteres para o nome!", responder(null));
		assertTrue(responder("Ana").startsWith("Informe o nome"));
		responder("30");
		responder("2");

		menu("Conectar");
		responder("Ana");
		responder("30");
		assertEquals("Informe o número de jogadores:", responder("2"));
		assertEquals("Você já está conectado.", responder(null));
	}
}
