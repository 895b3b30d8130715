/*
 * Token owned by one player that carries the points it earns while placed. returnToPlayer hands it
 * to its master, who banks those points and marks it available.
 */
package game;

import view.Sprite;

public class Meeple {
	private Sprite sprite;
	
	private Player master;
	private boolean disponivel;
	
	private int pontos;
	
	public Meeple(Player master) {

		this.master = master;
		pontos = 0;
		disponivel = true;
	}

	public boolean isDisponivel() {
		return disponivel;
	}

	public void setDisponivel(boolean disponivel) {
		this.disponivel = disponivel;
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}
	
	public Sprite getSprite(){
		return sprite;
	}
	
	public void incrementarPontos(int inc) {
		pontos += inc;
	}
	
	/**
	 * Resetting on read makes sure each point is banked only once.
	 */
	public int zerarPontos() {
		int pts = pontos;
		pontos = 0;
		return pts;
	}
	
	public void returnToPlayer() {
		master.devolverMeeple(this);
	}
	
	public Player getMaster() {
		return master;
	}
}
