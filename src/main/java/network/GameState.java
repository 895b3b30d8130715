package network;

import br.ufsc.inf.leobr.cliente.Jogada;

/**
 * Carries one move over the network; every field is a plain value so the whole move can be sent
 * and rebuilt on the other side.
 */
public class GameState implements Jogada {

	private int[] stackOrder;				// Ordem das cartas
	private int tileJogado;					// Carta jogada
	private int jogador;					// Jogador que jogou
	private boolean meeple;					// Meeple foi colocado?
	private boolean partidaFinalizada;      // A partida foi finalizada?
	private int side;						// lado do meeple
	private int pos;						// posição do meeple
	private int spritex;					// sprite no x
	private int spritey;					// sprite no y
	private int x;							// coluna da casa no mapa
	private int y;							// linha da casa no mapa
	/**
	 * Always kept in 0..3 by incrementarRotacoes.
	 */
	private int rotacoes = 0;				// quantidade de rotações realizadas

	/**
	 * Counts quarter turns modulo 4, so a fourth call brings it back to 0 (e.g. 3 -> 0).
	 */
	public void incrementarRotacoes() {
		this.rotacoes = (this.rotacoes + 1)%4;
	}
	
	public int[] getStackOrder() {
		return stackOrder;
	}
	
	public int getTileJogado() {
		return tileJogado;
	}
	
	public int getJogador() {
		return jogador;
	}
	
	public int getSpriteX() {
		return spritex;
	}
	
	public int getSpriteY() {
		return spritey;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public boolean isMeeple() {
		return meeple;
	}
	
	public int getSide() {
		return side;
	}
	
	public int getPos() {
		return pos;
	}
	
	/**
	 * Stores the array reference as given; changes made to it later by the caller show up here.
	 */
	public void setStackOrder(int[] stackOrder) {
		this.stackOrder = stackOrder;
	}
	
	public void setTileJogado(int tileJogado) {
		this.tileJogado = tileJogado;
	}
	
	public void setJogador(int jogador) {
		this.jogador = jogador;
	}
	
	public void setMeeple(boolean meeple) {
		this.meeple = meeple;
	}
	
	public void setSide(int side) {
		this.side = side;
	}
	
	public void setPos(int pos) {
		this.pos = pos;
	}
	
	public void setSpriteX(int spritex) {
		this.spritex = spritex;
	}
	
	public void setSpriteY(int spritey) {
		this.spritey = spritey;
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public void setY(int y) {
		this.y = y;
	}
	
	public int getRotacoes() {
		return rotacoes;
	}

	public boolean isPartidaFinalizada() {
		return partidaFinalizada;
	}

	public void setPartidaFinalizada(boolean partidaFinalizada) {
		this.partidaFinalizada = partidaFinalizada;
	}
}
