/*
 * City area that grows by merging: it keeps a point total and, per side, a list of border flags
 * whose index 0 is the current flag and whose later entries are open borders queued from merges.
 * unifyProperties absorbs another City's meeples, points and flags and links it here through
 * mergedInto, so current() reaches the surviving city. Scoring pays each distinct player once,
 * then returns every meeple.
 */
package game;

import java.util.ArrayList;

public class City extends Place {
	private int points;
	private ArrayList<ArrayList<Boolean>> edges;
	private City mergedInto;
	
	public City(boolean[] edges, boolean pennant) {
		type = Constant.CITY;
		
		this.edges = new ArrayList<ArrayList<Boolean>>(Constant.NUMBER_OF_SIDES);
		for (int i = 0; i < Constant.NUMBER_OF_SIDES; ++i) {
			this.edges.add(new ArrayList<Boolean>());

			this.edges.get(i).add(edges[i]);
		}
		
		// A pennant makes the piece worth 2 instead of 1, and merges add these totals.
		if(pennant)
			points = 2;
		else
			points = 1;
	}
	
	@Override
	public void unifyProperties(Place place, int pside) {
		super.unifyProperties(place, pside);
		City city = (City) place;
		this.points += city.points;
		city.mergedInto = this;
		updateCompleteness(city, pside);
	}
	
	/**
	 * The city a field sees: this one, or the city it was merged into.
	 */
	public City current() {
		return mergedInto == null ? this : mergedInto.current();
	}
	
	@Override
	public void closeJoint(Place place, int pside) {
		closeSides(edges, ((City) place).edges, pside);
	}
	
	private void updateCompleteness(City city, int pside) {
		boolean temp;
		
		closeJoint(city, pside);
		
		// Atualiza edges
		for (int i = 0; i < Constant.NUMBER_OF_SIDES; ++i) {
			// The merged flag is true only when both flags are. If both are false, one false stays
			// at index 0 and another is queued: [false] and [false] become [false, false], so both
			// open borders must close before isComplete passes.
			temp = (edges.get(i).get(0) && city.edges.get(i).get(0));
			
			if (!edges.get(i).get(0) && !city.edges.get(i).get(0))
				edges.get(i).add(false);
			
			edges.get(i).set(0, temp);
			
			// A ring merge passes this same city, so its queue is not moved onto itself.
			if (!this.equals(city) && city.edges.get(i).size() > 1) {
				while(city.edges.get(i).size() > 1)
					edges.get(i).add(city.edges.get(i).remove(1));
			}
		}
	}
	
	@Override
	public boolean isComplete() {
		for (int i = 0; i < Constant.NUMBER_OF_SIDES; ++i)
			for (int j = 0; j < edges.get(i).size(); ++j)
				if (!edges.get(i).get(j))
					return false;
		
		return true;
	}

	@Override
	public void evaluatePoints() {
		int totalPoints = points;
		Meeple m;
		ArrayList<Player> players;
		
		// A complete city doubles: 3 merged pieces with one pennant give 2 + 1 + 1 = 4, then 8.
		if(isComplete())
			totalPoints *= 2;
		
		players = new ArrayList<Player>(meeples.size());
		
		while (!meeples.isEmpty()) {
			m = meeples.remove(0);

			// Only the first meeple of each player credits points, but every meeple still goes
			// home and banks what it carries.
			if (!players.contains(m.getMaster())) {
				players.add(m.getMaster());
				m.incrementarPontos(totalPoints);
			}
			
			m.returnToPlayer();
		}
	}
	
	@Override
	public void rotate() {
		// Quarter turn clockwise: west becomes north, south becomes west, east becomes south and
		// north becomes east.
		ArrayList<Boolean> aux = edges.get(0);
		
		edges.set(0, edges.get(2));
		edges.set(2, edges.get(3));
		edges.set(3, edges.get(1));
		edges.set(1, aux);
	}
}
