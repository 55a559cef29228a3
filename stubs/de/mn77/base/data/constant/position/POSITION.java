package de.mn77.base.data.constant.position;

/**
 * Stand-in for the helper library's positions (outside code).
 */
public enum POSITION {
	TOP,
	LEFT,
	CENTER,
	RIGHT,
	BOTTOM
}
