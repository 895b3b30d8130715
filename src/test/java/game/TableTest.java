/*
 * Drives Table instances joined through Janela windows, where each move reaches the other tables
 * as a serialized copy, and checks that every window agrees on player order, board, scores and
 * meeples. Tiles are forced to the top of the stack with Janela.porNoTopo, private fields are
 * reached by reflection, and the full game uses a seeded Random so it replays the same way.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/**
 * The jobs J3 to J9, played on tables joined as the program joins them. Keys follow the order of
 * tiles.dat: 0 is the start tile (city cap north, road west-east), 11 a city cap north, 71 the
 * four-way crossroad.
 */
class TableTest {
	/**
	 * Ana, the younger, plays first, so most tests act on her window and read the results in
	 * Bia's.
	 */
	private final List<Janela> janelas = Janela.iniciarPartida(new String[] {"Ana", "Bia"}, new int[] {20, 30});
	private final Janela ana = janelas.get(0), bia = janelas.get(1);

	@Test
	void iniciarPartidaOrdenaPorIdadeEPosicaoEMostraAPrimeiraJogada() {
		List<Janela> tres = Janela.iniciarPartida(new String[] {"Caio", "Bia", "Ana"}, new int[] {30, 20, 20});
		for (Janela janela : tres) {
			// Bia and Ana tie at 20; Bia, at position 2, goes before Ana at 3, and Caio, the
			// oldest, comes last.
			Player[] jogadores = janela.table.getPlayersList();
			assertEquals("Bia", jogadores[0].getNome());
			assertEquals("Ana", jogadores[1].getNome());
			assertEquals("Caio", jogadores[2].getNome());
			assertEquals(Color.blue, jogadores[0].getCor());
			assertEquals(Color.green, jogadores[2].getCor());
			assertEquals(7, jogadores[2].meeplesRestantes());
			assertEquals(0, janela.table.tileAt(35, 35).getKey());
			// 71 once the start tile lies at 35,35; each placed tile takes one off, as
			// colocarPecaSoEmCasaJogavel shows.
			assertEquals(71, janela.table.cartasRestantes());
		}
		assertSame(tres.get(1), Janela.daVez(tres));
		// Only the window whose turn it is gets playable cells.
		assertFalse(tres.get(1).table.getPosicoesJogaveis().isEmpty());
		assertTrue(tres.get(0).table.getPosicoesJogaveis().isEmpty());
	}

	@Test
	void rotacionarGiraAImagemEOsLadosNoSentidoHorario() throws ReflectiveOperationException {
		ana.porNoTopo(11);
		BufferedImage marcada = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		marcada.setRGB(0, 0, 0xffffff);
		ana.table.cartaDaVez().getSprite().setImage(marcada);

		// Cap north fits nowhere: north of the start its field meets the start's city, east and
		// west its fields meet the road, and south its city meets the start's field.
		assertTrue(ana.table.getPosicoesJogaveis().isEmpty());

		// Cap east: the field now on its north side fits south of the start tile, and only there.
		ana.table.rotacionarTile();
		// A clockwise turn carries pixel 0,0 to 63,0 in the 64-pixel image; the mask drops the
		// alpha byte that getRGB returns.
		assertEquals(0xffffff, ana.table.cartaDaVez().getSprite().getImage().getRGB(63, 0) & 0xffffff);
		List<Position> posicoes = ana.table.getPosicoesJogaveis();
		assertEquals(1, posicoes.size());
		// y grows southward, so 35,36 is the cell below the start.
		assertEquals(35, posicoes.get(0).getX());
		assertEquals(36, posicoes.get(0).getY());
	}

	@Test
	void colocarPecaSoEmCasaJogavel() throws ReflectiveOperationException {
		ana.porNoTopo(71);
		// South of the start the crossroad's road meets the start's field, so the move is refused
		// and nothing is placed.
		ana.table.colocarTile(35, 36);
		assertEquals("Posição inválida!", ana.ultimaMensagem());
		assertNull(ana.table.tileAt(35, 36));
		assertFalse(ana.table.isTileColocado());

		// East of the start the crossroad's west road meets the start's road.
		ana.table.colocarTile(36, 35);
		assertEquals(71, ana.table.tileAt(36, 35).getKey());
		assertSame(ana.table.tileAt(36, 35), ana.table.tileAt(35, 35).getNeighbours()[Constant.EAST_SIDE]);
		assertEquals(70, ana.table.cartasRestantes());
	}

	@Test
	void colocarMeepleSoEmLugarLivreDaPecaRecemColocada() throws ReflectiveOperationException {
		ana.porNoTopo(71);
		ana.table.colocarTile(36, 35);
		Player jogadora = ana.table.getPlayersList()[0];

		// The start tile is not the one just placed.
		ana.table.colocarMeeple(35, 35, Constant.NORTH_SIDE, 1);
		assertEquals("Só é possível colocar meeple na peça recém-colocada.", ana.ultimaMensagem());
		ana.table.colocarMeeple(36, 35, Constant.CENTER, 0);
		assertEquals("Posição proibida!", ana.ultimaMensagem());
		assertEquals(7, jogadora.meeplesRestantes());

		Meeple meeple = ana.table.colocarMeeple(36, 35, Constant.NORTH_SIDE, 1);
		assertTrue(ana.table.isMeepleColocado());
		assertEquals(List.of(meeple), ana.table.getMeeplesJogados());
		assertEquals(6, jogadora.meeplesRestantes());

		// Emptying the supply straight on the Player makes the next table call hit the no-meeples
		// case.
		while (jogadora.meeplesDisponiveis())
			jogadora.colocarMeeple();
		ana.table.colocarMeeple(36, 35, Constant.SOUTH_SIDE, 1);
		assertEquals("Seus meeples acabaram!", ana.ultimaMensagem());

		ana.table.finalizarJogada();
		// The meeple reached Bia's table inside the finished move and still knows its master.
		assertEquals("Ana", bia.table.getMeeplesJogados().get(0).getMaster().getNome());
	}

