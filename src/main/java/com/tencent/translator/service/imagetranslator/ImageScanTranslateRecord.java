/*
 * Mutable holder for one translated text region: its source and target text, bounding rectangle,
 * layout hints and rotation. ImageTranslation fills one per server record, and
 * DrawOCRImageResultUtil reads the rect, angle, target text and first-line indent to draw it.
 */
package com.tencent.translator.service.imagetranslator;

public class ImageScanTranslateRecord {

	public String sourceText = "";
	public String targetText = "";

	/**
	 * Stays null when the server record had no rectangle; both drawing passes skip such records.
	 */
	public TranslateRecordRect rect;

	public int rowCount = 0;
	public int fontSize = 0;
	public int lineSpace = 0;

	public String textAlignment = "";
	/**
	 * Zero means no indent; otherwise the drawing code subtracts rect.x1 from it to get the first
	 * line's margin within the region.
	 */
	public int firstLineHeadIndent = 0;

	/**
	 * In radians; the drawing code negates it and converts it to degrees before rotating the
	 * canvas.
	 */
	public double angle = 0;

	public String getSourceText() {
		return sourceText;
	}

	public void setSourceText(String sourceText) {
		this.sourceText = sourceText;
	}

	public String getTargetText() {
		return targetText;
	}

	public void setTargetText(String targetText) {
		this.targetText = targetText;
	}

	public TranslateRecordRect getRect() {
		return rect;
	}

	public void setRect(TranslateRecordRect rect) {
		this.rect = rect;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getLineSpace() {
		return lineSpace;
	}

	public void setLineSpace(int lineSpace) {
		this.lineSpace = lineSpace;
	}

	public String getTextAlignment() {
		return textAlignment;
	}

	public void setTextAlignment(String textAlignment) {
		this.textAlignment = textAlignment;
	}

	public int getFirstLineHeadIndent() {
		return firstLineHeadIndent;
	}

	public void setFirstLineHeadIndent(int firstLineHeadIndent) {
		this.firstLineHeadIndent = firstLineHeadIndent;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}
}
