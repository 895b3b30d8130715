/*
 * A move that carries a player's name, and getMensagem turns it into the player-left, match-ended
 * notice.
 */
package network;

import br.ufsc.inf.leobr.cliente.Jogada;

import game.Constant;

public class JogadaTerminal implements Jogada {

	private String nome;

	public JogadaTerminal(String nome) {

		this.nome = nome;
	}

	public String getMensagem() {

		return this.nome + Constant.JOGADOR_SAIU +
				" " + Constant.PARTIDA_ENCERRADA;
	}
}
