/*
 * Runs one match for the local player. It holds the tile catalogue, the draw stack and the grid,
 * applies local moves and replays moves received from the other players. A local turn is
 * colocarTile, then optionally colocarMeeple, then finalizarJogada, which scores, passes the turn
 * and sends the recorded GameState. Incoming moves enter through receberJogada: player data fills
 * the seats and starts the match once all have joined, a GameState replays a move, and a terminal
 * move ends the match.
 */
package game;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.GameState;
import network.JogadaTerminal;
import network.PlayerData;

import view.InterfaceGrafica;

public class Table {

    /**
     * Every tile keyed by its key from the data file. Key 0 is the starting tile placed on the
     * grid, and the others fill the stack.
     */
    private HashMap<Integer, Tile> tiles;
    /**
     * Draw stack whose index 0 is the tile the active player must place.
     */
    private ArrayList<Tile> tileStack;
    private TileGrid tileGrid;
    private Player[] playersList;
    private Player localPlayer;
    private InterfaceGrafica window;

    private boolean tileColocado = false, meepleColocado = false, jogadaHabilitada = false, partidaFinalizada = false;

    private int playersCounter = 0;
    /**
     * Move record filled during the local turn and sent by finalizarJogada; a fresh one is made
     * whenever the turn passes to the local player.
     */
    private GameState jogada;
    private ArrayList<Position> posicoesJogaveis;

    private ArrayList<Meeple> meeplesJogados;
    private Meeple ultimoMeepleColocado;

    /**
     * ID of the player whose turn it is. definirOrdem sets it to 0 and atualizarVez advances it
     * modulo the player count.
     */
    private int activePlayer;

    public Table(InterfaceGrafica window, int numJogadores) {
        this.window = window;
        this.jogada = new GameState();
        this.tileGrid = new TileGrid();
        this.tileStack = new ArrayList<Tile>(Constant.MAX_STACK_SIZE);
        this.meeplesJogados = new ArrayList<Meeple>();
        this.posicoesJogaveis = new ArrayList<Position>();
        this.playersList = new Player[numJogadores];
        carregarTiles();
    }

    /**
     * Fills seats in arrival order and ignores calls once every seat is taken. The first player
     * added becomes the local one, so the local player must be added before any received
     * PlayerData.
     */
    public void adicionarJogador(String nome, int idade, int posicao) {
        if (playersCounter < playersList.length) {
            playersList[playersCounter] = new Player(nome, idade, posicao);
            if (playersCounter == 0)
                this.localPlayer = playersList[playersCounter];
            playersCounter++;
        }
    }

    public boolean verificarVez(Player p) {
        if (p.getID() == activePlayer)
            return true;
        return false;
    }

    /**
     * Turns the top tile one step at a time until some cell accepts it, trying at most one step
     * per side. Each step goes through rotacionarTile, so it also counts the rotation in the
     * current move and refreshes the window.
     */
    private boolean verificarJogabilidadeTotal() {
        posicoesJogaveis = tileGrid.getPlaceablePositions(tileStack.get(0));

        for (int i = 0; i < Constant.NUMBER_OF_SIDES; i++) {
            if (verificarJogabilidade())
                return true;
            rotacionarTile();
        }
        return false;
    }

    private boolean verificarJogabilidade() {
        return !posicoesJogaveis.isEmpty();
    }

    /**
     * Tries each tile left in the stack in its four orientations. Every tile tried is turned four
     * times, back where it started, so no move counts these turns.
     */
    private boolean existeTileJogavel() {
        for (Tile tile : tileStack) {
            boolean jogavel = false;
            for (int i = 0; i < Constant.NUMBER_OF_SIDES; i++) {
                jogavel = jogavel || !tileGrid.getPlaceablePositions(tile).isEmpty();
                tile.rotate();
            }
            if (jogavel)
                return true;
        }
        return false;
    }

