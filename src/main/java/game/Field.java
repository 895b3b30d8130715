/*
 * Field area that records the City objects it borders. Merging unions those lists, and scoring
 * pays 3 per completed city once to each distinct player with a meeple here, then returns every
 * meeple.
 */
package game;

import java.util.ArrayList;

public class Field extends Place {
	private ArrayList<City> cities;
	
	public Field(ArrayList<City> cities) {
		type = Constant.FIELD;
		this.cities = cities;
	}
	
	@Override
	public void unifyProperties(Place place, int side) {
		super.unifyProperties(place, side);
		Field field = (Field) place;
		City city;
		
		for (int i = 0; i < field.cities.size(); ++i) {
			city = field.cities.get(i);
			
			// The same City object is never listed twice. Absorbed cities can still be listed and
			// are resolved later through current().
			if (!cities.contains(city))
				cities.add(city);
		}
	}

	@Override
	public boolean isComplete() {
		return false;
	}
	
	@Override
	public void evaluatePoints() {
		int points = 0;
		ArrayList<Player> players;
		Meeple m;
		ArrayList<City> counted = new ArrayList<City>();
		
		// Each completed bordering city is worth 3, counted only once per city as it is after
		// the merges.
		for (int i = 0; i < cities.size(); ++i) {
			City city = cities.get(i).current();
			if(city.isComplete() && !counted.contains(city)) {
				counted.add(city);
				points += 3;
			}
		}
		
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
	public void rotate() {}
}
