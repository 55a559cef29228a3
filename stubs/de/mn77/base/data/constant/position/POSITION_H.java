package de.mn77.base.data.constant.position;

/**
 * Stand-in for the helper library's horizontal positions (outside code).
 */
public enum POSITION_H {
	LEFT,
	CENTER,
	RIGHT
}
