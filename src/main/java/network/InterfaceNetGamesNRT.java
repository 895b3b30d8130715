/*
 * Connects the game window to the NetGames proxy. On construction it gets the proxy through
 * Proxy.getInstance and registers itself as a listener. It forwards connect, start, send and
 * disconnect requests to that proxy. It passes the match-start and incoming-move callbacks back to
 * ActorPlayer. A proxy exception on connect, start or send is shown through
 * ActorPlayer.mostrarMensagem and printed. The other listener callbacks have empty bodies.
 */
package network;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import view.ActorPlayer;

public class InterfaceNetGamesNRT implements OuvidorProxy {

	private ActorPlayer actorPlayer;
	private Proxy proxy;

	public InterfaceNetGamesNRT(ActorPlayer actorPlayer) {

		this.actorPlayer = actorPlayer;

		this.proxy = Proxy.getInstance();
		// Registering here, before any connect call, lets callbacks reach actorPlayer as soon as
		// the proxy produces them.
		this.proxy.addOuvinte(this);
	}

	public void conectar(String nome, String servidor) {

		try {
			// The proxy takes the server first and the name second, the reverse of this method's
			// parameter order.
			this.proxy.conectar(servidor, nome);
		}
		catch(JahConectadoException e) {

			actorPlayer.mostrarMensagem(e.getMessage());

			e.printStackTrace();
		}
		catch(NaoPossivelConectarException e) {

			actorPlayer.mostrarMensagem(e.getMessage());

			e.printStackTrace();

		}
		catch(ArquivoMultiplayerException e) {

			actorPlayer.mostrarMensagem(e.getMessage());

			e.printStackTrace();
		}
	}

	public void iniciarPartida(int numJogadores) {
		try {
			this.proxy.iniciarPartida(numJogadores);
		}
		catch(NaoConectadoException e) {

			actorPlayer.mostrarMensagem(e.getMessage());

			e.printStackTrace();
		}
	}

	public void tratarConexaoPerdida() {
	}

	/**
	 * The proxy's posicao goes through unchanged, and ActorPlayer uses it when it adds the local
	 * player to the new Table.
	 */
	public void iniciarNovaPartida(Integer posicao) {

		actorPlayer.iniciarPartida(posicao);
	}

	public void enviarJogada(Jogada jogada) {

		try {
			System.out.println("Enviando jogada");
			proxy.enviaJogada(jogada);
		}
		catch(NaoJogandoException e) {
			actorPlayer.mostrarMensagem(e.getMessage());

			e.printStackTrace();
		}
	}

	public void receberJogada(Jogada jogada) {

		System.out.println("Recebendo jogada");
		// ActorPlayer hands the move straight to its current Table.
		actorPlayer.receberJogada(jogada);
	}

	public void tratarPartidaNaoIniciada(String message) {
	}

	public void finalizarPartidaComErro(String message) {
	}

	public void desconectar() {
		try {
			// If the proxy reports it is not connected, the exception is dropped and no message is
			// shown.
			proxy.desconectar();
		}
		catch(NaoConectadoException e) {

		}
	}

	public void receberMensagem(String msg) {
	}
}