    /**
     * Only the top of the stack can be placed. On success, the move records the tile key and
     * coordinates before the tile is removed. Emptying the stack, or leaving no tile in it that fits
     * anywhere, marks the match as ending.
     */
    public void colocarTile(int x, int y) {
        // putTile refuses out-of-range, occupied or non-matching cells, and then the stack is left
        // unchanged.
        if (tileGrid.putTile(tileStack.get(0), x, y)) {
            jogada.setJogador(activePlayer);
            jogada.setTileJogado(tileStack.remove(0).getKey());
            jogada.setX(x);
            jogada.setY(y);
            posicoesJogaveis.clear();
            tileColocado = true;
            if (tileStack.isEmpty() || !existeTileJogavel())
                partidaFinalizada = true;
            window.atualizarEstado();
        } else
            window.mostrarMensagem(Constant.POSICAO_INVALIDA);
    }

    /**
     * Accepts a meeple only on the cell recorded by this turn's tile placement. Returns null when
     * that check or the supply check fails. Otherwise it returns the meeple taken from the supply,
     * even when the grid refuses it and it goes back to the player.
     */
    public Meeple colocarMeeple(int x, int y, int lado, int pos) {
        Meeple m = null;
        if (jogada.getX() == x && jogada.getY() == y) {
            if (localPlayer.meeplesDisponiveis()) {
                m = localPlayer.colocarMeeple();
                if (tileGrid.putMeeple(m, x, y, lado, pos)) {
                    jogada.setMeeple(true);
                    jogada.setSide(lado);
                    jogada.setPos(pos);
                    ultimoMeepleColocado = m;
                    meepleColocado = true;
                    meeplesJogados.add(m);
                    window.atualizarEstado();
                } else {
                    m.returnToPlayer();
                    window.mostrarMensagem(Constant.POSICAO_PROIBIDA);
                }
            } else
                window.mostrarMensagem(Constant.NO_MEEPLES);
        } else
            window.mostrarMensagem(Constant.MEEPLE_WRONG_TILE);
        return m;
    }

    /**
     * Rebuilds the stack top-first from tile keys in the form getStackOrder produces, so every
     * table holds the same order.
     */
    private void atualizarStack(int[] stackOrder) {
        tileStack.clear();
        for (int i = 0; i < stackOrder.length; i++)
            tileStack.add(tiles.get(stackOrder[i]));
    }

    public void receberJogada(Jogada jogada) {
        if (jogada instanceof GameState)
            receberGameState((GameState) jogada);
        else if (jogada instanceof PlayerData)
            receberPlayerData((PlayerData) jogada);
        else if (jogada instanceof JogadaTerminal)
            receberJogadaTerminal((JogadaTerminal) jogada);
    }

    /**
     * Once the last seat is filled, every table orders the players and shuffles. Only the table
     * whose local player moves first reshuffles until its top tile fits. The others take the stack
     * order from that player's first GameState.
     */
    private void receberPlayerData(PlayerData jogada) {
        adicionarJogador(jogada.getNome(), jogada.getIdade(), jogada.getPosicao());
        if (playersCounter == playersList.length) {
            definirOrdem();
            embaralhar();
            tileGrid.putMainTile(tiles.get(0));
            if (verificarVez(localPlayer)) {
                jogadaHabilitada = true;
                while (!verificarJogabilidadeTotal())
                    embaralhar();
            }
            window.atualizarEstado();
        }
    }

    private void receberGameState(GameState jogada) {
        // Replays a remote move: the tile is turned by the recorded rotation count, placed at the
        // recorded cell and removed from the stack.
        Player jogador = playersList[jogada.getJogador()];
        Tile tile = tiles.get(jogada.getTileJogado());
        for (int rotacoes = jogada.getRotacoes(); rotacoes != 0; rotacoes--)
            tile.rotate();
        tileGrid.putTile(tile, jogada.getX(), jogada.getY());
        tileStack.remove(tile);
        if (jogada.isMeeple()) {
            // The meeple comes from the mover's supply and is set on the tile directly, with its
            // sprite moved to the coordinates the mover sent.
            Meeple m = jogador.colocarMeeple();
            meeplesJogados.add(m);
            tiles.get(jogada.getTileJogado()).putMeeple(m, jogada.getSide(), jogada.getPos());
            m.getSprite().setX(jogada.getSpriteX());
            m.getSprite().setY(jogada.getSpriteY());
        }
        atualizarPontos();
        String mensagem = null;
        if (jogada.isPartidaFinalizada()) {
            mensagem = finalizarPartida();
            desconectar();
        } else {
            // The stack order must be applied before atualizarVez, because when the turn reaches
            // the local player it checks, and may reshuffle, the top of this stack.
            atualizarStack(jogada.getStackOrder());
            atualizarVez();
            if (verificarVez(localPlayer))
                mensagem = Constant.SUA_VEZ;
        }
        window.atualizarEstado();
        if (mensagem != null)
            window.mostrarMensagem(mensagem);
    }

