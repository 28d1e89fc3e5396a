/*
 * Turns a Settings.GameStyle into a GameDesign; CLASSIC and every other value yield a new
 * ClassicStyle, so no instance is shared between calls.
 */
package messi.Ronaldo.tictactoe.style;

import messi.Ronaldo.tictactoe.utils.Settings;

public class GameDesignFactory {
	
	public GameDesignFactory()
	{
		
	}
	
	public GameDesign getGameStyle(Settings.GameStyle style)
	{
		GameDesign gameDesign = null;
		
		switch (style) {
			case CLASSIC:
				gameDesign = new ClassicStyle();
				break;
			default:
				gameDesign = new ClassicStyle();
		}
		
		return gameDesign;
	}
}
