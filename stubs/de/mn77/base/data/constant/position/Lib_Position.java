package de.mn77.base.data.constant.position;

/**
 * Stand-in for the helper library's position helpers (outside code).
 */
public class Lib_Position {

	/**
	 * The horizontal part of a position, or null for TOP and BOTTOM.
	 */
	public static POSITION_H getHorizontal(final POSITION pos) {
		switch(pos) {
			case LEFT:
				return POSITION_H.LEFT;
			case CENTER:
				return POSITION_H.CENTER;
			case RIGHT:
				return POSITION_H.RIGHT;
			default:
				return null;
		}
	}

}
