/*
 * Reads the colour's PNG from the classpath and hands the decoded image to the TileSprite
 * constructor.
 */
package view;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * A meeple's image, read from /res/meeple_<cor>.png for the player's colour.
 */
public class MeepleSprite extends TileSprite {

	public MeepleSprite(String cor) {
		super(lerImagem("/res/meeple_" + cor + ".png"));
	}
	
	/**
	 * Static since it runs inside super(...), before any instance exists; on IOException it prints
	 * the trace and returns null.
	 */
	private static BufferedImage lerImagem(String caminho) {
		BufferedImage image = null;
		try (InputStream is = MeepleSprite.class.getResourceAsStream(caminho)) {
			image = ImageIO.read(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return image;
	}
}
