/*
 * Outcome handed to ImageTranslatorCallback. On success ImageTranslation sets the fused bitmap,
 * the records and the OK error value; error paths set only errMsg, and an empty response leaves
 * every field at its default.
 */
package com.tencent.translator.service.imagetranslator;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class ImageTranslateResult {
	/**
	 * Defaults to an empty string, not null.
	 */
	private String errMsg = "";
	@Nullable
	private Bitmap mFusionBitmap;
	@Nullable
	private ArrayList<ImageScanTranslateRecord> resultArray;

	// image fused bitmap

	@Nullable
	public Bitmap getFusionBitmap() {
		return mFusionBitmap;
	}

	public void setFusionBitmap(Bitmap fusionBitmap) {
		this.mFusionBitmap = fusionBitmap;
	}

	// results(original result)

	@Nullable
	public ArrayList<ImageScanTranslateRecord> getResultArray() {
		return resultArray;
	}

	public void setResultArray(
			ArrayList<ImageScanTranslateRecord> resultArray) {
		this.resultArray = resultArray;
	}

	// error message (error code)

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
