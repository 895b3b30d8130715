/*
 * Builds the tile set from a text resource in which each line describes one tile design and how
 * many copies to make. Each copy is built afresh, so copies never share Place objects. A line's
 * place specs become Places keyed by their position, a 13-key grid ties each side's three slots
 * and the center to those keys, and the sprite is loaded alongside. After reading, a PlaceHolder
 * renumbers place keys across all tiles and is attached to each tile.
 */
package game;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

import view.TileSprite;

public class Loader {
	Loader() {}
	
	public HashMap<Integer, Tile> readTilesFile(String path){
		int counter = 0;
		HashMap<Integer, Tile> tileMap = new HashMap<Integer, Tile>(72);
		
        try {
			InputStream input = getClass().getResourceAsStream(path);
			InputStreamReader input_r = new InputStreamReader( input );
			
			BufferedReader buffer = new BufferedReader(input_r);
			
			String line;
			
			Tile tile;
			
	        while ((line = buffer.readLine()) != null) {   
	        	String[] info = line.split(" ");
	        	// The first field is the copy count. Tile keys run on across lines, so counts 2
	        	// and 3 give keys 0-1 and 2-4.
	        	int numTiles = Integer.parseInt(info[0]);
	        	
	        	for (int i = 0; i < numTiles; ++i) {
	        		tile = generateTile(info);
	        		tile.setKey(counter);
	        		tileMap.put(counter++, tile);
	        	}
	        }
	        
	        buffer.close();
	        
        } catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        // The holder is not kept here; each tile receives it through setHolder.
        new PlaceHolder(tileMap);
        
		return tileMap;
	}
	
	/**
	 * Line layout is count, sprite path, place count n, n place specs, then the grid. For n = 2
	 * the specs are info[3] and info[4] and the grid is info[5].
	 */
	private Tile generateTile (String[] info) {
		String pathToSprite = info[1];
		int numPlaces = Integer.parseInt(info[2]);
		
		ArrayList<String> a_places = new ArrayList<String>();

    	for (int i = 3; i < numPlaces + 3; ++i)
    		a_places.add(info[i]);
    	
    	String s_grid = info[numPlaces + 3];
		// Thirteen colon-separated keys: three each for north, east, west and south in that order,
		// then the center.
		int[] i_grid = new int[13];
		String[] ss_grid = s_grid.split(":");
		
		for (int i = 0; i < 13; ++i)
			i_grid[i] = Integer.parseInt(ss_grid[i]);

    	int[] northernKeys = new int[3];
    	int[] easternKeys = new int[3];
    	int[] westernKeys = new int[3];
    	int[] southernKeys = new int[3];
    	
    	for (int i = 0; i < 3; ++i) {
    		northernKeys[i] = i_grid[i];
    		easternKeys[i] = i_grid[i+3];
    		westernKeys[i] = i_grid[i+6];
    		southernKeys[i] = i_grid[i+9];
    	}
    	
    	int centerKey = i_grid[12];

    	HashMap<Integer, Place> places = generatePlaces(a_places);
    	
    	// This uses the same key as centerKey, the last grid entry.
    	Place center = places.get(i_grid[i_grid.length-1]);
    	
    	int[] north_types = new int[3];
    	int[] east_types = new int[3];
    	int[] west_types = new int[3];
    	int[] south_types = new int[3];
    	
    	for (int i = 0; i < 3; ++i) {
    		north_types[i] = places.get(northernKeys[i]).getType();
    		east_types[i] = places.get(easternKeys[i]).getType();
    		west_types[i] = places.get(westernKeys[i]).getType();
    		south_types[i] = places.get(southernKeys[i]).getType();
    	}
    	
    	Side north_s = new Side(north_types[0], north_types[1], north_types[2], northernKeys[0], northernKeys[1], northernKeys[2]);
    	Side east_s = new Side(east_types[0], east_types[1], east_types[2], easternKeys[0], easternKeys[1], easternKeys[2]);
    	Side west_s = new Side(west_types[0], west_types[1], west_types[2], westernKeys[0], westernKeys[1], westernKeys[2]);
    	Side south_s = new Side(south_types[0], south_types[1], south_types[2], southernKeys[0], southernKeys[1], southernKeys[2]);

    	Tile tile = new Tile(places, north_s, east_s, west_s, south_s, centerKey);
		
    	tile.setSprite(generateTileSprite(pathToSprite));
    	
    	// A monastery needs its tile so it can find the neighbours when scoring.
    	if(center.getType() == Constant.MONASTERY)
    		((Monastery) center).setLocation(tile);
    	
    	return tile;
	}
	
	private TileSprite generateTileSprite (String pathToSprite) {
		// If reading fails, the sprite is built with a null image.
		BufferedImage image = null;
		InputStream is = null;
		
        is = getClass().getResourceAsStream(pathToSprite);
		
	    try {
			image = ImageIO.read(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
			    
		return new TileSprite(image);
	}
	
	/**
	 * Each spec is a type name followed by colon-separated ints, and its key is its position in
	 * the list. Field specs list city keys, which must appear earlier so the cities are already in
	 * the map. Unknown names are skipped and their keys stay unused.
	 */
	private HashMap<Integer, Place> generatePlaces(ArrayList<String> places){
		HashMap<Integer, Place> placesMap = new HashMap<Integer, Place>();
    	
    	for (int i = 0; i < places.size(); ++i) {
    		String[] temp = places.get(i).split(":");
    		
    		switch(temp[0]) {
    		case "City":
    			boolean[] c_borders = new boolean[4];
    			
    			for (int j = 1; j < 5; ++j) {
    				// Any nonzero value is true, so City:1:0:0:1:1 gives borders true, false,
    				// false, true and a pennant.
    				c_borders[j - 1] = !(Integer.parseInt(temp[j]) == 0);
    			}
    			
	    		placesMap.put(i, new City(c_borders, !(Integer.parseInt(temp[5]) == 0)));
	    		
	    		break;
	    	
    		case "Field":
	    		ArrayList<City> cities = new ArrayList<City>();

	    		for (int j = 1; j < temp.length; ++j)
	    			cities.add((City) placesMap.get(Integer.parseInt(temp[j])));
	    		
	    		placesMap.put(i, new Field(cities));
	    		
	    		break;
	    	
    		case "Monastery":
	    		placesMap.put(i, new Monastery());
	    		
	    		break;
	    	
    		case "Road":
    			boolean[] r_borders = new boolean[4];
    			
    			for (int j = 1; j < 5; ++j) {
    				r_borders[j - 1] = !(Integer.parseInt(temp[j]) == 0);
    			}
    			
	    		placesMap.put(i, new Road(r_borders));
	    		
	    		break;
	    	
    		case "Crossroad":
	    		placesMap.put(i, new Crossroad());
	    		
	    		break;
	    	
	    	default:
    		}
    	}
    	
    	return placesMap;
	}
}
