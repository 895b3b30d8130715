/*
 * Stand-in for the multiplayer framework's game server: a small relay. Players connect to it on
 * this machine (see Mensagem for the setting); Iniciar partida starts a match for the requester
 * and the first other players in no match, and each move is passed on, unread, to the other
 * players of the sender's match.
 */
package servidor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Servidor {

	private final List<Cliente> conectados = new ArrayList<Cliente>();

	private static class Cliente {
		Socket socket;
		DataOutputStream saida;
		List<Cliente> partida;
	}

	public static void main(String[] args) throws IOException {
		new Servidor().executar(new ServerSocket(Mensagem.PORTA, 50, InetAddress.getByName(Mensagem.HOST)));
	}

	public void executar(ServerSocket servidor) throws IOException {
		System.out.println("Servidor em " + servidor.getLocalSocketAddress());
		while (true) {
			Cliente cliente = new Cliente();
			cliente.socket = servidor.accept();
			cliente.saida = new DataOutputStream(new BufferedOutputStream(cliente.socket.getOutputStream()));
			synchronized (this) {
				conectados.add(cliente);
			}
			new Thread(() -> atender(cliente)).start();
		}
	}

	private void atender(Cliente cliente) {
		try (Socket socket = cliente.socket) {
			DataInputStream entrada = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			for (Mensagem m = Mensagem.ler(entrada); m.tipo != Mensagem.DESCONECTAR; m = Mensagem.ler(entrada)) {
				synchronized (this) {
					if (m.tipo == Mensagem.INICIAR)
						iniciar(cliente, m.valor);
					else if (m.tipo == Mensagem.JOGADA && cliente.partida != null)
						for (Cliente outro : cliente.partida)
							if (outro != cliente)
								enviar(outro, Mensagem.JOGADA, 0, m.dados);
				}
			}
		} catch (IOException e) {
			// Connection lost: the player leaves as if he had disconnected.
		}
		synchronized (this) {
			conectados.remove(cliente);
			// A match that a player leaves is over for all of its players.
			if (cliente.partida != null)
				for (Cliente outro : cliente.partida)
					outro.partida = null;
		}
	}

	private void iniciar(Cliente solicitante, int numJogadores) {
		List<Cliente> partida = new ArrayList<Cliente>();
		partida.add(solicitante);
		for (Cliente outro : conectados)
			if (partida.size() < numJogadores && outro != solicitante && outro.partida == null)
				partida.add(outro);

		if (partida.size() < numJogadores) {
			enviar(solicitante, Mensagem.NAO_INICIADA, 0,
					"Não há jogadores suficientes conectados.".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (solicitante.partida != null)
			solicitante.partida.remove(solicitante);
		for (int i = 0; i < partida.size(); i++) {
			partida.get(i).partida = partida;
			enviar(partida.get(i), Mensagem.PARTIDA, i + 1, new byte[0]);
		}
	}

	private void enviar(Cliente cliente, int tipo, int valor, byte[] dados) {
		try {
			Mensagem.escrever(cliente.saida, tipo, valor, dados);
		} catch (IOException e) {
			// Its own thread sees the broken connection and removes it.
		}
	}
}
