/*
 * Holds one sprite's image and pixel position. The rotation methods replace the stored image with
 * a copy turned a quarter turn, so repeated calls keep turning it.
 */
package view;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

public class TileSprite implements Sprite{
	private BufferedImage image;
	/**
	 * Both stay 0 until set. TablePane draws grid tiles at their cell index, not at these values.
	 */
	private int coordX, coordY;
	
	public TileSprite(BufferedImage image){
		this.image = image;
	}

	@Override
	public void setX(int x) {
		this.coordX = x;
	}

	@Override
	public void setY(int y) {
		this.coordY = y;		
	}
	
	@Override
	public int getX() {
		return this.coordX;
	}

	@Override
	public int getY() {
		return this.coordY;
	}
	
	public void rotacionar(){
		AffineTransform af;
		af = AffineTransform.getRotateInstance(Math.toRadians(90), image.getWidth() / 2, image.getHeight() / 2);
				
		AffineTransformOp op = new AffineTransformOp(af, AffineTransformOp.TYPE_BILINEAR);
		// A null destination makes filter return a new image, so sprites still holding the old
		// image are not changed.
		image = op.filter(image, null);
	}

	@Override
	public BufferedImage getImage() {	
		return this.image;
	}

	@Override
	public void setImage(BufferedImage image) {
		this.image = image;
	}

	@Override
	public void rotate() {
		AffineTransform af;
		af = AffineTransform.getRotateInstance(Math.toRadians(90), image.getWidth() / 2, image.getHeight() / 2);
				
		AffineTransformOp op = new AffineTransformOp(af, AffineTransformOp.TYPE_BILINEAR);
		image = op.filter(image, null);
	}
}
