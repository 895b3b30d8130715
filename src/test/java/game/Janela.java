package game;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import network.GameState;
import view.InterfaceGrafica;
import view.ScorePane;
import view.TablePane;

/**
 * A game window for the tests: it holds the table and the panes as ActorPlayer does, records its
 * messages, and hands each move to the other windows after a serialization round trip, as the
 * network does.
 */
class Janela implements InterfaceGrafica {
	final List<String> mensagens = new ArrayList<String>();
	final ScorePane scorePane = new ScorePane();
	final TablePane tablePane = new TablePane();
	/**
	 * Shared by every window of the match, this one included; enviarJogada skips itself.
	 */
	List<Janela> todas;
	Table table;
	boolean desconectada;

	/**
	 * Starts a match as ActorPlayer.iniciarPartida does in every window, position i + 1 for the
	 * i-th name, then lets the windows exchange their player data.
	 */
	static List<Janela> iniciarPartida(String[] nomes, int[] idades) {
		List<Janela> janelas = new ArrayList<Janela>();
		for (int i = 0; i < nomes.length; i++) {
			Janela janela = new Janela();
			janela.todas = janelas;
			janela.table = new Table(janela, nomes.length);
			janela.table.adicionarJogador(nomes[i], idades[i], i + 1);
			janela.scorePane.setTable(janela.table);
			janela.scorePane.setPartidaIniciada(true);
			janela.scorePane.setVisibleAll(true);
			janela.tablePane.setTable(janela.table);
			janela.tablePane.setPartidaIniciada(true);
			janelas.add(janela);
		}
		// Runs only once all windows exist, because each move goes to every other window in todas.
		for (Janela janela : janelas)
			janela.enviarJogada(janela.table.criarPlayerData());
		return janelas;
	}

	/**
	 * The window whose table allows a move, or null when none does, as after the match ends.
	 */
	static Janela daVez(List<Janela> janelas) {
		for (Janela janela : janelas)
			if (janela.table.isJogadaHabilitada())
				return janela;
		return null;
	}

	/**
	 * Turns the tile dealt on top back as it came (the move counts its turns), shuffles until the
	 * tile with this key is on top, then turns that one round once so the playable cells are its
	 * own.
	 */
	void porNoTopo(int key) throws ReflectiveOperationException {
		Field campo = Table.class.getDeclaredField("jogada");
		campo.setAccessible(true);
		while (((GameState) campo.get(table)).getRotacoes() != 0)
			table.rotacionarTile();
		while (table.cartaDaVez().getKey() != key)
			table.embaralhar();
		for (int i = 0; i < 4; i++)
			table.rotacionarTile();
	}

	String ultimaMensagem() {
		return mensagens.isEmpty() ? null : mensagens.get(mensagens.size() - 1);
	}

	@Override
	public void mostrarMensagem(String mensagem) {
		mensagens.add(mensagem);
	}

	@Override
	public void atualizarEstado() {
		scorePane.atualizarEstado();
		tablePane.atualizarEstado();
	}

	@Override
	public void enviarJogada(Jogada jogada) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Serialized once, then each receiver reads its own copy, so no two windows share
			// objects.
			new ObjectOutputStream(bytes).writeObject(jogada);
			for (Janela outra : todas)
				if (outra != this)
					outra.table.receberJogada((Jogada) new ObjectInputStream(
							new ByteArrayInputStream(bytes.toByteArray())).readObject());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void desconectar() {
		desconectada = true;
	}
}
