/*
 * Builds and runs the in-game tic-tac-toe screen. It picks a one-player or multiplayer logic
 * object from the settings, lays out the board, score bar, message popups and bottom buttons, and
 * then starts the first round. The board is either a textured 3x3 grid with a win-line sprite, or
 * a larger board made of a background rectangle, tiles and divider bars sized by Game.ROWS. Button
 * touches and the back key lead to onNewSelected and onMenuSelected, which ask the logic object
 * whether to start a round, show a message, award a penalty point or return to the menu. Stats are
 * recorded only in one-player mode. disposeScene tears everything down on the engine's update
 * thread.
 */
package messi.Ronaldo.tictactoe.scene;

import messi.Ronaldo.tictactoe.game.Game;
import messi.Ronaldo.tictactoe.game.GameLogic;
import messi.Ronaldo.tictactoe.game.MultiPlayerGameLogic;
import messi.Ronaldo.tictactoe.game.OnePlayerGameLogic;
import messi.Ronaldo.tictactoe.game.Tile;
import messi.Ronaldo.tictactoe.game.WinLine;
import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.manager.SoundManager;
import messi.Ronaldo.tictactoe.start.GameActivity;
import messi.Ronaldo.tictactoe.style.GameDesign;
import messi.Ronaldo.tictactoe.style.GameDesignFactory;
import messi.Ronaldo.tictactoe.utils.FullScreenAd;
import messi.Ronaldo.tictactoe.utils.Ratio;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.StatsManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

/**
 * The fields below are all filled during createScene, and most of them are released again in
 * disposeScene.
 */
public class GameScene extends BaseScene {

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private RepeatingSpriteBackground menuBackgroundSprite;
    /**
     * Set once in createScene from the one-player setting. Every Tile is constructed with this
     * reference, so it must be assigned before the board is built.
     */
    private GameLogic game;
    private Rectangle rectBoardBkg, rectScore, rectMsg, rectBottomPanel, rectMsgInLineWins;
    /**
     * Created only for the 3x3 board and stays null on larger boards, which is why disposeScene
     * checks it.
     */
    private Sprite sprGameBoardGrid;
    private TiledSprite sprCrossIcon, sprNoughtIcon;
    private Text txtBack, txtNew, txtVs, txtMsg;
    public Text txtScoreCross, txtScoreNought, txtScoreTie, txtCompDoingTurn, txtMsgInLineWins;
    /**
     * Indexed [row][column], with row 0 drawn at the largest y. It is 3x3 on the classic board and
     * Game.ROWS square otherwise.
     */
    public Tile[][] tiles; // Our game board
    /**
     * Holds the vertical bars first and the horizontal bars after them. It stays null on the 3x3
     * board.
     */
    private Rectangle[] rectBoardDividers;
    /**
     * Created, hidden, only on the 3x3 board; null otherwise.
     */
    public WinLine winLine;

    //---------------------------------------------
    // METHODS FROM SUPERCLASS
    //---------------------------------------------

    @Override
    public void createScene() {
        Debug.i("GameScene createScene");
        // Recenters the camera and drops any follow target so the fixed coordinates below line up
        // on screen. Every centered element below uses x = 240.
        camera.setCenter(240, 400);
        camera.setChaseEntity(null);
        SoundManager.GetInstance().playBgrMusic(true);
        FullScreenAd.getInstance().loadAd();
        // This must happen before initGUI, because each Tile built there receives this game
        // reference.
        game = Settings.GetInstance().isOnePlayerMode() ? new OnePlayerGameLogic(this) : new MultiPlayerGameLogic(this);

        initGUI();
        // Runs only after the tiles, score texts and message bars exist. It passes true here,
        // while rounds started from the New button pass false.
        game.newRound(true);

    }

