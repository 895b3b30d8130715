/*
 * Stand-in for the multiplayer framework's exception of the same name, thrown by Proxy.
 */
package br.ufsc.inf.leobr.cliente.exception;

public class NaoJogandoException extends Exception {

	public NaoJogandoException() {
		super("Você não está em uma partida.");
	}
}
