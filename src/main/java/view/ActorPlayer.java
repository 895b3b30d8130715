/*
 * Runs the Swing client: main builds a window with a score pane beside a scrollable board, plus a
 * menu to connect, start and quit. Connecting first asks for name, age and player count in
 * dialogs, and those answers are reused when the match starts. The network layer calls
 * iniciarPartida to create the Table and bind both panes to it, then receberJogada to pass each
 * move to that Table. The Table is given this object, whose InterfaceGrafica methods send moves,
 * show messages and refresh both panes.
 */
package view;

import br.ufsc.inf.leobr.cliente.Jogada;

import game.Constant;
import game.Table;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import network.InterfaceNetGamesNRT;

public class ActorPlayer implements InterfaceGrafica {

	private InterfaceNetGamesNRT netgames;
	private JFrame frame;
	private String nome;
	private Table table;
	private int idade;
	private int numeroDeJogadores;
	private boolean conectado;
	private boolean partidaInicializada;
	private ScorePane scorePane;
	private TablePane tablePane;

	public ActorPlayer() {
		netgames = new InterfaceNetGamesNRT(this);
	}

	private void run() {
		frame = new JFrame(Constant.GAME_TITLE);
		// The close button goes to terminate instead of disposing the window, so a running match
		// can send the leave move and disconnect before exit.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				terminate();
			}
		});

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.LINE_AXIS));
		
		frame.setPreferredSize(new Dimension(Constant.WINDOW_WIDTH, Constant.WINDOW_HEIGHT));

		frame.setJMenuBar(createMenuBar());

		scorePane = new ScorePane();
		tablePane = new TablePane();
		JScrollPane scrollPane = new JScrollPane(tablePane);
		scrollPane.getVerticalScrollBar().setUnitIncrement(Constant.TILE_HEIGHT);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(Constant.TABLE_WIDTH);
		
		contentPane.add(scorePane);
		contentPane.add(scrollPane);
		
		frame.add(contentPane);
		// pack has to run before the centring block, so the viewport already has its final sizes
		// when they are read.
		frame.pack();
		
		// Centraliza a área visível do tabuleiro
		{
			Rectangle bounds = scrollPane.getViewport().getViewRect();
			Dimension size = scrollPane.getViewport().getViewSize();
			// For example, a view 2000 wide seen through an 800-wide viewport starts at x = 600,
			// which leaves 600 hidden on each side.
			int x = (size.width - bounds.width)/2;
			int y = (size.height - bounds.height)/2;
			scrollPane.getViewport().setViewPosition(new Point(x, y));
		}
		
		frame.setVisible(true);
	}

	private boolean obterDados() {

		boolean nomeInvalido = true;

		// Asks again until the name has 1 to TAMANHO_NOME characters. Cancelling returns null and
		// drops the whole form with false.
		while (nomeInvalido) {

			nome = JOptionPane.showInputDialog(Constant.INPUT_NOME);

			if (nome == null) {
				return false;
			} else if (nome.length() == 0 || nome.length() > Constant.TAMANHO_NOME) {
				JOptionPane.showMessageDialog(null, Constant.INPUT_NOME_ERRADO,
						null, JOptionPane.WARNING_MESSAGE);
			} else {
				nomeInvalido = false;
			}
		}

		// Idades de 12 a 100
		int escopoIdades = 89;
		// Gives 89 string choices counting up from Constant.IDADE_INICIAL, with the first one
		// preselected.
		Object[] idadesPossiveis = new Object[escopoIdades];
		for (int i = 0; i < escopoIdades; i++ ) {
			idadesPossiveis[i] = String.valueOf(i + Constant.IDADE_INICIAL);
		}

		// The choice dialog returns the selected string, or null when it is cancelled.
		String strIdade = (String) JOptionPane.showInputDialog(null, Constant.INPUT_IDADE,
				null, JOptionPane.INFORMATION_MESSAGE, null, idadesPossiveis, idadesPossiveis[0]);

		if (strIdade == null) {
			return false;
		} else {
			idade = Integer.valueOf(strIdade);
		}

		// De 2 a 5 jogadores
		int escopoNumeroDeJogadores = 4;
		// Gives four choices counting up from Constant.MIN_PLAYERS. The chosen value is what the
		// start item later sends to the proxy.
		Object[] numeroDeJogadoresPossiveis = new Object[escopoNumeroDeJogadores];
		for (int i = 0; i < escopoNumeroDeJogadores; i++ ) {
			numeroDeJogadoresPossiveis[i] = String.valueOf(i + Constant.MIN_PLAYERS);
		}

		String strJogadores = (String) JOptionPane.showInputDialog(null, Constant.INPUT_NUM_JOGADORES,
				null, JOptionPane.INFORMATION_MESSAGE, null, numeroDeJogadoresPossiveis, numeroDeJogadoresPossiveis[0]);

		if (strJogadores == null) {
			return false;
		} else {
			numeroDeJogadores = Integer.valueOf(strJogadores);
		}

		return true;
	}

	public JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();

		JMenuItem menuItem;

		// Menu Principal
		JMenu menu = new JMenu("Principal");
		menuBar.add(menu);

		// Item Conectar
		menuItem = new JMenuItem(new AbstractAction(Constant.MENU_CONECTAR) {
			public void actionPerformed(ActionEvent e) {
				// If any dialog is cancelled, no connection is attempted and conectado keeps its
				// old value.
				if (obterDados()) {
					netgames.conectar(nome, null);
					conectado = true;
				}
			}
		});
		menu.add(menuItem);

		// Item de iniciar partida
		menuItem = new JMenuItem(new AbstractAction(Constant.MENU_INICIAR) {
			public void actionPerformed(ActionEvent e) {
				// Sends the player count from the most recent completed connect dialogs.
				netgames.iniciarPartida(numeroDeJogadores);
			}
		});
		menu.add(menuItem);

		// Item Sair
		menuItem = new JMenuItem(new AbstractAction(Constant.MENU_SAIR) {
			public void actionPerformed(ActionEvent e) {
				terminate();
			}
		});
		menu.add(menuItem);

		return menuBar;
	}

	private void terminate() {

		// The leave notice and disconnect happen only after both connecting and starting a match.
		// Otherwise the program just exits. A match that has already finished sends no leave move.
		if (conectado && partidaInicializada) {
			if (!table.isPartidaFinalizada()) {
				table.enviarJogadaTerminal();
			}
			netgames.desconectar();
		}

		System.exit(0);
	}

	public void iniciarPartida(int posicao) {

		// Each call builds a fresh Table, so a later match replaces the earlier one. The stored
		// name and age are added at the proxy's position.
		table = new Table(this, numeroDeJogadores);
		table.adicionarJogador(nome, idade, posicao);

		scorePane.setTable(table);
		scorePane.setPartidaIniciada(true);
		scorePane.setVisibleAll(true);
		scorePane.repaint();

		tablePane.setTable(table);
		tablePane.setPartidaIniciada(true);
		// One listener serves every match, since it reads the table the pane holds.
		if (!partidaInicializada)
			tablePane.startMouseListener();
		tablePane.repaint();

		// The local player's data is sent once the panes are rebound. partidaInicializada is set
		// only afterwards, so the listener check above sees false on the first match.
		enviarJogada(table.criarPlayerData());
		partidaInicializada = true;
	}

	public void receberJogada(Jogada jogada) {
		// This assumes a match has started: table stays null until iniciarPartida runs.
		table.receberJogada(jogada);
	}
	@Override
	public void enviarJogada(Jogada jogada) {
		netgames.enviarJogada(jogada);
	}
	@Override
	public void desconectar() {
		netgames.desconectar();
	}
	@Override
	public void mostrarMensagem(String mensagem) {
		JOptionPane.showMessageDialog(frame, mensagem);
	}

	@Override
	public void atualizarEstado() {

		// Both panes are refreshed from the same current Table.
		scorePane.atualizarEstado();
		tablePane.atualizarEstado();

	}

	public static void main(String[] args) {
		// The constructor registers with the proxy before run builds the window.
		new ActorPlayer().run();
	}
}
