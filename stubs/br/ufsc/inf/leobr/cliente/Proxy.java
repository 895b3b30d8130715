/*
 * Stand-in for the multiplayer framework's client proxy. It connects to the relay in
 * stubs/servidor (where, when no server is given, the setting in servidor.Mensagem says) and
 * hands what the relay sends to the listeners, one message at a time, in order, on a thread of
 * its own.
 */
package br.ufsc.inf.leobr.cliente;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;
import servidor.Mensagem;

public class Proxy {

	private static Proxy instancia;

	private final List<OuvidorProxy> ouvintes = new CopyOnWriteArrayList<OuvidorProxy>();
	private Socket socket;
	private DataOutputStream saida;
	private Thread leitor;
	private boolean jogando;

	public static synchronized Proxy getInstance() {
		if (instancia == null)
			instancia = new Proxy();
		return instancia;
	}

	public void addOuvinte(OuvidorProxy ouvinte) {
		ouvintes.add(ouvinte);
	}

	public synchronized void conectar(String servidor, String nome)
			throws JahConectadoException, NaoPossivelConectarException, ArquivoMultiplayerException {
		if (socket != null)
			throw new JahConectadoException();
		DataInputStream entrada;
		try {
			socket = new Socket(servidor != null ? servidor : Mensagem.HOST, Mensagem.PORTA);
			entrada = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			saida = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		} catch (IOException e) {
			socket = null;
			throw new NaoPossivelConectarException();
		}
		Socket conexao = socket;
		leitor = new Thread(() -> ler(conexao, entrada));
		leitor.start();
	}

	public synchronized void iniciarPartida(int numJogadores) throws NaoConectadoException {
		escrever(Mensagem.INICIAR, numJogadores, new byte[0]);
	}

	public synchronized void enviaJogada(Jogada jogada) throws NaoJogandoException {
		if (!jogando)
			throw new NaoJogandoException();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream objetos = new ObjectOutputStream(bytes)) {
			objetos.writeObject(jogada);
			escrever(Mensagem.JOGADA, 0, bytes.toByteArray());
		} catch (IOException | NaoConectadoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Waits, when not called from a callback, until the relay has read everything sent before and
	 * closed the connection, so a move sent just before leaving is not lost.
	 */
	public void desconectar() throws NaoConectadoException {
		Thread leitorAtual;
		synchronized (this) {
			escrever(Mensagem.DESCONECTAR, 0, new byte[0]);
			try {
				socket.shutdownOutput();
			} catch (IOException e) {
			}
			socket = null;
			jogando = false;
			leitorAtual = leitor;
		}
		if (Thread.currentThread() != leitorAtual) {
			try {
				leitorAtual.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void escrever(int tipo, int valor, byte[] dados) throws NaoConectadoException {
		if (socket == null)
			throw new NaoConectadoException();
		try {
			Mensagem.escrever(saida, tipo, valor, dados);
		} catch (IOException e) {
			// The reader sees the lost connection and tells the listeners.
		}
	}

	/**
	 * After desconectar the rest is read and dropped until the relay closes.
	 */
	private void ler(Socket conexao, DataInputStream entrada) {
		try (conexao) {
			while (true) {
				Mensagem mensagem = Mensagem.ler(entrada);
				synchronized (this) {
					if (socket != conexao)
						continue;
					if (mensagem.tipo == Mensagem.PARTIDA)
						jogando = true;
				}
				for (OuvidorProxy ouvinte : ouvintes)
					entregar(ouvinte, mensagem);
			}
		} catch (IOException e) {
			boolean perdida;
			synchronized (this) {
				perdida = socket == conexao;
				if (perdida)
					socket = null;
			}
			if (perdida)
				for (OuvidorProxy ouvinte : ouvintes)
					ouvinte.tratarConexaoPerdida();
		}
	}

	private void entregar(OuvidorProxy ouvinte, Mensagem mensagem) throws IOException {
		if (mensagem.tipo == Mensagem.PARTIDA)
			ouvinte.iniciarNovaPartida(mensagem.valor);
		else if (mensagem.tipo == Mensagem.NAO_INICIADA)
			ouvinte.tratarPartidaNaoIniciada(new String(mensagem.dados, StandardCharsets.UTF_8));
		else if (mensagem.tipo == Mensagem.JOGADA) {
			try (ObjectInputStream objetos = new ObjectInputStream(new ByteArrayInputStream(mensagem.dados))) {
				ouvinte.receberJogada((Jogada) objetos.readObject());
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
		}
	}
}
