package network;

import br.ufsc.inf.leobr.cliente.Jogada;

/**
 * Move sent when a player leaves, telling the others the match is over.
 */
public class JogadaTerminal implements Jogada {

	private String nome;

	public JogadaTerminal(String nome) {

		this.nome = nome;
	}

	public String getMensagem() {

		return this.nome + " saiu." +
				" " + "A partida foi encerrada. ";
	}
}