    private void receberJogadaTerminal(JogadaTerminal jogada) {
        partidaFinalizada = true;
        window.mostrarMensagem(jogada.getMensagem());
    }

    /**
     * The meeple's sprite position goes into the move only when one was placed this turn. After
     * scoring and passing the turn, the move carries either the end flag or the stack order, and
     * the connection is dropped only after the move is sent.
     */
    public void finalizarJogada() {
        if (meepleColocado) { 
            jogada.setSpriteX(ultimoMeepleColocado.getSprite().getX());
            jogada.setSpriteY(ultimoMeepleColocado.getSprite().getY());
        }
        atualizarPontos();
        atualizarVez();
        limparEstado();
        window.atualizarEstado();
        if (partidaFinalizada) {
            jogada.setPartidaFinalizada(true);
            String mensagem = finalizarPartida();
            window.atualizarEstado();
            window.mostrarMensagem(mensagem);
        } else
            jogada.setStackOrder(getStackOrder());
        window.enviarJogada(jogada);
        if (partidaFinalizada)
            desconectar();
    }

    private String finalizarPartida() {
        // Scores every place on the board, complete or not, and then forgets the played meeples.
        tileGrid.evaluateAllPoints();
        meeplesJogados.clear();
        String mensagem;
        List<Player> vitoriosos = verificarVitoriosos();
        // With scores 5, 7, 7 the list holds the last two players, giving the tie message with
        // both names, each followed by a comma.
        if (vitoriosos.size() > 1) {
            mensagem = Constant.PARTIDA_ENCERRADA + Constant.EMPATE;
            for (Player vitorioso : vitoriosos) { 
                mensagem += vitorioso.getNome();
                mensagem += ", ";
            }
            mensagem += "!";
        } else 
            mensagem = Constant.PARTIDA_ENCERRADA + vitoriosos.get(0).getNome() + Constant.VITORIOSO;
        jogadaHabilitada = false;
        partidaFinalizada = true;
        return mensagem;
    }

    public void atualizarPontos() {
        // When any place scored, meeples now marked available are dropped from the played list.
        // The index advances only when nothing was removed, because a removal shifts the next
        // meeple into slot i.
        if (tileGrid.evaluateCompletePlaces()) {
            for (int i = 0; i < meeplesJogados.size();)
                if (meeplesJogados.get(i).isDisponivel())
                    meeplesJogados.remove(i);
                else
                    i++;
        }
    }

    public void limparEstado() {
        tileColocado = false;
        meepleColocado = false;
        jogadaHabilitada = false; 
    }

    public void atualizarVez() {
        activePlayer = (activePlayer + 1) % playersList.length;
        if (verificarVez(localPlayer)) {
            jogadaHabilitada = true;
            jogada = new GameState();
            // Reshuffles until the new top tile fits, so the tile offered at the start of the
            // local turn has a legal cell.
            while (!verificarJogabilidadeTotal())
                embaralhar();
        }
    }

    public void enviarJogadaTerminal() {
        JogadaTerminal jogadaTerminal = new JogadaTerminal(this.localPlayer.getNome());
        window.enviarJogada(jogadaTerminal);
    }

    public PlayerData criarPlayerData() {
        return new PlayerData(this.localPlayer.getNome(), this.localPlayer.getIdade(), this.localPlayer.getPosicao());
    }

    /**
     * Walks the stack from the end and swaps each entry with a random index. Since Math.random()
     * is below 1, the truncated (size-1)*Math.random() falls in 0..size-2. With one tile the index
     * is 0 and nothing moves.
     */
    public void embaralhar() {
        Tile temp;
        int tempIndex;
        for (int i = tileStack.size() - 1; i >= 0; i--) {
            tempIndex = (int) ((tileStack.size() - 1) * Math.random());
            if (tempIndex != i) {
                temp = tileStack.get(i);
                tileStack.set(i, tileStack.get(tempIndex));
                tileStack.set(tempIndex, temp);
            }
        }
    }

