/*
 * Stand-in for the multiplayer framework's exception of the same name: Proxy.conectar declares it,
 * but the stand-in has no settings file that could raise it.
 */
package br.ufsc.inf.leobr.cliente.exception;

public class ArquivoMultiplayerException extends Exception {
}