    private void initGUI() {
        Settings.GameStyle gameStyle = Settings.GetInstance().getGameStyle();
        GameDesign gameDesign = new GameDesignFactory().getGameStyle(gameStyle);
        // Called before any COLOR_ array of the design is read further down.
        gameDesign.loadGameColors();

        // Tiles the background texture across the whole camera area at a scale of 1.
        menuBackgroundSprite = new RepeatingSpriteBackground(Ratio.CAMERA_WIDTH, Ratio.CAMERA_HEIGHT, resourcesManager.backgroundTexture, 1, vertexBufferObjectManager);
        setBackground(menuBackgroundSprite);
        setBackgroundEnabled(true);

        // The classic 3x3 board and all larger boards get different layouts. Later, onNewSelected
        // and disposeScene also branch on or null-check pieces that only one layout creates.
        if (Settings.GetInstance().getGameBoard() == Settings.GameBoard.BOARD_3x3) {
            initGameBoard3x3GUI(gameDesign);
        } else {
            initBigGameBoardGUI(gameDesign);
        }

        initScoreGUI(gameDesign);
        initBtns(gameDesign);

        // Create a message rectangle, hide at first
        rectMsg = new Rectangle(240, 520, Ratio.GetInstance().GAME_RECT_MSG_W, Ratio.GetInstance().GAME_RECT_MSG_H, vertexBufferObjectManager);
        rectMsg.setAlpha(Ratio.GetInstance().GAME_RECT_MSG_ALPHA);
        rectMsg.setColor(Color.BLACK);
        attachChild(rectMsg);
        // Created with room for 54 characters so that later showMsg texts up to that length fit.
        // It starts with the tie string and is centered only after attaching, because its
        // coordinates are local to rectMsg.
        txtMsg = new Text(0, 0, gameDesign.getGameMsgFont(), activity.getString(messi.Ronaldo.tictactoe.R.string.game_tie), 54, vertexBufferObjectManager);
        txtMsg.setColor(gameDesign.COLOR_GAME_MSG_COLOR[0], gameDesign.COLOR_GAME_MSG_COLOR[1], gameDesign.COLOR_GAME_MSG_COLOR[2]);
        txtMsg.setScale(Ratio.GetInstance().getGameMsgTxtScale());
        rectMsg.attachChild(txtMsg);
        txtMsg.setPosition(rectMsg.getWidth() / 2, rectMsg.getHeight() / 2);
        // Stays hidden until the modifier registered in showMsg starts.
        rectMsg.setVisible(false);

        // Create txtCompTurn and hide at first
        txtCompDoingTurn = new Text(240, 780, gameDesign.getGameMsgFont(), activity.getString(messi.Ronaldo.tictactoe.R.string.game_comp_doing_turn), vertexBufferObjectManager);
        txtCompDoingTurn.setColor(gameDesign.COLOR_GAME_MSG_COMP_TURN[0], gameDesign.COLOR_GAME_MSG_COMP_TURN[1], gameDesign.COLOR_GAME_MSG_COMP_TURN[2]);
        txtCompDoingTurn.setScale(Ratio.GetInstance().GAME_TXT_MSG_COMP_DOING_TURN);
        txtCompDoingTurn.setVisible(false);
        attachChild(txtCompDoingTurn);

        // Create the "in a line wins" message bar
        rectMsgInLineWins = new Rectangle(240, 780, Ratio.CAMERA_WIDTH, Ratio.GetInstance().GAME_RECT_MSG_RECT_IN_LINE_WINS_H, vertexBufferObjectManager);
        rectMsgInLineWins.setColor(gameDesign.COLOR_GAME_MSG_RECT_IN_LINE_WINS[0], gameDesign.COLOR_GAME_MSG_RECT_IN_LINE_WINS[1], gameDesign.COLOR_GAME_MSG_RECT_IN_LINE_WINS[2]);
        attachChild(rectMsgInLineWins);
        // These are the center of the bar in its own local coordinates, used to center the text
        // inside it.
        int iX = (int) rectMsgInLineWins.getWidth() / 2;
        int iY = (int) rectMsgInLineWins.getHeight() / 2;
        // The win length is prefixed as a number. For example, a setting of 4 gives "4 " followed
        // by the localized phrase.
        String szMsg = Settings.GetInstance().getInLineWins() + " " + activity.getString(messi.Ronaldo.tictactoe.R.string.game_in_a_line_wins);
        txtMsgInLineWins = new Text(0, 0, gameDesign.getGameMsgFont(), szMsg, vertexBufferObjectManager);
        txtMsgInLineWins.setColor(gameDesign.COLOR_GAME_MSG_TXT_IN_LINE_WINS[0], gameDesign.COLOR_GAME_MSG_TXT_IN_LINE_WINS[1], gameDesign.COLOR_GAME_MSG_TXT_IN_LINE_WINS[2]);
        txtMsgInLineWins.setScale(Ratio.GetInstance().GAME_RECT_MSG_TXT_IN_LINE_WINS);
        txtMsgInLineWins.setPosition(iX, iY);
        rectMsgInLineWins.attachChild(txtMsgInLineWins);
    }

