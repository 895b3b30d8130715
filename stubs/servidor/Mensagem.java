/*
 * Stand-in, part of the relay that replaces the multiplayer framework's game server: the frame
 * that the relay (Servidor) and the client proxy stand-in exchange, and the setting that says
 * where the relay listens (system properties servidor.host and servidor.porta, localhost:8765 by
 * default).
 */
package servidor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Mensagem {
	public static final String HOST = System.getProperty("servidor.host", "localhost");
	public static final int PORTA = Integer.getInteger("servidor.porta", 8765);

	// Client to relay: INICIAR with the number of players, JOGADA, DESCONECTAR.
	// Relay to client: PARTIDA with the player's position, NAO_INICIADA with a text, JOGADA.
	public static final int INICIAR = 1, JOGADA = 2, DESCONECTAR = 3, PARTIDA = 4, NAO_INICIADA = 5;

	public final int tipo;
	public final int valor;
	public final byte[] dados;

	private Mensagem(int tipo, int valor, byte[] dados) {
		this.tipo = tipo;
		this.valor = valor;
		this.dados = dados;
	}

	public static void escrever(DataOutputStream saida, int tipo, int valor, byte[] dados) throws IOException {
		saida.writeInt(tipo);
		saida.writeInt(valor);
		saida.writeInt(dados.length);
		saida.write(dados);
		saida.flush();
	}

	public static Mensagem ler(DataInputStream entrada) throws IOException {
		int tipo = entrada.readInt();
		int valor = entrada.readInt();
		byte[] dados = new byte[entrada.readInt()];
		entrada.readFully(dados);
		return new Mensagem(tipo, valor, dados);
	}
}
