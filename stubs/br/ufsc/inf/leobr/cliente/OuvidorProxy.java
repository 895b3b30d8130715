/*
 * Stand-in for the multiplayer framework's listener: the callbacks that Proxy makes.
 */
package br.ufsc.inf.leobr.cliente;

public interface OuvidorProxy {
	void iniciarNovaPartida(Integer posicao);
	void receberJogada(Jogada jogada);
	void tratarPartidaNaoIniciada(String message);
	void tratarConexaoPerdida();
}