    private void initBigGameBoardGUI(final GameDesign gameDesign) {
        // Centered at (240, 520), the same point the 3x3 grid uses, so both layouts occupy the
        // same screen area.
        rectBoardBkg = new Rectangle(240, 520, Ratio.GetInstance().GAME_BIG_BOARD_SIZE, Ratio.GetInstance().GAME_BIG_BOARD_SIZE, vertexBufferObjectManager);
        float[] rectBoardColor = gameDesign.getRectBoardColor();
        rectBoardBkg.setColor(rectBoardColor[0], rectBoardColor[1], rectBoardColor[2]);
        rectBoardBkg.setAlpha(gameDesign.getRectBoardAlpha());
        attachChild(rectBoardBkg);
        tiles = new Tile[Game.ROWS][Game.COLS];
        // Uses integer division, so a board size not divisible by ROWS leaves a small unused
        // strip. For example, a size of 480 with 8 rows gives 60-unit cells.
        final int cellSize = Ratio.GetInstance().GAME_BIG_BOARD_SIZE / Game.ROWS;
        float x;
        // Starts at the center of the top row. With 480 and 60 this is 450, and it drops by one
        // cell per row down to 30.
        float y = Ratio.GetInstance().GAME_BIG_BOARD_SIZE - (cellSize / 2);
        final float iSize = Ratio.GetInstance().getTileSize();

        for (int iRow = 0; iRow < Game.ROWS; ++iRow) {
            // Resets to the first column's center for every row. With 60-unit cells the centers
            // run 30, 90, 150 and so on.
            x = cellSize / 2;
            for (int iCol = 0; iCol < Game.ROWS; ++iCol) {
                // Positions are local to rectBoardBkg. The touch area is still registered on the
                // scene so taps reach the tile.
                tiles[iRow][iCol] = new Tile(game, iRow, iCol, x, y, iSize, iSize, resourcesManager.getCrossNoughtTexture(), vertexBufferObjectManager);
                rectBoardBkg.attachChild(tiles[iRow][iCol]);
                registerTouchArea(tiles[iRow][iCol]);
                x += cellSize;
            }
            y -= cellSize;
        }

        // draws dividers
        float dividerX = 0;
        float dividerY = rectBoardBkg.getHeight() / 2;
        float[] bigBoardDividerColor = gameDesign.getBigBoardDividerColor();
        // The vertical bars take indices 0 to ROWS-2 and the horizontal bars the rest. For
        // example, 8 rows give 14 bars: 0 to 6 vertical and 7 to 13 horizontal.
        rectBoardDividers = new Rectangle[Game.ROWS + Game.ROWS - 2];
        for (int i = 0; i < Game.ROWS - 1; i++) {
            // Places each full-height vertical bar on a cell boundary at cellSize, 2*cellSize and
            // so on up to (ROWS-1)*cellSize. No bar is drawn on the outer edges.
            dividerX += cellSize;
            rectBoardDividers[i] = new Rectangle(dividerX, dividerY, Ratio.GetInstance().GAME_BIG_BOARD_W, Ratio.GetInstance().GAME_BIG_BOARD_SIZE, vertexBufferObjectManager);
            rectBoardDividers[i].setColor(bigBoardDividerColor[0], bigBoardDividerColor[1], bigBoardDividerColor[2]);
            rectBoardDividers[i].setAlpha(Ratio.GetInstance().GAME_BIG_BOARD_DIVIDER_ALPHA);
            rectBoardBkg.attachChild(rectBoardDividers[i]);
        }
        // Horizontal bars span the full width and are centered across the board.
        dividerX = rectBoardBkg.getWidth() / 2;
        dividerY = 0;
        if (Settings.GetInstance().getGameBoard() == Settings.GameBoard.BOARD_7x7 || Settings.GetInstance().getGameBoard() == Settings.GameBoard.BOARD_8x8) {
            // Only the 7x7 and 8x8 boards shift every horizontal bar up by 4 units from the cell
            // boundaries.
            dividerY += 4;
        }
        // Continues filling the array where the vertical loop stopped, so the two index ranges
        // never overlap.
        for (int i = Game.ROWS - 1; i < Game.ROWS + Game.ROWS - 2; i++) {
            dividerY += cellSize;
            rectBoardDividers[i] = new Rectangle(dividerX, dividerY, Ratio.GetInstance().GAME_BIG_BOARD_SIZE, Ratio.GetInstance().GAME_BIG_BOARD_W, vertexBufferObjectManager);
            rectBoardDividers[i].setColor(bigBoardDividerColor[0], bigBoardDividerColor[1], bigBoardDividerColor[2]);
            rectBoardDividers[i].setAlpha(Ratio.GetInstance().GAME_BIG_BOARD_DIVIDER_ALPHA);
            rectBoardBkg.attachChild(rectBoardDividers[i]);
        }
    }

