/*
 * Shared constants: interface text, game limits, type and side codes, the board grid size and
 * layout sizes in pixels.
 */
package game;

public class Constant {
	// Strings
	public static final String GAME_TITLE = "Carcassonne";
	public static final String MENU_CONECTAR = "Conectar";
	public static final String MENU_SAIR = "Sair";
	public static final String MENU_INICIAR = "Iniciar partida";
	public static final String MENU_REINICIAR = "Reiniciar partida";
	
	public static final String DIALOG_TITLE = "Aviso";
	public static final String INPUT_NOME = "Informe o nome do jogador (1 a 20 caracteres):";
	public static final String INPUT_NOME_ERRADO = "Utilize entre 1 e 20 caracteres para o nome!";
	public static final String INPUT_IDADE = "Informe a idade do jogador:";
	public static final String INPUT_NUM_JOGADORES = "Informe o número de jogadores:";
	
	public static final String JOGADOR_SAIU = " saiu.";
	public static final String PARTIDA_ENCERRADA = "A partida foi encerrada. ";
	public static final String EMPATE = "Houve um empate entre os jogadores ";
	public static final String SUA_VEZ = "É a sua vez de jogar!";
	public static final String VITORIOSO = " conquistou o maior número de recursos e se tornou vitorioso!";
	
	/**
	 * Names that Player.getCor maps to colours, five of them to match MAX_PLAYERS.
	 */
	public static final String[] COLOUR_STRINGS = {"blue", "red", "green", "yellow", "pink"};
	
	public static final String TILE_DEFAULT 	= "/res/default.png";
	public static final String TILE_HIGHLIGHTED 	= "/res/highlighted.png";
	public static final String DATA_PATH		= "/res/tiles.dat";
	public static final String TILE_BACK = "/res/tile_back.png";
	public static final String TILE_EMPTY = "/res/background_00.png";
	
	public static final String PECAS_RESTANTES = "Peças restantes: ";
	public static final String NRO_MEEPLES = "Meeples: ";
	public static final String SCORE = "Pontuação: ";
	public static final String BOTAO_ROTACIONAR = "Rotacionar peça";
	public static final String BOTAO_FINALIZAR = "Finalizar jogada";
	public static final String POSICAO_INVALIDA = "Posição inválida!";
	public static final String POSICAO_PROIBIDA = "Posição proibida!";
	public static final String NO_MEEPLES = "Seus meeples acabaram!";
	public static final String MEEPLE_WRONG_TILE = "Só é possível colocar meeple na peça recém-colocada.";
	
	/**
	 * Listed in side-index order, so DIRECTIONS[EAST_SIDE] is "east".
	 */
	public static final String[] DIRECTIONS = {"north", "east", "west", "south"};
	/**
	 * Listed in the order of the type codes CITY to CROSSROAD, so TYPES[ROAD] is "road".
	 */
	public static final String[] TYPES = {"city", "field", "road", "monastery", "crossroad"};
	
	// Game
	public static final int TAMANHO_NOME = 20;
	public static final int IDADE_INICIAL = 12;
	public static final int IDADE_FINAL = 100;
	public static final int MAX_PLAYERS = 5;
	public static final int MIN_PLAYERS = 2;
	
	/**
	 * Type codes that each Place subclass sets in its constructor and that getType returns.
	 */
	public static final int CITY = 0;
	public static final int FIELD = 1;
	public static final int ROAD = 2;
	public static final int MONASTERY = 3;
	public static final int CROSSROAD = 4;
	
	/**
	 * Each Player creates this many meeples at construction.
	 */
	public static final int NUMBER_OF_MEEPLES = 7;
	public static final int NUMBER_OF_SIDES = 4;
	/**
	 * East and west are 1 and 2, so 3 - side gives the opposite side for every pair (north 0 and
	 * south 3 as well), which Place.closeSides relies on. CENTER follows the four sides as 4.
	 */
	public static final int NORTH_SIDE = 0;
	public static final int EAST_SIDE = 1;
	public static final int WEST_SIDE = 2;
	public static final int SOUTH_SIDE = 3;
	public static final int CENTER = 4;
	public static final int ERROR = -1;
	
	// Matrix
	public static final int MAX_STACK_SIZE = 71;
	public static final int GRID_X = MAX_STACK_SIZE;
	public static final int GRID_Y = MAX_STACK_SIZE;
	/**
	 * On a 71 by 71 grid, (71 - 1) / 2 = 35 puts the origin in the middle, with 35 cells on each
	 * side of it.
	 */
	public static final int GRID_X0 = (MAX_STACK_SIZE - 1)/2;
	public static final int GRID_Y0 = (MAX_STACK_SIZE - 1)/2;
	
	// View
	public static final int TABLE_HEIGHT = 768;
	public static final int TABLE_WIDTH = 1024;
	public static final int SCORE_PANEL_HEIGHT = 768;
	public static final int SCORE_PANEL_WIDTH = 200;
	public static final int WINDOW_HEIGHT = SCORE_PANEL_HEIGHT;
	/**
	 * The score panel sits beside the table, giving 200 + 1024 = 1224 pixels of width and 768 of
	 * height.
	 */
	public static final int WINDOW_WIDTH = SCORE_PANEL_WIDTH + TABLE_WIDTH;
	
	public static final int TILE_WIDTH = 64;
	public static final int TILE_HEIGHT = 64;
	public static final int TILE_SUBDIVISIONS = 6;
	
	public static final int MEEPLE_WIDTH = 14;
	public static final int MEEPLE_HEIGHT = 20;
	/**
	 * Point inside the 14 by 20 meeple image; 7 is half the width.
	 */
	public static final int MEEPLE_CENTER_X = 7;
	public static final int MEEPLE_CENTER_Y = 15;
	
	public static final int STACK_POSX = 68;
	public static final int STACK_POSY = 68;
	
	public static final int SCORE_POSX = 68;
	public static final int SCORE_POSY = 196;
	
	public static final int LABEL_HEIGHT = 16;
	public static final int OFFSET_Y = 8;
}
