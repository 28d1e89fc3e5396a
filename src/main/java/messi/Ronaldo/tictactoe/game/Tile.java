package messi.Ronaldo.tictactoe.game;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Tic-Tac-Toe:
 * A board tile.
 * <p/>
 * This is simply the bitmap containing
 * two frames, the cross and the circle
 * figures.
 * <p/>
 * It is placed at the position on the board
 * belonging to its (ROW, COL).
 */

public class Tile extends TiledSprite {

  /**
   * Forwards touches to the GameLogic, which updates the board and score.
   */
  private GameLogic gameLogic;
  public int row, col;
  private boolean isTouchable = false;

  public Tile(GameLogic gameLogic, int row, int col, float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObject) {
    super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObject);
    this.row = row;
    this.col = col;
    this.gameLogic = gameLogic;
    // A new tile starts hidden and touchable.
    hide();
  }

  public void show(boolean isCross) {
    if (isCross) {
      // Frame 0 must be the cross and frame 1 the nought in the texture region.
      setCurrentTileIndex(0);
    } else {
      setCurrentTileIndex(1);
    }

    // Restores the scale the win animation may have left behind.
    setScale(1.0f);
    setVisible(true);
  }

  public void hide() {
    setVisible(false);
    // Stops the looping win animation so it does not carry into the next round.
    clearEntityModifiers();
    isTouchable = true;
  }

  public void setTouch(boolean isTouchable) {
    this.isTouchable = isTouchable;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    // Reacts only to finger lift. The tile is made untouchable before forwarding, so a repeated
    // event on the same tile is ignored.
    if (pSceneTouchEvent.isActionUp() && isTouchable) {
      Debug.i("Tile, ontouch");
      isTouchable = false;
      gameLogic.onUserTileTouch(row, col);
      return true;
    }
    return false;
  }
}