    private void initGameBoard3x3GUI(final GameDesign gameDesign) {
        rectBoardBkg = new Rectangle(240, 520, Ratio.GetInstance().GAME_BIG_BOARD_SIZE, Ratio.GetInstance().GAME_BIG_BOARD_SIZE, vertexBufferObjectManager);
        float[] rectBoardColor = gameDesign.getRectBoardColor();
        rectBoardBkg.setColor(rectBoardColor[0], rectBoardColor[1], rectBoardColor[2]);
        rectBoardBkg.setAlpha(gameDesign.getRectBoardAlpha());
        // The plain background rectangle is attached only for background index 1. Otherwise it
        // exists but is never drawn, yet it is still disposed later.
        if (Settings.GetInstance().getBackgroundIndex() == 1) {
            attachChild(rectBoardBkg);
        }

        // The grid texture spans the full camera width at the same center as the tiles below.
        sprGameBoardGrid = new Sprite(240, 520, Ratio.CAMERA_WIDTH, Ratio.GetInstance().GAME_BOARD_H, resourcesManager.gameBoardTexture, vertexBufferObjectManager);
        attachChild(sprGameBoardGrid);
        tiles = new Tile[3][3];
        float x;
        // Rows are 160 units apart starting at 680, so the row centers are 680, 520 and 360.
        float y = 680;

        for (int iRow = 0; iRow < 3; ++iRow) {
            // Columns are 160 units apart starting at 80, giving 80, 240 and 400. The middle tile
            // therefore sits exactly at the grid center (240, 520).
            x = 80;
            for (int iCol = 0; iCol < 3; ++iCol) {
                tiles[iRow][iCol] = new Tile(game, iRow, iCol, x, y, Ratio.GetInstance().GAME_TILE_SIZE, Ratio.GetInstance().GAME_TILE_SIZE, resourcesManager.getCrossNoughtTexture(), vertexBufferObjectManager);
                attachChild(tiles[iRow][iCol]);
                registerTouchArea(tiles[iRow][iCol]);
                x += 160;
            }
            y -= 160;
        }

        // Centered on the middle tile and hidden until a round ends with a line. onNewSelected
        // resets it before the next round.
        winLine = new WinLine(240, 520, Ratio.GetInstance().GAME_WIN_W, Ratio.GetInstance().GAME_WIN_H, resourcesManager.gameWinLineTexture, vertexBufferObjectManager);
        attachChild(winLine);
        winLine.setVisible(false);
    }

