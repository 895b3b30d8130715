package game;

import java.util.ArrayList;

/**
 * A region of one kind. At most one meeple can be placed on a fresh place; merging can bring in
 * more.
 */
public abstract class Place {
	protected ArrayList<Meeple> meeples;
	protected int type;
	
	public Place() {
		meeples = new ArrayList<Meeple>();
	}
	
	public int getType() {
		return type;
	}
	
	public boolean putMeeple(Meeple m) {
		if (meeples.isEmpty()) {
			meeples.add(m);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Moves the other place's meeples here, skipping ones already present, so each meeple is
	 * listed only once. The index advances only when no item was removed.
	 */
	public void unifyProperties(Place place, int side) {
		for (int i = 0; i < place.meeples.size(); ) {
			if (!meeples.contains(place.meeples.get(i)))
				meeples.add(place.meeples.remove(i));
			else
				++i;
		}
	}
	
	public abstract boolean isComplete();
	public abstract void evaluatePoints();
	public abstract void rotate();
}
