/*
 * An image with x and y coordinates and a rotate operation.
 */
package view;

import java.awt.image.BufferedImage;

public interface Sprite {

	void setImage(BufferedImage image);
	void setX(int x);
	void setY(int y);
	
	BufferedImage getImage();
	int getX();
	int getY();
	
	void rotate();
}
