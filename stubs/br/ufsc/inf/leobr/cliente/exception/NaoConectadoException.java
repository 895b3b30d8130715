/*
 * Stand-in for the multiplayer framework's exception of the same name, thrown by Proxy.
 */
package br.ufsc.inf.leobr.cliente.exception;

public class NaoConectadoException extends Exception {

	public NaoConectadoException() {
		super("Você não está conectado.");
	}
}
