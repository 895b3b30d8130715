/*
 * A side panel that shows match status: tiles left, the current tile image, rotate and finish
 * buttons, and name, meeple and score lines for up to MAX_PLAYERS players. Every widget is created
 * once, hidden, and spaced by rigid areas. freeVerticalSpace shrinks with each gap, and a final
 * filler takes what is left of the screen height. setTable must come before setVisibleAll(true) or
 * atualizarEstado, because both read the Table's player list. The buttons act only while the Table
 * enables a move.
 */
package view;

import game.Constant;
import game.Player;
import game.Table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ScorePane extends JPanel {

	/**
	 * BIG_OFFSET is the tall gap between sections, and SMALL_OFFSET is the short gap between items
	 * inside a section. Both span the panel width.
	 */
	private static final Dimension BIG_OFFSET = new Dimension(Constant.SCORE_PANEL_WIDTH, Constant.LABEL_HEIGHT);
	private static final Dimension SMALL_OFFSET = new Dimension(Constant.SCORE_PANEL_WIDTH, Constant.OFFSET_Y);

	private boolean partidaIniciada;
	/**
	 * Stays true until the first refresh after a table is set. Names and colours are written only
	 * on that refresh, while counts change on every refresh.
	 */
	private boolean primeiraAtualizacao;
	/**
	 * Starts at the screen height and is reduced by each fixed gap. Whatever remains is the height
	 * of the last rigid area that iniciarPainel adds.
	 */
	private int freeVerticalSpace;
	private Table table;
	private JButton botaoRotacionar;
	private JButton botaoFinalizarJogada;
	private JLabel cartaDaVez;
	private JLabel cartasRestantes;
	private List<JLabel> playersLabels;
	private List<JLabel> meeplesLabels;
	private List<JLabel> scoreLabels;

	public ScorePane() {
		iniciarPainel();
	}

	public void iniciarPainel() {

		partidaIniciada = false;
		primeiraAtualizacao = true;
		freeVerticalSpace = Toolkit.getDefaultToolkit().getScreenSize().height;

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// The call order sets the top-to-bottom order of the sections, because each method appends
		// its components to this panel.
		inicializarCartasRestantes();
		inicializarCartaDaVez();
		inicializarBotoes();
		inicializarJogadores();

		// Espaço vertical livre
		add(Box.createRigidArea(new Dimension(Constant.SCORE_PANEL_WIDTH, freeVerticalSpace)));

		setVisible(true);
		setFocusable(true);
	}

	private void inicializarCartasRestantes() {
		// Espaço vertical
		add(Box.createRigidArea(BIG_OFFSET));
		freeVerticalSpace -= BIG_OFFSET.height;

		cartasRestantes = new JLabel();
		cartasRestantes.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		cartasRestantes.setVisible(false);
		add(cartasRestantes);
	}

	private void inicializarCartaDaVez() {
		// Espaço vertical
		add(Box.createRigidArea(BIG_OFFSET));
		freeVerticalSpace -= BIG_OFFSET.height;
		
		cartaDaVez = new JLabel(new ImageIcon("/res/background_00"));
		cartaDaVez.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		cartaDaVez.setVisible(false);
		freeVerticalSpace -= cartaDaVez.getHeight();
		add(cartaDaVez);

		// Espaço vertical
		add(Box.createRigidArea(BIG_OFFSET));
		freeVerticalSpace -= BIG_OFFSET.height;
	}

	private void inicializarBotoes() {
		// Espaço vertical
		add(Box.createRigidArea(SMALL_OFFSET));
		freeVerticalSpace -= SMALL_OFFSET.height;

		botaoRotacionar = new JButton(new AbstractAction(Constant.BOTAO_ROTACIONAR) {
			public void actionPerformed(ActionEvent e) {
				// Rotating needs an enabled move and a tile not yet placed. The finish button
				// below needs the opposite: a placed tile.
				if (table.isJogadaHabilitada()) {
					if (!table.isTileColocado()) {
						table.rotacionarTile();
					}
				}
			}
		});
		add(botaoRotacionar);
		botaoRotacionar.setAlignmentX(JButton.CENTER_ALIGNMENT);
		botaoRotacionar.setVisible(false);
		freeVerticalSpace -= botaoRotacionar.getHeight();
		
		// Espaço vertical
		add(Box.createRigidArea(SMALL_OFFSET));
		freeVerticalSpace -= SMALL_OFFSET.height;

		botaoFinalizarJogada = new JButton(new AbstractAction(Constant.BOTAO_FINALIZAR) {
			public void actionPerformed(ActionEvent e) {
				if (table.isJogadaHabilitada()) {
					if (table.isTileColocado()) {
						table.finalizarJogada();
					}
				}
			}
		});
		botaoFinalizarJogada.setVisible(false);
		botaoFinalizarJogada.setAlignmentX(JButton.CENTER_ALIGNMENT);
		freeVerticalSpace -= botaoFinalizarJogada.getHeight();
		add(botaoFinalizarJogada);
	}

	private void inicializarJogadores() {
		// Espaço vertical
		add(Box.createRigidArea(BIG_OFFSET));
		freeVerticalSpace -= BIG_OFFSET.height;

		playersLabels = new ArrayList<JLabel>();
		meeplesLabels = new ArrayList<JLabel>();
		scoreLabels = new ArrayList<JLabel>();

		// Rows for every slot are made up front. Slot i holds the name, meeple and score labels
		// for the Table's player i.
		for (int i = 0; i < Constant.MAX_PLAYERS; i++) {
			JLabel playerLabel = new JLabel();
			playerLabel.setSize(new Dimension(200, 20));
			playerLabel.setVisible(false);
			playerLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			playersLabels.add(playerLabel);
			add(playerLabel);

			// Espaço vertical
			add(Box.createRigidArea(SMALL_OFFSET));
			freeVerticalSpace -= SMALL_OFFSET.height;

			JLabel meepleLabel = new JLabel();
			playerLabel.setSize(new Dimension(200, 20));
			meepleLabel.setVisible(false);
			meepleLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			meeplesLabels.add(meepleLabel);
			add(meepleLabel);

			// Espaço vertical
			add(Box.createRigidArea(SMALL_OFFSET));
			freeVerticalSpace -= SMALL_OFFSET.height;

			JLabel scoreLabel = new JLabel();
			playerLabel.setSize(new Dimension(200, 20));
			scoreLabel.setVisible(false);
			scoreLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			scoreLabels.add(scoreLabel);
			add(scoreLabel);

			// Espaço vertical
			add(Box.createRigidArea(BIG_OFFSET));
			freeVerticalSpace -= BIG_OFFSET.height;
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		draw((Graphics2D) g);
	}

	private void draw(Graphics2D g2d) {

		// The background is gray before a match and black once partidaIniciada is set. Nothing
		// else is drawn here.
		if (partidaIniciada) {
			setBackground(Color.black);
		} else {
			setBackground(Color.gray);
		}

	}

	public void atualizarEstado() {
		// The player list must not be longer than MAX_PLAYERS, because labels are fetched by the
		// same index.
		Player[] players = table.getPlayersList();

		if (primeiraAtualizacao) {
			// Only the name label takes the player's colour. The meeple and score labels stay
			// light gray.
			for (int i = 0; i < players.length; i++) {
				Color cor = players[i].getCor();
				meeplesLabels.get(i).setForeground(Color.lightGray);
				scoreLabels.get(i).setForeground(Color.lightGray);
				playersLabels.get(i).setForeground(cor);
				playersLabels.get(i).setText(players[i].getNome());
			}
			primeiraAtualizacao = false;
		}

		// For example, a player with 3 meeples left and 12 points shows NRO_MEEPLES followed by 3,
		// and SCORE followed by 12.
		for (int i = 0; i < players.length; i++) {
			meeplesLabels.get(i).setText(Constant.NRO_MEEPLES + String.valueOf(players[i].meeplesRestantes()));
			scoreLabels.get(i).setText(Constant.SCORE + String.valueOf(players[i].getPontos()));
		}

		// The remaining-tile count is written on every refresh.
		cartasRestantes.setText(Constant.PECAS_RESTANTES + table.cartasRestantes());
		cartasRestantes.setForeground(Color.lightGray);

		// After the last tile there is no current tile to show.
		if (table.cartasRestantes() > 0)
			cartaDaVez.setIcon(new ImageIcon(table.cartaDaVez().getSprite().getImage()));

		// repaint reapplies the background chosen in draw.
		repaint();
	}

	public void setVisibleAll(boolean visible) {
		cartasRestantes.setVisible(visible);
		cartaDaVez.setVisible(visible);
		botaoRotacionar.setVisible(visible);
		botaoFinalizarJogada.setVisible(visible);

		for (int i = 0; i < playersLabels.size(); i++) {
			// When visible is false, && skips the Table, so hiding works with no table set. With
			// three players, slots 0 to 2 show and every later slot stays hidden.
			boolean presente = visible && i < table.getPlayersList().length;
			playersLabels.get(i).setVisible(presente);
			meeplesLabels.get(i).setVisible(presente);
			scoreLabels.get(i).setVisible(presente);
		}
	}

	public void setTable(Table table) {
		this.table = table;
		// A new match may bring other players, so their names and colours are set again.
		primeiraAtualizacao = true;
	}

	public void setPartidaIniciada(boolean partidaIniciada) {
		this.partidaIniciada = partidaIniciada;
	}
}
