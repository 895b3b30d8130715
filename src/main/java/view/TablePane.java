package view;

import game.Constant;
import game.Meeple;
import game.Position;
import game.Table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class TablePane extends JPanel{
	private Sprite[][] spriteGrid;
	private Table table;
	
	private boolean partidaIniciada = false;
	
	//Tiles
	BufferedImage defaultTile = defaultTile(), highlightedTile = highlightedTile();
	Graphics2D graphics2D;
		
	//methods
	public TablePane(){
		initSpriteGrid();
		setPreferredSize(new Dimension(4544, 4544));
		
		setVisible(true);
		setFocusable(true);
	}
	
	public void setPartidaIniciada(boolean partidaIniciada){
		this.partidaIniciada = partidaIniciada;
	}
	
	private void initSpriteGrid(){
		spriteGrid = new TileSprite[Constant.GRID_X][Constant.GRID_Y];
		
		for(int i = 0; i < spriteGrid.length; i++)
			for(int j = 0; j < spriteGrid[i].length; j++){
				spriteGrid[i][j] = new TileSprite(defaultTile);
			}
	}	
	
	public void startMouseListener(){
		this.addMouseListener(new MouseAdapter(){
			
			@Override
			public void mousePressed(MouseEvent e){
				if(table.isJogadaHabilitada()){
					int x = e.getX();
					int y = e.getY();
					
					System.out.println("(x,y) = (" + x + "," + y + ")");
					
					// Each board cell is 64 pixels wide and tall, so pixel (130, 70) falls in
					// column 2, line 1. The 71x71 grid times 64 gives the 4544-pixel preferred
					// size.
					int col = x / Constant.TILE_WIDTH,
							line = y / Constant.TILE_HEIGHT;
					
					if(!table.isTileColocado()){
						table.colocarTile(col, line);
						
					}else{ //tile está colocado, agora sera a vez de colocar o meeple (se colocado = false)
						// The first click of a turn places the tile and a later click places the
						// meeple. Once both are placed, clicks do nothing until the table state
						// changes.
						if(!table.isMeepleColocado()){
							//cordenadas em x e y dentro do tile
							int tileX = x - col * Constant.TILE_WIDTH,
									tileY = y - line * Constant.TILE_HEIGHT,
									mx = tileX * Constant.TILE_SUBDIVISIONS / Constant.TILE_WIDTH,
									my = tileY * Constant.TILE_SUBDIVISIONS / Constant.TILE_HEIGHT;
							
							/**
							 * Colocar o meeple no lado certo
							 */
							Meeple m = colocarMeeple(col, line, mx, my);
							if(m != null)
								atualizarPosicaoMeeple(m, x, y, line, col);
						}
					}
				}
			}
		});
		
	}
	
	/**
	 * mx and my split the tile into a 6x6 grid, since tileX * 6 / 64 maps 0..63 onto 0..5. For
	 * example, tileX 40 gives 240 / 64 = 3.
	 */
	private Meeple colocarMeeple(int col, int line, int mx, int my){
		System.out.println("mx: " + mx + " my: " + my);
		
		Meeple m = null;
		
		// The position is computed even when the side is -1. It is only used after the side has
		// been checked.
		int lado = converterParaLado(mx, my), pos = converterParaPos(lado, mx, my);

		if(lado != -1){
			System.out.println("coord x: " + col + " coord y: " + line + " lado: " + lado + " pos: " + pos);
			m = table.colocarMeeple(col, line, lado, pos);
		}		
		
		return m;
	}
	
	private void atualizarPosicaoMeeple(Meeple meeple, int x, int y, int line, int col){
		// The offset of 7 and 15 roughly centres the 14x20 meeple image on the click point. The
		// clamps below then keep the whole image inside the tile.
		int meepleX = x - Constant.MEEPLE_CENTER_X;
		int meepleY = y - Constant.MEEPLE_CENTER_Y;
		
		//definir coordenadas de borda do tile
		int tileLeftX = col * Constant.TILE_WIDTH, tileRightX = (col+1) * Constant.TILE_WIDTH;
		int tileTopY = line * Constant.TILE_HEIGHT, tileBottomY = (line+1) * Constant.TILE_HEIGHT;
		
		//Checar se o meeple está nos limites do tile
		if(meepleX < tileLeftX)
			meepleX = tileLeftX;
		else
			if(meepleX + Constant.MEEPLE_WIDTH > tileRightX)
				meepleX = tileRightX - Constant.MEEPLE_WIDTH;
				
		if(meepleY < tileTopY)
			meepleY = tileTopY;
		else
			if(meepleY + Constant.MEEPLE_HEIGHT > tileBottomY)
				meepleY = tileBottomY - Constant.MEEPLE_HEIGHT;
		
		meeple.getSprite().setX(meepleX);
		meeple.getSprite().setY(meepleY);
	}
	
	private BufferedImage defaultTile(){
		BufferedImage image = null;
		InputStream is = this.getClass().getResourceAsStream(Constant.TILE_DEFAULT);
		try {
			image = ImageIO.read(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return image;
	}
	
	private BufferedImage highlightedTile(){
		BufferedImage image = null;
		InputStream is = this.getClass().getResourceAsStream(Constant.TILE_HIGHLIGHTED);
		try {
			image = ImageIO.read(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return image;
	}
	
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		draw((Graphics2D)g);
	}
	
	private void draw(Graphics2D g2d){
		if(partidaIniciada){
			for(int i = 0; i < spriteGrid.length; i++)
				for(int j = 0; j < spriteGrid[i].length; j++)
					g2d.drawImage(spriteGrid[i][j].getImage(), null, i * Constant.TILE_WIDTH, j * Constant.TILE_HEIGHT);
		
			ArrayList<Meeple> meeples = table.getMeeplesJogados();
		
			Sprite meepleSprite;
			for(int i = 0; i < meeples.size(); i++){
				meepleSprite = meeples.get(i).getSprite();
				g2d.drawImage(meepleSprite.getImage(), null, meepleSprite.getX(), meepleSprite.getY());
			}
		}else{
			g2d.setColor(Color.GRAY);
			g2d.fillRect(0, 0, getWidth(), getHeight());
		}
	}
	
	public void atualizarEstado(){
		//Atualizar grid de tiles
		for(int i = 0; i < table.getSizeX(); i++)
			for(int j = 0; j < table.getSizeY(); j++)
				if(table.tileAt(i, j) != null)
					spriteGrid[i][j] = table.tileAt(i, j).getSprite();
				else{
					// Empty cells are reset to the default image so that highlights from an
					// earlier turn are cleared before the new ones are applied.
					spriteGrid[i][j].setImage(defaultTile);
				}
		
		//Atualizar os tiles que podem receber tiles (highlighted)
		ArrayList<Position> positions = table.getPosicoesJogaveis();
		
		// This must run after the reset loop, or the highlights would be overwritten.
		for(int i = 0; i < positions.size(); i++){
			spriteGrid[positions.get(i).getX()][positions.get(i).getY()].setImage(highlightedTile);
		}
		
		repaint();
	}
	
	/**
	 * Atualizar a mesa
	 */
	public void setTable(Table table) {
		this.table = table;
	}

	/**
	 * Converter coordenadas internas do tile para o lado (0 a 3, 4 = centro)
	 * @param mx cordenada x interna do tile
	 * @param my cordenada y interna do tile
	 * @return lado, ou -1 se nenhum
	 */
	private int converterParaLado(int mx, int my) {
		// The corner cells (0,0) and (5,0) belong to no side. On the left column, my values 1 to 5
		// give side 2, and on the right column they give side 1. In columns 2 and 3, my values 0
		// to 1 give side 0, 4 to 5 give side 3, and 2 to 3 give the centre (4). Column 4 gives
		// side 0 above my 3, and side 1 from there down.
		switch(mx){
		case 0: //1
			if(my == 0) return -1;
			return 2;
			
		case 1: //2
			if(my < 2) return 0;			
			return 2;
			
		case 2: //3 and 4
		case 3:
			if(my < 2) return 0;
			if(my > 3) return 3;
			return 4;
			
		case 4: //5
			if(my < 3) return 0;
			return 1;
			
		case 5: //6
			if(my == 0) return -1;
			return 1;
		}
		
		return -1;
	}
	
	/**
	 * Converter coordenadas internas do tile para a posição dentro do lado
	 * @param lado
	 * @param mx cordenada x interna do tile
	 * @param my cordenada y interna do tile
	 * @return posição dentro do lado
	 */
	private int converterParaPos(int lado, int mx, int my) {
		// The position along a side is the 6x6 cell index halved, giving 0 to 2. The centre always
		// uses position 0.
		switch(lado){
		case 0:
			return mx/2;
		case 1:
			return my/2;
		case 2:
			return my/2;
		case 3:
			return mx/2;
		case 4:
			return 0;
		}
		
		return 0;
	}
}
