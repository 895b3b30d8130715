/*
 * Holds placed tiles in a grid indexed [x][y] and decides where a tile may go. A tile fits an
 * empty cell that has at least one neighbour when every neighbouring edge matches. Placing it
 * merges its places with each neighbour's and links the tiles both ways. Scoring calls fan out to
 * every tile on the board.
 */
package game;

import java.util.ArrayList;

public class TileGrid {
    
    private Tile[][] grid;
    private int sizex = Constant.GRID_X;
    private int sizey = Constant.GRID_Y;
    
    public TileGrid() {
        grid = new Tile[sizex][sizey];
    }
    
    public TileGrid(int sizex, int sizey) {
        this.sizex = sizex;
        this.sizey = sizey;
        grid = new Tile[sizex][sizey];
    }
    
    public int getSizeX() {
        return sizex;
    }
    
    public int getSizeY() {
        return sizey;
    }
    
    /* 
     * Coloca a tile inicial no centro do tabuleiro, caso a posição esteja livre.
     */
    public boolean putMainTile(Tile main) {
        // Sets the starting tile without matching or merging, and only while its cell is empty.
        if (grid[Constant.GRID_X0][Constant.GRID_Y0] == null) {
            grid[Constant.GRID_X0][Constant.GRID_Y0] = main;
            return true;
        }
        return false;
    }
    
    /**
     * Checks bounds first, then emptiness and fit, so a refused tile leaves the board unchanged.
     */
    public boolean putTile(Tile t, int x, int y) {
        if (x < sizex && y < sizey && x > -1 && y > -1)
            if (grid[x][y] == null && isPlaceable(t, x, y)) {
                grid[x][y] = t;
                unify(t, x, y);
                return true;
            }
        return false;
    }
    
    /**
     * Checks only the bounds: the cell must already hold a tile, or the call on grid[x][y] throws
     * NullPointerException.
     */
    public boolean putMeeple(Meeple m, int x, int y, int side, int pos) {
        if (x < sizex && y < sizey && x > -1 && y > -1)
            return grid[x][y].putMeeple(m, side, pos);
        return false;
    }
    
    public Tile at(int x, int y) {
        if (x < sizex && y < sizey && x > -1 && y > -1)
            return grid[x][y];
        return null;
    }
    
    /**
     * For each side i, the existing neighbour absorbs the new tile's places through its edge 3 -
     * i, which faces edge i of the new tile.
     */
    private void unify(Tile t, int x, int y) {
        Position neighbourPos = null;
        Tile neighbour = null;
        
        for (int i = 0; i < Constant.NUMBER_OF_SIDES; i++) {
            // Check all sides
            neighbourPos = getSidePosition(x, y, i);
            if (neighbourPos != null) {
                neighbour = grid[neighbourPos.getX()][neighbourPos.getY()];
                if (neighbour != null) {
                    neighbour.unify(t, 3 - i);
                    t.setNeighbour(neighbour, i);
                    neighbour.setNeighbour(t, 3 - i);
                }
            }
        }
    }
    
    /*
     * Analisa todas as posições do tabuleiro para verificar as
     * posições disponíveis para o posicionamento da tile. A
     * disponibilidade é dada pela verificação de paridade dos seus lados com
     * os de todas as tiles vizinhas.
     */
    public ArrayList<Position> getPlaceablePositions(Tile t) {
        // Scans every cell, so each call costs sizex * sizey fit checks.
        ArrayList<Position> placeablePositions = new ArrayList<Position>();
        for (int i = 0; i < sizex; i++) {
            for (int j = 0; j < sizey; j++) 
                if (grid[i][j] == null && isPlaceable(t, i, j))
                    placeablePositions.add(new Position(i,j));
        }
        return placeablePositions;
    }
    
    /**
     * Needs at least one neighbour, so a cell with none returns false. A single mismatched
     * neighbour refuses the cell at once.
     */
    private boolean isPlaceable(Tile t, int x, int y) {
        Position neighbourPos = null;
        Tile neighbour = null;
        boolean placeable = false;
        for (int i = 0; i < Constant.NUMBER_OF_SIDES; i++) {
            neighbourPos = getSidePosition(x, y, i);
            if (neighbourPos != null) {
                neighbour = grid[neighbourPos.getX()][neighbourPos.getY()];
                if (neighbour != null) {
                    if (!neighbour.sideMatches(t, 3 - i))
                        return false;
                    else
                        placeable = true;
                }
            }
        }
        return placeable;
    }
    
    /**
     * Side 0 is y - 1, 1 is x + 1, 2 is x - 1 and 3 is y + 1, and the result is null when that
     * cell is off the board. On a 5 by 5 grid, cell (4,2) has no side 1 neighbour.
     */
    private Position getSidePosition(int x, int y, int side) {
        Position p = null;
        
        switch (side) {
            case 0: 
                if (x < sizex && y < sizey && x > -1 && y > 0)
                    p = new Position(x,y - 1);
                break;
            case 1: 
                if (x < sizex - 1 && y < sizey && x > -1 && y > -1)
                    p = new Position(x + 1,y);
                break;
            case 2: 
                if (x < sizex && y < sizey && x > 0 && y > -1)
                    p = new Position(x - 1,y);
                break;
            case 3: 
                if (x < sizex && y < sizey - 1 && x > -1 && y > -1)
                    p = new Position(x,y + 1);
                break;
        }
        
        return p;
    }
    
    
    /**
     * True when any tile scored at least one complete place.
     */
    public boolean evaluateCompletePlaces() {
        boolean evaluated = false;
        for (int i = 0; i < sizex; i++) {
            for (int j = 0; j < sizey; j++) {
                if (grid[i][j] != null) {
                    if (grid[i][j].evaluateCompletePlaces())
                        evaluated = true;
                }
            }
        }
        return evaluated;
    }
    
    public void evaluateAllPoints() {
        for (int i = 0; i < sizex; i++) {
            for (int j = 0; j < sizey; j++) {
                if (grid[i][j] != null)
                    grid[i][j].evaluateAllPoints();
            }
        }
    }
    
}
