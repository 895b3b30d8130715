/*
 * Scores hand-built boards with no Table: tiles go straight onto a TileGrid, one player's meeples
 * are placed, and points and remaining meeples are read after evaluateCompletePlaces, which scores
 * closed places and returns their meeples, or after evaluateAllPoints.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * Scoring rules on a board of tiles from tiles.dat. Keys: 6 and 7 monastery, 11 and 12 city cap
 * north, 16 and 17 city joining west and east with pennant, 18 city joining north and south, 58
 * to 61 road curve west-south.
 */
class RegrasTest {
	/**
	 * JUnit makes a new instance per test, so each test reloads the tiles and the rotations
	 * applied by colocar don't carry into the next.
	 */
	private final HashMap<Integer, Tile> tiles = new Loader().readTilesFile(Constant.DATA_PATH);
	private final TileGrid grid = new TileGrid();
	private final Player jogador = new Player("Ana", 20, 1);

	/**
	 * The first call, seen by the empty cell 35,35, puts the main tile whatever x and y say; each
	 * later tile must be accepted by putTile.
	 */
	private void colocar(int key, int rotacoes, int x, int y) {
		Tile tile = tiles.get(key);
		for (int i = 0; i < rotacoes; i++)
			tile.rotate();
		if (grid.at(35, 35) == null)
			grid.putMainTile(tile);
		else
			assertTrue(grid.putTile(tile, x, y));
	}

	private void meeple(int x, int y, int lado, int pos) {
		assertTrue(grid.putMeeple(jogador.colocarMeeple(), x, y, lado, pos));
	}

	@Test
	void cidadeAbertaNasDuasPontasNaoSeCompleta() {
		colocar(16, 0, 35, 35);
		colocar(17, 0, 36, 35);
		meeple(36, 35, Constant.EAST_SIDE, 1);

		grid.evaluateCompletePlaces();
		assertEquals(0, jogador.getPontos());
		// Still 6 of 7: the meeple stays on the open city.
		assertEquals(6, jogador.meeplesRestantes());

		// At the end an incomplete city pays its pennants undoubled.
		grid.evaluateAllPoints();
		assertEquals(4, jogador.getPontos());
	}

	@Test
	void estradaEmAnelSeCompletaNaUltimaJuncao() {
		colocar(58, 3, 35, 35);
		colocar(59, 0, 36, 35);
		colocar(60, 2, 35, 36);
		meeple(35, 35, Constant.EAST_SIDE, 1);
		assertFalse(grid.evaluateCompletePlaces());

		colocar(61, 1, 36, 36);
		assertTrue(grid.evaluateCompletePlaces());
		// Closing the ring of four tiles scores 4 and gives the meeple back.
		assertEquals(4, jogador.getPontos());
		assertEquals(7, jogador.meeplesRestantes());
	}

	@Test
	void campoNaoContaCidadeQueSeguiuAbertaNaPecaVizinha() {
		colocar(18, 0, 35, 35);
		colocar(11, 0, 35, 36);
		meeple(35, 36, Constant.SOUTH_SIDE, 1);

		grid.evaluateAllPoints();
		assertEquals(0, jogador.getPontos());
	}

	@Test
	void campoContaUmaVezCidadeVistaPorDuasPecas() {
		colocar(11, 0, 35, 35);
		colocar(12, 2, 35, 34);
		colocar(6, 0, 36, 35);
		colocar(7, 0, 36, 34);
		meeple(36, 34, Constant.NORTH_SIDE, 1);

		grid.evaluateAllPoints();
		// 3 points, with the closed city counted once although the field reaches it through both
		// tile 11 and tile 12.
		assertEquals(3, jogador.getPontos());
	}
}
