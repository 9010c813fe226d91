/*
 * Sends an image to a remote OCR-and-translate service and delivers the outcome through
 * ImageTranslatorCallback. Each public entry point stores a candidate language pair, turns its
 * input into a Bitmap and, only when mOnline is true, calls commonTranslateImage; when offline it
 * returns without ever invoking the callback. commonTranslateImage compresses the image, packs a
 * WupPacket request with wupPack, which reads candidateLangPair, and enqueues an HTTP POST. The
 * response handler decodes the packet, converts the records, draws the translation onto the image
 * through DrawOCRImageResultUtil and passes an ImageTranslateResult to the callback.
 */
package com.tencent.translator.service.imagetranslator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.qq.wup.packet.WupPacket;
import com.tencent.translator.QB.AppImageData;
import com.tencent.translator.QB.AppImageScanTranslateRecord;
import com.tencent.translator.QB.AppImageScanTranslateReq;
import com.tencent.translator.QB.AppImageScanTranslateRsp;
import com.tencent.translator.QB.AppRect;
import com.tencent.translator.net.ResponseCallback;
import com.tencent.translator.net.JsonHttpClient;
import com.tencent.translator.net.ByteArrayResponseCallback;
import com.tencent.translator.report.StatReporter;
import com.tencent.translator.lang.TranslationLangType;
import com.tencent.translator.module.network.UserDescBuilder;
import com.tencent.translator.service.TRANSLATOR_ERROR;
import com.tencent.translator.service.TencentTranslatorClient;
import com.tencent.translator.utils.HttpClient;
import com.tencent.translator.utils.UuidUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ImageTranslation {

	/**
	 * Read once per instance from a system property, falling back to a built-in default endpoint.
	 */
	private final String wupUrl = System.getProperty("yyn.translatorUrl", "https://wup.translator.example");
	private final String wupServerName = "translatorsdk";
	private ImageTranslatorCallback callback = null;
	/**
	 * Overwritten by every public entry point before the request is packed: the languageType
	 * overloads store the caller's string unchanged, the src/dst overloads derive it with
	 * TranslationLangType.
	 */
	private String candidateLangPair = "zh|en";

	/**
	 * The single-argument constructor leaves this true and mContext null.
	 */
	private boolean mOnline = true;
	private Context mContext;

	public ImageTranslation(ImageTranslatorCallback callback) {
		this.callback = callback;
	}

	public ImageTranslation(ImageTranslatorCallback callback,
			Context context, boolean online) {
		this.callback = callback;
		this.setContext(context);
		this.mOnline = online;
	}

	/**
	 * Each call gets a fresh session UUID, used both in the request and in every stat report.
	 * Invalid-bitmap and pack failures reach the callback synchronously; all other outcomes arrive
	 * later through the HTTP response callback.
	 */
	private void commonTranslateImage(Bitmap originalImage,
			String src,String dst) {
		final String currentSessionUUID = UuidUtils.generateUuid();
		StatReporter.reportId("sdk_img_translate",
				currentSessionUUID);

		// A null or recycled bitmap cannot be compressed, so it is rejected here with
		// ERROR_BITMAP_RECYCLED.
		if (originalImage == null || originalImage.isRecycled()) {
			if (callback != null) {
				ImageTranslateResult r = new ImageTranslateResult();
				r.setErrMsg(TRANSLATOR_ERROR.ERROR_BITMAP_RECYCLED.value);
				callback.translateResultImage(r);
			}

			StatReporter.reportError("sdk_img_translate_exception",
					currentSessionUUID, "", "invalid bitmap");
			return;
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 40 keeps the upload small; only the upload is compressed, and drawing later uses
		// the uncompressed original at full resolution.
		originalImage.compress(Bitmap.CompressFormat.JPEG, 40, bos);
		byte[] imgData = bos.toByteArray();

		AppImageData iData = new AppImageData();
		iData.setData(imgData);
		final byte[] reqData = wupPack(currentSessionUUID, iData,
				src,dst);
		// wupPack returns null when the session UUID is empty or the image data is null.
		if (reqData == null || reqData.length == 0) {
			if (callback != null) {
				ImageTranslateResult r = new ImageTranslateResult();
				r.setErrMsg("pack error");
				callback.translateResultImage(r);
			}

			StatReporter.reportError("sdk_img_translate_exception",
					currentSessionUUID, "", "pack error");
			return;
		}

		// Final alias so the anonymous callback below can draw onto the original bitmap.
		final Bitmap bitmap = originalImage;
		JsonHttpClient client = new JsonHttpClient(new ResponseCallback() {
			@Override
			public void reqSuccess(Object responseData) {
				WupPacket qqbds = new WupPacket();
				qqbds.setEncodeName("UTF-8");
				// A response that fails to decode produces an error result carrying the exception
				// message and stops here.
				try {
					qqbds.decode((byte[]) responseData);
				} catch (Exception e) {
					if (null != callback) {
						ImageTranslateResult r = new ImageTranslateResult();
						r.setErrMsg(e.getMessage());
						callback.translateResultImage(r);
						StatReporter
								.reportError("sdk_img_translate_exception",
										currentSessionUUID, "",
										e.getMessage());
						return;
					}
					StatReporter.reportError("sdk_img_translate_exception",
							currentSessionUUID, "", e.getMessage());
					return;
				}
				// Reads the response object stored under the "rsp" key, supplying an instance of
				// the expected type.
				AppImageScanTranslateRsp rsp = qqbds
						.get("rsp", new AppImageScanTranslateRsp());

				ArrayList<AppImageScanTranslateRecord> reps = rsp.getRecords();
				// A null or empty record list skips conversion and drawing and falls through to
				// the bare result below.
				if (null != reps && reps.size() != 0) {
					// record
					ArrayList<ImageScanTranslateRecord> scanRecordArray = new ArrayList<ImageScanTranslateRecord>();
					// 将服务端返回的记录转换为 SDK 对外的区域数据结构
					for (AppImageScanTranslateRecord rotateRecord : reps) {
						// Null records are dropped; a record without a rectangle keeps rect null.
						if (null != rotateRecord) {
							ImageScanTranslateRecord sdkRecord = new ImageScanTranslateRecord();
							sdkRecord.setSourceText(rotateRecord.getSourceText());
							sdkRecord.setTargetText(rotateRecord.getTargetText());
							AppRect rect = rotateRecord.getRect();
							if (rect != null) {
								TranslateRecordRect sdkRect = new TranslateRecordRect(
										rect.x1, rect.y1, rect.x2, rect.y2);
								sdkRecord.setRect(sdkRect);
							}
							sdkRecord.setRowCount(rotateRecord.getRowCount());
							sdkRecord.setFontSize(rotateRecord.getFontSize());
							sdkRecord.setLineSpace(rotateRecord.getLineSpace());
							sdkRecord
									.setTextAlignment(rotateRecord.textAlignment);
							sdkRecord
									.setFirstLineHeadIndent(rotateRecord.firstLineHeadIndent);
							sdkRecord.setAngle(rotateRecord.getAngle());
							scanRecordArray.add(sdkRecord);
						}
					}
					// The same bitmap is passed as source and background, so the output starts as
					// a copy of the image before the fused backgrounds and text are drawn over it.
					try {
						Bitmap newBitmap = DrawOCRImageResultUtil
								.drawTextToBitmap(bitmap, scanRecordArray,
										bitmap);
						if (null != callback) {
							ImageTranslateResult r = new ImageTranslateResult();
							r.setFusionBitmap(newBitmap);
							r.setResultArray(scanRecordArray);
							r.setErrMsg(TRANSLATOR_ERROR.ERROR_OK.value);
							callback.translateResultImage(r);
							return;
						}
					} catch (Exception e) {
						if (null != callback) {
							ImageTranslateResult r = new ImageTranslateResult();
							r.setErrMsg(e.getMessage());
							callback.translateResultImage(r);
							StatReporter.reportError("sdk_img_translate_exception",
									currentSessionUUID, "", e.getMessage());
							return;

						}
						StatReporter.reportError("sdk_img_translate_exception",
								currentSessionUUID, "", e.getMessage());
						return;
					}
				}

				// Reached when the server returned no records: the result has an empty errMsg and
				// null bitmap and records.
				if (null != callback) {
					ImageTranslateResult r = new ImageTranslateResult();
					callback.translateResultImage(r);
				}
			}

			@Override
			public void reqFail(Exception e) {
				if (callback != null) {
					ImageTranslateResult r = new ImageTranslateResult();
					r.setErrMsg((e != null ? e.getMessage() : ""));
					callback.translateResultImage(r);
				}
				StatReporter.reportError("sdk_img_translate_exception",
						currentSessionUUID, "", e.getMessage());
			}
		});

		// The packed bytes are posted raw; ByteArrayResponseCallback forwards the response to the
		// client, whose reqSuccess casts its argument to byte[].
		MediaType mediaType = MediaType.parse("application/octet-stream");
		RequestBody requestBody = RequestBody.create(mediaType, reqData);
		Request request = new Request.Builder().url(wupUrl)
				.post(requestBody).build();
		HttpClient.enqueueRequest(request, new ByteArrayResponseCallback(client));
	}

	/**
	 * Returns null when either argument is null, loading throws, or memory runs out; a null then
	 * ends in commonTranslateImage's invalid-bitmap error.
	 */
	private Bitmap getBitmapFromUri(Uri uri, Context context) {
		if (uri == null || context == null) {
			return null;
		}

		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(
					context.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			return null;
		}
		return bitmap;
	}

	private void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * Builds the request in "paragraph" mode with the current candidateLangPair. The user
	 * description comes from the TencentTranslatorClient singleton's context, not from mContext.
	 */
	private byte[] wupPack(String sessionUuid, AppImageData imgData,
			String src,String dst) {
		if (sessionUuid.isEmpty() || imgData == null)
			return null;
		AppImageScanTranslateReq req = new AppImageScanTranslateReq();
		req.setSessionUuid(sessionUuid);
		req.setImage(imgData);
		req.setSource(src);
		req.setTarget(dst);
		req.setMode("paragraph");
		req.setCandidateLangs(candidateLangPair);

		// Encoding, servant name and function name select the remote call the server dispatches
		// to.
		WupPacket qqbds = new WupPacket();
		qqbds.setEncodeName("UTF-8");
		qqbds.useLatestVersion();
		qqbds.assignRequestId();
		qqbds.setServantName(wupServerName);
		qqbds.setFuncName("imageScanTranslate");

		qqbds.put("appUserDesc",
				UserDescBuilder.buildUserDesc(TencentTranslatorClient
						.getInstance().getContext()));
		qqbds.put("req", req);

		return qqbds.encode();
	}

	/**
	 * The file path is localPath + imgName + ".png" with no separator added, so localPath must end
	 * with one; missing directories are created first.
	 */
	public void saveBitmap(String localPath, String imgName, Bitmap bitmap) {
		File f = new File(localPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		File file = new File(localPath + imgName + ".png");
		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets the server detect both languages ("auto"), with languageType sent unchanged as the
	 * candidate pair.
	 */
	public void translateImage(Bitmap image,
			String languageType) {
		this.candidateLangPair = languageType;
		if (mOnline) {
			commonTranslateImage(image,"auto","auto");
		}
	}
	public void translateImage(Bitmap image,String src,String dst) {
		this.candidateLangPair = TranslationLangType.getCandidateLangPairs(src, dst);
		if (mOnline) {
			commonTranslateImage(image,src,dst);
		}
	}

	/**
	 * A missing file reports ERROR_FILE_NOT_FOUND. A file BitmapFactory cannot decode gives null,
	 * which later reports the invalid-bitmap error.
	 */
	public void translateImageFile(File file,
			String languageType) {
		this.candidateLangPair = languageType;

		if (file == null || !file.exists()) {
			if (callback != null) {
				ImageTranslateResult r = new ImageTranslateResult();
				r.setErrMsg(TRANSLATOR_ERROR.ERROR_FILE_NOT_FOUND.value);
				callback.translateResultImage(r);
			}
			return;
		}
		translateImage(BitmapFactory.decodeFile(file.getAbsolutePath()),
				languageType);
	}
	public void translateImageFile(File file,String src,String dst) {
		this.candidateLangPair = TranslationLangType.getCandidateLangPairs(src, dst);

		if (file == null || !file.exists()) {
			if (callback != null) {
				ImageTranslateResult r = new ImageTranslateResult();
				r.setErrMsg(TRANSLATOR_ERROR.ERROR_FILE_NOT_FOUND.value);
				callback.translateResultImage(r);
			}
			return;
		}
		translateImage(BitmapFactory.decodeFile(file.getAbsolutePath()),
				src,dst);
	}
	/**
	 * Loads the bitmap through the content resolver of the given context.
	 */
	public void translateImageUri(Uri uri, Context context,
			String languageType) {
		this.candidateLangPair = languageType;
		translateImage(getBitmapFromUri(uri, context), languageType);
	}
	public void translateImageUri(Uri uri, Context context,
			String src,String dst) {
		this.candidateLangPair = TranslationLangType.getCandidateLangPairs(src, dst);
		translateImage(getBitmapFromUri(uri, context), src,dst);
	}
}
