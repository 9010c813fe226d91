package com.tencent.translator.service.imagetranslator;

/**
 * Rectangle of one translated text region in image pixels: (x1, y1) is the top-left corner and
 * (x2, y2) the bottom-right one.
 */
public class TranslateRecordRect {

	public int x1;
	public int y1;
	public int x2;
	public int y2;

	/**
	 * Arguments are stored as given; nothing checks that x1 <= x2 or y1 <= y2.
	 */
	public TranslateRecordRect(int x1, int y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
}
