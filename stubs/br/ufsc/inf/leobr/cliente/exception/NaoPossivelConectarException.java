/*
 * Stand-in for the multiplayer framework's exception of the same name, thrown by Proxy.
 */
package br.ufsc.inf.leobr.cliente.exception;

public class NaoPossivelConectarException extends Exception {

	public NaoPossivelConectarException() {
		super("Não foi possível conectar ao servidor.");
	}
}
