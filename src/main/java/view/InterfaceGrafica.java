/*
 * Operations the window offers to game code: showing messages, refreshing, sending moves and
 * disconnecting.
 */
package view;

import br.ufsc.inf.leobr.cliente.Jogada;

public interface InterfaceGrafica {
	public void mostrarMensagem(String mensagem);
	public void atualizarEstado();
	public void enviarJogada(Jogada jogada);
	public void desconectar();
}