    private void initScoreGUI(GameDesign gameDesign) {
        rectScore = new Rectangle(240, Ratio.GetInstance().GAME_SCORE_RECT_Y, Ratio.GetInstance().GAME_RECT_SCORE_W, Ratio.GetInstance().GAME_RECT_SCORE_H, vertexBufferObjectManager);
        float[] rectScoreColor = gameDesign.getRectScoreColor();
        rectScore.setColor(rectScoreColor[0], rectScoreColor[1], rectScoreColor[2]);
        rectScore.setAlpha(gameDesign.getRectScoreAlpha());
        attachChild(rectScore);
        // The cross icon sits 19 units from the left edge of the score bar, and the nought icon
        // mirrors it on the right.
        int iX = 19;
        int iY = (int) (rectScore.getHeight() / 2);
        sprCrossIcon = new TiledSprite(iX, iY, Ratio.GetInstance().GAME_XO_SCORE_ICON_SIZE, Ratio.GetInstance().GAME_XO_SCORE_ICON_SIZE, resourcesManager.getCrossNoughtTexture(), vertexBufferObjectManager);
        // Frame 0 of the shared cross/nought texture is used here, and frame 1 for sprNoughtIcon
        // below.
        sprCrossIcon.setCurrentTileIndex(0);
        rectScore.attachChild(sprCrossIcon);
        // The icons never animate, so skipping their per-frame update costs nothing visible.
        sprCrossIcon.setIgnoreUpdate(true);

        // Created with room for four characters, which limits the score display to four digits.
        // The same holds for the tie and nought counts.
        txtScoreCross = new Text(iX, 0, gameDesign.getGameNumFont(), "0", 4, vertexBufferObjectManager);
        txtScoreCross.setColor(gameDesign.COLOR_GAME_CROSS_SCORE[0], gameDesign.COLOR_GAME_CROSS_SCORE[1], gameDesign.COLOR_GAME_CROSS_SCORE[2]);
        txtScoreCross.setScale(Ratio.GetInstance().GAME_TXT_SCORE_SCALE);
        rectScore.attachChild(txtScoreCross);
        // With a centered anchor, a y of half the text height puts the count's bottom edge on the
        // bar's bottom edge, directly under the icon at the same x.
        txtScoreCross.setPosition(iX, (txtScoreCross.getHeight() / 2) + 0);

        // The middle column holds "VS" at the center and the tie count beneath it.
        iX = (int) (rectScore.getWidth() / 2);
        iY = (int) (rectScore.getHeight() / 2);
        txtVs = new Text(iX, iY, resourcesManager.fontQarmicSans, "VS", vertexBufferObjectManager);
        txtVs.setColor(gameDesign.COLOR_GAME_VS[0], gameDesign.COLOR_GAME_VS[1], gameDesign.COLOR_GAME_VS[2]);
        txtVs.setScale(Ratio.GetInstance().GAME_TXT_VS_SCALE);
        rectScore.attachChild(txtVs);

        txtScoreTie = new Text(iX, 0, gameDesign.getGameNumFont(), "0", 4, vertexBufferObjectManager);
        txtScoreTie.setColor(gameDesign.COLOR_GAME_TIE_SCORE[0], gameDesign.COLOR_GAME_TIE_SCORE[1], gameDesign.COLOR_GAME_TIE_SCORE[2]);
        txtScoreTie.setScale(Ratio.GetInstance().GAME_TXT_SCORE_SCALE);
        rectScore.attachChild(txtScoreTie);
        txtScoreTie.setPosition(iX, (txtScoreTie.getHeight() / 2) + 0);

        // Mirrors the left column: 19 units in from the right edge.
        iX = (int) (rectScore.getWidth() - 19);
        iY = (int) (rectScore.getHeight() / 2);
        sprNoughtIcon = new TiledSprite(iX, iY, Ratio.GetInstance().GAME_XO_SCORE_ICON_SIZE, Ratio.GetInstance().GAME_XO_SCORE_ICON_SIZE, resourcesManager.getCrossNoughtTexture(), vertexBufferObjectManager);
        sprNoughtIcon.setCurrentTileIndex(1);
        rectScore.attachChild(sprNoughtIcon);
        sprNoughtIcon.setIgnoreUpdate(true);

        txtScoreNought = new Text(iX, 0, gameDesign.getGameNumFont(), "0", 4, vertexBufferObjectManager);
        txtScoreNought.setColor(gameDesign.COLOR_GAME_NOUGHT_SCORE[0], gameDesign.COLOR_GAME_NOUGHT_SCORE[1], gameDesign.COLOR_GAME_NOUGHT_SCORE[2]);
        txtScoreNought.setScale(Ratio.GetInstance().GAME_TXT_SCORE_SCALE);
        rectScore.attachChild(txtScoreNought);
        txtScoreNought.setPosition(iX, (txtScoreNought.getHeight() / 2) + 0);
    }

