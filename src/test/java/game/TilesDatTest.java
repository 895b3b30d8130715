/*
 * Checks each line of tiles.dat: a count, a resource path that must exist, a number of places,
 * that many place entries and a 13-key grid of place indexes; the counts sum to MAX_STACK_SIZE + 1
 * and the first line has count 1.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TilesDatTest {

	@Test
	void cadaLinhaNomeiaSoLugaresDaPropriaLinha() {
		List<String> linhas = new BufferedReader(new InputStreamReader(
				getClass().getResourceAsStream(Constant.DATA_PATH))).lines().collect(Collectors.toList());
		int total = 0;
		for (String linha : linhas) {
			String[] info = linha.split(" ");
			int lugares = Integer.parseInt(info[2]);
			// Two places, for example, make six fields: count, path, place number, two places,
			// grid.
			assertEquals(lugares + 4, info.length, linha);
			assertNotNull(getClass().getResource(info[1]), linha);
			for (int i = 0; i < lugares; i++) {
				String[] lugar = info[3 + i].split(":");
				// A field names only cities that come before it.
				for (int j = 1; lugar[0].equals("Field") && j < lugar.length; j++) {
					int cidade = Integer.parseInt(lugar[j]);
					// A field listing 0 as the place at index 2 needs info[3] to start with
					// "City:".
					assertTrue(cidade < i && info[3 + cidade].startsWith("City:"), linha);
				}
			}
			String[] grade = info[3 + lugares].split(":");
			assertEquals(13, grade.length, linha);
			for (String chave : grade)
				assertTrue(Integer.parseInt(chave) < lugares, linha);
			total += Integer.parseInt(info[0]);
		}
		assertEquals(Constant.MAX_STACK_SIZE + 1, total);
		assertTrue(linhas.get(0).startsWith("1 "));
	}
}
