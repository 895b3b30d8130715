/*
 * Crossroad place that takes no meeple, never completes, scores nothing and has no border state to
 * rotate.
 */
package game;

public class Crossroad extends Place {
	
	public Crossroad() {
		type = Constant.CROSSROAD;
	}
	
	@Override
	public boolean putMeeple(Meeple m) {
		return false;
	}
	
	@Override
	public boolean isComplete() {
		return false;
	}

	@Override
	public void evaluatePoints() {}
	
	@Override
	public void rotate() {}
}
