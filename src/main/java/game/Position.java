package game;

/**
 * A board cell, x being the column and y the line.
 */
public class Position {
	/**
	 * No setters: a position never changes once it is built.
	 */
	private int x;
	private int y;
	
	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
}
