/*
 * Stand-in for the multiplayer framework's exception of the same name, thrown by Proxy.
 */
package br.ufsc.inf.leobr.cliente.exception;

public class JahConectadoException extends Exception {

	public JahConectadoException() {
		super("Você já está conectado.");
	}
}
