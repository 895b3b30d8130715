/*
 * Models one tile: its places, four edges of place keys, a centre key and one meeple slot. Places
 * are reached through a shared holder indexed by key, and unify merges places across a shared edge
 * by repointing holder entries. Edge i faces edge 3 - i on the neighbour, which sideMatches, unify
 * and sameAs all rely on. Rotation reorders the edges, reverses two of them, and turns the sprite
 * and every place.
 */
package game;

import java.util.ArrayList;
import java.util.HashMap;

import view.Sprite;

public class Tile {

    /**
     * Places keyed by their key in the tile data. Its size fixes how many holder keys, from
     * startingKey on, belong to this tile.
     */
    private HashMap<Integer, Place> places;
    private PlaceHolder holder;
    /**
     * Edges in the order north, east, west, south, so the indices of opposite edges add up to 3.
     */
    private Side[] sides;
    private Tile[] neighbours;
    private Meeple meeple;
    private int centerKey;
    private int key;
    private Sprite sprite;
    /**
     * Offset of this tile's place keys in the holder, set by replaceKeys.
     */
    private int startingKey;
    
    public Tile(HashMap<Integer, Place> places) {
        this.places = places;
        neighbours = new Tile[Constant.NUMBER_OF_SIDES];
        sides = new Side[Constant.NUMBER_OF_SIDES];
    }
    
    public Tile(HashMap<Integer, Place> places, Side north, Side east, Side west, Side south, int centerKey) {
        this.places = places;
        neighbours = new Tile[Constant.NUMBER_OF_SIDES];
        sides = new Side[Constant.NUMBER_OF_SIDES];
        sides[0] = north;
        sides[1] = east;
        sides[2] = west;
        sides[3] = south;
        this.centerKey = centerKey;
    }
    
    public void setSides(Side north, Side east, Side west, Side south, int centerKey) {
        sides[0] = north;
        sides[1] = east;
        sides[2] = west;
        sides[3] = south;
        this.centerKey = centerKey;
    }
    
    /**
     * Each array holds the place keys of one edge; the types are looked up in places.
     */
    public void setSides(int[] north, int[] east, int[] west, int[] south, int centerKey) {
        sides[0] = new Side(places.get(north[0]).getType(), places.get(north[1]).getType(), places.get(north[2]).getType(), north[0], north[1], north[2]);
        sides[1] = new Side(places.get(east[0]).getType(), places.get(east[1]).getType(), places.get(east[2]).getType(), east[0], east[1], east[2]);
        sides[2] = new Side(places.get(west[0]).getType(), places.get(west[1]).getType(), places.get(west[2]).getType(), west[0], west[1], west[2]);
        sides[3] = new Side(places.get(south[0]).getType(), places.get(south[1]).getType(), places.get(south[2]).getType(), south[0], south[1], south[2]);
        this.centerKey = centerKey;
    }
    
