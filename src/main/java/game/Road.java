/*
 * Road area with the same per-side border-flag tracking as City but no pennants. Each piece is
 * worth 1 and merges add points and combine flag lists. Scoring pays the summed points, complete
 * or not, once to each distinct player, then returns every meeple.
 */
package game;

import java.util.ArrayList;

public class Road extends Place {
	private int points;
	private ArrayList<ArrayList<Boolean>> edges;
	
	public Road(boolean[] edges) {
		type = Constant.ROAD;
		
		this.edges = new ArrayList<ArrayList<Boolean>>(Constant.NUMBER_OF_SIDES);
		for (int i = 0; i < Constant.NUMBER_OF_SIDES; ++i) {
			this.edges.add(new ArrayList<Boolean>());
			this.edges.get(i).add(edges[i]);
		}
		
		points = 1;
	}
	
	@Override
	public void unifyProperties(Place place, int pside) {
		super.unifyProperties(place, pside);
		Road road = (Road) place;
		// A road merged from 3 pieces scores 3.
		this.points += road.points;
		updateCompleteness(road, pside);
	}
	
	@Override
	public void closeJoint(Place place, int pside) {
		closeSides(edges, ((Road) place).edges, pside);
	}
	
	private void updateCompleteness(Road road, int pside) {
		boolean temp;
		
		closeJoint(road, pside);
		
		for (int i = 0; i < Constant.NUMBER_OF_SIDES; ++i) {
			// When both flags are false, one false stays at index 0 and another is queued, so each
			// open end must close before isComplete passes.
			temp = (edges.get(i).get(0) && road.edges.get(i).get(0));
			
			if (!edges.get(i).get(0) && !road.edges.get(i).get(0))
				edges.get(i).add(false);
			
			edges.get(i).set(0, temp);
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
		Meeple m;
		ArrayList<Player> players;
		
		players = new ArrayList<Player>(meeples.size());
		
		while (!meeples.isEmpty()) {
			m = meeples.remove(0);
			
			if (!players.contains(m.getMaster())) {
				players.add(m.getMaster());
				m.incrementarPontos(points);
			}
			
			m.returnToPlayer();
		}
	}
	
	@Override
	public void rotate() {
		ArrayList<Boolean> aux = edges.get(0);
		
		edges.set(0, edges.get(2));
		edges.set(2, edges.get(3));
		edges.set(3, edges.get(1));
		edges.set(1, aux);
	}
}