    /**
     * Bubble sorts the seats by age, youngest first, and orders equal ages by position. It repeats
     * passes until one makes no swap. Seat i then gets ID i and the i-th colour, so COLOUR_STRINGS
     * needs an entry for each player.
     */
    public void definirOrdem() {
        boolean naoOrdenado = true;
        while (naoOrdenado) {
            naoOrdenado = false;
            for (int j = 0; j < playersList.length - 1; j++) {
                if (playersList[j].getIdade() > playersList[j+1].getIdade() || 
                   (playersList[j].getIdade() == playersList[j+1].getIdade() && 
                   playersList[j].getPosicao() > playersList[j+1].getPosicao())) {
                    Player temp = playersList[j];
                    playersList[j] = playersList[j+1];
                    playersList[j+1] = temp;
                    naoOrdenado = true;
                }
            }
        }
        for (int i = 0; i < playersList.length; i++) {
            playersList[i].setID(i);
            playersList[i].setCor(Constant.COLOUR_STRINGS[i]);
        }
        this.activePlayer = 0;
    }
    
    /**
     * Recomputes the legal cells for the new orientation and counts the step in the move, so
     * receiving tables repeat the same number of rotations.
     */
    public void rotacionarTile() {
        tileStack.get(0).rotate();
        this.posicoesJogaveis = tileGrid.getPlaceablePositions(tileStack.get(0));
        jogada.incrementarRotacoes();
        window.atualizarEstado();
    }

    /**
     * Tile 0 goes straight onto the starting cell and keys 1 to size-1 go on the stack in key
     * order, so the map's keys must run from 0 without gaps.
     */
    public void carregarTiles() {
        Loader loader = new Loader();
        tiles = loader.readTilesFile(Constant.DATA_PATH);
        tileGrid.putTile(tiles.get(0), Constant.GRID_X0, Constant.GRID_Y0);
        for (int i = 1; i < tiles.size(); i++)
            tileStack.add(tiles.get(i));
    }

    private int[] getStackOrder() {
        int[] stackOrder = new int[tileStack.size()];
        for (int i = 0; i < tileStack.size(); i++)
            stackOrder[i] = tileStack.get(i).getKey();
        return stackOrder;
    }

    /**
     * Tracks the highest scorer so far. A player level with the leader joins the tie list, and a
     * higher one becomes leader and empties it. The leader is appended last, so the list always
     * has an entry, and a single entry means an outright winner.
     */
    private List<Player> verificarVitoriosos() {
        Player vitorioso = playersList[0];
        List<Player> vitoriosos = new ArrayList<>();
        for (int i = 1; i < playersList.length; i++) {
            Player p = playersList[i];
            if (p.getPontos() > vitorioso.getPontos()) {
                vitorioso = playersList[i];
                vitoriosos.clear();
            } else if (p.getPontos() == vitorioso.getPontos())
                vitoriosos.add(p);
        }
        vitoriosos.add(vitorioso);
        return vitoriosos;
    }

    private void desconectar() {
        window.desconectar();
    }

    public Tile cartaDaVez() {
        return tileStack.get(0);
    }

    public int cartasRestantes() {
        return tileStack.size();
    }
    
    public Tile tileAt(int x, int y) {
        return tileGrid.at(x, y);
    }
    
    public int getSizeX() {
        return tileGrid.getSizeX();
    }
    
    public int getSizeY() {
        return tileGrid.getSizeY();
    }

    public Player[] getPlayersList() {
        return playersList;
    }

    public ArrayList<Position> getPosicoesJogaveis() {
        return posicoesJogaveis;
    }

    public ArrayList<Meeple> getMeeplesJogados() {
        return meeplesJogados;
    }

    public boolean isJogadaHabilitada() {
        return jogadaHabilitada;
    }

    public boolean isTileColocado() {
        return tileColocado;
    }

    public boolean isMeepleColocado() {
        return meepleColocado;
    }

    public boolean isPartidaFinalizada() {
        return partidaFinalizada;
    }
    
}
