/*
 * Player with a name, age, seat position, score and a hand of 7 meeples. The hand holds only
 * meeples that are not on the board; placed ones come back through devolverMeeple, which adds
 * their points to the score.
 */
package game;

import java.awt.Color;
import java.util.ArrayList;

import view.MeepleSprite;
import view.Sprite;

public class Player {
	private String nome;
	private String cor;
	
	private int idade;
	private int id;
	private int pontos;
	
	private int posicao;

	private ArrayList<Meeple> meeples;
	
	public Player(String nome, int idade, int posicao) {
		this.nome = nome;
		this.idade = idade;
		this.posicao = posicao;
		pontos = 0;
		meeples = new ArrayList<Meeple>(Constant.NUMBER_OF_MEEPLES);
		
		for (int i = 0; i < Constant.NUMBER_OF_MEEPLES; ++i)
			meeples.add(new Meeple(this));
	}

	public String getNome() {
		return nome;
	}
	
	public Color getCor() {
		// Falls back to dark gray for any name outside COLOUR_STRINGS.
		switch(cor) {
		case "blue":
			return Color.blue;
		case "red":
			return Color.red;
		case "green":
			return Color.green;
		case "yellow":
			return Color.yellow;
		case "pink":
			return Color.pink;
		default:
			return Color.darkGray;
		}
	}
	
	public int getID() {
		return id;
	}
	
	public int getIdade() {
		return idade;
	}
	
	public int getPontos() {
		return pontos;
	}
	
	public void setID(int id) {
		this.id = id;
	}
	
	public int meeplesRestantes() {
		return meeples.size();
	}
	
	public void setCor(String cor) {
		this.cor = cor;
		
		// Each meeple gets its own sprite object.
		for (int i = 0; i < meeples.size(); ++i) {
			Sprite sprite = new MeepleSprite(cor);
			meeples.get(i).setSprite(sprite);
		}
	}
	
	public void devolverMeeple(Meeple m) {
		pontos += m.zerarPontos();
		m.setDisponivel(true);
		meeples.add(m);
	}
	
	/**
	 * Takes the first meeple in the hand and marks it unavailable; returns null when the hand is
	 * empty.
	 */
	public Meeple colocarMeeple() {
		Meeple m =  null;
		
		if (!meeples.isEmpty()) {
			m = meeples.remove(0);
			m.setDisponivel(false);
		}
		
		return  m;
	}
	
	public boolean meeplesDisponiveis() {
		return !meeples.isEmpty();
	}
	
	public int getPosicao() {
		return posicao;
	}
}
