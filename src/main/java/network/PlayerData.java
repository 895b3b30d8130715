package network;

import br.ufsc.inf.leobr.cliente.Jogada;

/**
 * Sent once at the start of a match so every peer learns each player's name, age and position.
 */
public class PlayerData implements Jogada {

	private String nome;
	private int idade;
	/**
	 * Position this peer got from the framework when the match started.
	 */
	private int posicao;

	public PlayerData(String nome, int idade, int posicao) {

		this.nome = nome;
		this.idade = idade;
		this.posicao = posicao;
	}

	public String getNome() {
		return nome;
	}

	public int getIdade() {
		return idade;
	}

	public int getPosicao() {
		return posicao;
	}
}