    public void setKey(int key) {
        this.key = key;
    }
    
    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }
    
    public void setHolder(PlaceHolder holder) {
        this.holder = holder;
    }
    
    public HashMap<Integer, Place> getPlaces() {
        return places;
    }

    public int getKey() {
        return key;
    }
    
    public Tile[] getNeighbours() {
        return neighbours;
    }
    
    public Sprite getSprite() {
        return sprite;
    }
    
    /**
     * Rewrites each edge key k to replacements[k], but only when the array covers every place; the
     * centre key is remapped in every case. With replacements [10,11,12], an edge [0,2,1] becomes
     * [10,12,11].
     */
    public void replaceKeys(int[] replacements, int startingKey) {
        if (replacements.length == places.size()) {
            for (int i = 0; i < Constant.NUMBER_OF_SIDES; i++) {
                int[] keys = sides[i].getKeys();
                int[] newKeys = new int[keys.length];
                for (int j = 0; j < keys.length; j++)
                    newKeys[j] = replacements[keys[j]];
                sides[i].setKeys(newKeys);
            }
        }
        centerKey = replacements[centerKey];
        this.startingKey = startingKey;
    }
    
    /**
     * Compares edge tside of this tile with the opposite edge of t, by place types only.
     */
    public boolean sideMatches(Tile t, int tside) {
        return t.sides[3 - tside].equals(sides[tside]);
    }
    
    /**
     * Each tile holds at most one meeple. Sides 0-3 use an edge slot. Side 4 is the centre and is
     * refused when the centre place is a crossroad.
     */
    public boolean putMeeple(Meeple m, int side, int pos) {
        if (meeple == null) {
            if (side < Constant.NUMBER_OF_SIDES) {
                // pos picks a slot on the edge, and the tile's meeple slot is filled only when
                // that place accepts the meeple.
                if (holder.get(sides[side].keyAt(pos)).putMeeple(m)) {
                    meeple = m;
                    return true;
                }
            }    
            else if (side == Constant.CENTER) {
                if (holder.get(centerKey).getType() != Constant.CROSSROAD)
                    if (holder.get(centerKey).putMeeple(m)) {
                        meeple = m;
                        return true;
                    }
            }
        }
        return false;
    }
    
    public boolean evaluateCompletePlaces() {
        boolean evaluated = false;
        // Scans keys startingKey to startingKey + places.size() - 1 and scores each complete
        // place. Returns true when at least one place scored.
        for (int i = startingKey; i < places.size() + startingKey; i++) {
            if (holder.get(i).isComplete()) {
                holder.get(i).evaluatePoints();
                meeple = null;                      // reset meeple (remove old one)
                evaluated = true;
            }
        }
        return evaluated;
    }
    
    public void evaluateAllPoints() {
        // Scores every place on the tile whether or not it is complete, and frees the meeple slot
        // each time.
        for (int i = startingKey; i < places.size() + startingKey; i++) {
            holder.get(i).evaluatePoints();
            meeple = null;
        }
    }
    
    /**
     * Merges each place on this edge with the facing place on the other tile. After absorption,
     * every key in the other tile's holder that pointed at the absorbed place is redirected to the
     * surviving one. This keeps later equality checks consistent. A place that already meets
     * itself across the edge (a closing ring) only has the joint closed, once per edge.
     */
    public void unify(Tile tile, int tside) {
        Side unifier, unified;
        int unifierKey, unifiedKey;
        ArrayList<Place> joined = new ArrayList<Place>();
        
        unifier = this.sides[tside];
        unified = tile.sides[3 - tside];
        
        // Slot i of this edge meets slot i of the facing edge.
        for (int i = 0; i < unifier.size(); i++) {
            unifierKey = unifier.keyAt(i);
            unifiedKey = unified.keyAt(i);
            
            // Both slots already lead to the same place, so only the joint is closed, and only for
            // the first slot on this edge that reaches that place.
            if (holder.get(unifierKey).equals(tile.holder.get(unifiedKey))) {
                if (!joined.contains(holder.get(unifierKey)))
                    holder.get(unifierKey).closeJoint(holder.get(unifierKey), tside);
            } else {
                // This place takes over the other place's properties. The other tile's keys are
                // then repointed, so all of its keys that led to the absorbed place lead here.
                holder.get(unifierKey).unifyProperties(tile.holder.get(unifiedKey), tside);
                
                // Faz as demais chaves do outro tile que apontavam para o componente absorvido apontarem para o unificador.
                
                for (int k = 0; k < tile.holder.size(); k++)
                    if (tile.holder.get(k).equals(tile.holder.get(unifiedKey)) && k != unifiedKey)
                        tile.holder.put(k, this.holder.get(unifierKey));
                
                tile.holder.put(unifiedKey, this.holder.get(unifierKey));         
            }
            joined.add(holder.get(unifierKey));
        }
    }
    
    public void setNeighbour(Tile tile, int side) {
        this.neighbours[side] = tile;
    }
    
    /**
     * True only when every slot pair across the edge leads to places that compare equal, as they
     * do after unify.
     */
    public boolean sameAs(Tile tile, int side) {
        Side localSide = this.sides[side];
        Side remoteSide = tile.sides[3 - side];
        
        for (int i = 0; i < localSide.size(); i++) 
            if (!this.holder.get(localSide.keyAt(i)).equals(tile.holder.get(remoteSide.keyAt(i))))
                return false;
        
        return true;
    }
        
    public void rotate() {
        sprite.rotate();
        
        // West becomes north, south becomes west, east becomes south and north becomes east, and
        // the slots of the new north and south are reversed. An old west edge with keys [1,2,3]
        // becomes a north edge [3,2,1].
        Side aux = sides[0];
        sides[0] = sides[2];
        sides[2] = sides[3];
        sides[3] = sides[1];

        sides[0].reverse();
        sides[3].reverse();
        sides[1] = aux;
        
        // Also turns each of this tile's places in the holder.
        for (int i = startingKey; i < places.size() + startingKey; i++)
            holder.get(i).rotate();
    }
    
}