	@Test
	void finalizarJogadaPontuaDevolveOMeepleEPassaAVez() throws ReflectiveOperationException {
		ana.porNoTopo(11);
		// Two clockwise turns put the cap south, so at 35,34 it closes the start tile's city.
		ana.table.rotacionarTile();
		ana.table.rotacionarTile();
		ana.table.colocarTile(35, 34);
		ana.table.colocarMeeple(35, 34, Constant.SOUTH_SIDE, 1);
		ana.table.finalizarJogada();

		for (Janela janela : janelas) {
			Player jogadora = janela.table.getPlayersList()[0];
			// In both windows Ana gets 4 for the closed two-tile city and her meeple comes back.
			assertEquals(4, jogadora.getPontos());
			assertEquals(7, jogadora.meeplesRestantes());
			assertTrue(janela.table.getMeeplesJogados().isEmpty());
			assertEquals(11, janela.table.tileAt(35, 34).getKey());
		}
		assertEquals("É a sua vez de jogar!", bia.ultimaMensagem());
		assertSame(bia, Janela.daVez(janelas));
		assertFalse(bia.table.getPosicoesJogaveis().isEmpty());
	}

	@Test
	void partidaVaiAteAUltimaPecaEAcabaEmTodasAsJanelas() {
		// Seed 7 makes the cells and meeple tries the same on every run.
		Random random = new Random(7);
		for (int jogadas = 0; Janela.daVez(janelas) != null; jogadas++) {
			// 71 tiles remain after the start, so there can be at most 71 turns.
			assertTrue(jogadas < 71);
			Table table = Janela.daVez(janelas).table;
			List<Position> posicoes = table.getPosicoesJogaveis();
			Position posicao = posicoes.get(random.nextInt(posicoes.size()));
			table.colocarTile(posicao.getX(), posicao.getY());
			// Random side and place; a refused try only adds a message.
			if (random.nextBoolean())
				table.colocarMeeple(posicao.getX(), posicao.getY(), random.nextInt(5), random.nextInt(3));
			table.finalizarJogada();
		}

		for (Janela janela : janelas) {
			assertTrue(janela.table.isPartidaFinalizada());
			assertTrue(janela.desconectada);
			assertEquals(0, janela.table.cartasRestantes());
			assertTrue(janela.ultimaMensagem().startsWith("A partida foi encerrada. "));
			assertTrue(janela.table.getMeeplesJogados().isEmpty());
			// Ana's supply is full again when the game ends.
			assertEquals(Constant.NUMBER_OF_MEEPLES, janela.table.getPlayersList()[0].meeplesRestantes());
		}
		assertEquals(ana.ultimaMensagem(), bia.ultimaMensagem());
		assertEquals(textos(ana.scorePane), textos(bia.scorePane));
		// Each tile on Ana's board, over cells 0 to 70 on both axes, must also be on Bia's.
		for (int x = 0; x < 71; x++)
			for (int y = 0; y < 71; y++)
				if (ana.table.tileAt(x, y) != null)
					assertNotNull(bia.table.tileAt(x, y));
	}

	@Test
	@SuppressWarnings("unchecked")
	void partidaAcabaQuandoNenhumaPecaQueRestaCabe() throws ReflectiveOperationException {
		// After the city cap closes the start tile's city, no open cell faces a city, so the
		// four-city tile 10 fits nowhere.
		ana.porNoTopo(11);
		// The stack is private; removeIf below works on the live list, leaving only the cap and
		// the four-city tile.
		Field pilha = Table.class.getDeclaredField("tileStack");
		pilha.setAccessible(true);
		((List<Tile>) pilha.get(ana.table)).removeIf(tile -> tile.getKey() != 11 && tile.getKey() != 10);
		ana.table.rotacionarTile();
		ana.table.rotacionarTile();
		ana.table.colocarTile(35, 34);
		ana.table.colocarMeeple(35, 34, Constant.SOUTH_SIDE, 1);
		// Fails after 10 seconds instead of hanging if finalizarJogada never returns.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> ana.table.finalizarJogada());

		for (Janela janela : janelas) {
			assertTrue(janela.table.isPartidaFinalizada());
			assertTrue(janela.desconectada);
			assertEquals(4, janela.table.getPlayersList()[0].getPontos());
			assertTrue(janela.ultimaMensagem().startsWith("A partida foi encerrada. Ana "));
		}
	}

	/**
	 * Only direct JLabel children are read, in component order.
	 */
	private static List<String> textos(Container painel) {
		List<String> textos = new ArrayList<String>();
		for (Component componente : painel.getComponents())
			if (componente instanceof JLabel)
				textos.add(((JLabel) componente).getText());
		return textos;
	}

	@Test
	void sairEncerraAPartidaDosOutros() {
		ana.table.enviarJogadaTerminal();
		// The terminal move reaches Bia through Janela.enviarJogada and ends her match with Ana's
		// name in the message.
		assertEquals("Ana saiu. A partida foi encerrada. ", bia.ultimaMensagem());
		assertTrue(bia.table.isPartidaFinalizada());
	}
}