    private void initBtns(final GameDesign gameDesign) {
        int iTouchAreaHeight;
        int y;
        // The bottom panel is taller when ads are shown
        if (Settings.GetInstance().isShowAds()) {
            // With ads, the panel is 140 tall and centered at 70, so it spans from 0 to 140 at the
            // bottom of the screen.
            iTouchAreaHeight = 140;
            y = 70;
        } else {
            iTouchAreaHeight = Ratio.GetInstance().GAME_BOTTOM_RECT_H;
            y = 30;
        }
        rectBottomPanel = new Rectangle(240, y, Ratio.CAMERA_WIDTH, iTouchAreaHeight, vertexBufferObjectManager);
        rectBottomPanel.setColor(Color.BLACK);
        rectBottomPanel.setAlpha(Ratio.GetInstance().GAME_RECT_BOTTOM_ALPHA);
        attachChild(rectBottomPanel);

        int x = Ratio.GetInstance().getGameBtnPadding();
        // Without ads, the buttons sit at a quarter of the panel height. With ads they sit at half
        // height plus 10, which is 80 for the 140-unit panel.
        y = (int) rectBottomPanel.getHeight() / 4;
        if (Settings.GetInstance().isShowAds()) {
            y = (int) ((rectBottomPanel.getHeight() / 2) + 10);
        }
        txtBack = new Text(x, y, gameDesign.getGameBtnFont(), activity.getString(messi.Ronaldo.tictactoe.R.string.game_back), vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean bHandled = false;
                // Acts only on finger release, and returns true so the event counts as handled.
                // Down and move events fall through unhandled.
                if (pSceneTouchEvent.isActionUp()) {
                    final float scale = Ratio.GetInstance().getGameBtnScale();
                    // The pulse grows the text by 0.1 above its base scale in 0.05 s and shrinks
                    // it back in another 0.05 s.
                    final float finalScale = scale + 0.1f;
                    IEntityModifier modifier = new SequenceEntityModifier(
                            new ScaleModifier(0.05f, scale, finalScale),
                            new ScaleModifier(0.05f, finalScale, scale)
                    );
                    // Each tap registers a new modifier, so auto-unregistering keeps finished ones
                    // from piling up on the text.
                    modifier.setAutoUnregisterWhenFinished(true);
                    txtBack.registerEntityModifier(modifier);
                    SoundManager.GetInstance().playBtnClicked();
                    // onMenuSelected records stats, pauses music and switches to the menu scene.
                    onMenuSelected();
                    bHandled = true;
                }
                return bHandled;
            }
        };
        txtBack.setScale(Ratio.GetInstance().getGameBtnScale());
        txtBack.setColor(gameDesign.COLOR_GAME_BACK[0], gameDesign.COLOR_GAME_BACK[1], gameDesign.COLOR_GAME_BACK[2]);
        rectBottomPanel.attachChild(txtBack);
        registerTouchArea(txtBack);
        // Shifts by half the width because the text is anchored at its center, which puts the left
        // edge at the padding.
        txtBack.setPosition(x + txtBack.getWidth() / 2, y + txtBack.getHeight() / 2);

