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
	
	/**
	 * Closes the joint on side pside between this place and the one facing it, which may be this
	 * same place when a ring closes. Only places with borders override it.
	 */
	public void closeJoint(Place place, int pside) {}
	
	/**
	 * Closes the border flags of a joint, City and Road alike: only the joined side pair, side
	 * pside of edges facing side 3 - pside of facing. Once a side is closed, an open border queued
	 * behind it moves up to index 0 so it is still counted.
	 */
	protected static void closeSides(ArrayList<ArrayList<Boolean>> edges, ArrayList<ArrayList<Boolean>> facing, int pside) {
		facing.get(3-pside).set(0, true);
		edges.get(pside).set(0, true);
		
		if (edges.get(pside).size() > 1)
			edges.get(pside).set(0, edges.get(pside).remove(1));
		if (facing.get(3-pside).size() > 1)
			facing.get(3-pside).set(0, facing.get(3-pside).remove(1));
	}
	
	public abstract boolean isComplete();
	public abstract void evaluatePoints();
	public abstract void rotate();
}
