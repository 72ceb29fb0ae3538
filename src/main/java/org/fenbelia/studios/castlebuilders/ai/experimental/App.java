package org.fenbelia.studios.castlebuilders.ai.experimental;

public class App 
{
    public static void main( String[] args )
    {
        // The board and turns are shared by both players and the game state, so moves by either
        // player act on the same objects.
        TheBoard board = new TheBoard();
        Turns turns = new Turns(Players.YYELLOW);
        TheGameState state = new TheGameState(board, turns);
        Player yellow = new Player(state, board, Players.YYELLOW);
        Player green = new Player(state, board, Players.GGREN);
        GameLoop loop = new GameLoop(state, board, yellow, green, turns);
        // The search tree is built from yellow's options; yellow then picks from its root children.
        PlayStates bestStates = loop.playGame(loop.yellow);
        GameTreeNode bestState = bestStates.chooseBestMove(yellow.me);
    }
}
