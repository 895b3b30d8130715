/*
 * Stand-in for the multiplayer framework's move type: every move implements it and crosses the
 * socket to the relay in stubs/servidor serialized.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

public interface Jogada extends Serializable {
}
