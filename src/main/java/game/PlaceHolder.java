/*
 * Gives every place of every tile a key that is unique across the whole set, held in one map that
 * each tile can reach.
 */
package game;

import java.util.HashMap;

public class PlaceHolder {
	private HashMap<Integer, Place> all_places;
	
	public PlaceHolder(HashMap<Integer, Tile> tiles) {
		all_places = new HashMap<Integer, Place>();
		tamePlaces(tiles);
	}
	
	private void tamePlaces(HashMap<Integer, Tile> tiles) {
		int firstPlace = all_places.size();
		int j;
		
		// Tiles are taken by key from 0 to size-1. Tiles with 3 and 2 places get keys 0-2 and 3-4,
		// and each tile receives its block through replaceKeys.
		for (int i = 0; i < tiles.size(); ++i) {
			int[] replacements = new int[tiles.get(i).getPlaces().size()];
			
			for (j = 0; j < tiles.get(i).getPlaces().size(); ++j) {
				all_places.put(firstPlace + j, tiles.get(i).getPlaces().get(j));
				replacements[j] = firstPlace + j;
			}
			
			tiles.get(i).replaceKeys(replacements, firstPlace);
			tiles.get(i).setHolder(this);
			
			firstPlace += j;
		}
	}
	
	public Place get(int key) {
		return all_places.get(key);
	}
	
	public void put(int key, Place p) {
		all_places.put(key, p);
	}
	
	public int size() {
		return all_places.size();
	}
}
