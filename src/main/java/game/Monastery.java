/*
 * Monastery place scored from the tiles around its own tile, which Loader sets as location. It
 * never merges with neighbouring places.
 */
package game;

public class Monastery extends Place {
	Tile location;
	
	public Monastery() {
		type = Constant.MONASTERY;
	}
	
	public void setLocation(Tile location) {
		this.location = location;
	}
	
	@Override
	public void unifyProperties(Place place, int side) {}
	
	@Override
	public boolean isComplete() {
		boolean complete = true;
		Tile[] neighbours;
		
		// With no meeple this reports true without checking. Otherwise all four neighbours are
		// needed, and the diagonals are checked through the north and south neighbours of the east
		// and west tiles.
		if (!meeples.isEmpty()) {
			neighbours = location.getNeighbours();
			
			for (int i = 0; i < Constant.NUMBER_OF_SIDES; ++i) {
				if (neighbours[i] != null) {
					if (i == Constant.EAST_SIDE || i == Constant.WEST_SIDE) {
						if(neighbours[i].getNeighbours()[Constant.NORTH_SIDE] == null)
							return false;
						if(neighbours[i].getNeighbours()[Constant.SOUTH_SIDE] == null)
							return false;
					}
				} else {
					complete = false;
				}
			}
			
			return complete;
			
		} else {
			return complete;
		}
	}
	
	public void updateCompleteness(Place place, int pside) {}

	@Override
	public void evaluatePoints() {
		int points;
		Tile[] neighbours;
		Meeple m;
		
		if (!meeples.isEmpty()) {
			// One for the monastery, one per neighbour and one per diagonal reached through east
			// or west, so at most 9. North, east and the east tile's north give 1 + 2 + 1 = 4.
			points = 1;
			neighbours = location.getNeighbours();
			
			for (int i = 0; i < Constant.NUMBER_OF_SIDES; ++i) {
				if (neighbours[i] != null) {
					points++;
					
					if (i == Constant.EAST_SIDE || i == Constant.WEST_SIDE) {
						if(neighbours[i].getNeighbours()[Constant.NORTH_SIDE] != null)
							points++;
						if(neighbours[i].getNeighbours()[Constant.SOUTH_SIDE] != null)
							points++;
					}
				}
			}
			
			while (!meeples.isEmpty()) {
				m = meeples.remove(0);
				m.incrementarPontos(points);
				m.returnToPlayer();
			}
		}
	}
	
	@Override
	public void rotate() {}
}