        // The New button's right edge is pinned at 472, mirroring how the Back button is pinned by
        // its left edge.
        x = 472;
        txtNew = new Text(x, y, gameDesign.getGameBtnFont(), activity.getString(messi.Ronaldo.tictactoe.R.string.game_new), vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean bHandled = false;
                if (pSceneTouchEvent.isActionUp()) {
                    final float scale = Ratio.GetInstance().getGameBtnScale();
                    final float finalScale = scale + 0.1f;
                    IEntityModifier modifier = new SequenceEntityModifier(
                            new ScaleModifier(0.05f, scale, finalScale),
                            new ScaleModifier(0.05f, finalScale, scale)
                    );
                    modifier.setAutoUnregisterWhenFinished(true);
                    txtNew.registerEntityModifier(modifier);
                    SoundManager.GetInstance().playBtnClicked();
                    onNewSelected();
                    bHandled = true;
                }
                return bHandled;
            }
        };
        txtNew.setScale(Ratio.GetInstance().getGameBtnScale());
        txtNew.setColor(gameDesign.COLOR_GAME_NEW[0], gameDesign.COLOR_GAME_NEW[1], gameDesign.COLOR_GAME_NEW[2]);
        rectBottomPanel.attachChild(txtNew);
        registerTouchArea(txtNew);
        txtNew.setPosition(x - txtNew.getWidth() / 2, y + txtNew.getHeight() / 2);
        // Applied after the black setup above, so a light design always ends with an opaque white
        // panel.
        if(gameDesign.isLightStyle()){
            rectBottomPanel.setColor(Color.WHITE);
            rectBottomPanel.setAlpha(1f);
        }
    }

    //---------------------------------------------
    // CALLBACKS
    //---------------------------------------------

    public void hideMsgInLineWins() {
        float y1 = rectMsgInLineWins.getY();
        // Slides the bar by its own height plus 10 over one second, far enough to move it entirely
        // past its starting band.
        float y2 = rectMsgInLineWins.getY() + Ratio.GetInstance().GAME_RECT_MSG_RECT_IN_LINE_WINS_H + 10;
        MoveYModifier mod = new MoveYModifier(1.0f, y1, y2, new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                // Once the slide finishes, the text and then the bar are detached, so the bar is
                // gone for the rest of the scene.
                rectMsgInLineWins.detachChildren();
                rectMsgInLineWins.detachSelf();
            }
        });
        rectMsgInLineWins.registerEntityModifier(mod);
    }

    public void setTouchScene(boolean bTouch) {

    }

    //设置是否可能touch gameboard
    public void setTouchGameBoard(boolean bTouch) {
        // Requires initGUI to have built tiles, and walks them using the OnePlayerGameLogic.ROWS
        // and COLS bounds.
        for (int iRow = 0; iRow < OnePlayerGameLogic.ROWS; ++iRow) {
            for (int iCol = 0; iCol < OnePlayerGameLogic.COLS; ++iCol) {
                tiles[iRow][iCol].setTouch(bTouch);
            }
        }
    }

    /**
     * Synchronized so that two calls from different threads cannot interleave the text change and
     * the modifier registration.
     */
    public synchronized void showMsg(final String szMsg) {
        try {
            // Shows popup for a message
            rectMsg.setAlpha(Ratio.GetInstance().GAME_RECT_MSG_ALPHA);
            // The popup runs for 1.3 s in total: 0.2 s scaling up, 1.0 s holding, and 0.1 s
            // fading.
            SequenceEntityModifier seqMod = new SequenceEntityModifier(
                    new ScaleModifier(0.2f, 0.0f, 1.0f),  // Step 1: It scales up and be visible
                    new DelayModifier(1.0f),    			// Step 2: Stays there for a while
                    new FadeOutModifier(0.1f)   			// Step 3: Fade out and disappear
            ) {
                @Override
                protected void onModifierStarted(IEntity pObject) {
                    showRectMsg(pObject);
                }

                @Override
                protected void onModifierFinished(IEntity o) {
                    hideRectMsg(o);
                }

                // These helpers call the superclass hooks after toggling visibility, so the
                // modifier's normal start and finish handling still runs.
                protected void showRectMsg(final IEntity o) {
                    rectMsg.setVisible(true);
                    super.onModifierStarted(o);
                }

                protected void hideRectMsg(final IEntity o) {
                    rectMsg.setVisible(false);
                    super.onModifierFinished(o);
                }
            };

            seqMod.setAutoUnregisterWhenFinished(true); // Set to auto unregistered when done
            // The text is set before the modifier is registered, so the popup never appears with
            // the previous message.
            txtMsg.setText(szMsg);
            rectMsg.registerEntityModifier(seqMod);
        } catch (Exception ex) {
            Debug.e(ex);
        }
    }

    private void onNewSelected() {
        Debug.i("GameScene, onNewSelected");
        // The 3x3 board refuses to start over mid-round, while larger boards allow it at the cost
        // of a point.
        if (Settings.GetInstance().getGameBoard() == Settings.GameBoard.BOARD_3x3) {
            if (!game.isRoundOverFinally()) {
                // Shows the localized message and leaves the current round running.
                showMsg(activity.getString(messi.Ronaldo.tictactoe.R.string.game_finish_round));
            } else {
                if (winLine != null) {
                    // winLine is null on larger boards, and only the 3x3 layout reaches this
                    // reset.
                    winLine.reset();
                }
                game.newRound(false);
            }
        } else {
            if (!game.isRoundOverFinally()) {
                // Leaving an unfinished round gives the opponent a point
                game.opponentScoreUp();
                // The score display is refreshed before the new round begins, so the penalty point
                // is shown right away.
                game.updateScoreGUI();
                game.newRound(false);
            } else {
                game.newRound(false);
            }
        }
    }

    public void onMenuSelected() {
        Debug.i("GameScene, onMenuSelected");
        if (game instanceof OnePlayerGameLogic) {
            boolean bUserWon = ((OnePlayerGameLogic) game).isUserWon();
            boolean isTie = ((OnePlayerGameLogic) game).isTie();
            boolean isRoundOver = game.isRoundOverFinally();
            // 0 = tie, 1 = user won, 2 = user lost, 3 = quit before the round was over
            int iResult;
            if (isRoundOver) {
                // A tie is checked before a win. For example, a finished round that is not a tie
                // and that the user won yields 1, and one the user lost yields 2.
                iResult = isTie ? 0 : bUserWon ? 1 : 2;
            } else {
                iResult = 3;
            }
            Debug.i("GameScene, onMenuSelected result = " + iResult + ", isRoundOver = " + isRoundOver);
            // Only one-player games report to StatsManager, passing whether the round finished,
            // the result code and the step count.
            StatsManager.GetInstance().onFinishGame(isRoundOver, iResult, ((OnePlayerGameLogic) game).getTotalSteps());
        }
        SoundManager.GetInstance().pauseMusic();
        // Music is paused before the switch, and the full-screen ad is requested only after the
        // menu scene is loaded.
        SceneManager.GetInstance().loadMenuScene(engine);
        FullScreenAd.getInstance().showAd(true);
    }

    private void onPauseClicked() {
        Debug.i("GameScene, pause btn clicked");
    }

    public void onGamePause() {
        Debug.i("GameScene, onGamePause");
        if (game instanceof OnePlayerGameLogic) {
            // Stats timing, like the results in onMenuSelected, is tracked only for one-player
            // games; music pauses in either mode.
            StatsManager.GetInstance().onPauseGame();
        }
        SoundManager.GetInstance().pauseMusic();
    }

    public void onGameResume() {
        Debug.i("GameScene, GameScene onGameResume");
        if (game instanceof OnePlayerGameLogic) {
            StatsManager.GetInstance().onResumeGame();
        }
        SoundManager.GetInstance().resumeMusic();
    }

    @Override
    public void onBackKeyPressed() {
        // Behaves like the Back button, click sound included, but without the scale pulse.
        SoundManager.GetInstance().playBtnClicked();
        onMenuSelected();
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_GAME;
    }

    @Override
    public void disposeScene() {
        Debug.i("dispose GameScene");
        ((GameActivity) activity).runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                // winLine and sprGameBoardGrid exist only on the 3x3 board, hence the null checks.
                if (winLine != null) {
                    winLine.detachSelf();
                    winLine.dispose();
                }
                txtBack.detachSelf();
                txtBack.dispose();
                txtNew.detachSelf();
                txtNew.dispose();
                rectBottomPanel.detachSelf();
                rectBottomPanel.dispose();

                if (sprGameBoardGrid != null) {
                    sprGameBoardGrid.detachSelf();
                    sprGameBoardGrid.dispose();
                }
                txtVs.detachSelf();
                txtVs.dispose();

                txtMsg.detachSelf();
                txtMsg.dispose();
                rectMsg.detachSelf();
                rectMsg.dispose();

                sprCrossIcon.detachSelf();
                sprCrossIcon.dispose();
                sprNoughtIcon.detachSelf();
                sprNoughtIcon.dispose();
                txtScoreNought.detachSelf();
                txtScoreNought.dispose();
                txtScoreCross.detachSelf();
                txtScoreCross.dispose();
                txtScoreTie.detachSelf();
                txtScoreTie.dispose();
                rectScore.detachSelf();
                rectScore.dispose();
                if (txtCompDoingTurn != null) {
                    txtCompDoingTurn.detachSelf();
                    txtCompDoingTurn.dispose();
                }

                // Null on the 3x3 board, where no dividers are created.
                if (rectBoardDividers != null) {
                    for (int i = 0; i < rectBoardDividers.length; i++) {
                        rectBoardDividers[i].detachSelf();
                        rectBoardDividers[i].dispose();
                    }
                }

                if (rectBoardBkg != null) {
                    rectBoardBkg.detachSelf();
                    rectBoardBkg.dispose();
                }

                // Uses the OnePlayerGameLogic.ROWS and COLS bounds, the same ones
                // setTouchGameBoard walks.
                for (int iRow = 0; iRow < OnePlayerGameLogic.ROWS; ++iRow) {
                    for (int iCol = 0; iCol < OnePlayerGameLogic.COLS; ++iCol) {
                        tiles[iRow][iCol].detachSelf();
                        tiles[iRow][iCol].dispose();
                    }
                }
                // The scene itself goes last, after every child it owns has been detached and
                // disposed.
                GameScene.this.detachSelf();
                GameScene.this.dispose();
            }
        });
    }
}
